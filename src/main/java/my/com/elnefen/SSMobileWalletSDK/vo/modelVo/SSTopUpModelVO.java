package my.com.elnefen.SSMobileWalletSDK.vo.modelVo;

import java.io.Serializable;
import java.util.List;

import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSEcomMethodVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTopUpDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO;

/**
 * Response model carrying the state of one top-up flow. Getters return the stored references as
 * they are, so lists and nested objects are shared with the caller rather than copied.
 */
public class SSTopUpModelVO extends SSResponseVO implements Serializable {

    /*
     * attributes
     */
    private boolean isAsyncCheck;
    /**
     * Boxed Boolean so it can be null. The constructor sets it to FALSE, but the setter accepts
     * null, so callers that unbox it must handle null.
     */
    private Boolean isOtpValidationRequied;
    /**
     * Limits are kept as text, exactly as they were set. Any numeric comparison has to parse them
     * first, and a null or non-numeric value fails there.
     */
    private String maxTopUpAmount;
    private String minTopUpAmount;
    /**
     * Explicitly null after construction. A null value means no request id has been assigned yet.
     */
    private String transactionRequestId;
    private String transactionId;

    // business fields
    private String topUpMethod;
    /**
     * Separate from the favourite list below. Setting one never changes the other.
     */
    private SSWalletCardVO selectedWalletCard;
    private List<SSWalletCardVO> topUpFavouriteCardList;

    private SSTopUpDetailVO topUpDetail;
    private SSStatusVO status;

    private List<SSEcomMethodVO> topUpMethodList;

    /**
     * Base and request URLs are stored independently. Nothing here joins them or checks that they
     * agree.
     */
    private String gatewayBaseUrl;

    private String gatewayRequestUrl;

    private String payNowQR;

    /**
     * Runs initDefaults so a new instance starts with OTP validation FALSE rather than null.
     */
    public SSTopUpModelVO() {
        this.initDefaults();
    }

    /**
     * To initialize the defaults
     */
    private void initDefaults() {
        // Gives getOtpValidationRequied a non-null default until a setter overrides it.
        this.isOtpValidationRequied = Boolean.FALSE;
        this.transactionRequestId = null;
    }

    /*
     * Properties
     */

    /**
     * @return the gatewayBaseUrl
     */
    public String getGatewayBaseUrl() {
        return gatewayBaseUrl;
    }

    /**
     * @return the gatewayRequestUrl
     */
    public String getGatewayRequestUrl() {
        return gatewayRequestUrl;
    }

    /**
     * @return the maxTopUpAmount
     */
    public String getMaxTopUpAmount() {
        return maxTopUpAmount;
    }

    /**
     * @return the minTopUpAmount
     */
    public String getMinTopUpAmount() {
        return minTopUpAmount;
    }

    /**
     * @return the isOtpValidationRequied
     */
    public Boolean getOtpValidationRequied() {
        // May return null if setOtpValidationRequied(null) was called.
        return isOtpValidationRequied;
    }

    /**
     * @return the payNowQR
     */
    public String getPayNowQR() {
        return payNowQR;
    }

    /**
     * @return the selectedWalletCard
     */
    public SSWalletCardVO getSelectedWalletCard() {
        return selectedWalletCard;
    }

    /**
     * @return the status
     */
    public SSStatusVO getStatus() {
        return status;
    }

    /**
     * @return the topUpDetail
     */
    public SSTopUpDetailVO getTopUpDetail() {
        return topUpDetail;
    }

    /**
     * @return the topUpFavouriteCardList
     */
    public List<SSWalletCardVO> getTopUpFavouriteCardList() {
        return topUpFavouriteCardList;
    }

    /**
     * @return the topUpMethod
     */
    public String getTopUpMethod() {
        return topUpMethod;
    }

    /**
     * @return the topUpMethodList
     */
    public List<SSEcomMethodVO> getTopUpMethodList() {
        return topUpMethodList;
    }

    /**
     * @return the transactionId
     */
    public String getTransactionId() {
        return transactionId;
    }

    /**
     * @return the transactionRequestId
     */
    public String getTransactionRequestId() {
        return transactionRequestId;
    }

    /**
     * @return the isAsyncCheck
     */
    public boolean isAsyncCheck() {
        return isAsyncCheck;
    }

    /**
     * @param isAsyncCheck the isAsyncCheck to set
     */
    public void setAsyncCheck(boolean isAsyncCheck) {
        this.isAsyncCheck = isAsyncCheck;
    }

    /**
     * @param gatewayBaseUrl to set
     */
    public void setGatewayBaseUrl(String gatewayBaseUrl) {
        this.gatewayBaseUrl = gatewayBaseUrl;
    }

    /**
     * @param gatewayRequestUrl the gatewayRequestUrl to set
     */
    public void setGatewayRequestUrl(String gatewayRequestUrl) {
        this.gatewayRequestUrl = gatewayRequestUrl;
    }

    /**
     * @param maxTopUpAmount the maxTopUpAmount to set
     */
    public void setMaxTopUpAmount(String maxTopUpAmount) {
        this.maxTopUpAmount = maxTopUpAmount;
    }

    /**
     * @param minTopUpAmount the minTopUpAmount to set
     */
    public void setMinTopUpAmount(String minTopUpAmount) {
        this.minTopUpAmount = minTopUpAmount;
    }

    /**
     * @param isOtpValidationRequied the isOtpValidationRequied to set
     */
    public void setOtpValidationRequied(Boolean isOtpValidationRequied) {
        this.isOtpValidationRequied = isOtpValidationRequied;
    }

    /**
     * @param payNowQR the payNowQR to set
     */
    public void setPayNowQR(String payNowQR) {
        this.payNowQR = payNowQR;
    }

    /**
     * @param selectedWalletCard the selectedWalletCard to set
     */
    public void setSelectedWalletCard(SSWalletCardVO selectedWalletCard) {
        this.selectedWalletCard = selectedWalletCard;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(SSStatusVO status) {
        this.status = status;
    }

    /**
     * @param topUpDetail the topUpDetail to set
     */
    public void setTopUpDetail(SSTopUpDetailVO topUpDetail) {
        this.topUpDetail = topUpDetail;
    }

    /**
     * @param topUpFavouriteCardList the topUpFavouriteCardList to set
     */
    public void setTopUpFavouriteCardList(List<SSWalletCardVO> topUpFavouriteCardList) {
        this.topUpFavouriteCardList = topUpFavouriteCardList;
    }

    /**
     * @param topUpMethod the topUpMethod to set
     */
    public void setTopUpMethod(String topUpMethod) {
        this.topUpMethod = topUpMethod;
    }

    /**
     * @param topUpMethodList the topUpMethodList to set
     */
    public void setTopUpMethodList(List<SSEcomMethodVO> topUpMethodList) {
        this.topUpMethodList = topUpMethodList;
    }

    /**
     * @param transactionId the transactionId to set
     */
    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * @param transactionRequestId the transactionRequestId to set
     */
    public void setTransactionRequestId(String transactionRequestId) {
        this.transactionRequestId = transactionRequestId;
    }
}
