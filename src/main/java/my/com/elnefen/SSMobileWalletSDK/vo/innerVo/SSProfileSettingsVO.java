/*
 * Carries a wallet profile's settings to SDK callers: account type, wallet id, name, barcode data,
 * amount limits, three feature switches, identification number, supplementary QR and supplementary
 * card, and supported merchant categories. The DAO constructor copies each value once from a
 * ProfileSettingsDAO and wraps the nested card and category records in their own VO types, so
 * afterwards the object keeps no link to the DAO. The no-arg constructor and the setters let code
 * fill the same fields by hand. Getters return the stored references, so a caller that edits the
 * returned list changes this object.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.service.dao.ProfileSettingsDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.MerchantCategoryDAO;

public class SSProfileSettingsVO implements Serializable {

    private SSMobileWalletCoreEnumType.WalletAccountType walletAccountType;
    private String walletId;
    private String fullName;
    private String profileBarcodeData;
    /**
     * Amounts and limits stay strings exactly as the DAO supplies them. Nothing here parses or
     * checks them, so any numeric comparison needs the caller's own conversion.
     */
    private String eMoneyMaxAmount;
    private String maxDailyLimit;
    private String maxMonthlyLimit;
    private String maxTxnLimit;
    /**
     * The three switches default to false, and they keep that value when the DAO constructor
     * receives null.
     */
    private boolean isAgentTopUpEnable;
    private boolean isP2pEnable;
    private boolean isTopUpEnable;

    private String identificationNo;
    private String supplementQR;
    private SSWalletCardVO supplementCard;
    /**
     * This list is null, not empty, when the source list was null or had no entries, so check for
     * null before iterating.
     */
    private List<SSMerchantCategoryVO> supportedMerchantCategoryList;

    public SSProfileSettingsVO()
    {
        super();
    }

    /**
     * Builds the VO from a DAO. With a null argument nothing is copied, and every field keeps its
     * default: null for objects and false for the switches.
     */
    public SSProfileSettingsVO(ProfileSettingsDAO profileSettingsDAO )
    {
        super();

        if(profileSettingsDAO != null)
        {
            // The stored id becomes an enum through fromId. What that returns for an id it does
            // not know is decided in the enum, not here.
            walletAccountType =
                    SSMobileWalletCoreEnumType.WalletAccountType.fromId(profileSettingsDAO.getWalletAccountTypeId());
            walletId = profileSettingsDAO.getWalletId();
            fullName = profileSettingsDAO.getFullName();
            profileBarcodeData = profileSettingsDAO.getProfileBarcodeData();
            eMoneyMaxAmount = profileSettingsDAO.getEmoneyMaxAmount();
            maxDailyLimit = profileSettingsDAO.getMaxDailyLimit();
            maxMonthlyLimit = profileSettingsDAO.getMaxMonthlyLimit();
            maxTxnLimit = profileSettingsDAO.getMaxTxnLimit();

            isAgentTopUpEnable = profileSettingsDAO.isAgentTopUpEnable();
            isP2pEnable = profileSettingsDAO.isP2pEnable();
            isTopUpEnable = profileSettingsDAO.isTopUpEnable();
            identificationNo = profileSettingsDAO.getIdentificationNo();
            supplementQR = profileSettingsDAO.getSupplementQR();
            // The card is wrapped only when present. Otherwise supplementCard stays null rather
            // than holding an empty wrapper.
            if (profileSettingsDAO.getSupplementCard() != null)
            {
                supplementCard = new SSWalletCardVO(profileSettingsDAO.getSupplementCard());
            }
            // Both tests are needed. The null test avoids a NullPointerException on size(), and
            // the size test keeps the field null for an empty source. For example, a DAO with
            // three categories yields a new ArrayList of three SSMerchantCategoryVO objects in the
            // same order.
            if (profileSettingsDAO.getSupportedMerchantCategoryList() != null &&
                (profileSettingsDAO.getSupportedMerchantCategoryList().size() > 0))
            {
                supportedMerchantCategoryList = new ArrayList<>();
                for (MerchantCategoryDAO merchantCategoryDAO : profileSettingsDAO.getSupportedMerchantCategoryList())
                {
                    supportedMerchantCategoryList.add(new SSMerchantCategoryVO(merchantCategoryDAO));
                }
            }

        }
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

    public SSWalletCardVO getSupplementCard() {
        return supplementCard;
    }

    public String getSupplementQR() {
        return supplementQR;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<SSMerchantCategoryVO> getSupportedMerchantCategoryList() {
        return supportedMerchantCategoryList;
    }

    public SSMobileWalletCoreEnumType.WalletAccountType getWalletAccountType() {
        return walletAccountType;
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

    public void setAgentTopUpEnable(boolean agentTopUpEnable) {
        isAgentTopUpEnable = agentTopUpEnable;
    }

    public void setEmoneyMaxAmount(String emoneyMaxAmount) {
        eMoneyMaxAmount = emoneyMaxAmount;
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

    public void setSupplementCard(SSWalletCardVO supplementCard) {
        this.supplementCard = supplementCard;
    }

    public void setSupplementQR(String supplementQR) {
        this.supplementQR = supplementQR;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show up here.
     */
    public void setSupportedMerchantCategoryList(List<SSMerchantCategoryVO> supportedMerchantCategoryList) {
        this.supportedMerchantCategoryList = supportedMerchantCategoryList;
    }

    public void setTopUpEnable(boolean topUpEnable) {
        isTopUpEnable = topUpEnable;
    }

    public void setWalletAccountType(SSMobileWalletCoreEnumType.WalletAccountType walletAccountType) {
        this.walletAccountType = walletAccountType;
    }

    public void setWalletId(String walletId) {
        this.walletId = walletId;
    }
}
