/*
 * Turns a possibly null SSError into one OK-only alert titled with the app name. The message text
 * is built first, and the error type then decides whether any alert appears at all.
 */
package my.com.elnefen.posh.ui.wallet.withdraw

import my.com.elnefen.SSMobilePoshMiniCore.internal.TopUpServiceProvider
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp

/**
 * Shows an alert for business, input validation and (when enabled) application errors,
 * appending the error code to the message if it is not already part of it.
 */
object WithdrawErrorHandler : (SSError?) -> Unit {

    override fun invoke(error: SSError?){
        // Stays null only when the error itself is null, and in that case nothing is shown.
        var errorCodeMessage:String? = null
        if (error != null) {
            if (!StringFormatUtil.isEmptyString(error.message)) {
                errorCodeMessage = error.message
                if (!StringFormatUtil.isEmptyString(error.code)){
                    // Appends the code only if it is not already in the text, for example
                    // "Insufficient balance" with code "E12" becomes "Insufficient balance[E12]".
                    if (!errorCodeMessage?.contains(error.code)!!) {
                        errorCodeMessage += "[${error.code}]"
                    }
                }
            } else {
                // With an empty message the code is not appended, even when one exists.
                errorCodeMessage = ""
            }

            // Application errors count only when TopUpServiceProvider's support() returns true.
            // Any other type is dropped without a dialog.
            if ((error.type == SSErrorType.SSErrorTypeApplication && TopUpServiceProvider.getInstance().support()) ||
                error.type == SSErrorType.SSErrorTypeBusiness ||
                error.type == SSErrorType.SSErrorTypeInputValidationAlert) {
                MaterialAlertDialogHandler.showAlert(
                    SSPoshApp.getCurrentActiveContext(),null,
                    AlertDialogType.AlertDialogTypeNoAction, 0,
                    SSPoshApp.getCurrentActiveContext().getString(R.string.app_name),
                    errorCodeMessage,
                    SSPoshApp.getCurrentActiveContext().getString(R.string.ALERT_BTN_OK),
                    null
                )
            }
        }
    }
}
