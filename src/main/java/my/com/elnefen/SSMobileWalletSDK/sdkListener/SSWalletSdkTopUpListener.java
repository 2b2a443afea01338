package my.com.elnefen.SSMobileWalletSDK.sdkListener;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;

/**
 * Listener for the top up flow. The OTP callback receives the general SSResponseVO and not
 * SSOtpModelVO.
 */
public interface SSWalletSdkTopUpListener extends  SSWalletSdkListener
{
    /**
     * Callback method to notify application that user has cancelled the card detail entry part of top up flow.
     */
    public void onCancelledCardDetailEntry();

    /**
     * Callback method to notify application to show the OTP Validation controller as part of top up flow.
     */
    public void shouldPerformOTPValidation(SSResponseVO responseVO);

    /**
     * Callback method to notify application to check the current status of a particular process as part of top up flow.
     * @param apiName The apiname which need to implement the check status
     *        requestData The data object which holds the requestId of the particular api
     */
    public String onSubmitCheckStatusRequest(String apiName, String requestData);
}
