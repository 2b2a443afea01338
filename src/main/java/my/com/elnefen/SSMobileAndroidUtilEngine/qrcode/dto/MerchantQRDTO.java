package my.com.elnefen.SSMobileAndroidUtilEngine.qrcode.dto;

import java.util.List;
import java.util.Map;

/**
 * Merchant QR Data Object
 */
public class MerchantQRDTO {
    /**
     * Every field is held as a string, including amounts and codes, and numeric and length checks
     * are reported through QRCodeException.
     */
    private String payloadFormatIndicator;

    private String pointOfInit;

    /**
     * Keyed by account template ID, and each ID can hold several TemplateItem entries.
     */
    private Map<String, List<TemplateItem>> merchantAccountMap;

    private String merchantCategoryCode;

    private String countryCode;

    private String merchantName;

    private String merchantCity;

    private String postalCode;

    private String transactionCurrency;

    private String transactionAmount;

    /**
     * Must agree with tipFixed and tipPercentage as described by the TIP_ERROR messages: 01 leaves
     * both empty, 02 needs tipFixed, 03 needs tipPercentage.
     */
    private String tip;

    /**
     * Used only when tip is 02 and must stay empty when tip is 01.
     */
    private String tipFixed;

    /**
     * Used only when tip is 03 and must stay empty when tip is 01.
     */
    private String tipPercentage;

    /**
     * The two altLang fields below hold the merchant name and city in this alternate language; an
     * unknown alternate-language ID during parsing raises PARSE_ALT_LANG_EXCEPTION.
     */
    private String altLang;

    private String altLangMerchantName;

    private String altLangMerchantCity;

    /**
     * The fields prefixed ad belong to the additional data group; each one is an independent
     * optional string here.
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

    /**
     * Holds template lists under IDs that have no dedicated field on this object, keyed by ID in
     * the same list-per-ID shape as merchantAccountMap.
     */
    private Map<String, List<TemplateItem>> unReservedMap;

    /**
     * Get Ad Bill Number
     * @return Additional Data Bill Number
     */
    public String getAdBillNumber() {
        return adBillNumber;
    }

    /**
     * Get Ad Consumer Data
     * @return Additional Data Consumer Data
     */
    public String getAdConsumerData() {
        return adConsumerData;
    }

    /**
     * Get Ad Customer Number
     * @return Additional Data Customer Number
     */
    public String getAdCustomerNumber() {
        return adCustomerNumber;
    }

    /**
     * Get Ad Loyalty Number
     * @return Additional Data Loyalty Number
     */
    public String getAdLoyaltyNumber() {
        return adLoyaltyNumber;
    }

    /**
     * Get Ad Mobile Number
     * @return Additional Data Mobile Number
     */
    public String getAdMobileNumber() {
        return adMobileNumber;
    }

    /**
     * Get Ad Reference Number
     * @return Additional Data Reference Number
     */
    public String getAdReferenceNumber() {
        return adReferenceNumber;
    }

    /**
     * Get Ad Store Label
     * @return Additional Data Store Label
     */
    public String getAdStoreLabel() {
        return adStoreLabel;
    }

    /**
     * Get Ad Terminal Number
     * @return Additional Data Terminal Number
     */
    public String getAdTerminalNumber() {
        return adTerminalNumber;
    }

    /**
     * Get Ad Transaction Purpose
     * @return Additional Data Transaction Purpose
     */
    public String getAdTransactionPurpose() {
        return adTransactionPurpose;
    }

    /**
     * Get Alternate Language
     * @return Alternate Language
     */
    public String getAltLang() {
        return altLang;
    }

    /**
     * Get Alternate Language Merchant City
     * @return Merchant City in the alternate language
     */
    public String getAltLangMerchantCity() {
        return altLangMerchantCity;
    }

    /**
     * Get Alternate Language Merchant Name
     * @return Merchant Name in the alternate language
     */
    public String getAltLangMerchantName() {
        return altLangMerchantName;
    }

    /**
     * Get Country Code
     * @return Country Code
     */
    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Get Merchant Account Map
     * @return Merchant Account Information, lists of TemplateItem keyed by ID
     */
    public Map<String, List<TemplateItem>> getMerchantAccountMap() {
        return merchantAccountMap;
    }

    /**
     * Get Merchant Category Code
     * @return Merchant Category Code
     */
    public String getMerchantCategoryCode() {
        return merchantCategoryCode;
    }

    /**
     * Get Merchant City
     * @return Merchant City
     */
    public String getMerchantCity() {
        return merchantCity;
    }

    /**
     * Get Merchant Name
     * @return Merchant Name
     */
    public String getMerchantName() {
        return merchantName;
    }

    /**
     * Get Payload Format Indicator
     * @return Payload Format Indicator
     */
    public String getPayloadFormatIndicator() {
        return payloadFormatIndicator;
    }

    /**
     * Get Point Of Init Indicator
     * @return Point Of Init Indicator
     */
    public String getPointOfInit() {
        return pointOfInit;
    }

    /**
     * Get Postal Code
     * @return Postal Code
     */
    public String getPostalCode() {
        return postalCode;
    }

    /**
     * Get Tip
     * @return Tip of the transaction
     */
    public String getTip() {
        return tip;
    }

    /**
     * Get Tip Fixed
     * @return Tip Fixed of the transaction
     */
    public String getTipFixed() {
        return tipFixed;
    }

    /**
     * Get Tip Percentage
     * @return Tip Percentage of the transaction
     */
    public String getTipPercentage() {
        return tipPercentage;
    }

    /**
     * Get Transaction Amount
     * @return Transaction Amount
     */
    public String getTransactionAmount() {
        return transactionAmount;
    }

    /**
     * Get Transaction Currency
     * @return Transaction Currency
     */
    public String getTransactionCurrency() {
        return transactionCurrency;
    }

    /**
     * Get Un-reserved Map
     * @return un-reserved lists of TemplateItem keyed by ID
     */
    public Map<String, List<TemplateItem>> getUnReservedMap() {
        return unReservedMap;
    }

    /**
     * Set Ad Bill Number
     * @param adBillNumber Additional Data Bill Number
     */
    public void setAdBillNumber(String adBillNumber) {
        this.adBillNumber = adBillNumber;
    }

    /**
     * Set Ad Consumer Data
     * @param adConsumerData Additional Data Consumer Data
     */
    public void setAdConsumerData(String adConsumerData) {
        this.adConsumerData = adConsumerData;
    }

    /**
     * Set Ad Customer Number
     * @param adCustomerNumber Additional Data Customer Number
     */
    public void setAdCustomerNumber(String adCustomerNumber) {
        this.adCustomerNumber = adCustomerNumber;
    }

    /**
     * Set Ad Loyalty Number
     * @param adLoyaltyNumber Additional Data Loyalty Number
     */
    public void setAdLoyaltyNumber(String adLoyaltyNumber) {
        this.adLoyaltyNumber = adLoyaltyNumber;
    }

    /**
     * Set Ad Mobile Number
     * @param adMobileNumber Additional Data Mobile Number
     */
    public void setAdMobileNumber(String adMobileNumber) {
        this.adMobileNumber = adMobileNumber;
    }

    /**
     * Set Ad Reference Number
     * @param adReferenceNumber Additional Data Reference Number
     */
    public void setAdReferenceNumber(String adReferenceNumber) {
        this.adReferenceNumber = adReferenceNumber;
    }

    /**
     * Set Ad Store Label
     * @param adStoreLabel Additional Data Store Label
     */
    public void setAdStoreLabel(String adStoreLabel) {
        this.adStoreLabel = adStoreLabel;
    }

    /**
     * Set Ad Terminal Number
     * @param adTerminalNumber Additional Data Terminal Number
     */
    public void setAdTerminalNumber(String adTerminalNumber) {
        this.adTerminalNumber = adTerminalNumber;
    }

    /**
     * Set Ad Transaction Purpose
     * @param adTransactionPurpose Additional Data Transaction Purpose
     */
    public void setAdTransactionPurpose(String adTransactionPurpose) {
        this.adTransactionPurpose = adTransactionPurpose;
    }

    /**
     * Set Alternate Language
     * @param altLang Alternate Language
     */
    public void setAltLang(String altLang) {
        this.altLang = altLang;
    }

    /**
     * Set Alternate Language Merchant City
     */
    public void setAltLangMerchantCity(String altLangMerchantCity) {
        this.altLangMerchantCity = altLangMerchantCity;
    }

    /**
     * Set Alternate Language Merchant Name
     */
    public void setAltLangMerchantName(String altLangMerchantName) {
        this.altLangMerchantName = altLangMerchantName;
    }

    /**
     * Set Country Code
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Set Merchant Account Map
     */
    public void setMerchantAccountMap(
            Map<String, List<TemplateItem>> merchantAccountMap) {
        this.merchantAccountMap = merchantAccountMap;
    }

    /**
     * Set Merchant Category Code
     */
    public void setMerchantCategoryCode(String merchantCategoryCode) {
        this.merchantCategoryCode = merchantCategoryCode;
    }

    /**
     * Set Merchant City
     */
    public void setMerchantCity(String merchantCity) {
        this.merchantCity = merchantCity;
    }

    /**
     * Set Merchant Name
     */
    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * Set Payload Format Indicator
     */
    public void setPayloadFormatIndicator(String payloadFormatIndicator) {
        this.payloadFormatIndicator = payloadFormatIndicator;
    }

    public void setPointOfInit(String pointOfInit) {
        this.pointOfInit = pointOfInit;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    /**
     * No check is made here against tipFixed and tipPercentage; the combination is only validated
     * when the QR code is generated or parsed.
     */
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

    public void setUnReservedMap(Map<String, List<TemplateItem>> unReservedMap) {
        this.unReservedMap = unReservedMap;
    }
}
