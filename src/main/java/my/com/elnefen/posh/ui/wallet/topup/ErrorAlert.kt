/*
 * Turns an SSError into an alert with no action, titled with the app name. The error code is added
 * to the message in brackets unless the message already contains it. Whether the alert appears
 * depends on the error type and, for application errors, on a setting of the top-up service
 * provider.
 */
package my.com.elnefen.posh.ui.wallet.topup

import my.com.elnefen.SSMobilePoshMiniCore.internal.TopUpServiceProvider
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp

internal object ErrorAlert {

    fun showErrorAlert(sse: SSError?) {
        // A null error shows no alert.
        sse?.let {
            var errMsg: String?
            if (!StringFormatUtil.isEmptyString(it.message)) {
                errMsg = it.message
                if (!StringFormatUtil.isEmptyString(it.code)) {
                    // Append the error code unless the message already contains it
                    if (!errMsg?.contains(it.code, false)!!) {
                        // For example, message "Timeout" with code "E12" becomes "Timeout[E12]".
                        // The contains check is case-sensitive, so a message holding "e12" still
                        // gets "[E12]" added.
                        errMsg = errMsg + "[" + it.code + "]"
                    }
                }
            } else {
                // An empty message gives an empty body even when a code exists, because the code
                // is only added inside the non-empty branch.
                errMsg = ""
            }

            // Application errors are shown only when the provider says so; business and validation errors always
            if ((it.type == SSErrorType.SSErrorTypeApplication && TopUpServiceProvider.getInstance().shouldShowApplicationErrors()) || it.type == SSErrorType.SSErrorTypeBusiness || it.type == SSErrorType.SSErrorTypeInputValidationAlert) {
                // Any other error type shows nothing, including application errors when the
                // provider turns them off.
                MaterialAlertDialogHandler.showAlert(
                    SSPoshApp.getCurrentActiveContext(),
                    null,
                    AlertDialogType.AlertDialogTypeNoAction,
                    0,
                    SSPoshApp.getCurrentActiveContext().getString(R.string.app_name),
                    errMsg,
                    SSPoshApp.getCurrentActiveContext().getString(R.string.ALERT_BTN_OK),
                    null
                )
            }
        }
    }
}
