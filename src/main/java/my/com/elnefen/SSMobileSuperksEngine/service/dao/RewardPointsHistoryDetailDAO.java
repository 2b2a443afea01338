package my.com.elnefen.SSMobileSuperksEngine.service.dao;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class RewardPointsHistoryDetailDAO {
	private String title;
	private String description;
	private String rewardPointsHistoryType;
	private int membershipPaymentPoints;
}
