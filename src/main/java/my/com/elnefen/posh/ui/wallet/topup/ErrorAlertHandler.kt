/*
 * Shows a one-button alert for an SSError, with text that TopUpServiceProvider builds from the
 * error's code and message. The alert appears for business and input-validation errors, and for
 * application errors only when the provider allows them. A null error or any other type shows
 * nothing.
 */
package my.com.elnefen.posh.ui.wallet.topup

import my.com.elnefen.SSMobilePoshMiniCore.internal.TopUpServiceProvider
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp

internal object ErrorAlertHandler {
    fun showErrorAlert(sdkAlertError: SSError?) {
        sdkAlertError?.let {
            // Application errors are gated by the provider setting, while the other two listed
            // types always alert; any type not named here is dropped without feedback.
            if ((it.type == SSErrorType.SSErrorTypeApplication
                    && TopUpServiceProvider.getInstance().shouldShowApplicationError())
                || it.type == SSErrorType.SSErrorTypeBusiness
                || it.type == SSErrorType.SSErrorTypeInputValidationAlert)
            {
                MaterialAlertDialogHandler.showAlert(
                    SSPoshApp.getCurrentActiveContext(),
                    null,
                    AlertDialogType.AlertDialogTypeNoAction,
                    0,
                    SSPoshApp.getCurrentActiveContext().getString(R.string.app_name),
                    TopUpServiceProvider.getInstance().getErrorMessage(it.code, it.message),
                    SSPoshApp.getCurrentActiveContext().getString(R.string.ALERT_BTN_OK),
                    null
                )
            }
        }
    }
}
