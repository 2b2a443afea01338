/*
 * Drives the wallet SDK's card operations: binding a card, listing bound cards, registering online
 * payment and unbinding a card. Each perform method first attaches the context to the shared
 * service. It then starts an SDK call with an anonymous listener. The SDK calls back into that
 * listener. Request payloads go to submitRequestPayload, whose result goes back to the SDK.
 * Successful or OTP responses are passed to recordResponse and then to notifyResponse. Errors
 * reach the caller's listener through notifyError. Listing and unbinding also update the shared
 * WalletSessionState, and the single controller instance is obtained through getSingleton.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.app.Activity
import android.content.Context

import java.util.ArrayList

import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletSDK.SSMobileWalletSdk
import my.com.elnefen.SSMobileWalletSDK.common.NullArgumentException
import my.com.elnefen.SSMobileWalletSDK.inHouse.SSMobileWalletSdkInHouse
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkBindCardListener
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog

import org.junit.Assert

class WalletSdkController : SharedModelService() {
    init {
        // Only one instance may be constructed: the init block throws AssertionError if the
        // singleton field is already set, so callers must use getSingleton rather than the public
        // constructor.
        Assert.assertTrue("Duplication of singleton instance", instance == null)
    }

    companion object {
        /*
        Singleton instance init
         */
        @Volatile
        private var instance: WalletSdkController? = null

        @JvmStatic
        fun getSingleton(): WalletSdkController {
            // Double-checked locking: the outer check skips the lock once the instance exists. The
            // inner check, made under the lock, stops two threads that both saw null from each
            // constructing one, which would also trip the init assertion.
            if (instance == null) {
                synchronized(SpendingManager::class.java) {
                    if (instance == null) {
                        instance = WalletSdkController()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException, which is not caught
     * here. Only NullArgumentException from the SDK call is turned into a listener error.
     * attachContext runs before the SDK call, so it precedes every callback below.
     */
    fun performBindCard(context: Context, designVO: SSDesignVO, bindCardModelVO: SSBindCardModelVO, listener: SharedModelServiceListener) {
        super.attachContext(context)
        try {
            SSMobileWalletSdkInHouse.performBindCard(context as Activity, designVO, bindCardModelVO, object : SSWalletSdkBindCardListener {
                override fun onSubmitRequest(requestPayload:String, payloadUrl:String):String {
                    SSPoshAppAPI.getLogger().verbose("performBindCard: onSubmitRequest :: "+payloadUrl)

                    // The result is forced non-null, so a null from submitRequestPayload throws
                    // NullPointerException inside this callback.
                    return submitRequestPayload(context, requestPayload, payloadUrl, listener)!!
                }

                override fun onResponseCompleted(mapper:SSResponseVO) {
                    // Each success-style callback in this class records the response before
                    // notifying the listener.
                    recordResponse(mapper)

                    SSPoshAppAPI.getLogger().info("performBindCard: onResponseCompleted")

                    notifyResponse(mapper, listener)
                }

                override fun onSubmitBindCardCheckStatusRequest(requestPayload:String, payloadUrl:String):String {
                    SSPoshAppAPI.getLogger().verbose("performBindCard: onSubmitBindCardCheckStatusRequest :: "+payloadUrl)

                    return submitRequestPayload(context, requestPayload, payloadUrl, listener)!!
                }

                override fun onCancelledCardDetailEntry() {
                    // Cancelling card entry only dismisses the loading dialog; the caller's
                    // listener is not told.
                    LoadingViewDialog.stopLoadingView()
                }

                // An OTP step reaches the listener by the same record-then-notify path as a
                // completed response.
                override fun shouldPerformOTPValidation(mapper:SSResponseVO) {
                    recordResponse(mapper)

                    SSPoshAppAPI.getLogger().info("performBindCard: shouldPerformOTPValidation")

                    notifyResponse(mapper, listener)
                }

                override fun onError(error:SSError) {
                    SSPoshAppAPI.getLogger().error("performBindCard: onError - "+error.message)

                    // convertError is used only to pick a branch. Both branches cancel the top-up
                    // and pass the original, unconverted error to the listener.
                    when (convertError(error).type) {
                        SSErrorType.SSErrorTypeBusiness -> {
                            SSMobileWalletSdk.performCancelTopUp()

                            notifyError(error, listener)
                        }
                        else -> {
                            SSMobileWalletSdk.performCancelTopUp()

                            notifyError(error, listener)
                        }
                    }
                }
            })
        } catch (ne:NullArgumentException) {
            SSPoshAppAPI.getLogger().error("performBindCard: NullArgumentException - "+ne.message)

            // setError stores the built error so that currentError returns it for the notification
            // on the next line.
            setError(buildNullArgumentError(ne.message, listener))
            notifyError(currentError(), listener)
        }
    }

    /**
     * Fetches the bound cards; on success the result replaces the wallet cards held in
     * WalletSessionState.
     */
    fun performGetBindCardList(context: Context, bindCardModelVO: SSBindCardModelVO, listener: SharedModelServiceListener) {
        super.attachContext(context)
        try {
            SSMobileWalletSdkInHouse.performGetBindCardList(context as Activity, bindCardModelVO, object : SSWalletSdkListener {
                // This listener's parameters are nullable, yet the payload is passed straight on
                // and the result is still forced non-null.
                override fun onSubmitRequest(requestPayload:String?, payloadUrl:String?):String {
                    SSPoshAppAPI.getLogger().verbose("performGetBindCardList: onSubmitRequest :: "+payloadUrl)

                    return submitRequestPayload(context, requestPayload, payloadUrl, listener)!!
                }

                override fun onResponseCompleted(mapper:SSResponseVO?) {
                    recordResponse(mapper)

                    SSPoshAppAPI.getLogger().info("performGetBindCardList: onResponseCompleted")

                    // Superks access is cleared before the card list is stored. The cast needs the
                    // SDK to return an SSBindCardModelVO; any other response type throws
                    // ClassCastException before the listener is notified.
                    WalletSessionState.getOrCreateInstance().setSuperksAccess(false)
                    WalletSessionState.getOrCreateInstance().setWalletCards((mapper as SSBindCardModelVO).bindCardList)

                    notifyResponse(mapper, listener)
                }


                override fun onError(error:SSError) {
                    SSPoshAppAPI.getLogger().error("performGetBindCardList: onError - "+error.message)

                    // Both error types reach the listener unchanged, and unlike performBindCard no
                    // top-up is cancelled.
                    when (convertError(error).type) {
                        SSErrorType.SSErrorTypeBusiness -> {
                            notifyError(error, listener)
                        }
                        else -> {
                            notifyError(error, listener)
                        }
                    }
                }
            })
        } catch (ne:NullArgumentException) {
            SSPoshAppAPI.getLogger().error("performGetBindCardList: NullArgumentException - "+ne.message)

            setError(buildNullArgumentError(ne.message, listener))
            notifyError(currentError(), listener)
        }
    }

    /**
     * Uses the same context, success and NullArgumentException handling as the other perform
     * methods, but leaves WalletSessionState untouched.
     */
    fun performRegisterOnlinePayment(context: Context, bindCardModelVO: SSBindCardModelVO, listener: SharedModelServiceListener) {
        super.attachContext(context)

        try {
            SSMobileWalletSdkInHouse.performRegisterOnlinePayment(context as Activity, bindCardModelVO, object : SSWalletSdkListener {
                override fun onSubmitRequest(requestPayload:String, payloadUrl:String):String {
                    SSPoshAppAPI.getLogger().verbose("performRegisterOnlinePayment: onSubmitRequest :: "+payloadUrl)

                    return submitRequestPayload(context, requestPayload, payloadUrl, listener)!!
                }

                override fun onResponseCompleted(mapper:SSResponseVO) {
                    recordResponse(mapper)

                    SSPoshAppAPI.getLogger().info("performRegisterOnlinePayment: onResponseCompleted")

                    notifyResponse(mapper, listener)
                }

                override fun onError(error:SSError) {
                    SSPoshAppAPI.getLogger().error("performRegisterOnlinePayment: onError - "+error.message)

                    when (convertError(error).type) {
                        SSErrorType.SSErrorTypeBusiness -> {
                            notifyError(error, listener)
                        }
                        else -> {
                            notifyError(error, listener)
                        }
                    }
                }
            })
        } catch (ne:NullArgumentException) {
            SSPoshAppAPI.getLogger().error("performBindCard: NullArgumentException - "+ne.message)

            setError(buildNullArgumentError(ne.message, listener))
            notifyError(currentError(), listener)
        }
    }

    /**
     * Unbinds through SSMobileWalletSdk rather than the in-house entry point used above; on
     * success the matching favourite card is dropped from WalletSessionState.
     */
    fun performUnbindCard(context: Context, bindCardModelVO: SSBindCardModelVO, listener: SharedModelServiceListener) {
        super.attachContext(context)

        try {
            SSMobileWalletSdk.performUnbindCard(context as Activity, bindCardModelVO, object : SSWalletSdkBindCardListener {
                override fun onSubmitRequest(requestPayload:String, payloadUrl:String):String {
                    SSPoshAppAPI.getLogger().verbose("performUnbindCard: onSubmitRequest :: "+payloadUrl)

                    return submitRequestPayload(context, requestPayload, payloadUrl, listener)!!
                }

                override fun onResponseCompleted(mapper:SSResponseVO) {
                    // Iterates over a copy, so removing from the live favourites list inside the
                    // loop does not throw ConcurrentModificationException. IDs match ignoring
                    // case, and break removes at most the first match. For example, with
                    // favourites AB1 then ab1, unbinding ab1 removes only AB1.
                    for (w in ArrayList(WalletSessionState.getOrCreateInstance().getFavouriteCards())) {

                        if (w.cardId.equals(bindCardModelVO.selectedWalletCard.cardId, true)) {

                            WalletSessionState.getOrCreateInstance().getFavouriteCards().remove(w)
                            break
                        }
                    }

                    recordResponse(mapper)

                    SSPoshAppAPI.getLogger().info("performUnbindCard: onResponseCompleted")

                    notifyResponse(mapper, listener)
                }

                // During unbinding the status-check payload is not submitted; null is returned to
                // the SDK instead.
                override fun onSubmitBindCardCheckStatusRequest(requestPayload:String, payloadUrl:String):String? {
                    SSPoshAppAPI.getLogger().info("performUnbindCard: onSubmitBindCardCheckStatusRequest")

                    return null
                }

                override fun shouldPerformOTPValidation(mapper:SSResponseVO) {
                    recordResponse(mapper)

                    SSPoshAppAPI.getLogger().info("performUnbindCard: shouldPerformOTPValidation")

                    notifyResponse(mapper, listener)
                }

                // Cancellation is ignored here; no loading dialog is stopped, unlike in
                // performBindCard.
                override fun onCancelledCardDetailEntry() {
                }

                override fun onError(error:SSError) {
                    SSPoshAppAPI.getLogger().error("performUnbindCard: onError - "+error.message)

                    // Both branches behave the same: the original error goes to the listener with
                    // no top-up cancel.
                    when (convertError(error).type) {
                        SSErrorType.SSErrorTypeBusiness -> {
                            notifyError(error, listener)
                        }
                        else -> {
                            notifyError(error, listener)
                        }
                    }
                }
            })
        } catch (ne:NullArgumentException) {
            SSPoshAppAPI.getLogger().error("performUnbindCard: NullArgumentException - "+ne.message)

            // As in the other methods, the built error is stored first and then read back through
            // currentError for the notification.
            setError(buildNullArgumentError(ne.message, listener))
            notifyError(currentError(), listener)
        }
    }
}
