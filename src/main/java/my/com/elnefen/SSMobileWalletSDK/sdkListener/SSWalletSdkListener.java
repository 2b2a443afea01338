package my.com.elnefen.SSMobileWalletSDK.sdkListener;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;

/**
 * Base listener interface for Wallet SDK.
 * All the other specific listener interfaces derived from this.
 */
public interface SSWalletSdkListener
{
    /**
     * Indicate the App that it should perform the relevant check status API to make the actual check.
     * @param apiType indicates the API type to perform the check status
     *        checkStatusJsonRequest contains the json body string to be posted to the relevant check status URL.
     * @return json response string
     * @returns the json response from the relevant check status URL.
     */
    public String onSubmitRequest(String apiType, String checkStatusJsonRequest);

    /**
     * Indicate the App that a process has completed.
     * @param responseVO Data object contains the response data for the process.
     */
    public void onResponseCompleted(SSResponseVO responseVO);

    /**
     * Indicate the App that there is an error for a particular process.
     * @param error Data object contains the error details for a particular process.
     */
    public void onError(SSError error);
}
