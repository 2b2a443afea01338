/*
 * Groups one transaction's status id, date-time, id and payment type id with nested payment-detail
 * and reward-points objects. Getters and setters only store and return values. The two ids are raw
 * ints whose meaning lies with the code that reads them, and both read 0 when unset.
 */
package my.com.elnefen.SSMobilePosEngine.service.dao;

public class TransactionDAO {

    private int transactionStatusId;
    /**
     * The date-time is kept as a string; no format is parsed or checked here.
     */
    private String transactionDateTime;
    private String transactionId;
    private int paymentTypeId;
    /**
     * These nested objects are null until their setters run, so reading payment or points data
     * through this transaction needs a null check first.
     */
    private PaymentDetailDAO paymentDetail;
    private RewardPointsHistoryDetailDAO rewardPointsHistoryDetail;

    public PaymentDetailDAO getPaymentDetail() {
        return paymentDetail;
    }

    public int getPaymentTypeId() {
        return paymentTypeId;
    }

    public RewardPointsHistoryDetailDAO getRewardPointsHistoryDetail() {
        return rewardPointsHistoryDetail;
    }

    public String getTransactionDateTime() {
        return transactionDateTime;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public int getTransactionStatusId() {
        return transactionStatusId;
    }

    public void setPaymentDetail(PaymentDetailDAO paymentDetail) {
        this.paymentDetail = paymentDetail;
    }

    public void setPaymentTypeId(int paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }

    public void setRewardPointsHistoryDetail(RewardPointsHistoryDetailDAO rewardPointsHistoryDetail) {
        this.rewardPointsHistoryDetail = rewardPointsHistoryDetail;
    }

    public void setTransactionDateTime(String transactionDateTime) {
        this.transactionDateTime = transactionDateTime;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionStatusId(int transactionStatusId) {
        this.transactionStatusId = transactionStatusId;
    }
}
