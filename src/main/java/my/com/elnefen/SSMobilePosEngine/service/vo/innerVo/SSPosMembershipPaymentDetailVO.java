package my.com.elnefen.SSMobilePosEngine.service.vo.innerVo;

import java.io.Serializable;

import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType;

/**
 * SSPosMembershipPaymentDetailVO
 */

public class SSPosMembershipPaymentDetailVO implements Serializable{

	/**
	 * The channel is null until set.
	 */
	private SSMobilePosEnumType.MembershipChannelTypeId membershipChannelTypeId ; 
	/**
	 * The payment amount is a string; the payment points and points earned are ints that start at
	 * 0.
	 */
	private String membershipPaymentAmount ; 
	private int membershipPaymentPoints ; 
	private String payingToName ; 
	private String paymentMerchantId ; 
	/**
	 * pointsEarnedForPayment is a separate field from membershipPaymentPoints, and this class does
	 * not derive either from the other.
	 */
	private int pointsEarnedForPayment ;
	
	public SSPosMembershipPaymentDetailVO() {
		super();
	}

	/**
	 * @return the membershipChannelTypeId
	 */
	public SSMobilePosEnumType.MembershipChannelTypeId getMembershipChannelTypeId() {
		return membershipChannelTypeId;
	}

	/**
	 * @return the membershipPaymentAmount
	 */
	public String getMembershipPaymentAmount() {
		return membershipPaymentAmount;
	}

	/**
	 * @return the membershipPaymentPoints
	 */
	public int getMembershipPaymentPoints() {
		return membershipPaymentPoints;
	}

	/**
	 * @return the payingToName
	 */
	public String getPayingToName() {
		return payingToName;
	}

	/**
	 * @return the paymentMerchantId
	 */
	public String getPaymentMerchantId() {
		return paymentMerchantId;
	}

	/**
	 * @return the pointsEarnedForPayment
	 */
	public int getPointsEarnedForPayment() {
		return pointsEarnedForPayment;
	}

	/**
	 * @param membershipChannelTypeId the membershipChannelTypeId to set
	 */
	public void setMembershipChannelTypeId(
			SSMobilePosEnumType.MembershipChannelTypeId membershipChannelTypeId) {
		this.membershipChannelTypeId = membershipChannelTypeId;
	}

	/**
	 * @param membershipPaymentAmount the membershipPaymentAmount to set
	 */
	public void setMembershipPaymentAmount(String membershipPaymentAmount) {
		this.membershipPaymentAmount = membershipPaymentAmount;
	}

	/**
	 * @param membershipPaymentPoints the membershipPaymentPoints to set
	 */
	public void setMembershipPaymentPoints(int membershipPaymentPoints) {
		this.membershipPaymentPoints = membershipPaymentPoints;
	}

	/**
	 * @param payingToName the payingToName to set
	 */
	public void setPayingToName(String payingToName) {
		this.payingToName = payingToName;
	}

	/**
	 * @param paymentMerchantId the paymentMerchantId to set
	 */
	public void setPaymentMerchantId(String paymentMerchantId) {
		this.paymentMerchantId = paymentMerchantId;
	}

	/**
	 * @param pointsEarnedForPayment the pointsEarnedForPayment to set
	 */
	public void setPointsEarnedForPayment(int pointsEarnedForPayment) {
		this.pointsEarnedForPayment = pointsEarnedForPayment;
	} 
	
}
