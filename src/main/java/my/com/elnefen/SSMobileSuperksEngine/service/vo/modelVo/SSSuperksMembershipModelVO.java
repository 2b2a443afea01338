package my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksCorporateTagDetailVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksMonthlyPassDetailVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksPaidMembershipDetailVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksRewardPointsDetailVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksTierDetailVO;

@Getter
@Setter
@NoArgsConstructor
public class SSSuperksMembershipModelVO extends SSSuperksResponseVO {
	private SSSuperksTierDetailVO userTierDetail;
	private SSSuperksRewardPointsDetailVO rewardPointsDetail;
	private List<SSSuperksMonthlyPassDetailVO> monthlyPassDetailList;
	private SSSuperksPaidMembershipDetailVO paidMembershipDetail;
	private SSSuperksCorporateTagDetailVO corporateTagDetail;
}
