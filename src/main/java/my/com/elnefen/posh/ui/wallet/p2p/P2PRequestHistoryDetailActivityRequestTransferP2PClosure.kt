/*
 * Handles the outcome of a P2P transfer call made from the request-history detail screen and
 * routes the user by mode and by the status of the first transfer entry. Both callbacks stop the
 * shared loading view first. For remove or reject, an approved result goes back to the caller
 * through setResult with the list attached, and the activity finishes. For a plain payment, an
 * approved result is stored in the wallet session and the acknowledgement screen opens. A
 * non-approved status, or one of the listed error types, leads to the status screen or an error
 * display.
 */
package my.com.elnefen.posh.ui.wallet.p2p

import android.app.Activity
import android.content.Intent
import java.io.Serializable
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransactionStatusType
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferRequestDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog

class P2PRequestHistoryDetailActivityRequestTransferP2PClosure(
    private val isRemoveRequest: Boolean,
    private val isRejectPayment: Boolean,
    private val activity: P2PRequestHistoryDetailActivity,
) : SharedModelService.SharedModelServiceListener {

    override fun sharedModelServiceOnError(e: SSError?) {
        // The loading view is stopped on any error; only these three error types are shown.
        LoadingViewDialog.stopLoadingView()
        if (e?.type == SSErrorType.SSErrorTypeApplication
            || e?.type == SSErrorType.SSErrorTypeBusiness
            || e?.type == SSErrorType.SSErrorTypeInputValidationAlert
        ) {
            // isRejectPayment is not checked here, so a reject failure takes this branch. It opens
            // the status screen and closes this activity, while remove mode shows the error and
            // keeps the user on this screen.
            if (!isRemoveRequest) {
                activity.openTransactionStatus(e!!.code, e.message)
                activity.finish()
            } else {
                activity.showError(e!!)
            }
        }
    }

    override fun sharedModelServiceOnResult(result: Any?) {

        LoadingViewDialog.stopLoadingView()

        // Only the status of the first entry in p2pList decides which branch runs, even when the
        // list holds several entries.
        val walletTransferModelVO = result as SSWalletTransferModelVO

        if (isRemoveRequest || isRejectPayment) {
            if (walletTransferModelVO.p2pList[0].status.code == TransactionStatusType.TransactionStatusTypeApproved.id) {
                // Each entry gets a new detail object that carries only the activity's
                // localTransferRequestId, replacing any detail the response had.
                for (detailVO in walletTransferModelVO.p2pList) {
                    val currentP2PTransferRequestDetail = SSWalletTransferRequestDetailVO()
                    currentP2PTransferRequestDetail.transferRequestId = activity.localTransferRequestId
                    detailVO.transferRequestDetail = currentP2PTransferRequestDetail
                }

                val intentRemove = Intent().apply {
                    // These three keys are string literals, so whoever reads this result must use
                    // exactly the same spelling.
                    putExtra("P2P_Is_Reject_Payment_Intent", isRejectPayment)
                    putExtra("P2P_Is_Remove_Request_Intent", isRemoveRequest)
                    putExtra("P2P_Wallet_Transfer_Detail_List_Intent", walletTransferModelVO.p2pList as Serializable)
                }

                activity.setResult(Activity.RESULT_OK, intentRemove)
                activity.finish()
            } else {
                activity.openTransactionStatus(
                    walletTransferModelVO.p2pList[0]!!.status.code.toString(),
                    walletTransferModelVO.p2pList[0]!!.status.message,
                )
            }
        } else if (walletTransferModelVO.p2pList[0].status.code == TransactionStatusType.TransactionStatusTypeApproved.id) {
            // The approved model is stored in the shared session state before openAcknowledgement
            // is called.
            WalletSessionState.instance.walletTransferModel = walletTransferModelVO
            activity.openAcknowledgement()
        } else {
            activity.openTransactionStatus(
                walletTransferModelVO.p2pList[0]!!.status.code.toString(),
                walletTransferModelVO.p2pList[0]!!.status.message,
            )
        }
    }
}
