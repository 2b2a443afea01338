/*
 * Mutable holder for the fields of a merchant QR payload: scalar values kept as strings, and two
 * maps from a string key to lists of TemplateItem. Every getter except getMerchantID returns what
 * its setter stored. getMerchantID has no setter; it looks up key "26" in merchantAccountMap,
 * takes the content of the first item with id "01", and caches that content in the merchantID
 * field. For that reason setMerchantAccountMap must be called before getMerchantID.
 */
package my.com.elnefen.SSMobileWalletCore.qrcode.dto;

import java.util.List;
import java.util.Map;

import my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.dto.TemplateItem;

public class MerchantQRDTO {
    private String payloadFormatIndicator;
    private String pointOfInit;
    /**
     * merchantID is written only by getMerchantID and has no setter, so its stored value is
     * whatever the last successful lookup found.
     */
    private String merchantID;private String merchantName;
    private String merchantCity;private String postalCode;
    private String countryCode;
    /**
     * Tip, amount and currency values are held as strings with no parsing or range check here, so
     * a caller that formats or computes with them must validate them first.
     */
    private String merchantCategoryCode;private String tipFixed; private String tipPercentage;
    private String transactionCurrency;private String transactionAmount;private String tip;

    /**
     * The ad-prefixed and altLang fields are independent optional values; each stays null until
     * its setter is called.
     */
    private String adBillNumber;
    private String adMobileNumber;
    private String adStoreLabel;
    private String adLoyaltyNumber;
    private String adReferenceNumber;
    private String adCustomerNumber;
    private String adTerminalNumber;
    private String adTransactionPurpose;
    private String adConsumerData;
    private String altLangMerchantName;
    private String altLangMerchantCity;
    private String altLang;

    /**
     * Both maps are stored and returned by reference, not copied. getMerchantID reads
     * merchantAccountMap directly, so changes a caller makes to the map after setting it affect
     * later lookups.
     */
    private Map<String,List<TemplateItem>> merchantAccountMap;
    private Map<String,List<TemplateItem>> unReservedMap;

    public String getAdBillNumber() {
        return adBillNumber;
    }

    public String getAdConsumerData() {
        return adConsumerData;
    }

    public String getAdCustomerNumber() {
        return adCustomerNumber;
    }

    public String getAdLoyaltyNumber() {
        return adLoyaltyNumber;
    }

    public String getAdMobileNumber() {
        return adMobileNumber;
    }

    public String getAdReferenceNumber() {
        return adReferenceNumber;
    }

    public String getAdStoreLabel() {
        return adStoreLabel;
    }

    public String getAdTerminalNumber() {
        return adTerminalNumber;
    }

    public String getAdTransactionPurpose() {
        return adTransactionPurpose;
    }

    public String getAltLang() {
        return altLang;
    }

    public String getAltLangMerchantCity() {
        return altLangMerchantCity;
    }

    public String getAltLangMerchantName() {
        return altLangMerchantName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public Map<String, List<TemplateItem>> getMerchantAccountMap() {
        return merchantAccountMap;
    }

    public String getMerchantCategoryCode() {
        return merchantCategoryCode;
    }

    public String getMerchantCity() {
        return merchantCity;
    }

    public String getMerchantID() {
        // Requires merchantAccountMap to be set: if it is null, calling get on it throws
        // NullPointerException before any check runs.
        List<TemplateItem> ssReserved2051List = this.merchantAccountMap.get("26");
        // A missing key "26" is not an error; the method falls through and returns null.
        if (ssReserved2051List != null) {
            // Items are scanned in list order and the first with id "01" wins. For example, a list
            // with ids "00", "01" (content "A") and "01" (content "B") yields "A".
            for (TemplateItem member : ssReserved2051List) {
                if (member.getId().equals("01")) {
                    // The found content is also stored in the field, so it persists after the
                    // call. When nothing matches, the field keeps its earlier value but null is
                    // still returned.
                    merchantID = member.getContent();
                    return merchantID;
                }
            }
        }
        return null;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getPayloadFormatIndicator() {
        return payloadFormatIndicator;
    }

    public String getPointOfInit() {
        return pointOfInit;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getTip() {
        return tip;
    }

    public String getTipFixed() {
        return tipFixed;
    }

    public String getTipPercentage() {
        return tipPercentage;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public String getTransactionCurrency() {
        return transactionCurrency;
    }

    public Map<String, List<TemplateItem>> getUnReservedMap() {
        return unReservedMap;
    }

    public void setAdBillNumber(String adBillNumber) {
        this.adBillNumber = adBillNumber;
    }

    public void setAdConsumerData(String adConsumerData) {
        this.adConsumerData = adConsumerData;
    }

    public void setAdCustomerNumber(String adCustomerNumber) {
        this.adCustomerNumber = adCustomerNumber;
    }

    public void setAdLoyaltyNumber(String adLoyaltyNumber) {
        this.adLoyaltyNumber = adLoyaltyNumber;
    }

    public void setAdMobileNumber(String adMobileNumber) {
        this.adMobileNumber = adMobileNumber;
    }

    public void setAdReferenceNumber(String adReferenceNumber) {
        this.adReferenceNumber = adReferenceNumber;
    }

    public void setAdStoreLabel(String adStoreLabel) {
        this.adStoreLabel = adStoreLabel;
    }

    public void setAdTerminalNumber(String adTerminalNumber) {
        this.adTerminalNumber = adTerminalNumber;
    }

    public void setAdTransactionPurpose(String adTransactionPurpose) {
        this.adTransactionPurpose = adTransactionPurpose;
    }

    public void setAltLang(String altLang) {
        this.altLang = altLang;
    }

    public void setAltLangMerchantCity(String altLangMerchantCity) {
        this.altLangMerchantCity = altLangMerchantCity;
    }

    public void setAltLangMerchantName(String altLangMerchantName) {
        this.altLangMerchantName = altLangMerchantName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setMerchantAccountMap(Map<String, List<TemplateItem>> merchantAccountMap) {
        this.merchantAccountMap = merchantAccountMap;
    }

    public void setMerchantCategoryCode(String merchantCategoryCode) {
        this.merchantCategoryCode = merchantCategoryCode;
    }

    public void setMerchantCity(String merchantCity) {
        this.merchantCity = merchantCity;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setPayloadFormatIndicator(String payloadFormatIndicator) {
        this.payloadFormatIndicator = payloadFormatIndicator;
    }

    public void setPointOfInit(String pointOfInit) {
        this.pointOfInit = pointOfInit;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTipFixed(String tipFixed) {
        this.tipFixed = tipFixed;
    }

    public void setTipPercentage(String tipPercentage) {
        this.tipPercentage = tipPercentage;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public void setTransactionCurrency(String transactionCurrency) {
        this.transactionCurrency = transactionCurrency;
    }

    /**
     * Replaces the whole unReservedMap reference; nothing in this class reads it apart from its
     * getter.
     */
    public void setUnReservedMap(Map<String, List<TemplateItem>> unReservedMap) {
        this.unReservedMap = unReservedMap;
    }
}
