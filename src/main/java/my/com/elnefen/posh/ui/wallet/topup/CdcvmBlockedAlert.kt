/*
 * Shows a single-button alert when the CDCVM-blocked flag is true, then sends the user back to
 * home once the alert closes. showCdcvmBlockedAlert is the entry point. onAlertDismissed is passed
 * to the dialog as its callback, so closing the alert is what triggers navigation. Navigation goes
 * through SharedHandler with a delay argument of 300.
 */
package my.com.elnefen.posh.ui.wallet.topup

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager

internal object CdcvmBlockedAlert {

    /*************************************************************************************************/
    // Method

    private fun onAlertDismissed(requestCode: Int, buttonPressed: Int) {
        // Both arguments are ignored, so any dismissal, whatever button or request code, schedules
        // the return home.
        SharedHandler.runOnUiThread({ this.navigateToHome() }, 300)
    }

    private fun navigateToHome() {
        SSPoshViewControlManager.backToHome()
    }

    // [E] Method
    /*************************************************************************************************/

    /*************************************************************************************************/
    // Alert

    fun showCdcvmBlockedAlert(isCdcvmBlocked: Boolean?) {
        // Null and false both show nothing; only an explicit true opens the alert.
        if (isCdcvmBlocked == true) {
            // 1011 is the request code the dialog hands back to onAlertDismissed.
            MaterialAlertDialogHandler.showAlert(
                SSPoshApp.getCurrentActiveContext(),
                this::onAlertDismissed,
                AlertDialogType.AlertDialogTypeSingleAction,
                1011,
                SSPoshApp.getCurrentActiveContext().resources.getString(R.string.ALERT_CDCVM_BLOCKED_TITLE),
                SSPoshApp.getCurrentActiveContext().resources.getString(R.string.ALERT_CDCVM_BLOCKED_MSG),
                SSPoshApp.getCurrentActiveContext().resources.getString(R.string.ALERT_BTN_OK),
                null
            )
        }
    }
    // [E] Alert
    /*************************************************************************************************/
}
