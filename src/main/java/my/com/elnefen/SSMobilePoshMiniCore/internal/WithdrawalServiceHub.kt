package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.app.Activity
import android.content.Context
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletSDK.SSMobileWalletSdk
import my.com.elnefen.SSMobileWalletSDK.common.NullArgumentException
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkWithdrawalListener
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBankVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWithdrawalModelVO
import my.com.elnefen.posh.common.SSPoshAppAPI
import org.junit.Assert

/**
 * Singleton that runs the wallet SDK withdrawal flows (check, request, confirm) and relays the
 * outcome to a SharedModelServiceListener.
 */
class WithdrawalServiceHub : SharedModelService() {

    init {
        Assert.assertTrue("Duplication of singleton instance", instance == null)
    }

    companion object {

        @Volatile
        private var instance: WithdrawalServiceHub? = null

        @JvmStatic
        fun getInstance(): WithdrawalServiceHub {
            if (instance == null) {
                synchronized(WithdrawalServiceHub::class.java) {
                    if (instance == null) {
                        instance = WithdrawalServiceHub()
                    }
                }
            }
            return instance!!
        }

        @JvmStatic
        fun getService(): WithdrawalServiceHub = getInstance()

        val service: WithdrawalServiceHub
            @JvmName("sharedService") get() = getInstance()

        @JvmStatic
        fun resetInstance() {
            instance = null
        }
    }

    /**
     * True once the last request of a payment type failed without an alert; the screen then shows
     * the failure itself.
     */
    val isLoggedIn: Boolean
        get() = isServiceUnavailable()

    fun shouldRetry(): Boolean = isServiceUnavailable()

    /** The banks a withdrawal can go to, from the wallet configuration. */
    fun getBanks(): List<SSBankVO>? = SSMobileWalletSdkUserDataHandler.getInstance().walletConfig?.gatewayBankList

    /** Checks that the selected card may withdraw. */
    fun checkWithdrawal(context: Context?, withdrawalModelVO: SSWithdrawalModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        try {
            SSMobileWalletSdk.performWithdrawalCheck(context as Activity, withdrawalModelVO, WithdrawalListener(context, "performWithdrawalCheck", listener))
        } catch (nullArgumentException: NullArgumentException) {
            failNullArgument("performWithdrawalCheck", nullArgumentException, listener)
        }
    }

    /** Requests a withdrawal of the amount in the model's withdrawal detail. */
    fun withdraw(context: Context?, withdrawalModelVO: SSWithdrawalModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        try {
            SSMobileWalletSdk.performWithdrawal(context as Activity, withdrawalModelVO, WithdrawalListener(context, "performWithdrawal", listener))
        } catch (nullArgumentException: NullArgumentException) {
            failNullArgument("performWithdrawal", nullArgumentException, listener)
        }
    }

    fun startWithdrawal(context: Context?, withdrawalModelVO: SSWithdrawalModelVO, listener: SharedModelServiceListener) =
        withdraw(context, withdrawalModelVO, listener)

    /** Sends the withdrawal again with another selected card. */
    fun requestWithdrawal(context: Context?, withdrawalModelVO: SSWithdrawalModelVO, listener: SharedModelServiceListener) =
        checkWithdrawal(context, withdrawalModelVO, listener)

    fun updateSelectedCard(context: Context?, withdrawalModelVO: SSWithdrawalModelVO, listener: SharedModelServiceListener) =
        checkWithdrawal(context, withdrawalModelVO, listener)

    /** Confirms the requested withdrawal by its transaction request id. */
    fun confirmWithdrawal(context: Context?, withdrawalModelVO: SSWithdrawalModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        try {
            SSMobileWalletSdk.performConfirmWithdrawal(context as Activity, withdrawalModelVO, WithdrawalListener(context, "performConfirmWithdrawal", listener))
        } catch (nullArgumentException: NullArgumentException) {
            failNullArgument("performConfirmWithdrawal", nullArgumentException, listener)
        }
    }

    private fun failNullArgument(name: String, nullArgumentException: NullArgumentException, listener: SharedModelServiceListener) {
        SSPoshAppAPI.getLogger().error("$name NullArgumentException - " + nullArgumentException.message)
        dispatchError(nullArgumentError(nullArgumentException.message, listener))
        notifyError(genericError(), listener)
    }

    private inner class WithdrawalListener(val context: Context?, val name: String, val listener: SharedModelServiceListener) :
        SSWalletSdkWithdrawalListener {
        override fun onSubmitRequest(requestPayload: String, payloadUrl: String): String {
            SSPoshAppAPI.getLogger().verbose("$name onSubmitRequest :: $payloadUrl")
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

        // The SDK stops here for the user to confirm; the model is the result of the request.
        override fun shouldPerformConfirmWithdrawal(withdrawalModelVO: SSWithdrawalModelVO) {
            SSPoshAppAPI.getLogger().verbose("$name shouldPerformConfirmWithdrawal")
            storeResult(withdrawalModelVO)
            notifySuccess(withdrawalModelVO, listener)
        }
    }
}
