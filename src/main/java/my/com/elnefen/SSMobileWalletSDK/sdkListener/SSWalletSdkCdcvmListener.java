package my.com.elnefen.SSMobileWalletSDK.sdkListener;

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;

/**
 * Listener for the update CDCVM flow. The app implements the OTP prompt and the status-check
 * request itself.
 */
public interface SSWalletSdkCdcvmListener extends SSWalletSdkListener {

    /**
     * Method to indicate that the update CDCVM operation is cancelled.
     */
    public void onCancelledCdcvm();

    /**
     * Method to indicate the App to show the OTPValidation view controller to proceed to perform the OTP validation.
     * @param otpModelVO
     */
    public void shouldPerformOTPValidation(SSOtpModelVO otpModelVO);

    /**
     * Indicate the App that it should perform the relevant check status API to make the actual check.
     *
     * @param apiType indicates the API type to perform the check status
     * @param checkStatusJsonRequest contains the json body string to be posted to the relevant check status URL.
     * @return json response string
     * @returns the json response from the relevant check status URL.
     */
    public String onSubmitUpdateCdcvmRequest(String apiType, String checkStatusJsonRequest);
}
