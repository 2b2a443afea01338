package my.com.elnefen.SSMobileThirdPartyEngine.model.vo;

import my.com.elnefen.SSMobileThirdPartyEngine.shared.ThirdPartyEnum;

/**
 * Result of a wallet request, sent back to the third party app named by thirdPartyAppIntentName and
 * thirdPartyUrl.
 */
public class WalletIntegrationResponseVO {

    private String thirdPartyUrl;
    private String thirdPartyAppIntentName;
    private String statusCode;
    private String statusMessage;
    private String approvalCode;
    private String transactionID;
    private String traceNo;
    private ThirdPartyEnum.TransactionStatusType transactionStatusType;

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

    public ThirdPartyEnum.TransactionStatusType getTransactionStatusType() {
        return transactionStatusType;
    }

    public void setTransactionStatusType(ThirdPartyEnum.TransactionStatusType transactionStatusType) {
        this.transactionStatusType = transactionStatusType;
    }
}
