/*
 * Runs after CDCVM verification succeeds on the request-history detail screen and picks the next
 * step by transaction type. For the send-money type it submits the transfer response with the
 * remove and reject flags. For the request-money type it calls sendMoney. Any other type, and any
 * error, does nothing.
 */
package my.com.elnefen.posh.ui.wallet.p2p

import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkEnum

class P2PRequestHistoryDetailActivityRequestCDCVMValidationResultClosure(
    private val cdcvmTransactionType: SSMobileWalletSdkEnum.CdcvmTransactionType,
    private val activity: P2PRequestHistoryDetailActivity,
    private val isRemoveRequest: Boolean,
    private val isRejectRequest: Boolean,
) : SharedModelService.SharedModelServiceListener {

    override fun sharedModelServiceOnResult(result: Any?) {
        if (cdcvmTransactionType == SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeP2PSendMoney)
            activity.submitTransferResponse(isRemoveRequest, isRejectRequest)
        else if (cdcvmTransactionType == SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeP2PRequestMoney)
            activity.sendMoney()
    }

    override fun sharedModelServiceOnError(e: SSError?) {
    }
}
