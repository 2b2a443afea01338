package my.com.elnefen.posh.ui.wallet.spending

import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO

/**
 * No-op callback for spending results.
 */
internal object NoOpSpendingCallback : (SSSpendingModelVO?) -> Unit {
    /**
     * Used where a spending callback is required but its result should be ignored.
     */
    override fun invoke(spendingModelVO: SSSpendingModelVO?) {
        // Intentionally does nothing
    }
}
