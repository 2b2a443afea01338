package my.com.elnefen.posh.ui.wallet.spending

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO
import my.com.elnefen.posh.common.SSPoshAppAPI

/**
 * Observer of the spending model behind the QR on show. Each issued QR's transaction request id
 * and status are logged, so a later status check or notification can be matched with its QR.
 */
object ShowQRActivityStatusEventObserver {
    fun invoke(spendingModel: SSSpendingModelVO?) {
        if (spendingModel == null) return
        SSPoshAppAPI.getLogger().debug(
            "ShowQR transactionRequestId : " + spendingModel.transactionRequestId + ", status : " + spendingModel.status?.code
        )
    }
}
