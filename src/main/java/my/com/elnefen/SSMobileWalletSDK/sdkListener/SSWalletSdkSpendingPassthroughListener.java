package my.com.elnefen.SSMobileWalletSDK.sdkListener;

/**
 * Listener for the spending passthrough flow. Its status-check hook mirrors onSubmitRequest but is
 * specific to this flow.
 */
public interface SSWalletSdkSpendingPassthroughListener extends  SSWalletSdkListener
{
    /**
     * Callback method to notify application that user has cancelled the card detail entry part of spending passthrough flow.
     */
    public void onCancelledCardDetailEntry();

    /**
     * Callback method to notify application to check the current status of a particular process as part of spending passthrough flow.
     * @param apiName The apiname which need to implement the check status
     *        requestData The data object which holds the requestId of the particular api
     */
    public String onSubmitCheckStatusRequest(String apiName, String requestData);
}
