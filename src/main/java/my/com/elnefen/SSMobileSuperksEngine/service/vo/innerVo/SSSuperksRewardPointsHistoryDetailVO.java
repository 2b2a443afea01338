package my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType;

@Getter
@Setter
@NoArgsConstructor
public class SSSuperksRewardPointsHistoryDetailVO implements Serializable {
	private String title;
	private String description;
	private int membershipPaymentPoints;
	private SSMobileSuperksEnumType.RewardPointsHistoryTypeId rewardPointHistoryType;
}
