/*
 * Carries eleven on/off switches for transaction features: top-up, withdrawal, wallet e-commerce,
 * split bill, bill payment, P2P, pre-auth and four spending modes. The spending modes are
 * customer-presented QR, merchant-presented QR, in-app purchase and passthrough. Each flag is a
 * primitive boolean that defaults to false, so a new object allows none of them until the matching
 * setter is called. Setters drop the "is" prefix; for example, setTopUpEnabled writes
 * isTopUpEnabled.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao;

@SuppressWarnings("unused")
public class PartnerTrxFeatureConfigDAO {
    private boolean isTopUpEnabled;
    private boolean isWithdrawalEnabled;
    private boolean isWalletEcommerceEnabled;
    private boolean isSplitBillEnabled;
    private boolean isBillPaymentEnabled;
    private boolean isP2PEnabled;
    /**
     * The two QR flags are separate fields, so customer-presented and merchant-presented QR
     * spending are switched independently, and enabling one leaves the other false.
     */
    private boolean isSpendingQRCustomerPresentedEnabled;
    private boolean isSpendingQRMerchantPresentedEnabled;
    private boolean isSpendingInAppPurchaseEnabled;
    private boolean isSpendingPassthroughEnabled;
    private boolean isPreAuthEnabled;

    public boolean isBillPaymentEnabled() {
        return isBillPaymentEnabled;
    }

    public boolean isP2PEnabled() {
        return isP2PEnabled;
    }

    public boolean isPreAuthEnabled() {
        return isPreAuthEnabled;
    }

    public boolean isSpendingInAppPurchaseEnabled() {
        return isSpendingInAppPurchaseEnabled;
    }

    public boolean isSpendingPassthroughEnabled() {
        return isSpendingPassthroughEnabled;
    }

    public boolean isSpendingQRCustomerPresentedEnabled() {
        return isSpendingQRCustomerPresentedEnabled;
    }

    public boolean isSpendingQRMerchantPresentedEnabled() {
        return isSpendingQRMerchantPresentedEnabled;
    }

    public boolean isSplitBillEnabled() {
        return isSplitBillEnabled;
    }

    /**
     * Getters contain no logic, so each returns exactly what its setter last stored, or false if
     * the setter was never called.
     */
    public boolean isTopUpEnabled() {
        return isTopUpEnabled;
    }

    public boolean isWalletEcommerceEnabled() {
        return isWalletEcommerceEnabled;
    }

    public boolean isWithdrawalEnabled() {
        return isWithdrawalEnabled;
    }

    public void setBillPaymentEnabled(boolean billPaymentEnabled) {
        isBillPaymentEnabled = billPaymentEnabled;
    }

    public void setP2PEnabled(boolean p2PEnabled) {
        isP2PEnabled = p2PEnabled;
    }

    public void setPreAuthEnabled(boolean preAuthEnabled) {
        isPreAuthEnabled = preAuthEnabled;
    }

    public void setSpendingInAppPurchaseEnabled(boolean spendingInAppPurchaseEnabled) {
        isSpendingInAppPurchaseEnabled = spendingInAppPurchaseEnabled;
    }

    public void setSpendingPassthroughEnabled(boolean spendingPassthroughEnabled) {
        isSpendingPassthroughEnabled = spendingPassthroughEnabled;
    }

    public void setSpendingQRCustomerPresentedEnabled(boolean spendingQRCustomerPresentedEnabled) {
        isSpendingQRCustomerPresentedEnabled = spendingQRCustomerPresentedEnabled;
    }

    public void setSpendingQRMerchantPresentedEnabled(boolean spendingQRMerchantPresentedEnabled) {
        isSpendingQRMerchantPresentedEnabled = spendingQRMerchantPresentedEnabled;
    }

    public void setSplitBillEnabled(boolean splitBillEnabled) {
        isSplitBillEnabled = splitBillEnabled;
    }

    public void setTopUpEnabled(boolean topUpEnabled) {
        isTopUpEnabled = topUpEnabled;
    }

    public void setWalletEcommerceEnabled(boolean walletEcommerceEnabled) {
        isWalletEcommerceEnabled = walletEcommerceEnabled;
    }

    public void setWithdrawalEnabled(boolean withdrawalEnabled) {
        isWithdrawalEnabled = withdrawalEnabled;
    }
}
