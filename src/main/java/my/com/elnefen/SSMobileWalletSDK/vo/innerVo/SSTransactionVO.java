/*
 * Represents one transaction, with its status, type, id and date and time strings. It also has one
 * slot per kind of detail: spending, refund, top-up, withdrawal, transfer, cashback,
 * wallet-to-wallet and spending passthrough. The class does not tie the slot in use to
 * transactionType and does not stop more than one slot being filled, so readers pick a slot by the
 * type and must allow for null. SSTransactionCardVO collects these objects into a list for a card.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.io.Serializable;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

public class SSTransactionVO implements Serializable {

    private SSMobileWalletCoreEnumType.TransactionStatusType transactionStatus;
    private SSMobileWalletCoreEnumType.TransactionType transactionType;
    private String transactionId;
    /**
     * The raw date-time string and the formatted date and time strings are separate fields, and
     * none is derived from another here. A producer that updates one must update the others to
     * keep them in step.
     */
    private String transactionDateTime;
    private String transactionDateFormatted;
    private String transactionTimeFormatted;

    /**
     * Each detail slot starts null, and only a slot a producer sets carries data.
     */
    private SSSpendingDetailVO spendingDetail;
    private SSRefundDetailVO refundDetail;
    private SSTopUpDetailVO topUpDetail;
    private SSWithdrawalDetailVO withdrawalDetail;
    private SSTransferDetailVO transferDetail;
    private SSCashbackDetailVO cashbackDetail;
    /**
     * The wallet-to-wallet detail uses the p2pDetail name and accessors, while its type is
     * SSWalletTransferDetailVO.
     */
    private SSWalletTransferDetailVO p2pDetail;
    private SSSpendingPassthroughDetailVO spendingPassthroughDetail;

    public SSCashbackDetailVO getCashbackDetail() {
        return cashbackDetail;
    }

    public SSWalletTransferDetailVO getP2pDetail() {
        return p2pDetail;
    }

    public SSRefundDetailVO getRefundDetail() {
        return refundDetail;
    }

    public SSSpendingDetailVO getSpendingDetail() {
        return spendingDetail;
    }

    public SSSpendingPassthroughDetailVO getSpendingPassthroughDetail() {
        return spendingPassthroughDetail;
    }

    public SSTopUpDetailVO getTopUpDetail() {
        return topUpDetail;
    }

    public String getTransactionDateFormatted() {
        return transactionDateFormatted;
    }

    public String getTransactionDateTime() {
        return transactionDateTime;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public SSMobileWalletCoreEnumType.TransactionStatusType getTransactionStatus() {
        return transactionStatus;
    }

    public String getTransactionTimeFormatted() {
        return transactionTimeFormatted;
    }

    public SSMobileWalletCoreEnumType.TransactionType getTransactionType() {
        return transactionType;
    }

    public SSTransferDetailVO getTransferDetail() {
        return transferDetail;
    }

    public SSWithdrawalDetailVO getWithdrawalDetail() {
        return withdrawalDetail;
    }

    public void setCashbackDetail(SSCashbackDetailVO cashbackDetail) {
        this.cashbackDetail = cashbackDetail;
    }

    public void setP2pDetail(SSWalletTransferDetailVO p2pDetail) {
        this.p2pDetail = p2pDetail;
    }

    public void setRefundDetail(SSRefundDetailVO refundDetail) {
        this.refundDetail = refundDetail;
    }

    public void setSpendingDetail(SSSpendingDetailVO spendingDetail) {
        this.spendingDetail = spendingDetail;
    }

    public void setSpendingPassthroughDetail(SSSpendingPassthroughDetailVO spendingPassthroughDetail) {
        this.spendingPassthroughDetail = spendingPassthroughDetail;
    }

    public void setTopUpDetail(SSTopUpDetailVO topUpDetail) {
        this.topUpDetail = topUpDetail;
    }

    public void setTransactionDateFormatted(String transactionDateFormatted) {
        this.transactionDateFormatted = transactionDateFormatted;
    }

    public void setTransactionDateTime(String transactionDateTime) {
        this.transactionDateTime = transactionDateTime;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionStatus(SSMobileWalletCoreEnumType.TransactionStatusType transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public void setTransactionTimeFormatted(String transactionTimeFormatted) {
        this.transactionTimeFormatted = transactionTimeFormatted;
    }

    public void setTransactionType(SSMobileWalletCoreEnumType.TransactionType transactionType) {
        this.transactionType = transactionType;
    }

    public void setTransferDetail(SSTransferDetailVO transferDetail) {
        this.transferDetail = transferDetail;
    }

    public void setWithdrawalDetail(SSWithdrawalDetailVO withdrawalDetail) {
        this.withdrawalDetail = withdrawalDetail;
    }
}
