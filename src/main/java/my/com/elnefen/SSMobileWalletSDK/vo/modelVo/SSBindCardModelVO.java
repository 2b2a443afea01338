package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import java.io.Serializable;
import java.util.List;

import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBindCardDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOtpVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;

/**
 * Result of a card binding step, holding its status, OTP data, gateway URLs, the bound card list
 * and transaction ids. Every field is set only through its setter.
 */
public class SSBindCardModelVO extends SSResponseVO implements Serializable {
    /** Declaring class properties. */

    /** The status. */
    private SSStatusVO                          status;

    /** The is otp validation required. */
    private boolean                             isOtpValidationRequired;

    /** The otp. */
    private SSOtpVO                             otp;

    /** The bind card detail. */
    private SSBindCardDetailVO                  bindCardDetail;

    /** The bind card list. */
    private List<SSWalletCardVO>                bindCardList;

    /** The selected wallet card. */
    private SSWalletCardVO                      selectedWalletCard;

    /** The gateway request url. */
    private String                              gatewayRequestUrl;

    /** The gateway base url. */
    private String                              gatewayBaseUrl;

    /** The is async check. */
    private boolean                             isAsyncCheck;

    /** The is register online banking. */
    private boolean                             isRegisterOnlineBanking;

    /** The transaction id. */
    private String                              transactionId;

    /** The transaction request id. */
    private String                              transactionRequestId;

    /**
     * SS bind card model VO's constructor.
     */
    public SSBindCardModelVO() {
        super();
    }

    /**
     * Gets the bind card detail.
     *
     * @return the bind card detail
     */
    public SSBindCardDetailVO getBindCardDetail() {
        return bindCardDetail;
    }

    /**
     * Returned as stored, so changes to the list are seen by this object.
     */
    public List<SSWalletCardVO> getBindCardList() {
        return bindCardList;
    }

    /**
     * Gets the gateway base url.
     *
     * @return the gateway base url
     */
    public String getGatewayBaseUrl() {
        return gatewayBaseUrl;
    }

    /**
     * Gets the gateway request url.
     *
     * @return the gateway request url
     */
    public String getGatewayRequestUrl() {
        return gatewayRequestUrl;
    }

    /**
     * Gets the otp.
     *
     * @return the otp
     */
    public SSOtpVO getOtp() {
        return otp;
    }

    /**
     * Gets the selected wallet card.
     *
     * @return the selected wallet card
     */
    public SSWalletCardVO getSelectedWalletCard() {
        return selectedWalletCard;
    }

    /**
     * Gets the status.
     *
     * @return the status
     */
    public SSStatusVO getStatus() {
        return status;
    }

    /**
     * Gets the transaction id.
     *
     * @return the transaction id
     */
    public String getTransactionId() {
        return transactionId;
    }

    /**
     * Gets the transaction request id.
     *
     * @return the transaction request id
     */
    public String getTransactionRequestId() {
        return transactionRequestId;
    }

    /**
     * Checks if is async check.
     *
     * @return true, if is async check
     */
    public boolean isAsyncCheck() {
        return isAsyncCheck;
    }

    /**
     * Checks if is otp validation required.
     *
     * @return true, if is otp validation required
     */
    public boolean isOtpValidationRequired() {
        return isOtpValidationRequired;
    }

    /**
     * Checks if is register online banking.
     *
     * @return true, if is register online banking
     */
    public boolean isRegisterOnlineBanking() {
        return isRegisterOnlineBanking;
    }

    /**
     * Sets the async check.
     *
     * @param _isAsyncCheck the new async check
     */
    public void setAsyncCheck(boolean _isAsyncCheck) {
        this.isAsyncCheck = _isAsyncCheck;
    }

    /**
     * Sets the bind card detail.
     *
     * @param _bindCardDetail the new bind card detail
     */
    public void setBindCardDetail(SSBindCardDetailVO _bindCardDetail) {
        this.bindCardDetail = _bindCardDetail;
    }

    /**
     * Stores the given list itself, without copying it.
     */
    public void setBindCardList(List<SSWalletCardVO> _bindCardList) {
        this.bindCardList = _bindCardList;
    }

    /**
     * Sets the gateway base url.
     *
     * @param _gatewayBaseUrl the new gateway base url
     */
    public void setGatewayBaseUrl(String _gatewayBaseUrl) {
        this.gatewayBaseUrl = _gatewayBaseUrl;
    }

    /**
     * Sets the gateway request url.
     *
     * @param _gatewayRequestUrl the new gateway request url
     */
    public void setGatewayRequestUrl(String _gatewayRequestUrl) {
        this.gatewayRequestUrl = _gatewayRequestUrl;
    }

    /**
     * Sets the otp.
     *
     * @param _otp the new otp
     */
    public void setOtp(SSOtpVO _otp) {
        this.otp = _otp;
    }

    /**
     * Sets the otp validation required.
     *
     * @param _isOtpValidationRequired the new otp validation required
     */
    public void setOtpValidationRequired(boolean _isOtpValidationRequired) {
        this.isOtpValidationRequired = _isOtpValidationRequired;
    }

    /**
     * Sets the register online banking.
     *
     * @param _isRegisterOnlineBanking the new register online banking
     */
    public void setRegisterOnlineBanking(boolean _isRegisterOnlineBanking) {
        this.isRegisterOnlineBanking = _isRegisterOnlineBanking;
    }

    /**
     * Sets the selected wallet card.
     *
     * @param _selectedWalletCard the new selected wallet card
     */
    public void setSelectedWalletCard(SSWalletCardVO _selectedWalletCard) {
        this.selectedWalletCard = _selectedWalletCard;
    }

    /**
     * Sets the status.
     *
     * @param _status the new status
     */
    public void setStatus(SSStatusVO _status) {
        this.status = _status;
    }

    /**
     * Sets the transaction id.
     *
     * @param _transactionId the new transaction id
     */
    public void setTransactionId(String _transactionId) {
        this.transactionId = _transactionId;
    }

    /**
     * Sets the transaction request id.
     *
     * @param _transactionRequestId the new transaction request id
     */
    public void setTransactionRequestId(String _transactionRequestId) {
        this.transactionRequestId = _transactionRequestId;
    }
}
