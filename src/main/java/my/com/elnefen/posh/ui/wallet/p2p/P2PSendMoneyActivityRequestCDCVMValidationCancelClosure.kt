/*
 * Implements the CDCVM cancel listener with an empty callback, so a cancelled verification
 * triggers no action.
 */
package my.com.elnefen.posh.ui.wallet.p2p

import my.com.elnefen.SSMobilePoshMiniCore.internal.CdcvmController

class P2PSendMoneyActivityRequestCDCVMValidationCancelClosure internal constructor() : CdcvmController.CdcvmCancelListener {
    override fun onCancelledCdcvm() { // Nothing to do at P2PSendMoneyActivity
    }
}
