package my.com.elnefen.SSMobileWalletSDK.sdkListener;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;

/**
 * Listener for the set card PIN flow. It adds cancel, OTP and status-check callbacks to the base
 * listener.
 */
public interface SSWalletSdkCardPinListener extends SSWalletSdkListener
{
    /**
     * Callback method to notify application that user has cancelled the card PIN entry part of set card PIN flow.
     */
    public void onCancelledCardPinEntry();

    /**
     * Callback method to notify application to show the OTP Validation controller as part of set card PIN flow.
     */
    public void shouldPerformOTPValidation(SSOtpModelVO otpModelVO);

    /**
     * Callback method to notify application to check the current status of a particular process as part of set card PIN flow.
     *
     * @param apiName The apiname which need to implement the check status
     *        requestData The data object which holds the requestId of the particular api
     */
    public String onSubmitUpdateCardPinRequest(String apiName, String requestData);
}
