/*
 * Builds an alert text from an SSError and shows it in a one-button dialog, using the same type
 * rules as ErrorAlertHandler. Because it is a function object taking SSError?, it can be handed
 * over wherever such a callback is expected, and a null error does nothing.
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

internal object ErrorMessageAlertHandler : (SSError?) -> Unit {
    override fun invoke(error: SSError?) {
        error?.let {
            // Starts empty, so an error whose message StringFormatUtil treats as empty still shows
            // a dialog, but with empty text; the code is never shown without a message.
            var errorMsg: String? = ""

            if (!StringFormatUtil.isEmptyString(it.message)) {
                errorMsg = it.message
                if (!StringFormatUtil.isEmptyString(it.code)) {
                    // Append the error code unless the message already contains it
                    if (errorMsg?.contains(it.code)!! == false) {
                        // For message "Card declined" and code "E12" the text becomes "Card
                        // declined[E12]", with no space; a message that already contains "E12"
                        // anywhere is left as it is.
                        errorMsg += "[" + it.code + "]"
                    }
                }
            }

            if ((it.type == SSErrorType.SSErrorTypeApplication
                    && TopUpServiceProvider.getInstance().shouldShowApplicationError())
                || it.type == SSErrorType.SSErrorTypeBusiness
                || it.type == SSErrorType.SSErrorTypeInputValidationAlert
            ) {
                MaterialAlertDialogHandler.showAlert(
                    SSPoshApp.getCurrentActiveContext(),
                    null,
                    AlertDialogType.AlertDialogTypeNoAction,
                    0,
                    SSPoshApp.getCurrentActiveContext().getString(R.string.app_name),
                    errorMsg,
                    SSPoshApp.getCurrentActiveContext().getString(R.string.ALERT_BTN_OK),
                    null
                )
            }
        }
    }
}
