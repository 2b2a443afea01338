/*
 * Maps an optional SSError to one no-action alert dialog. Input-validation and business errors are
 * shown. Application errors are shown only while the top-up service reports a valid session. A
 * null error or any other type is dropped silently. As an object that implements Function1, it can
 * be called directly as a (SSError?) -> Unit, which is how the payment method screen's error
 * observer uses it.
 */
package my.com.elnefen.posh.ui.wallet.spending

import android.content.Context
import my.com.elnefen.SSMobilePoshMiniCore.internal.TopUpServiceProvider
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp

internal object ErrorAlertHandler :Function1<SSError?, Unit> {
    override fun invoke(error: SSError?) {
        // A null error does nothing, so observers can pass LiveData values through without
        // checking them first.
        error?.let { err ->
            when (err.type) {
                SSErrorType.SSErrorTypeInputValidationAlert,
                SSErrorType.SSErrorTypeBusiness -> {
                    // handle most common error.
                    showErrorAlert(
                        err,
                        SSPoshApp.getCurrentActiveContext(),
                        AlertDialogType.AlertDialogTypeNoAction)
                }
                SSErrorType.SSErrorTypeApplication -> {
                    // The session check runs each time an error arrives, so the same application
                    // error may be shown or dropped depending on the session state at that moment.
                    if (TopUpServiceProvider.getInstance().isSessionValid) {
                        showErrorAlert(
                            err,
                            SSPoshApp.getCurrentActiveContext(),
                            AlertDialogType.AlertDialogTypeNoAction)
                    }
                    else {
                        // Session is not valid: no alert is shown.
                    }
                }
                else -> {
                    // anything else.
                    // nothing to do.
                }
            }
        }
    }

    /**
     * Only ctx is passed as the dialog host. The title and OK label are read from the current
     * active context separately, and the message text comes from the top-up provider's lookup by
     * error code, with the raw message passed along with it.
     */
    private fun showErrorAlert(err: SSError, ctx: Context?, alertType: AlertDialogType) {
        // show this error using a alert dialog.
        MaterialAlertDialogHandler.showAlert(
            ctx,
            null,
            alertType,
            0,
            SSPoshApp.getCurrentActiveContext().getString(R.string.app_name),
            TopUpServiceProvider.getInstance().getErrorMessage(err.code, err.message),
            SSPoshApp.getCurrentActiveContext().getString(R.string.ALERT_BTN_OK),
            null
        )
    }
}
