/*
 * Shows a service error as a no-action alert titled with the app name and carrying the error's
 * message, built on the current active context. The object is a function type, so it can be passed
 * wherever an (SSError?) -> Unit handler is expected.
 */
package my.com.elnefen.posh.ui.profile

import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp

object ProfileHomeErrorDialog : (SSError?) -> Unit {
    override fun invoke(error: SSError?) {
        showErrorAlert(error)
    }
}

/**
 * A null error still shows the alert, with a null message.
 */
private fun showErrorAlert(errorMsg: SSError?) {
    MaterialAlertDialogHandler.showAlert(
        SSPoshApp.getCurrentActiveContext(),
        null,
        AlertDialogType.AlertDialogTypeNoAction,
        0,
        SSPoshApp.getCurrentActiveContext().getString(R.string.app_name),
        errorMsg?.message,
        SSPoshApp.getCurrentActiveContext().getString(R.string.ALERT_BTN_OK),
        null
    )
}
