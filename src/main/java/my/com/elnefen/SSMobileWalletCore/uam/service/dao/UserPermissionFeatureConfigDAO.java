/*
 * Holds twelve separate on/off feature flags, each read by an is-getter and written by a
 * set-method that only stores the value, with no checks and no link between flags. No constructor
 * is declared, so every flag starts false and any flag never set reads as disabled.
 * WalletConfigDAO in this package keeps one instance as its userPermissionFeatureConfig.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao;

public class UserPermissionFeatureConfigDAO {
    /**
     * The fields keep the "is" prefix but the setters drop it: the setter for isAllowIssueCard is
     * setAllowIssueCard. Renaming a field therefore means renaming its getter and setter to match.
     */
    private boolean isAllowIssueCard;
    private boolean isBillPaymentEnabled;
    /**
     * This is a plain boolean like its neighbours, stored and returned unchanged, even though its
     * name does not end in Enabled.
     */
    private boolean isEkycStatusAllowUpgradePremium;
    private boolean isP2PEnabled;
    private boolean isPreAuthEnabled;
    /**
     * The four isSpending flags are set one by one, so enabling one channel leaves the other three
     * as they were.
     */
    private boolean isSpendingInAppPurchaseEnabled;
    private boolean isSpendingPassthroughEnabled;
    private boolean isSpendingQRCustomerPresentedEnabled;
    private boolean isSpendingQRMerchantPresentedEnabled;
    private boolean isSplitBillEnabled;
    private boolean isTopUpEnabled;
    private boolean isWithdrawalEnabled;

    /**
     * Each getter returns the stored flag as it is, which is false when it was never set.
     */
    public boolean isAllowIssueCard() {
        return isAllowIssueCard;
    }

    public boolean isBillPaymentEnabled() {
        return isBillPaymentEnabled;
    }

    public boolean isEkycStatusAllowUpgradePremium() {
        return isEkycStatusAllowUpgradePremium;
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

    public boolean isTopUpEnabled() {
        return isTopUpEnabled;
    }

    public boolean isWithdrawalEnabled() {
        return isWithdrawalEnabled;
    }

    /**
     * Each setter overwrites only its own flag. If it is called twice, only the last value is
     * kept.
     */
    public void setAllowIssueCard(boolean allowIssueCard) {
        isAllowIssueCard = allowIssueCard;
    }

    public void setBillPaymentEnabled(boolean billPaymentEnabled) {
        isBillPaymentEnabled = billPaymentEnabled;
    }

    public void setEkycStatusAllowUpgradePremium(boolean ekycStatusAllowUpgradePremium) {
        isEkycStatusAllowUpgradePremium = ekycStatusAllowUpgradePremium;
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

    public void setWithdrawalEnabled(boolean withdrawalEnabled) {
        isWithdrawalEnabled = withdrawalEnabled;
    }
}
