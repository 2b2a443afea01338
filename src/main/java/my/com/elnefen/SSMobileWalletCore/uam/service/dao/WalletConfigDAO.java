/*
 * Holds wallet-wide settings in one object: limit amounts, web URLs, lists of banks, gateways,
 * payment methods and cards, several nested feature configs including a
 * UserPermissionFeatureConfigDAO, and two boolean switches. Every accessor just returns or stores
 * a field. Object and list fields are null, the two booleans are false and billPaymentMethodId is
 * 0 until a setter runs. Amounts are strings, so any numeric comparison needs parsing by the
 * caller.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao;

import java.util.List;

import my.com.elnefen.SSMobileWalletCore.service.dao.BankDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.BillPaymentDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.EcomMethodDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.GatewayTypeConfigDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.UserCertificateDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;

public class WalletConfigDAO {
    /**
     * accUpgradeContentList and p2pNoteList both hold ParameterDAO items but are separate lists.
     */
    private List<ParameterDAO> accUpgradeContentList;
    private List<BillPaymentDetailDAO> billPaymentList;
    /**
     * This int has no unset marker, so it returns 0 both when it was never set and when it was set
     * to 0.
     */
    private int billPaymentMethodId;
    private String billpayWebUrlResponse;
    /**
     * ecomMethodList and preAuthMethodList both hold EcomMethodDAO items, and setting one does not
     * affect the other.
     */
    private List<EcomMethodDAO> ecomMethodList;
    /**
     * Amount and limit fields are strings with no format check here. Compared as strings, "10.00"
     * sorts before "9.00", so callers must parse them as numbers before comparing amounts.
     */
    private String emoneyMaxAmt;
    private String emoneyMinAmt;
    private List<BankDAO> gatewayBankList;
    private List<GatewayTypeConfigDAO> gatewayTypeConfigList;
    /**
     * The fields keep the "is" prefix but the setters drop it: setManualCardEntryAsDefault writes
     * isManualCardEntryAsDefault.
     */
    private boolean isManualCardEntryAsDefault;
    private boolean isSdkBrandingEnabled;
    private List<WalletCardDAO> issueNewCardList;
    private List<ParameterDAO> p2pNoteList;
    /**
     * partnerTrxFeatureConfig and partnerWalletAccFeatureConfig are independent nested objects,
     * each null until its own setter runs.
     */
    private PartnerTrxFeatureConfigDAO partnerTrxFeatureConfig;
    private PartnerWalletAccFeatureConfigDAO partnerWalletAccFeatureConfig;
    private List<EcomMethodDAO> preAuthMethodList;
    private String topUpMinAmt;
    /**
     * These fields are spelled either TopUp or Topup, and each getter and setter follows its own
     * field, for example getTopUpWebUrlCancel but getTopupWebUrlProcess.
     */
    private String topUpWebUrlCancel;
    private String topUpWebUrlResponse;
    private String topupCreditLimit;
    private String topupWebUrlProcess;
    private UserCertificateDAO userCertificate;
    /**
     * This is null until set, so reading a permission flag through getUserPermissionFeatureConfig
     * needs a null check first.
     */
    private UserPermissionFeatureConfigDAO userPermissionFeatureConfig;
    private String withdrawalMinAmt;

    public List<ParameterDAO> getAccUpgradeContentList() {
        return accUpgradeContentList;
    }

    public List<BillPaymentDetailDAO> getBillPaymentList() {
        return billPaymentList;
    }

    public int getBillPaymentMethodId() {
        return billPaymentMethodId;
    }

    public String getBillpayWebUrlResponse() {
        return billpayWebUrlResponse;
    }

    public List<EcomMethodDAO> getEcomMethodList() {
        return ecomMethodList;
    }

    public String getEmoneyMaxAmt() {
        return emoneyMaxAmt;
    }

    public String getEmoneyMinAmt() {
        return emoneyMinAmt;
    }

    public List<BankDAO> getGatewayBankList() {
        return gatewayBankList;
    }

    public List<GatewayTypeConfigDAO> getGatewayTypeConfigList() {
        return gatewayTypeConfigList;
    }

    /**
     * Like the other list getters, this returns the stored list itself, so changes made through it
     * affect this config.
     */
    public List<WalletCardDAO> getIssueNewCardList() {
        return issueNewCardList;
    }

    public List<ParameterDAO> getP2pNoteList() {
        return p2pNoteList;
    }

    public PartnerTrxFeatureConfigDAO getPartnerTrxFeatureConfig() {
        return partnerTrxFeatureConfig;
    }

    public PartnerWalletAccFeatureConfigDAO getPartnerWalletAccFeatureConfig() {
        return partnerWalletAccFeatureConfig;
    }

    public List<EcomMethodDAO> getPreAuthMethodList() {
        return preAuthMethodList;
    }

    public String getTopUpMinAmt() {
        return topUpMinAmt;
    }

    public String getTopUpWebUrlCancel() {
        return topUpWebUrlCancel;
    }

    public String getTopUpWebUrlResponse() {
        return topUpWebUrlResponse;
    }

    public String getTopupCreditLimit() {
        return topupCreditLimit;
    }

    public String getTopupWebUrlProcess() {
        return topupWebUrlProcess;
    }

    public UserCertificateDAO getUserCertificate() {
        return userCertificate;
    }

    public UserPermissionFeatureConfigDAO getUserPermissionFeatureConfig() {
        return userPermissionFeatureConfig;
    }

    public String getWithdrawalMinAmt() {
        return withdrawalMinAmt;
    }

    /**
     * These two is-style getters return false when their boolean was never set.
     */
    public boolean isManualCardEntryAsDefault() {
        return isManualCardEntryAsDefault;
    }

    public boolean isSdkBrandingEnabled() {
        return isSdkBrandingEnabled;
    }

    //----- SETTER

    public void setAccUpgradeContentList(List<ParameterDAO> accUpgradeContentList) {
        this.accUpgradeContentList = accUpgradeContentList;
    }

    public void setBillPaymentList(List<BillPaymentDetailDAO> billPaymentList) {
        this.billPaymentList = billPaymentList;
    }

    /**
     * Stores any int, including 0 or a negative value, without a check.
     */
    public void setBillPaymentMethodId(int billPaymentMethodId) {
        this.billPaymentMethodId = billPaymentMethodId;
    }

    public void setBillpayWebUrlResponse(String billpayWebUrlResponse) {
        this.billpayWebUrlResponse = billpayWebUrlResponse;
    }

    public void setEcomMethodList(List<EcomMethodDAO> ecomMethodList) {
        this.ecomMethodList = ecomMethodList;
    }

    public void setEmoneyMaxAmt(String emoneyMaxAmt) {
        this.emoneyMaxAmt = emoneyMaxAmt;
    }

    public void setEmoneyMinAmt(String emoneyMinAmt) {
        this.emoneyMinAmt = emoneyMinAmt;
    }

    public void setGatewayBankList(List<BankDAO> gatewayBankList) {
        this.gatewayBankList = gatewayBankList;
    }

    public void setGatewayTypeConfigList(List<GatewayTypeConfigDAO> gatewayTypeConfigList) {
        this.gatewayTypeConfigList = gatewayTypeConfigList;
    }

    public void setIssueNewCardList(List<WalletCardDAO> issueNewCardList) {
        this.issueNewCardList = issueNewCardList;
    }

    public void setManualCardEntryAsDefault(boolean manualCardEntryAsDefault) {
        isManualCardEntryAsDefault = manualCardEntryAsDefault;
    }

    public void setP2pNoteList(List<ParameterDAO> p2pNoteList) {
        this.p2pNoteList = p2pNoteList;
    }

    public void setPartnerTrxFeatureConfig(PartnerTrxFeatureConfigDAO partnerTrxFeatureConfig) {
        this.partnerTrxFeatureConfig = partnerTrxFeatureConfig;
    }

    public void setPartnerWalletAccFeatureConfig(PartnerWalletAccFeatureConfigDAO partnerWalletAccFeatureConfig) {
        this.partnerWalletAccFeatureConfig = partnerWalletAccFeatureConfig;
    }

    public void setPreAuthMethodList(List<EcomMethodDAO> preAuthMethodList) {
        this.preAuthMethodList = preAuthMethodList;
    }

    public void setSdkBrandingEnabled(boolean sdkBrandingEnabled) {
        isSdkBrandingEnabled = sdkBrandingEnabled;
    }

    public void setTopUpMinAmt(String topUpMinAmt) {
        this.topUpMinAmt = topUpMinAmt;
    }

    public void setTopUpWebUrlCancel(String topUpWebUrlCancel) {
        this.topUpWebUrlCancel = topUpWebUrlCancel;
    }

    public void setTopUpWebUrlResponse(String topUpWebUrlResponse) {
        this.topUpWebUrlResponse = topUpWebUrlResponse;
    }

    public void setTopupCreditLimit(String topupCreditLimit) {
        this.topupCreditLimit = topupCreditLimit;
    }

    public void setTopupWebUrlProcess(String topupWebUrlProcess) {
        this.topupWebUrlProcess = topupWebUrlProcess;
    }

    public void setUserCertificate(UserCertificateDAO userCertificate) {
        this.userCertificate = userCertificate;
    }

    /**
     * Replaces the whole permission object. Single flags are changed on that object through its
     * own setters.
     */
    public void setUserPermissionFeatureConfig(UserPermissionFeatureConfigDAO userPermissionFeatureConfig) {
        this.userPermissionFeatureConfig = userPermissionFeatureConfig;
    }

    public void setWithdrawalMinAmt(String withdrawalMinAmt) {
        // Like the other setters, this overwrites the value without validation, and passing null
        // leaves the field null.
        this.withdrawalMinAmt = withdrawalMinAmt;
    }
}
