package my.com.elnefen.SSMobileThirdPartyEngine;

/**
 * Told whether the app that receives a third-party request or response could be launched.
 */
public interface ThirdPartyIntegrationDelegate {

    void thirdPartyIntegrationReceiverAppDidLaunchFailed(Exception error);

    void thirdPartyIntegrationReceiverAppWillLaunch();
}
