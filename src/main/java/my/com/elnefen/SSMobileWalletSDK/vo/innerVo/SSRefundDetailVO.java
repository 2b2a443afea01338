/*
 * Adds refund data to the shared transaction detail: approval code, merchant name, and the id and
 * amount of the transaction being refunded. It is serializable through SSTransactionDetailVO and
 * starts with that class's default gatewayType.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

public class SSRefundDetailVO extends SSTransactionDetailVO {

    private String approvalCode;
    private String merchantName;
    /**
     * These are plain strings with no validation. The original amount is kept as text, like the
     * inherited amount.
     */
    private String originalTransactionid;
    private String originalTransactionAmount;

    public String getApprovalCode() {
        return approvalCode;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getOriginalTransactionAmount() {
        return originalTransactionAmount;
    }

    public String getOriginalTransactionid() {
        return originalTransactionid;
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

    public void setOriginalTransactionid(String originalTransactionid) {
        this.originalTransactionid = originalTransactionid;
    }

}
