package my.com.elnefen.SSMobileWalletSDK.sdkListener;

/**
 * Sync data can trigger both a status check and a CDCVM update, so the app must implement both
 * request hooks.
 */
public interface SSWalletSdkSyncDataListener extends SSWalletSdkListener
{
    /**
     * Callback method to initiate the actual check status request.
     * @param apiName api type
     * @param requestData json request body string
     * @return The json response string.
     */
    public String onSubmitCheckStatusRequest(String apiName, String requestData);

    /**
     * Callback method to initiate the actual update CDCVM request.
     * @param apiName api type
     * @param requestData json request body string
     * @return The json response string.
     */
    public String onSubmitUpdateCdcvmRequest(String apiName, String requestData);
}
