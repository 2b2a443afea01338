package my.com.elnefen.SSMobileWalletSDK.sdkListener;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;

/**
 * @brief SDK Listener to handle bind card flow
 */
public interface SSWalletSdkBindCardListener extends SSWalletSdkListener
{
    /**
     * Callback method to notify application that user has cancelled the card detail entry part of bind card flow.
     */
    public void onCancelledCardDetailEntry();

    /**
     * Callback method to notify application to show the OTP Validation controller as part of bind card flow.
     */
    public void shouldPerformOTPValidation(SSResponseVO responseVO);

    /**
     * Callback method to notify application to check the current status of a particular process as part of bind card flow.
     * @param apiName The apiname which need to implement the check status
     *        requestData The data object which holds the requestId of the particular api
     */
    public String onSubmitBindCardCheckStatusRequest(String apiName, String requestData);
}
