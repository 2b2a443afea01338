package my.com.elnefen.SSMobileThirdPartyEngine.model.vo;

import java.util.LinkedHashMap;
import java.util.List;

import my.com.elnefen.SSMobileThirdPartyEngine.shared.ThirdPartyEnum;

/**
 * Payment or single sign-on request between a third party app and the mPOS app. The amount is in
 * cents as a string; customField and itemDescriptionHashMap are sent joined as key:value|key:value.
 */
public class MPOSIntegrationRequestVO {

    private String mainAppUrl;
    private String returnUrl;
    private String statusUrl;
    private String returnIntentName;
    private String developerId;
    private String currency;
    private String amount;
    private String customerEmail;
    private String customerMobileNo;
    private String authToken;
    private String transactionToken;
    private String thirdPartyUserID;
    private String transactionUniqueID;
    private String transactionReaderSN;
    private String uuid;
    private String referenceNo;
    private String qrID;
    private String valueSeparator;
    private String errorCode;
    private ThirdPartyEnum.ActionType actionType;
    private ThirdPartyEnum.IntegrationType integrationType;
    private ThirdPartyRecurringPaymentVO thirdPartyRecurringPaymentVO;
    private LinkedHashMap<String, String> customField;
    private LinkedHashMap<String, String> itemDescriptionHashMap;
    private List<ThirdPartyDescriptionVO> itemDescriptionArray;
    private boolean mposAutoLogout;
    private boolean thirdPartyVoidPayment;
    private boolean https;

    public String getMainAppUrl() {
        return mainAppUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public String getStatusUrl() {
        return statusUrl;
    }

    public void setStatusUrl(String statusUrl) {
        this.statusUrl = statusUrl;
    }

    public String getReturnIntentName() {
        return returnIntentName;
    }

    public void setReturnIntentName(String returnIntentName) {
        this.returnIntentName = returnIntentName;
    }

    public String getDeveloperId() {
        return developerId;
    }

    public void setDeveloperId(String developerId) {
        this.developerId = developerId;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public String getCustomerMobileNo() {
        return customerMobileNo;
    }

    public void setCustomerMobileNo(String customerMobileNo) {
        this.customerMobileNo = customerMobileNo;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getTransactionToken() {
        return transactionToken;
    }

    public void setTransactionToken(String transactionToken) {
        this.transactionToken = transactionToken;
    }

    public String getThirdPartyUserID() {
        return thirdPartyUserID;
    }

    public void setThirdPartyUserID(String thirdPartyUserID) {
        this.thirdPartyUserID = thirdPartyUserID;
    }

    public String getTransactionUniqueID() {
        return transactionUniqueID;
    }

    public void setTransactionUniqueID(String transactionUniqueID) {
        this.transactionUniqueID = transactionUniqueID;
    }

    public String getTransactionReaderSN() {
        return transactionReaderSN;
    }

    public void setTransactionReaderSN(String transactionReaderSN) {
        this.transactionReaderSN = transactionReaderSN;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public String getQrID() {
        return qrID;
    }

    public void setQrID(String qrID) {
        this.qrID = qrID;
    }

    public String getValueSeparator() {
        return valueSeparator;
    }

    public void setValueSeparator(String valueSeparator) {
        this.valueSeparator = valueSeparator;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public ThirdPartyEnum.ActionType getActionType() {
        return actionType;
    }

    public void setActionType(ThirdPartyEnum.ActionType actionType) {
        this.actionType = actionType;
    }

    public ThirdPartyEnum.IntegrationType getIntegrationType() {
        return integrationType;
    }

    public void setIntegrationType(ThirdPartyEnum.IntegrationType integrationType) {
        this.integrationType = integrationType;
    }

    public ThirdPartyRecurringPaymentVO getThirdPartyRecurringPaymentVO() {
        return thirdPartyRecurringPaymentVO;
    }

    public void setThirdPartyRecurringPaymentVO(ThirdPartyRecurringPaymentVO thirdPartyRecurringPaymentVO) {
        this.thirdPartyRecurringPaymentVO = thirdPartyRecurringPaymentVO;
    }

    public LinkedHashMap<String, String> getCustomField() {
        return customField;
    }

    public void setCustomField(LinkedHashMap<String, String> customField) {
        this.customField = customField;
    }

    public LinkedHashMap<String, String> getItemDescriptionHashMap() {
        return itemDescriptionHashMap;
    }

    public void setItemDescriptionHashMap(LinkedHashMap<String, String> itemDescriptionHashMap) {
        this.itemDescriptionHashMap = itemDescriptionHashMap;
    }

    public List<ThirdPartyDescriptionVO> getItemDescriptionArray() {
        return itemDescriptionArray;
    }

    public void setItemDescriptionArray(List<ThirdPartyDescriptionVO> itemDescriptionArray) {
        this.itemDescriptionArray = itemDescriptionArray;
    }

    public boolean isMposAutoLogout() {
        return mposAutoLogout;
    }

    public void setMposAutoLogout(boolean mposAutoLogout) {
        this.mposAutoLogout = mposAutoLogout;
    }

    public boolean isThirdPartyVoidPayment() {
        return thirdPartyVoidPayment;
    }

    public void setThirdPartyVoidPayment(boolean thirdPartyVoidPayment) {
        this.thirdPartyVoidPayment = thirdPartyVoidPayment;
    }

    public boolean isHTTPS() {
        return https;
    }
}
