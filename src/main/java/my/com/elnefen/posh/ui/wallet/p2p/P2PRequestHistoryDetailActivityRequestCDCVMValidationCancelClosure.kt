/*
 * When the user cancels CDCVM verification on the request-history detail screen, this sends the
 * user back to home.
 */
package my.com.elnefen.posh.ui.wallet.p2p

import my.com.elnefen.SSMobilePoshMiniCore.internal.CdcvmController
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager

class P2PRequestHistoryDetailActivityRequestCDCVMValidationCancelClosure : CdcvmController.CdcvmCancelListener {
    override fun onCancelledCdcvm() {
        SSPoshViewControlManager.backToHome()
    }
}
