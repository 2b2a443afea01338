package my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType;

@Getter
@Setter
@NoArgsConstructor
public class SSSuperksMembershipPaymentDetailVO implements Serializable {
	private SSMobileSuperksEnumType.MembershipChannelTypeId membershipChannelTypeId;
	private String membershipPaymentAmount;
	private int membershipPaymentPoints;
	private String payingToName;
	private String paymentMerchantId;
	private int pointsEarnedForPayment;
}
