/*
 * Adds refund data to the transaction detail: an approval code, a merchant name, and the amount
 * and id of the original transaction.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;

public class RefundDetailDAO extends TransactionDetailDAO {
    /**
     * All four fields carry the deserializer exclusion annotation. All are strings that stay null
     * until set.
     */
    @GsonExclusionDeserializer
    private String approvalCode;
    @GsonExclusionDeserializer
    private String merchantName;
    /**
     * The original amount is text, and nothing in this class parses it.
     */
    @GsonExclusionDeserializer
    private String originalTransactionAmount;
    @GsonExclusionDeserializer
    private String originalTransactionId;

    public RefundDetailDAO() {
    }

    public String getApprovalCode() {
        return approvalCode;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getOriginalTransactionAmount() {
        return originalTransactionAmount;
    }

    public String getOriginalTransactionId() {
        return originalTransactionId;
    }

    public void setApprovalCode(String approvalCode) {
        this.approvalCode = approvalCode;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setOriginalTransactionAmount(String originalTransactionAmount) {
        this.originalTransactionAmount = originalTransactionAmount;
    }

    public void setOriginalTransactionId(String originalTransactionId) {
        this.originalTransactionId = originalTransactionId;
    }
}
