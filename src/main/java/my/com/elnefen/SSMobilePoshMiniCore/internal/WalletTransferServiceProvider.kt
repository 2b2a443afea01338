package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.app.Activity
import android.content.Context
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletSDK.SSMobileWalletSdk
import my.com.elnefen.SSMobileWalletSDK.common.NullArgumentException
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkWalletTransferListener
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO
import my.com.elnefen.posh.common.SSPoshAppAPI

/**
 * Singleton for the wallet-to-wallet (P2P) flows of the wallet SDK: the money requests of a card
 * and their details, money requests and split bills, the contact check, and a transfer to a wallet,
 * one of them a scanned wallet QR code.
 */
class WalletTransferServiceProvider : SharedModelService() {

    companion object {
        @Volatile
        private var instance: WalletTransferServiceProvider? = null

        @JvmStatic
        fun getService(): WalletTransferServiceProvider? {
            if (instance == null) {
                synchronized(WalletTransferServiceProvider::class.java) {
                    if (instance == null) {
                        instance = WalletTransferServiceProvider()
                    }
                }
            }
            return instance
        }
    }

    /** The money requests of the model's wallet and card. */
    fun loadTransferRequests(context: Context?, walletTransferModelVO: SSWalletTransferModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        try {
            SSMobileWalletSdk.performRequestHistory(context as Activity, walletTransferModelVO,
                walletListener(context, "performRequestHistory", listener))
        } catch (nullArgumentException: NullArgumentException) {
            failNullArgument("performRequestHistory", nullArgumentException, listener)
        }
    }

    /**
     * One money request or split-bill event, named by the request id of the model's p2pDetail or
     * the event id of its eventDetail; the result is the transfer model holding that detail.
     */
    fun loadTransferRequestDetail(context: Context?, walletTransferModelVO: SSWalletTransferModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        try {
            SSMobileWalletSdk.performRequestHistoryDetail(context as Activity, walletTransferModelVO,
                walletListener(context, "performRequestHistoryDetail", listener))
        } catch (nullArgumentException: NullArgumentException) {
            failNullArgument("performRequestHistoryDetail", nullArgumentException, listener)
        }
    }

    /**
     * Asks the wallets in the model's p2pList for money, or every member of each split-bill event
     * in its eventList for their share; the result is the transfer model of the response.
     */
    fun sendMoneyRequest(context: Context?, walletTransferModelVO: SSWalletTransferModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        try {
            SSMobileWalletSdk.performRequestP2P(context as Activity, walletTransferModelVO,
                walletListener(context, "performRequestP2P", listener))
        } catch (nullArgumentException: NullArgumentException) {
            failNullArgument("performRequestP2P", nullArgumentException, listener)
        }
    }

    /**
     * Sends the device contacts in the model's p2pList; the result is the transfer model with the
     * contacts that are wallet users and their count.
     */
    fun verifyContacts(context: Context?, walletTransferModelVO: SSWalletTransferModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        try {
            SSMobileWalletSdk.performVerifyP2P(context as Activity, walletTransferModelVO,
                walletListener(context, "performVerifyP2P", listener))
        } catch (nullArgumentException: NullArgumentException) {
            failNullArgument("performVerifyP2P", nullArgumentException, listener)
        }
    }

    /**
     * Sends the model's transfer: money to the wallets in its p2pList, or the answer to a money
     * request named in its transfer request detail. The result is the transfer model of the
     * response.
     */
    fun sendWalletTransfer(context: Context?, walletTransferModelVO: SSWalletTransferModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        try {
            SSMobileWalletSdk.performTransferP2P(context as Activity, walletTransferModelVO,
                walletListener(context, "performTransferP2P", listener))
        } catch (nullArgumentException: NullArgumentException) {
            failNullArgument("performTransferP2P", nullArgumentException, listener)
        }
    }

    /**
     * Checks the wallet QR code in the recipient's profile; the result is the transfer model
     * with the recipient found for it.
     */
    fun submitTransfer(context: Context?, walletTransferModelVO: SSWalletTransferModelVO, listener: SharedModelServiceListener) {
        prepareSession(context)
        try {
            SSMobileWalletSdk.performVerifyP2PBarcode(context as Activity, walletTransferModelVO, object : SSWalletSdkWalletTransferListener {
                override fun onSubmitRequest(requestPayload: String, payloadUrl: String): String {
                    SSPoshAppAPI.getLogger().verbose("performVerifyP2PBarcode onSubmitRequest :: $payloadUrl")
                    return submitRequest(context, requestPayload, payloadUrl, listener)!!
                }

                override fun onBarcodeDataProcessed(walletTransferModelVO: SSWalletTransferModelVO) {
                    SSPoshAppAPI.getLogger().verbose("performVerifyP2PBarcode onBarcodeDataProcessed")
                    storeResult(walletTransferModelVO)
                    notifySuccess(walletTransferModelVO, listener)
                }

                override fun onResponseCompleted(responseVO: SSResponseVO) {
                    storeResult(responseVO)
                    notifySuccess(responseVO, listener)
                }

                override fun onError(error: SSError) {
                    SSPoshAppAPI.getLogger().error("performVerifyP2PBarcode onError - " + error.message)
                    mapError(error)
                    notifyError(error, listener)
                }
            })
        } catch (nullArgumentException: NullArgumentException) {
            failNullArgument("performVerifyP2PBarcode", nullArgumentException, listener)
        }
    }

    private fun failNullArgument(name: String, nullArgumentException: NullArgumentException, listener: SharedModelServiceListener) {
        SSPoshAppAPI.getLogger().error("$name NullArgumentException - " + nullArgumentException.message)
        dispatchError(nullArgumentError(nullArgumentException.message, listener))
        notifyError(genericError(), listener)
    }
}
