/*
 * Holds eleven transaction feature switches for a partner, copied from a
 * PartnerTrxFeatureConfigDAO. They cover merchant-presented and customer-presented QR spending,
 * passthrough spending, in-app purchase, top-up, withdrawal, person-to-person transfer, split
 * bill, bill payment, pre-authorisation and wallet e-commerce. When the DAO is non-null, the
 * constructor copies each flag once. A null DAO, like the default constructor, leaves all eleven
 * false. No cross-checking is done, so each switch can be read or set on its own.
 */
package my.com.elnefen.SSMobileWalletSDK.inHouse.vo;

import my.com.elnefen.SSMobileWalletCore.uam.service.dao.PartnerTrxFeatureConfigDAO;

public class PartnerTrxFeatureConfigVO
{
	/**
	 * The two QR spending modes are separate flags, so one direction of QR payment can be on
	 * without the other.
	 */
	private boolean spendingQRMerchantPresentedEnabled;
	private boolean spendingQRCustomerPresentedEnabled;
	/**
	 * Has the same name as a flag in EcomConfigVO, but the two are filled from different DAOs and
	 * this code does not keep them in step.
	 */
	private boolean spendingPassthroughEnabled;
	private boolean spendingInAppPurchaseEnabled;
	private boolean topUpEnabled;
	private boolean withdrawalEnabled;
	/**
	 * The field name starts with a lower-case p, so its accessors are isP2PEnabled and
	 * setP2PEnabled.
	 */
	private boolean p2PEnabled;
	private boolean splitBillEnabled;
	private boolean billPaymentEnabled;
	private boolean preAuthEnabled;
	private boolean walletEcommerceEnabled;

	// *************************************************************************************************
	// Default Constructor
	// *************************************************************************************************
	public PartnerTrxFeatureConfigVO() {
	}

	// *************************************************************************************************
	// Custom Constructor
	// *************************************************************************************************
	public PartnerTrxFeatureConfigVO(PartnerTrxFeatureConfigDAO partnerTrxFeatureConfigDAO) {

		// Null is treated as no configuration: nothing is copied and every flag keeps its false
		// default, with no exception thrown.
		if( partnerTrxFeatureConfigDAO != null)
		{
			// Values are copied, not linked, so later changes to the DAO leave this object
			// unchanged.
			this.spendingQRMerchantPresentedEnabled = partnerTrxFeatureConfigDAO.isSpendingQRMerchantPresentedEnabled();
			this.spendingQRCustomerPresentedEnabled = partnerTrxFeatureConfigDAO.isSpendingQRCustomerPresentedEnabled();
			this.spendingPassthroughEnabled = partnerTrxFeatureConfigDAO.isSpendingPassthroughEnabled();
			this.spendingInAppPurchaseEnabled = partnerTrxFeatureConfigDAO.isSpendingInAppPurchaseEnabled();
			this.topUpEnabled = partnerTrxFeatureConfigDAO.isTopUpEnabled();
			this.withdrawalEnabled = partnerTrxFeatureConfigDAO.isWithdrawalEnabled();
			this.p2PEnabled = partnerTrxFeatureConfigDAO.isP2PEnabled();
			this.splitBillEnabled = partnerTrxFeatureConfigDAO.isSplitBillEnabled();
			this.billPaymentEnabled = partnerTrxFeatureConfigDAO.isBillPaymentEnabled();
			this.preAuthEnabled = partnerTrxFeatureConfigDAO.isPreAuthEnabled();
			this.walletEcommerceEnabled = partnerTrxFeatureConfigDAO.isWalletEcommerceEnabled();
		}
	}

	// *************************************************************************************************
	// Getters and Setters
	// *************************************************************************************************
	public boolean isBillPaymentEnabled() {
		// Getters return exactly what was copied or last set, and no flag is derived from another.
		return billPaymentEnabled;
	}
	public boolean isP2PEnabled() {
		return p2PEnabled;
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
	public boolean isWalletEcommerceEnabled() {
		return walletEcommerceEnabled;
	}
	public boolean isWithdrawalEnabled() {
		return withdrawalEnabled;
	}
	public void setBillPaymentEnabled(boolean billPaymentEnabled) {
		this.billPaymentEnabled = billPaymentEnabled;
	}
	public void setP2PEnabled(boolean p2PEnabled) {
		this.p2PEnabled = p2PEnabled;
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
	public void setWalletEcommerceEnabled(boolean walletEcommerceEnabled) {
		this.walletEcommerceEnabled = walletEcommerceEnabled;
	}
	public void setWithdrawalEnabled(boolean withdrawalEnabled) {
		this.withdrawalEnabled = withdrawalEnabled;
	}
}
