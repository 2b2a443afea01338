/*
 * Holds a wallet profile's settings: wallet id, name and identification, spending limits and an
 * e-money maximum as strings, supplement QR and card, barcode data, account type, three enable
 * flags for top-up, peer-to-peer and agent top-up, and the supported merchant categories. The
 * constructor runs initDefaults so the three enable flags begin false. Every other field is filled
 * through its setter.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.MerchantCategoryDAO;

public class ProfileSettingsDAO {
    private String walletId;
    private String fullName;
    /**
     * The limits and eMoneyMaxAmount are text. Nothing here parses them or checks that the daily,
     * monthly and per-transaction limits agree.
     */
    private String maxDailyLimit;
    private String maxMonthlyLimit;
    private String maxTxnLimit;
    /**
     * Its accessors spell the name Emoney, with a lower-case m.
     */
    private String eMoneyMaxAmount;
    private String identificationNo;
    private String supplementQR;
    private String profileBarcodeData;
    private WalletCardDAO supplementCard;
    /**
     * walletAccountTypeId is the only field here with the deserializer exclusion annotation. As an
     * int, it reads 0 until set.
     */
    @GsonExclusionDeserializer
    private int walletAccountTypeId;

    private boolean isTopUpEnable;
    private boolean isP2pEnable;
    private boolean isAgentTopUpEnable;

    /**
     * Null until set. The setter keeps the caller's list, and the getter returns it by reference.
     */
    private List<MerchantCategoryDAO> supportedMerchantCategoryList;

    public ProfileSettingsDAO() {
        initDefaults();
    }

    /**
     * Called once from the constructor. It sets only the three enable flags and leaves the other
     * fields at their Java defaults.
     */
    private void initDefaults() {
        isAgentTopUpEnable = false;
        isTopUpEnable = false;
        isP2pEnable = false;
    }

    public String getEmoneyMaxAmount() {
        return eMoneyMaxAmount;
    }

    public String getFullName() {
        return fullName;
    }

    public String getIdentificationNo() {
        return identificationNo;
    }

    public String getMaxDailyLimit() {
        return maxDailyLimit;
    }

    public String getMaxMonthlyLimit() {
        return maxMonthlyLimit;
    }

    public String getMaxTxnLimit() {
        return maxTxnLimit;
    }

    public String getProfileBarcodeData() {
        return profileBarcodeData;
    }

    public WalletCardDAO getSupplementCard() {
        return supplementCard;
    }

    public String getSupplementQR() {
        return supplementQR;
    }

    public List<MerchantCategoryDAO> getSupportedMerchantCategoryList() {
        return supportedMerchantCategoryList;
    }

    public int getWalletAccountTypeId() {
        return walletAccountTypeId;
    }

    public String getWalletId() {
        return walletId;
    }

    public boolean isAgentTopUpEnable() {
        return isAgentTopUpEnable;
    }

    public boolean isP2pEnable() {
        return isP2pEnable;
    }

    public boolean isTopUpEnable() {
        return isTopUpEnable;
    }

    /**
     * The flag setters drop the is prefix of the fields they write.
     */
    public void setAgentTopUpEnable(boolean agentTopUpEnable) {
        isAgentTopUpEnable = agentTopUpEnable;
    }

    public void setEmoneyMaxAmount(String emoneyMaxAmount) {
        this.eMoneyMaxAmount = emoneyMaxAmount;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setIdentificationNo(String identificationNo) {
        this.identificationNo = identificationNo;
    }

    public void setMaxDailyLimit(String maxDailyLimit) {
        this.maxDailyLimit = maxDailyLimit;
    }

    public void setMaxMonthlyLimit(String maxMonthlyLimit) {
        this.maxMonthlyLimit = maxMonthlyLimit;
    }

    public void setMaxTxnLimit(String maxTxnLimit) {
        this.maxTxnLimit = maxTxnLimit;
    }

    public void setP2pEnable(boolean p2pEnable) {
        isP2pEnable = p2pEnable;
    }

    public void setProfileBarcodeData(String profileBarcodeData) {
        this.profileBarcodeData = profileBarcodeData;
    }

    public void setSupplementCard(WalletCardDAO supplementCard) {
        this.supplementCard = supplementCard;
    }

    public void setSupplementQR(String supplementQR) {
        this.supplementQR = supplementQR;
    }

    public void setSupportedMerchantCategoryList(List<MerchantCategoryDAO> supportedMerchantCategoryList) {
        this.supportedMerchantCategoryList = supportedMerchantCategoryList;
    }

    public void setTopUpEnable(boolean topUpEnable) {
        isTopUpEnable = topUpEnable;
    }

    public void setWalletAccountTypeId(int walletAccountTypeId) {
        this.walletAccountTypeId = walletAccountTypeId;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }
}
