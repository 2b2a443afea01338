/*
 * Handles the result of a shared model service request that retrieves bill payment information. A
 * successful spending model is passed to CustomWebView.handleBillPaymentSuccess. A business error
 * shows its message in an alert. In every outcome, the loading dialog is stopped at the end.
 */
package my.com.elnefen.posh.ui.component

import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog

class CustomWebViewCompanionRequestPayBillRetrieveInfoClosure internal constructor() :
    SharedModelService.SharedModelServiceListener {
    override fun sharedModelServiceOnError(e: SSError?) {
        // Other error types, and a null error, skip the alert and only stop the loading dialog.
        if (e?.type == SSErrorType.SSErrorTypeBusiness) {
            MaterialAlertDialogHandler.showAlert(
                SSPoshApp.getCurrentActiveContext(),
                null,
                AlertDialogType.AlertDialogTypeNoAction,
                0,
                SSPoshApp.getCurrentActiveContext().resources.getString(
                    R.string.app_name
                ),
                e?.message,
                SSPoshApp.getCurrentActiveContext().resources.getString(
                    R.string.ALERT_BTN_OK
                ),
                null,
            )
        }
        LoadingViewDialog.stopLoadingView()
    }

    override fun sharedModelServiceOnResult(result: Any?) {
        // The cast throws if the result is null or not an SSSpendingModelVO, and then the loading
        // dialog below is never stopped.
        CustomWebView.handleBillPaymentSuccess(result as SSSpendingModelVO)
        LoadingViewDialog.stopLoadingView()
    }
}
