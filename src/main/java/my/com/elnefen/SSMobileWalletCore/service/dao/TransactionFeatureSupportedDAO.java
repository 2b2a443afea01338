/*
 * Holds one on/off flag per transaction feature, with a plain getter and setter for each. The
 * features include bill payment, bind card, P2P, QR spending, split bill, withdrawal and three
 * top-up routes. The no-argument constructor sets nothing, so every flag starts false. The only
 * rule the class keeps links setTopUpIPay88Supported and setTopUpNetpaySupported: turning either
 * flag on through its setter turns the other off, so the setters never leave both true. Turning
 * one off leaves the other as it was.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

/**
 * Field names keep their "is" prefix while the accessors drop it. A field-based mapper such as
 * Gson therefore sees keys like isWithdrawalSupported, and a bean-based one sees
 * withdrawalSupported.
 */
public class TransactionFeatureSupportedDAO {
	
	// ====
	// private attributes
	// ====
	private boolean isBillPaymentSupported;
	private boolean isBindCardSupported;
	private boolean isEcommerceSupported;
	private boolean isHigherLimitSupported;
	private boolean isP2PSupported;
	private boolean isPreAuthSupported;
	private boolean isPremiumCardSupported;
	private boolean isRewardPointsSupported;
	private boolean isSpendingInAppPurchaseSupported;
	private boolean isSpendingPassthroughSupported;
	private boolean isSpendingQRCustomerPresentedSupported;
	private boolean isSpendingQRMerchantPresentedSupported;
	private boolean isSplitBillSupported;
	/**
	 * Exclusive with isTopUpNetpaySupported only through the two setters. Anything that writes
	 * fields directly, such as reflection-based deserialisation, can leave both true.
	 */
	private boolean isTopUpIPay88Supported;
	private boolean isTopUpNetpaySupported;
	private boolean isTopUpPhysicalCardSupported;
	private boolean isWithdrawalSupported;
	
	// ####################
	// #### Construnctor ##
	// ####################
	
	public TransactionFeatureSupportedDAO() {
		
	}
	
	
	// #######################
	// #### Getter Methods ##
	// #######################
	public boolean isBillPaymentSupported() {
		return isBillPaymentSupported;
	}
	
	public boolean isBindCardSupported() {
		return isBindCardSupported;
	}
	
	public boolean isEcommerceSupported() {
		return isEcommerceSupported;
	}
	
	public boolean isHigherLimitSupported() {
		return isHigherLimitSupported;
	}
	
	public boolean isP2PSupported() {
		return isP2PSupported;
	}
	
	public boolean isPreAuthSupported() {
		return isPreAuthSupported;
	}
	
	public boolean isPremiumCardSupported() {
		return isPremiumCardSupported;
	}
	
	public boolean isRewardPointsSupported() {
		return isRewardPointsSupported;
	}
	
	public boolean isSpendingInAppPurchaseSupported() {
		return isSpendingInAppPurchaseSupported;
	}
	
	public boolean isSpendingPassthroughSupported() {
		return isSpendingPassthroughSupported;
	}
	
	
	public boolean isSpendingQRCustomerPresentedSupported() {
		return isSpendingQRCustomerPresentedSupported;
	}
	
	public boolean isSpendingQRMerchantPresentedSupported() {
		return isSpendingQRMerchantPresentedSupported;
	}
	
	public boolean isSplitBillSupported() {
		return isSplitBillSupported;
	}
	
	public boolean isTopUpIPay88Supported() {
		return isTopUpIPay88Supported;
	}
	
	public boolean isTopUpNetpaySupported() {
		return isTopUpNetpaySupported;
	}
	
	public boolean isTopUpPhysicalCardSupported() {
		return isTopUpPhysicalCardSupported;
	}
	
	public boolean isWithdrawalSupported() {
		return isWithdrawalSupported;
	}
	
	// ***********************
	// *** Setter methods  ***
	// ***********************
	public void setBillPaymentSupported(boolean isBillPaymentSupported) {
		this.isBillPaymentSupported = isBillPaymentSupported;
	}
	
	public void setBindCardSupported(boolean isBindCardSupported) {
		this.isBindCardSupported = isBindCardSupported;
	}
	
	public void setEcommerceSupported(boolean isEcommerceSupported) {
		this.isEcommerceSupported = isEcommerceSupported;
	}
	
	public void setHigherLimitSupported(boolean isHigherLimitSupported) {
		this.isHigherLimitSupported = isHigherLimitSupported;
	}
	
	public void setP2PSupported(boolean isP2PSupported) {
		this.isP2PSupported = isP2PSupported;
	}
	
	public void setPreAuthSupported(boolean isPreAuthSupported) {
		this.isPreAuthSupported = isPreAuthSupported;
	}
	
	public void setPremiumCardSupported(boolean isPremiumCardSupported) {
		this.isPremiumCardSupported = isPremiumCardSupported;
	}
	
	public void setRewardPointsSupported(boolean isRewardPointsSupported) {
		this.isRewardPointsSupported = isRewardPointsSupported;
	}
	
	public void setSpendingInAppPurchaseSupported(boolean isSpendingInAppPurchaseSupported) {
		this.isSpendingInAppPurchaseSupported = isSpendingInAppPurchaseSupported;
	}
	
	public void setSpendingPassthroughSupported(boolean isSpendingPassthroughSupported) {
		this.isSpendingPassthroughSupported = isSpendingPassthroughSupported;
	}
	
	public void setSpendingQRCustomerPresentedSupported(boolean isSpendingQRCustomerPresentedSupported) {
		this.isSpendingQRCustomerPresentedSupported = isSpendingQRCustomerPresentedSupported;
	}
	
	public void setSpendingQRMerchantPresentedSupported(boolean isSpendingQRMerchantPresentedSupported) {
		this.isSpendingQRMerchantPresentedSupported = isSpendingQRMerchantPresentedSupported;
	}
	
	public void setSplitBillSupported(boolean isSplitBillSupported) {
		this.isSplitBillSupported = isSplitBillSupported;
	}
	
	/**
	 * Turning this flag on first calls setTopUpNetpaySupported(false), which does not call back
	 * here because its own guard only fires on true, so the pair cannot recurse. Example: with the
	 * Netpay flag true, setTopUpIPay88Supported(true) leaves the Netpay flag false and this flag
	 * true, while setTopUpIPay88Supported(false) changes only this flag.
	 */
	public void setTopUpIPay88Supported(boolean isTopUpIPay88Supported) {
		
		// check if set true value
		if (isTopUpIPay88Supported) {
			// The argument here must stay false; with true, each setter would keep calling the
			// other until the stack overflows.
			setTopUpNetpaySupported(false);
		}
		this.isTopUpIPay88Supported = isTopUpIPay88Supported;
	}
	
	public void setTopUpNetpaySupported(boolean isTopUpNetpaySupported) {
		
		// check if set true value
		if (isTopUpNetpaySupported) {
			// Mirrors setTopUpIPay88Supported: passing false is what stops the mutual calls after
			// one step.
			setTopUpIPay88Supported(false);
		}
		this.isTopUpNetpaySupported = isTopUpNetpaySupported;
	}
	
	public void setTopUpPhysicalCardSupported(boolean isTopUpPhysicalCardSupported) {
		this.isTopUpPhysicalCardSupported = isTopUpPhysicalCardSupported;
	}
	
	public void setWithdrawalSupported(boolean isWithdrawalSupported) {
		this.isWithdrawalSupported = isWithdrawalSupported;
	}
	
}
