package my.com.elnefen.SSMobileThirdPartyEngine.model.vo;

import java.util.LinkedHashMap;

import my.com.elnefen.SSMobileThirdPartyEngine.shared.ThirdPartyEnum;

/**
 * Result of an mPOS request, sent back to the third party app named by thirdPartyAppIntentName and
 * thirdPartyUrl.
 */
public class MPOSIntegrationResponseVO {

    private String thirdPartyUrl;
    private String thirdPartyAppIntentName;
    private String statusCode;
    private String statusMessage;
    private String approvalCode;
    private String transactionID;
    private String traceNo;
    private String cardNo;
    private String cardType;
    private String cardHolderName;
    private String transactionUniqueID;
    private String transactionReaderSN;
    private String uuid;
    private String referenceNo;
    private String qrID;
    private ThirdPartyEnum.ActionType actionType;
    private LinkedHashMap<String, String> customField;

    public String getThirdPartyUrl() {
        return thirdPartyUrl;
    }

    public void setThirdPartyUrl(String thirdPartyUrl) {
        this.thirdPartyUrl = thirdPartyUrl;
    }

    public String getThirdPartyAppIntentName() {
        return thirdPartyAppIntentName;
    }

    public void setThirdPartyAppIntentName(String thirdPartyAppIntentName) {
        this.thirdPartyAppIntentName = thirdPartyAppIntentName;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getApprovalCode() {
        return approvalCode;
    }

    public void setApprovalCode(String approvalCode) {
        this.approvalCode = approvalCode;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public String getTraceNo() {
        return traceNo;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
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

    public ThirdPartyEnum.ActionType getActionType() {
        return actionType;
    }

    public void setActionType(ThirdPartyEnum.ActionType actionType) {
        this.actionType = actionType;
    }

    public LinkedHashMap<String, String> getCustomField() {
        return customField;
    }

    public void setCustomField(LinkedHashMap<String, String> customField) {
        this.customField = customField;
    }
}
