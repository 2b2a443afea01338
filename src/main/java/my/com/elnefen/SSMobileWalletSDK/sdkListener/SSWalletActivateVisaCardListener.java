package my.com.elnefen.SSMobileWalletSDK.sdkListener;

/**
 * @file SSWalletActivateVisaCardListener.java
 */
public interface SSWalletActivateVisaCardListener extends SSWalletSdkListener
{
    /**
     * Callback method to notify application that user has cancelled the card detail entry activity.
     */
    public void onCancelledCardDetailEntry();

    /**
     * Callback method to notify application that user has cancelled the card PIN entry activity.
     */
    public void onCancelledCardPin();
}
