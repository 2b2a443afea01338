package my.com.elnefen.SSMobileWalletSDK.sdkListener;

/**
 * The app performs the myInfo request itself and returns the raw JSON response string to the SDK.
 */
public interface SSWalletSdkMyInfoListener extends  SSWalletSdkListener
{
    /**
     * Callback method to notify application that user has cancelled the retrieving of myInfo.
     */
    public void onCancelledRetrieveMyInfo();

    /**
     * Callback method to initiate the actual retrieve myInfo request.
     * @param apiName api type
     * @param requestData json request body string
     * @return The json response string.
     */
    public String onSubmitRetrieveMyInfo(String apiName, String requestData);
}
