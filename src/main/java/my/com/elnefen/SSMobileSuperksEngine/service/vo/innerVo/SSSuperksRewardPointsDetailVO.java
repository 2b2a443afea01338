package my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class SSSuperksRewardPointsDetailVO implements Serializable {
	private int userRewardPoints;
	private int rewardPointsToExpire;
	private int rewardPointsToRollOver;
	private String userRewardAmount;
	private String rewardPointsExpiryDateTime;
}
