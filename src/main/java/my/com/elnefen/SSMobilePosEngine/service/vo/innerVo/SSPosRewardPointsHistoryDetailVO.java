/*
 * Wraps a single int of membership payment points, which is 0 until set.
 */
package my.com.elnefen.SSMobilePosEngine.service.vo.innerVo;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class SSPosRewardPointsHistoryDetailVO implements Serializable
{
	private int 				membershipPaymentPoints;
}
