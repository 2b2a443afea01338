package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.app.Activity
import android.content.Context
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletSDK.SSMobileWalletSdk
import my.com.elnefen.SSMobileWalletSDK.common.NullArgumentException
import my.com.elnefen.SSMobileWalletSDK.inHouse.SSMobileWalletSdkInHouse
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkTopUpListener
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletActionModelVO
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager
import org.junit.Assert

/**
 * Singleton that runs the wallet SDK top-up flows (top-up, its status check and the fee of a
 * saved card) and relays the outcome to a SharedModelServiceListener.
 */
class TopUpServiceProvider : SharedModelService() {

    init {
        Assert.assertTrue("Duplication of singleton instance", current == null)
    }

    companion object {
        @Volatile
        private var current: TopUpServiceProvider? = null

        @JvmStatic
        fun getInstance(): TopUpServiceProvider {
            if (current == null) {
                synchronized(TopUpServiceProvider::class.java) {
                    if (current == null) {
                        current = TopUpServiceProvider()
                    }
                }
            }
            return current!!
        }

        @JvmStatic
        fun getService(): TopUpServiceProvider? = getInstance()

        @JvmStatic
        fun getSharedModelService(): TopUpServiceProvider = getInstance()

        // The other name the callers use for this companion.
        @JvmField
        val instance: Companion = this
    }

    /**
     * True once the last top-up request failed without an alert; the screen then shows the
     * failure itself.
     */
    fun shouldAcknowledgeApplicationError(): Boolean = isServiceUnavailable()

    fun shouldShowApplicationError(): Boolean = isServiceUnavailable()

    fun shouldShowApplicationErrors(): Boolean = isServiceUnavailable()

    fun hasRetryableError(): Boolean = isServiceUnavailable()

    fun support(): Boolean = isServiceUnavailable()

    val isSessionValid: Boolean
        get() = isServiceUnavailable()

    fun getErrorMessage(code: String, message: String?): String? = resolveErrorMessage(code, message)

    /** Drops the error of the last top-up before the next one starts. */
    fun resetTopUpState() {
        setLastError(null)
    }

    fun performTopUp(context: Context?, topUpModelVO: SSTopUpModelVO, designVO: SSDesignVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        try {
            SSMobileWalletSdk.performTopUp(context as Activity, topUpModelVO, designVO, TopUpListener(context, "performTopUp", listener))
        } catch (nullArgumentException: NullArgumentException) {
            failNullArgument("performTopUp", nullArgumentException, listener)
        }
    }

    /** A top-up with the top-up design of the screen in front. */
    fun topUp(context: Context?, topUpModelVO: SSTopUpModelVO, listener: SharedModelServiceListener) =
        performTopUp(context, topUpModelVO, SSPoshViewControlManager.getInstance().getTopUpDesignVO(context as Activity), listener)

    fun submitTopUp(context: Context?, topUpModelVO: SSTopUpModelVO, listener: SharedModelServiceListener) =
        topUp(context, topUpModelVO, listener)

    fun checkTopUp(context: Context?, topUpModelVO: SSTopUpModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        try {
            SSMobileWalletSdk.performTopUpCheckStatus(context as Activity, topUpModelVO, TopUpListener(context, "performTopUpCheckStatus", listener))
        } catch (nullArgumentException: NullArgumentException) {
            failNullArgument("performTopUpCheckStatus", nullArgumentException, listener)
        }
    }

    /** The processing fee that a saved card's gateway charges for the amount. */
    fun performWalletAction(context: Context?, walletActionModelVO: SSWalletActionModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        try {
            SSMobileWalletSdkInHouse.performFeeRetrieval(context as Activity, walletActionModelVO, object : SSWalletSdkListener {
                override fun onSubmitRequest(requestPayload: String, payloadUrl: String): String {
                    SSPoshAppAPI.getLogger().verbose("performFeeRetrieval onSubmitRequest :: $payloadUrl")
                    return submitRequest(context, requestPayload, payloadUrl, listener)!!
                }

                override fun onError(error: SSError) {
                    SSPoshAppAPI.getLogger().error("performFeeRetrieval onError - " + error.message)
                    mapError(error)
                    notifyError(error, listener)
                }

                override fun onResponseCompleted(mapper: SSResponseVO) {
                    SSPoshAppAPI.getLogger().verbose("performFeeRetrieval onResponseCompleted")
                    storeResult(mapper)
                    notifySuccess(mapper, listener)
                }
            })
        } catch (nullArgumentException: NullArgumentException) {
            failNullArgument("performFeeRetrieval", nullArgumentException, listener)
        }
    }

    fun submitSubsequentCharge(context: Context?, walletActionModelVO: SSWalletActionModelVO, listener: SharedModelServiceListener) =
        performWalletAction(context, walletActionModelVO, listener)

    private fun failNullArgument(name: String, nullArgumentException: NullArgumentException, listener: SharedModelServiceListener) {
        SSPoshAppAPI.getLogger().error("$name NullArgumentException - " + nullArgumentException.message)
        dispatchError(nullArgumentError(nullArgumentException.message, listener))
        notifyError(genericError(), listener)
    }

    private inner class TopUpListener(val context: Context?, val name: String, val listener: SharedModelServiceListener) :
        SSWalletSdkTopUpListener {
        override fun onSubmitRequest(requestPayload: String, payloadUrl: String): String {
            SSPoshAppAPI.getLogger().verbose("$name onSubmitRequest :: $payloadUrl")
            return submitRequest(context, requestPayload, payloadUrl, listener)!!
        }

        override fun onSubmitCheckStatusRequest(requestPayload: String, payloadUrl: String): String {
            SSPoshAppAPI.getLogger().verbose("$name onSubmitCheckStatusRequest :: $payloadUrl")
            return submitRequest(context, requestPayload, payloadUrl, listener)!!
        }

        override fun onError(error: SSError) {
            SSPoshAppAPI.getLogger().error("$name onError - " + error.message)
            mapError(error)
            notifyError(error, listener)
        }

        override fun onResponseCompleted(mapper: SSResponseVO) {
            SSPoshAppAPI.getLogger().verbose("$name onResponseCompleted")
            storeResult(mapper)
            notifySuccess(mapper, listener)
        }

        // The user left the card entry: only the loading view is dismissed.
        override fun onCancelledCardDetailEntry() {
            LoadingViewDialog.stopLoadingView()
        }

        // The top-up stops for an OTP check; the model is reported and the caller goes on to OTP.
        override fun shouldPerformOTPValidation(responseVO: SSResponseVO) {
            storeResult(responseVO)
            notifySuccess(responseVO, listener)
        }
    }
}
