/*
 * Keeps the wallet card list and a selected profile id in one process-wide instance, and drives
 * the wallet SDK calls that fill and change them. Every SDK call takes the same path: record the
 * context, start the SDK with a listener that sends each outgoing payload through sendRequest and
 * hands the reply back, send errors to notifyError, and on completion store the response with
 * cacheResponse before calling notifySuccess. When isDirect2SDK is set, updateWalletCardList
 * chains a handshake, then SDK init, then data sync, and each step starts only from the previous
 * step's success callback. Sync completion spreads its results over this object,
 * WalletSessionState and BillPaymentCache. The lookup methods only read the stored card list, so
 * they see nothing until a sync or fetchCardList has filled it.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.app.Activity
import android.content.Context
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService.SharedModelServiceListener
import my.com.elnefen.SSMobilePoshMiniCore.service.dao.HandshakeDAO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletSDK.SSMobileWalletSdk
import my.com.elnefen.SSMobileWalletSDK.common.NullArgumentException
import my.com.elnefen.SSMobileWalletSDK.inHouse.SSMobileWalletSdkInHouse
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSyncDataListener
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSInitModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletHomeSummaryModelVO
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.SSPoshAppAPI
import org.junit.Assert

/**
 * Single shared holder, reached through getShared or one of its aliases; constructing it directly
 * while an instance is registered trips the check in init.
 */
class ActivityPreferences : SharedModelService() {

        companion object {

                @Volatile
                private var current: ActivityPreferences? = null

                @JvmStatic
                fun getShared(): ActivityPreferences {

                        // Double-checked locking: the outer check skips the lock once the instance
                        // exists, and the inner check stops two threads that both saw null from
                        // each building an instance, which would also fail the assertion in init.
                        if (current == null) {
                                synchronized(ActivityPreferences::class.java) {
                                        if (current == null) {
                                                current = ActivityPreferences()
                                        }
                                }
                        }
                        return current!!
                }

                @JvmStatic
                fun destroyInstance() {

                        // Only drops the reference. The next getShared builds a fresh instance
                        // with a null card list and profile id, while callers still holding the
                        // old instance keep using it.
                        current = null
                }

                // The other names the callers use for the shared instance and its reset.
                @JvmField
                val shared: Companion = this

                @JvmStatic
                fun getInstance(): ActivityPreferences = getShared()

                @JvmStatic
                fun resetInstance() = destroyInstance()

                fun instance(): ActivityPreferences = getShared()

                /**
                 * Java sees this getter as sharedInstance(). Each read goes through getShared, so
                 * after a reset it returns the new instance.
                 */
                val instance: ActivityPreferences
                        @JvmName("sharedInstance") get() = getShared()
        }

        /**
         * Null until fetchCardList or a completed sync sets it; until then the lookups return
         * null, or 0 for indexOfCard.
         */
        private var walletCardList: MutableList<SSWalletCardVO>? = null
        private var selectedProfileId: String? = null

        init {
                // Assert.assertTrue throws AssertionError when an instance is already registered.
                // getShared constructs only while current is null, so it passes that check, and so
                // does a construction after destroyInstance.
                val existing = Companion.current
                Assert.assertTrue("Duplication of singleton instance", existing == null)
        }

        //region SDK Model

        fun updatePrimaryCard(context: Context?, walletCardModelVO: SSWalletCardModelVO, listener: SharedModelServiceListener) {
                setContext(context)
                try {
                        // The context must be a non-null Activity. Otherwise the cast or !! throws
                        // here, before the SDK is called, and the catch below does not handle that
                        // exception because it is not a NullArgumentException.
                        SSMobileWalletSdkInHouse.performUpdatePrimaryCard((context as Activity?)!!, walletCardModelVO, object : SSWalletSdkListener {
                                override fun onSubmitRequest(requestPayload: String, payloadUrl: String): String {
                                        SSPoshAppAPI.getLogger().info("performUpdatePrimaryCard: onSubmitRequest :: $payloadUrl")
                                        // The SDK takes the returned string as the server's reply.
                                        // A null result from sendRequest throws inside this
                                        // callback because of the !!.
                                        return sendRequest(context, requestPayload, payloadUrl, listener)!!
                                }

                                override fun onError(error: SSError) {
                                        // The translated error is read only for its type. Whatever
                                        // the type, the listener receives the original,
                                        // untranslated error.
                                        val mappedError = translateError(error)
                                        val errorType = mappedError.getType()
                                        if (errorType == SSErrorType.SSErrorTypeBusiness) {
                                                // business errors are reported through the listener like any other
                                        }
                                        notifyError(error, listener)
                                }

                                override fun onResponseCompleted(mapper: SSResponseVO) {
                                        // Assumes the SDK returns a card model. The primary flags
                                        // are set on the shared instance's list, so the stored
                                        // cards already reflect the new default before the
                                        // response is cached and the listener runs.
                                        val modelVO = mapper as SSWalletCardModelVO
                                        /* unmark the previous default card */
                                        ActivityPreferences.getShared().markPrimaryCard(modelVO.getSelectedWalletCard())

                                        /* save updated data */
                                        cacheResponse(mapper)
                                        SSPoshAppAPI.getLogger().verbose("performUpdatePrimaryCard:: onResponseCompleted")
                                        // The listener is called last, so it reads the updated
                                        // primary flags.
                                        notifySuccess(mapper, listener)
                                }
                        })
                } catch (loEx: NullArgumentException) {
                        SSPoshAppAPI.getLogger().error("performUpdatePrimaryCard NullArgumentException - " + loEx.message)
                        // A NullArgumentException from the SDK comes synchronously. It is stored
                        // as the last error and then goes through the same notifyError path as
                        // errors the SDK reports later.
                        this@ActivityPreferences.setLastError(createError(loEx.message, listener))
                        notifyError(getLastError(), listener)
                }

        }

        fun fetchWalletHomeSummary(context: Context?, walletHomeSummaryModelVO: SSWalletHomeSummaryModelVO, listener: SharedModelServiceListener) {

                setContext(context)

                // Only pages after the first set the syncing flag. For example, pagingNo 2 sets it
                // to true, while pagingNo 1 leaves it as it was, since nothing resets it here.
                if (walletHomeSummaryModelVO.getPagingNo() > 1) this.setSyncing(true)

                try {
                        // Same precondition as the primary-card update: the context must be a
                        // non-null Activity.
                        SSMobileWalletSdkInHouse.performWalletHomeSummary((context as Activity?)!!, walletHomeSummaryModelVO, object : SSWalletSdkListener {
                                override fun onSubmitRequest(requestPayload: String, payloadUrl: String): String {
                                        SSPoshAppAPI.getLogger().info("performWalletHomeSummary: onSubmitRequest :: " + payloadUrl)
                                        return sendRequest(context, requestPayload, payloadUrl, listener)!!
                                }

                                override fun onError(error: SSError) {
                                        val mappedError = translateError(error)
                                        val errorType = mappedError.getType()
                                        if (errorType == SSErrorType.SSErrorTypeBusiness) {
                                                // business errors are reported through the listener like any other
                                        }
                                        notifyError(error, listener)
                                }

                                override fun onResponseCompleted(mapper: SSResponseVO) {
                                        /* save updated data */
                                        cacheResponse(mapper)
                                        SSPoshAppAPI.getLogger().verbose("performWalletHomeSummary:: onResponseCompleted")
                                        // Unlike the primary-card update, no local list changes
                                        // here; the response is only cached and passed on.
                                        notifySuccess(mapper, listener)
                                }
                        })
                } catch (loEx: NullArgumentException) {
                        SSPoshAppAPI.getLogger().error("performInit NullArgumentException - " + loEx.message)
                        // The listener is told, as the sync data call does, so the screen ends its
                        // loading and shows the error.
                        this@ActivityPreferences.setLastError(createError(loEx.message, listener))
                        notifyError(getLastError(), listener)
                }
        }

        fun updateWalletCardList(context: Context, modelVO: SSWalletCardModelVO, isDirect2SDK: Boolean, listener: SharedModelServiceListener) {
                // With isDirect2SDK set, a handshake and SDK init run first. Without it, sync
                // starts at once against whatever SDK state already exists.
                if (isDirect2SDK) {
                        // Only the wallet id is carried from the card model into the init model.
                        val modelVO2 = SSInitModelVO()
                        modelVO2.setWalletId(modelVO.getWalletId())
                        performInit(context, modelVO2, object : SharedModelServiceListener {
                                override fun sharedModelServiceOnResult(payload: Any?) {
                                        // The init payload is discarded and sync runs with
                                        // isSilent false, so the caller's listener receives only
                                        // the sync result.
                                        startSyncData(context, modelVO, false, listener)
                                }

                                override fun sharedModelServiceOnError(error: SSError?) {
                                        SSPoshAppAPI.getLogger().error("Sync Data performUpdateWalletCardList - performInit - onError")
                                        // A handshake or init failure goes straight to the
                                        // caller's listener, and sync never starts.
                                        listener.sharedModelServiceOnError(error)
                                }
                        })
                } else {
                        startSyncData(context, modelVO, false, listener)
                }
        }

        fun fetchCardList() {
                // A new list on every call, so cards from an earlier list never linger. A null
                // list from the SDK leaves it empty, not null.
                this@ActivityPreferences.walletCardList = mutableListOf()
                val cardList: MutableList<SSWalletCardVO>? = SSMobileWalletSdkUserDataHandler.getInstance().cardList

                cardList?.forEach {
                        this@ActivityPreferences.walletCardList?.add(it)
                }

                val walletSessionPreferences = WalletSessionState.getOrCreateInstance()
                // Set to true here; a completed sync sets it back to false.
                walletSessionPreferences.setSuperksAccess(true)
        }

        //region Getter Setter

        fun getWalletCardList(): MutableList<SSWalletCardVO>? {

                return walletCardList
        }

        fun getSelectedProfileId(): String? {

                return selectedProfileId
        }

        fun setSelectedProfileId(profileId: String?) {
                selectedProfileId = profileId
        }

        fun filterByProfileId(profileId: String?): MutableList<SSWalletCardVO>? {
                if (profileId != null) {
                        // A non-null id gives a new list holding only the matching cards, so
                        // changing it leaves the stored list alone. A null id returns the stored
                        // list itself, and a null stored list gives null either way.
                        return walletCardList?.filter { wallet -> wallet.getProfileId() == profileId }?.toMutableList()
                }
                return getWalletCardList()
        }

        fun indexOfCard(cardId: String): Int {
                val index = getWalletCardList()?.indexOfFirst { it.getCardId() == cardId }
                // A missing card gives 0, the same as the first card. For example, with cards [A,
                // B], looking up C makes indexOfFirst return -1, takeIf rejects it, and the method
                // returns 0. A null list also returns 0.
                return index?.takeIf { it >= 0 } ?: 0
        }

        /**
         * If ids repeat, the card earliest in the list wins. A null list or no match gives null.
         */
        fun findCard(cardId: String): SSWalletCardVO? = getWalletCardList()?.firstOrNull { it.getCardId() == cardId }

        // The other names the callers use for the card lookup and the list.
        fun findCardById(cardId: String): SSWalletCardVO? = findCard(cardId)

        fun getWalletCardById(cardId: String): SSWalletCardVO? = findCard(cardId)

        fun getCardById(cardId: String): SSWalletCardVO? = findCard(cardId)

        fun findWalletCardById(cardId: String): SSWalletCardVO? = findCard(cardId)

        val walletCards: MutableList<SSWalletCardVO>?
                get() = walletCardList

        //endregion
        //endregion

        //region Wallet Model
        fun markPrimaryCard(walletCardVO: SSWalletCardVO?) {
                // Sets the flag on every card: true where the id matches ignoring case, false
                // elsewhere. For example, with cards "abc" and "XYZ" and a given id "ABC", the
                // first becomes primary and the second does not. An id that matches nothing clears
                // every flag, and a null card or null list changes nothing.
                if (getWalletCardList() != null && walletCardVO != null) {
                        getWalletCardList()!!.forEach {
                                it.setPrimaryCard(it.getCardId().equals(walletCardVO.getCardId(), true))
                        }
                }
        }
        //endregion

        //region Internal Model
        private fun performInit(context: Context, modelVO: SSInitModelVO, listener: SharedModelServiceListener) {
                setContext(context)
                SSPoshAppAPI.getLogger().verbose("performInit: handshake started!!")
                // The handshake must finish first because its pmk is passed to SDK init.
                fetchHandshake(context, object : SharedModelServiceListener {
                        override fun sharedModelServiceOnResult(payload: Any?) {
                                val response = payload as HandshakeDAO?
                                response?.let {
                                        SSPoshAppAPI.getLogger().verbose("performInit: handshake succeed!!")
                                        startSdkInit(context, response.pmk ?: "", modelVO, listener)
                                }
                        }

                        override fun sharedModelServiceOnError(error: SSError?) {
                                listener.sharedModelServiceOnError(error)
                        }
                })
        }

        private fun startSdkInit(context: Context, pmk: String, modelVO: SSInitModelVO, listener: SharedModelServiceListener) {
                setContext(context)
                try {
                        // Unlike the other SDK calls, init takes the plain Context with no
                        // Activity cast.
                        SSMobileWalletSdk.performInit(context, pmk, modelVO.getWalletId(), object : SSWalletSdkListener {
                                override fun onSubmitRequest(requestPayload: String, payloadUrl: String): String {
                                        SSPoshAppAPI.getLogger().verbose("performInit: onSubmitRequest :: $payloadUrl")
                                        return sendRequest(context, requestPayload, payloadUrl, listener)!!
                                }

                                override fun onError(error: SSError) {
                                        SSPoshAppAPI.getLogger().error("performInit onError - " + error.message)
                                        val mappedError = translateError(error)
                                        val errorType = mappedError.getType()
                                        if (errorType == SSErrorType.SSErrorTypeBusiness) {
                                                // business errors are reported through the listener like any other
                                        }
                                        notifyError(error, listener)
                                }

                                override fun onResponseCompleted(mapper: SSResponseVO) {
                                        SSPoshAppAPI.getLogger().verbose("performInit: onResponseCompleted")
                                        cacheResponse(mapper)
                                        // The flag is set before notifySuccess, so in
                                        // updateWalletCardList the sync step starts only after it
                                        // reads true.
                                        SSPoshApp.isInitSuccess = true
                                        notifySuccess(mapper, listener)
                                }
                        })
                } catch (loEx: NullArgumentException) {
                        SSPoshAppAPI.getLogger().error("performInit NullArgumentException - " + loEx.message)
                        this@ActivityPreferences.setLastError(createError(loEx.message, listener))
                        notifyError(getLastError(), listener)
                }
        }

        private fun startSyncData(context: Context?, modelVO: SSWalletCardModelVO, isSilent: Boolean, listener: SharedModelServiceListener) {
                setContext(context)
                // isSilent becomes the syncing flag; updateWalletCardList always passes false.
                setSyncing(isSilent)
                try {
                        // context is cast to Activity with no null check, so a null or
                        // non-Activity context throws before the SDK is called.
                        SSMobileWalletSdk.performSyncData(context as Activity, modelVO.getWalletId(), object : SSWalletSdkSyncDataListener {
                                override fun onSubmitRequest(requestPayload: String, payloadUrl: String): String {
                                        SSPoshAppAPI.getLogger().info("performSyncData: onSubmitRequest :: $payloadUrl")
                                        return sendRequest(context, requestPayload, payloadUrl, listener)!!
                                }

                                // All three kinds of request share the same sendRequest path and
                                // the same listener, so any of them can report an error to the
                                // caller.
                                override fun onSubmitCheckStatusRequest(requestPayload: String, payloadUrl: String): String {
                                        SSPoshAppAPI.getLogger().info("performSyncData: onSubmitCheckStatusRequest :: $payloadUrl")
                                        return sendRequest(context, requestPayload, payloadUrl, listener)!!
                                }

                                override fun onSubmitUpdateCdcvmRequest(requestPayload: String, payloadUrl: String): String {
                                        SSPoshAppAPI.getLogger().info("performSyncData: onSubmitUpdateCdcvmRequest :: $payloadUrl")
                                        return sendRequest(context, requestPayload, payloadUrl, listener)!!
                                }

                                override fun onError(error: SSError) {
                                        SSPoshAppAPI.getLogger().error("performSyncData onError - " + error.message)
                                        val mappedError = translateError(error)
                                        val errorType = mappedError.getType()
                                        if (errorType == SSErrorType.SSErrorTypeBusiness) {
                                                // business errors are reported through the listener like any other
                                        }
                                        notifyError(error, listener)
                                }

                                override fun onResponseCompleted(mapper: SSResponseVO) {
                                        val modelVO = mapper as SSWalletCardModelVO

                                        // Clears the access flag that fetchCardList sets to true.
                                        WalletSessionState.getOrCreateInstance().setSuperksAccess(false)
                                        WalletSessionState.getOrCreateInstance().userProfile = modelVO.getUserProfileVO()
                                        // Replaces the shared instance's card list as a whole, so
                                        // primary flags set earlier by markPrimaryCard are
                                        // replaced by those in the sync response.
                                        ActivityPreferences.getShared().walletCardList = modelVO.getWalletCardList()
                                        ActivityPreferences.getShared().setSelectedProfileId(modelVO.getEmoneyMaxAmount())
                                        WalletSessionState.getOrCreateInstance().refereeReward = modelVO.getRefereeRewardAmount()
                                        /* refereeRewardAmount will be returned from Sync Data */
                                        WalletSessionState.getOrCreateInstance().referrerReward = modelVO.getReferrerRewardAmount()
                                        WalletSessionState.getOrCreateInstance().setWalletCards(modelVO.getTopUpFavouriteCardList())
                                        // Both bill payment lists are handed to the shared cache
                                        // in one call.
                                        BillPaymentCache.getShared().setLists(modelVO.getBillPaymentList(), modelVO.getBillPaymentFavouriteList())

                                        /* save sync data */
                                        cacheResponse(modelVO)
                                        SSPoshAppAPI.getLogger().info("performSyncData: onResponseCompleted")
                                        // The listener is called only after all session, card and
                                        // bill state above is written and the response is cached,
                                        // so it reads fresh data.
                                        notifySuccess(mapper, listener)
                                }
                        })
                } catch (loEx: NullArgumentException) {
                        SSPoshAppAPI.getLogger().error("performSyncDataNullArgumentException - " + loEx.message)
                        // Same handling as the other SDK calls: the synchronous argument error is
                        // stored and then reported through notifyError.
                        this@ActivityPreferences.setLastError(createError(loEx.message, listener))
                        notifyError(getLastError(), listener)
                }
        }
        //endregion
}
