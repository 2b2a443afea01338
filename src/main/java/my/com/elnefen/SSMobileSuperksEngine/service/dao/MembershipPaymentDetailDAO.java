package my.com.elnefen.SSMobileSuperksEngine.service.dao;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MembershipPaymentDetailDAO {
	private String membershipChannelTypeId;
	private String membershipPaymentAmount;
	private int membershipPaymentPoints;
	private String payingToName;
	private int pointsEarnedForPayment;
	private String paymentMerchantId;

	public MembershipPaymentDetailDAO() {
	}

	public MembershipPaymentDetailDAO(String membershipChannelTypeId, String membershipPaymentAmount, int membershipPaymentPoints, String payingToName, int pointsEarnedForPayment, String paymentMerchantId) {
		this.membershipChannelTypeId = membershipChannelTypeId;
		this.membershipPaymentAmount = membershipPaymentAmount;
		this.membershipPaymentPoints = membershipPaymentPoints;
		this.payingToName = payingToName;
		this.pointsEarnedForPayment = pointsEarnedForPayment;
		this.paymentMerchantId = paymentMerchantId;
	}
}
