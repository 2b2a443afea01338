/*
 * Carries the data of a withdrawal step as a plain mutable bean: an OTP, the chosen wallet card, a
 * status, a transaction id and a request id, the banks offered for withdrawal and the withdrawal
 * detail. These fields are added to whatever SSResponseVO already holds. Each field is read and
 * written only through its own getter and setter, with no checks or derived values, so any field
 * can be null.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import java.util.List;

import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBankVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOtpVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWithdrawalDetailVO;

public class SSWithdrawalModelVO extends SSResponseVO {

    private SSOtpVO otp;
    private SSWalletCardVO selectedWalletCard;
    private SSStatusVO status;
    private String transactionId;
    private String transactionRequestId;
    /**
     * Starts as null, so getWithdrawalBankList returns null rather than an empty list until a list
     * is set.
     */
    private List<SSBankVO> withdrawalBankList = null;
    private SSWithdrawalDetailVO withdrawalDetail;

    /**
     * Calls clearTransactionRequestId, so a new instance reports no request id; the other fields
     * keep Java's null defaults.
     */
    public SSWithdrawalModelVO() {
        this.clearTransactionRequestId();
    }

    private void clearTransactionRequestId() {
        this.transactionRequestId = null;
    }

    public SSOtpVO getOtp() {
        return otp;
    }

    public SSWalletCardVO getSelectedWalletCard() {
        return selectedWalletCard;
    }

    public SSStatusVO getStatus() {
        return status;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionRequestId() {
        return transactionRequestId;
    }

    public List<SSBankVO> getWithdrawalBankList() {
        return withdrawalBankList;
    }

    public SSWithdrawalDetailVO getWithdrawalDetail() {
        return withdrawalDetail;
    }

    public void setOtp(SSOtpVO otp) {
        this.otp = otp;
    }

    public void setSelectedWalletCard(SSWalletCardVO selectedWalletCard) {
        this.selectedWalletCard = selectedWalletCard;
    }

    public void setStatus(SSStatusVO status) {
        this.status = status;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * Accepts null, which puts the instance back in the state the constructor leaves.
     */
    public void setTransactionRequestId(String transactionRequestId) {
        this.transactionRequestId = transactionRequestId;
    }

    /**
     * Stores the caller's list reference as it is, so later changes to that list show through
     * getWithdrawalBankList.
     */
    public void setWithdrawalBankList(List<SSBankVO> withdrawalBankList) {
        this.withdrawalBankList = withdrawalBankList;
    }

    public void setWithdrawalDetail(SSWithdrawalDetailVO withdrawalDetail) {
        this.withdrawalDetail = withdrawalDetail;
    }
}
