package my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksPaidMembershipDetailVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksRewardPointsDetailVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksTierDetailVO;

@Getter
@Setter
@NoArgsConstructor
public class SSSuperksHomeModelVO extends SSSuperksResponseVO {
	private SSSuperksTierDetailVO userTierDetail;
	private SSSuperksRewardPointsDetailVO rewardPointsDetail;
	private SSSuperksPaidMembershipDetailVO paidMembershipDetail;
}
