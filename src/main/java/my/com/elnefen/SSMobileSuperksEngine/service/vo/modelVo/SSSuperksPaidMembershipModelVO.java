package my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksPaidMembershipDetailVO;

@Getter
@Setter
@NoArgsConstructor
public class SSSuperksPaidMembershipModelVO extends SSSuperksResponseVO {
	private SSSuperksPaidMembershipDetailVO paidMembershipDetail;
	private List<SSSuperksPaidMembershipDetailVO> paidMembershipDetailList;
}
