/*
 * Handles the outcome of a shared-model service request for a WelcomeBackActivity. On error, it
 * posts a delayed UI-thread update that shows the error message and animates from the loading
 * layout to the service-error layout. On success, it starts sessions in two engines with the same
 * client application key and then reports verification success to the activity.
 */
package my.com.elnefen.posh.ui.login

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobilePosEngine.SSMobilePos
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService
import my.com.elnefen.SSMobileSuperksEngine.SSMobileSuperks
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler

/**
 * Callback for the session refresh request
 */
class WelcomeBackActivityRequestRefreshInitClosure internal constructor(
    private val welcomeBackActivity: WelcomeBackActivity
) : SharedModelService.SharedModelServiceListener {
    
    override fun sharedModelServiceOnError(error: SSError?) {
        SharedHandler.runOnUiThread(Runnable {
            with(welcomeBackActivity) {
                // A null error sets the label text to null.
                vb.lblError.text = error?.message
                switchViewAnimation(
                    vb.layoutLoading,
                    vb.layoutServiceError
                )
                currentDisplayView = vb.layoutServiceError
            }
        }, welcomeBackActivity.ANIMATION_DELAY_DURATION)
    }

    override fun sharedModelServiceOnResult(result: Any?) {
        SSMobileSuperks.performInitSession(
            SSMobileWalletSdkUserDataHandler.getInstance().clientDataApplicationKey
        )

        // Both sessions are started before finishVerifySuccess is called.
        SSMobilePos.performInitSession(
            SSMobileWalletSdkUserDataHandler.getInstance().clientDataApplicationKey
        )

        // Finish verify success
        welcomeBackActivity.finishVerifySuccess()
    }
}
