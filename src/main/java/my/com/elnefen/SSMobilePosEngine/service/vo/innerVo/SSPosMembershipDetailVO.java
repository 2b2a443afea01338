package my.com.elnefen.SSMobilePosEngine.service.vo.innerVo;

import java.io.Serializable;

import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType;

/**
 * SSPosMembershipDetailVO
 */

public class SSPosMembershipDetailVO implements Serializable {

	private String monthlyPassId  ; 
	private String monthlyPassName  ;
	/**
	 * The purchase type uses the MembershipChannelTypeId enum, the same type as
	 * membershipChannelTypeId in SSPosMembershipPaymentDetailVO.
	 */
	private SSMobilePosEnumType.MembershipChannelTypeId monthlyPassPurchaseTypeId  ;
	private String payingToName  ;
	/**
	 * purchaseAmount is a string while purchasePoints is an int that defaults to 0.
	 */
	private String purchaseAmount  ;
	/**
	 * No link between amount and points is enforced here.
	 */
	private int purchasePoints  ;
	
	public SSPosMembershipDetailVO() {
		super();
	}

	/**
	 * @return the monthlyPassId
	 */
	public String getMonthlyPassId() {
		return monthlyPassId;
	}

	/**
	 * @return the monthlyPassName
	 */
	public String getMonthlyPassName() {
		return monthlyPassName;
	}

	/**
	 * @return the monthlyPassPurchaseTypeId
	 */
	public SSMobilePosEnumType.MembershipChannelTypeId getMonthlyPassPurchaseTypeId() {
		return monthlyPassPurchaseTypeId;
	}

	/**
	 * @return the payingToName
	 */
	public String getPayingToName() {
		return payingToName;
	}

	/**
	 * @return the purchaseAmount
	 */
	public String getPurchaseAmount() {
		return purchaseAmount;
	}

	/**
	 * @return the purchasePoints
	 */
	public int getPurchasePoints() {
		return purchasePoints;
	}

	/**
	 * @param monthlyPassId the monthlyPassId to set
	 */
	public void setMonthlyPassId(String monthlyPassId) {
		this.monthlyPassId = monthlyPassId;
	}

	/**
	 * @param monthlyPassName the monthlyPassName to set
	 */
	public void setMonthlyPassName(String monthlyPassName) {
		this.monthlyPassName = monthlyPassName;
	}

	/**
	 * @param monthlyPassPurchaseTypeId the monthlyPassPurchaseTypeId to set
	 */
	public void setMonthlyPassPurchaseTypeId(
			SSMobilePosEnumType.MembershipChannelTypeId monthlyPassPurchaseTypeId) {
		this.monthlyPassPurchaseTypeId = monthlyPassPurchaseTypeId;
	}

	/**
	 * @param payingToName the payingToName to set
	 */
	public void setPayingToName(String payingToName) {
		this.payingToName = payingToName;
	}

	/**
	 * @param purchaseAmount the purchaseAmount to set
	 */
	public void setPurchaseAmount(String purchaseAmount) {
		this.purchaseAmount = purchaseAmount;
	}

	/**
	 * @param purchasePoints the purchasePoints to set
	 */
	public void setPurchasePoints(int purchasePoints) {
		this.purchasePoints = purchasePoints;
	}
	
	
	
}
