/*
 * Handles the result of a shared model service request that starts a bill payment. On success, the
 * returned spending model's access URL and transaction request ID are written into CustomWebView's
 * shared companion state, and that URL is then loaded into the shared web view. On error, the
 * loading dialog is stopped.
 */
package my.com.elnefen.posh.ui.component

import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.view.webView.WebViewHandler
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog

class CustomWebViewCompanionRequestPayBillInitClosure internal constructor() :
    SharedModelService.SharedModelServiceListener {
    override fun sharedModelServiceOnError(e: SSError?) {
        // Only business-type errors show their message in a no-action alert; any other error,
        // including null, just closes the loading dialog.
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
        // This unchecked cast throws if the service returns null or any type other than
        // SSSpendingModelVO.
        val spendingModelVO = result as SSSpendingModelVO
        CustomWebView.currentURL = spendingModelVO.accessUrl
        CustomWebView.transactionRequestId = spendingModelVO.transactionRequestId

        // This reads CustomWebView.currentURL, so the assignment above must come first or the
        // previous URL would be loaded.
        CustomWebView.Companion.webViewHandler.prepareWebViewWithLoadByType(
            CustomWebView.currentURL,
            CustomWebView.webView,
            WebViewHandler.WebViewHandlerLoadByType.loadByURL
        )
    }

}
