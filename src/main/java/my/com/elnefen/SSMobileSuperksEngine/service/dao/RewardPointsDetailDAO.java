package my.com.elnefen.SSMobileSuperksEngine.service.dao;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RewardPointsDetailDAO {
	private int userRewardPoints;
	private int rewardPointsToExpire;
	private int rewardPointsToRollOver;
	private String userRewardAmount;
	private String rewardPointsExpiryDateTime;

	public RewardPointsDetailDAO() {
	}

	public RewardPointsDetailDAO(int userRewardPoints, int rewardPointsToExpire, int rewardPointsToRollOver, String userRewardAmount) {
		this.userRewardPoints = userRewardPoints;
		this.rewardPointsToExpire = rewardPointsToExpire;
		this.rewardPointsToRollOver = rewardPointsToRollOver;
		this.userRewardAmount = userRewardAmount;
	}
}
