package my.com.elnefen.posh.ui.login

import my.com.elnefen.SSMobilePoshMiniCore.internal.CdcvmController

/**
 * Listener for CDCVM/PIN setup cancel
 */
class LoginActivitySetupCdcvmPinCancelClosure internal constructor() : CdcvmController.CdcvmCancelListener {
    /**
     * Cancelling CDCVM or PIN setup leaves the login screen unchanged.
     */
    override fun onCancelledCdcvm() {
        // No action required
    }
}
