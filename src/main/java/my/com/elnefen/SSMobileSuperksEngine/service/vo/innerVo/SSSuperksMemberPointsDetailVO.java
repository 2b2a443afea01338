package my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class SSSuperksMemberPointsDetailVO implements Serializable {
	private int userMemberPoints;
	private SSSuperksTierDetailVO userTierDetail;
}
