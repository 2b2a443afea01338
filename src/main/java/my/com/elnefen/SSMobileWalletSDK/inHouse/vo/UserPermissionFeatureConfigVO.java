/*
 * Copies twelve feature-permission flags one to one from a UserPermissionFeatureConfigDAO into an
 * SDK value object, with a plain getter and setter for each. Nothing is derived or combined. Each
 * field simply mirrors the DAO getter of the same meaning. A missing source leaves every flag at
 * false.
 */
package my.com.elnefen.SSMobileWalletSDK.inHouse.vo;

import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UserPermissionFeatureConfigDAO;

public class UserPermissionFeatureConfigVO {

	private boolean spendingQRMerchantPresentedEnabled;

	private boolean spendingQRCustomerPresentedEnabled;

	private boolean spendingPassthroughEnabled;

	private boolean spendingInAppPurchaseEnabled;

	private boolean topUpEnabled;

	private boolean withdrawalEnabled;

	private boolean p2pEnabled;

	private boolean splitBillEnabled;

	private boolean billPaymentEnabled;

	private boolean preAuthEnabled;

	private boolean ekycStatusAllowUpgradePremium;

	private boolean allowIssueCard;

	/**
	 * Yields the same all-false state as passing null to the other constructor; callers then set
	 * flags one at a time through the setters.
	 */
	public UserPermissionFeatureConfigVO() {
	}

	/**
	 * A null DAO skips every copy, so, for example, isTopUpEnabled and isAllowIssueCard both
	 * return false; a non-null DAO with topUpEnabled true and all else false gives exactly that
	 * one true flag here.
	 */
	public UserPermissionFeatureConfigVO(UserPermissionFeatureConfigDAO userPermissionFeatureConfig) {
		if (null != userPermissionFeatureConfig) {
			this.spendingQRMerchantPresentedEnabled = userPermissionFeatureConfig.isSpendingQRMerchantPresentedEnabled();
			this.spendingQRCustomerPresentedEnabled = userPermissionFeatureConfig.isSpendingQRCustomerPresentedEnabled();
			this.spendingPassthroughEnabled = userPermissionFeatureConfig.isSpendingPassthroughEnabled();
			this.spendingInAppPurchaseEnabled = userPermissionFeatureConfig.isSpendingInAppPurchaseEnabled();
			this.topUpEnabled = userPermissionFeatureConfig.isTopUpEnabled();
			this.withdrawalEnabled = userPermissionFeatureConfig.isWithdrawalEnabled();
			// The DAO spells this accessor isP2PEnabled with capital letters, and this class keeps
			// the same spelling in isP2PEnabled and setP2PEnabled even though the field is
			// p2pEnabled; renaming either side breaks the match.
			this.p2pEnabled = userPermissionFeatureConfig.isP2PEnabled();
			this.splitBillEnabled = userPermissionFeatureConfig.isSplitBillEnabled();
			this.billPaymentEnabled = userPermissionFeatureConfig.isBillPaymentEnabled();
			this.preAuthEnabled = userPermissionFeatureConfig.isPreAuthEnabled();
			this.ekycStatusAllowUpgradePremium = userPermissionFeatureConfig.isEkycStatusAllowUpgradePremium();
			this.allowIssueCard = userPermissionFeatureConfig.isAllowIssueCard();
		}
	}

	public boolean isAllowIssueCard() {
		return allowIssueCard;
	}

	public boolean isBillPaymentEnabled() {
		return billPaymentEnabled;
	}

	public boolean isEkycStatusAllowUpgradePremium() {
		return ekycStatusAllowUpgradePremium;
	}

	/**
	 * Returns the p2pEnabled field; the accessor name differs in case from the field, which
	 * matters to any code that maps properties by name.
	 */
	public boolean isP2PEnabled() {
		return p2pEnabled;
	}

	public boolean isPreAuthEnabled() {
		return preAuthEnabled;
	}

	public boolean isSpendingInAppPurchaseEnabled() {
		return spendingInAppPurchaseEnabled;
	}

	public boolean isSpendingPassthroughEnabled() {
		return spendingPassthroughEnabled;
	}

	public boolean isSpendingQRCustomerPresentedEnabled() {
		return spendingQRCustomerPresentedEnabled;
	}

	public boolean isSpendingQRMerchantPresentedEnabled() {
		return spendingQRMerchantPresentedEnabled;
	}

	public boolean isSplitBillEnabled() {
		return splitBillEnabled;
	}

	public boolean isTopUpEnabled() {
		return topUpEnabled;
	}

	public boolean isWithdrawalEnabled() {
		return withdrawalEnabled;
	}

	/**
	 * Each setter changes exactly one flag, and no check ties flags together; setting
	 * allowIssueCard to true leaves every other flag as it was.
	 */
	public void setAllowIssueCard(boolean allowIssueCard) {
		this.allowIssueCard = allowIssueCard;
	}

	public void setBillPaymentEnabled(boolean billPaymentEnabled) {
		this.billPaymentEnabled = billPaymentEnabled;
	}

	public void setEkycStatusAllowUpgradePremium(boolean ekycStatusAllowUpgradePremium) {
		this.ekycStatusAllowUpgradePremium = ekycStatusAllowUpgradePremium;
	}

	public void setP2PEnabled(boolean p2pEnabled) {
		this.p2pEnabled = p2pEnabled;
	}

	public void setPreAuthEnabled(boolean preAuthEnabled) {
		this.preAuthEnabled = preAuthEnabled;
	}

	public void setSpendingInAppPurchaseEnabled(boolean spendingInAppPurchaseEnabled) {
		this.spendingInAppPurchaseEnabled = spendingInAppPurchaseEnabled;
	}

	public void setSpendingPassthroughEnabled(boolean spendingPassthroughEnabled) {
		this.spendingPassthroughEnabled = spendingPassthroughEnabled;
	}

	public void setSpendingQRCustomerPresentedEnabled(boolean spendingQRCustomerPresentedEnabled) {
		this.spendingQRCustomerPresentedEnabled = spendingQRCustomerPresentedEnabled;
	}

	public void setSpendingQRMerchantPresentedEnabled(boolean spendingQRMerchantPresentedEnabled) {
		this.spendingQRMerchantPresentedEnabled = spendingQRMerchantPresentedEnabled;
	}

	public void setSplitBillEnabled(boolean splitBillEnabled) {
		this.splitBillEnabled = splitBillEnabled;
	}

	public void setTopUpEnabled(boolean topUpEnabled) {
		this.topUpEnabled = topUpEnabled;
	}

	public void setWithdrawalEnabled(boolean withdrawalEnabled) {
		this.withdrawalEnabled = withdrawalEnabled;
	}

}
