package my.com.elnefen.SSMobileWalletSDK.sdkListener;

/**
 * Pre-auth needs only a status-check hook, and the app returns that response as a JSON string.
 */
public interface SSWalletSdkPreAuthListener extends  SSWalletSdkListener
{
    /**
     * Callback method to initiate the actual check status request.
     * @param apiName api type
     * @param requestData json request body string
     * @return The json response string.
     */
    public String onSubmitCheckStatusRequest(String apiName, String requestData);
}
