/*
 * Backs a screen that shows the user a spending QR or barcode, or a profile QR for rewards, and
 * reacts when the matching payment or membership event arrives. VM reads its feature lists and
 * selected card from the launching Intent in init, publishes which features are visible, picks a
 * wallet card row, and asks SpendingManager or ProfileServiceLocator for a code. Each successful
 * response calls startCountdown, whose timer fetches a fresh code when it ends unless autoRefresh
 * is set. The screen observes the LiveData getters, forwards activity results, dialog results,
 * push messages and timer start and end times back in, and navigates on each RoutingVO. A
 * spending-code response sets canRequestQr true and a profile-code response sets it false, and
 * pollQrStatus does nothing while it is false.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService.SharedModelServiceListener
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponRedemptionModelVO
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeApproved
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeDeclined
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeProcessing
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.UserPermissionFeatureConfigVO
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.WalletConfigVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.PartnerConstants
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.model.vo.SectionModelVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Holds only the VM and its Factory.
 */
class ShowQRViewModels {
    /**
     * The Intent is kept for the VM's whole life because init reads it through readIntentExtras,
     * and rawIntent hands the same object back to the screen.
     */
    class VM(private val intent: Intent) : ViewModel() {

        /**
         * The selected payment row; its rowTag is the card id sent with every spending-code
         * request and status poll.
         */
        private val selectedRowLive = MutableLiveData<SingleRowModelVO?>()
        private val spendingVisibleLive = MutableLiveData<Boolean>()
        private val p2pVisibleLive = MutableLiveData<Boolean>()
        private val rewardsVisibleLive = MutableLiveData<Boolean>()
        private val scanQrEnabledLive = MutableLiveData<Boolean>()
        private val multipleFeaturesLive = MutableLiveData<Boolean>()
        private val titleLive = MutableLiveData<String?>()
        private val loadingLive = MutableLiveData<Boolean>()
        private val dismissLive = MutableLiveData<Boolean>()

        /**
         * Receives business-type errors from code requests and any error from pollQrStatus.
         */
        private val errorLive = MutableLiveData<SSError?>()
        private val busyLive = MutableLiveData<Boolean>()
        /**
         * The last requestQr response; its transactionRequestId is what push messages are matched
         * against and what pollQrStatus sends.
         */
        private val spendingModelLive = MutableLiveData<SSSpendingModelVO?>()
        private val sectionsLive = MutableLiveData<List<SectionModelVO>?>()
        private val barcodeLive = MutableLiveData<String?>()
        private val walletIdLive = MutableLiveData<String?>()
        private val routingLive = MutableLiveData<RoutingVO?>()
        private val countdownTextLive = MutableLiveData<String?>()

        /**
         * Filled from the intent extra or, failing that, the session spending model;
         * loadSelectedCard tries it first.
         */
        private var selectedCardId: String? = null
        /**
         * The id handed to the payment method picker; set from the loaded card or from the
         * picker's own result.
         */
        private var preselectedId: String?= null
        /**
         * Set from outside through startTime and read, then zeroed, by onTimerTick.
         */
        private var startTimeMs : Long? = null


        private var endTimeMs : Long? = null


        /**
         * Only meaningful during onTimerTick, which resets it to 0 before returning.
         */
        private var elapsedMs : Long = 0

        private var scanQrFeatureTypes: ArrayList<Int>? = null
        private var showQrFeatureTypes: ArrayList<Int>? = null
        private var fromScanQr: Boolean = false
        private var timer: CountDownTimer? = null

        /**
         * Milliseconds left on the current code, kept up to date by onTick; 0 means the next
         * countdown starts from countdownLimitMs.
         */
        private var remainingMs: Long = 0
        /**
         * Gate for pollQrStatus; starts true, closed by each poll and by final statuses, reopened
         * by a spending-code response or a failed poll.
         */
        private var canRequestQr: Boolean = true

        /**
         * A full countdown of 59000 ms shows 0:59 on its first tick.
         */
        private val countdownLimitMs: Long = 59000

        /**
         * Its ordinal becomes the selected row's id, and it is passed to the payment method
         * picker.
         */
        private var outputType: Enums.PaymentMethodOutputType = Enums.PaymentMethodOutputType.None


        /**
         * readIntentExtras must run first because every later step reads the feature lists it
         * fills. Visibility flags are only ever set to true here, so a feature absent from the
         * list leaves its LiveData null, and ids fromId does not recognise are skipped.
         */
        init {
            readIntentExtras()
            showQrFeatureTypes?.let { types ->
                for (qrType in types) {
                    when (Enums.QRFeatureType.fromId(qrType)) {
                        Enums.QRFeatureType.QRSpending -> spendingVisibleLive.value = true
                        Enums.QRFeatureType.QRP2P -> p2pVisibleLive.value = true
                        Enums.QRFeatureType.QRShowRewardsCollect -> rewardsVisibleLive.value = true

                        else -> {
                        }
                    }
                }
            }

            // Scan is enabled only when the scan list exists and has at least one entry.
            scanQrEnabledLive.value = !(scanQrFeatureTypes == null || scanQrFeatureTypes!!.size <= 0)

            updateShowMultipleFeatures()

            // multipleFeaturesLive stays null when there is no show list, and is false for a
            // rewards-only list, so in both cases no card row is loaded.
            if (multipleFeaturesLive.value == true) {
                loadSelectedCard()
            }
            // In the barcode-only layout no code is requested during init.
            if (isQrLayoutNotBarcodeOnly()) {
                requestBarcodeOrQr()
            }
            // The wallet id is published for every layout except QR-only.
            if (PartnerConstants.SHOW_QR_LAYOUT_TYPE != Enums.ShowQRLayout.ShowQRLayoutQROnly) {
                val walletID = SSMobileWalletSdkUserDataHandler.getInstance().walletID

                walletIdLive.value = walletID

            }

        }

        /**
         * Tries the card named by selectedCardId first; if there is no id or the repository does
         * not find it, falls back to the first active primary card, else the first active card. If
         * neither exists, selectedRowLive is left as it was. Both paths set preselectedId and
         * switch outputType to WalletAccounts.
         */
        private fun loadSelectedCard() {
            val selectedId = selectedCardId
            if (selectedId != null) {
                val repo = ActivityPreferences.getShared()
                val selectCard = repo.findCard(selectedId)
                if (selectCard != null) {
                    preselectedId = selectedCardId
                    outputType = Enums.PaymentMethodOutputType.WalletAccounts
                    val singleRowModelVO = SingleRowModelVO().apply {
                        setRowId(outputType.ordinal)
                        setRowTag(selectCard.cardId)
                        setShowIconImage(true)
                        setFallbackIconID(R.drawable.icn_payment_wallet_default)
                        setIconURL(selectCard.cardImgThumbnailUrl)
                        // The primary badge is shown only when the list holds more than one card
                        // and this card is primary; 0 means no cover. This count includes cards of
                        // any status.
                        setIconCoverID(
                            if (repo.getWalletCardList()!!.size > 1 && selectCard.isPrimaryCard) R.drawable.icn_payment_wallet_primary else 0
                        )
                        // The down arrow appears only when the picker can open, which needs more
                        // than one active card, matching openPaymentMethod's guard.
                        setRightButton(
                            if (hasMultipleActiveCards())
                                Enums.RecyclerViewSingleRowShowButton.RightDownArrowButton
                            else
                                Enums.RecyclerViewSingleRowShowButton.NoButton
                        )
                        setRowTitle(selectCard.cardName)
                        setRowDescription(
                            AmountFormatter.formatAmount(selectCard.cardBalance, WalletSessionState.getOrCreateInstance().currencyFormat, true),
                        )
                    }
                    selectedRowLive.value = singleRowModelVO
                    // Returning here skips the fallback search below.
                    return
                }
            }

            // The fallback considers active cards only, preferring the primary one.
            val fallbackCards = ActivityPreferences.getShared().getWalletCardList()
                ?.filter { it.cardStatusType == SSMobileWalletCoreEnumType.CardStatusType.CardStatusTypeActive }
            val primaryWalletCard = fallbackCards?.firstOrNull { it.isPrimaryCard } ?: fallbackCards?.firstOrNull()
            // A card with a null or empty id is never shown.
            if (primaryWalletCard != null && primaryWalletCard.cardId?.isNotEmpty() == true) {
                preselectedId = primaryWalletCard.cardId
                outputType = Enums.PaymentMethodOutputType.WalletAccounts
                val singleRowModelVO = SingleRowModelVO().apply {
                    setRowId(outputType.ordinal)
                    setRowTag(primaryWalletCard.cardId)
                    setShowIconImage(true)
                    setFallbackIconID(R.drawable.icn_payment_wallet_default)
                    setIconURL(primaryWalletCard.cardImgThumbnailUrl)
                    // Unlike the branch above, this count covers active cards only; fallbackCards
                    // cannot be null here because primaryWalletCard came from it.
                    setIconCoverID(
                        if (fallbackCards!!.size > 1 && primaryWalletCard.isPrimaryCard) R.drawable.icn_payment_wallet_primary else 0
                    )
                    setRightButton(
                        if (hasMultipleActiveCards())
                            Enums.RecyclerViewSingleRowShowButton.RightDownArrowButton
                        else
                            Enums.RecyclerViewSingleRowShowButton.NoButton
                    )
                    setRowTitle(primaryWalletCard.cardName)
                    setRowDescription(
                        AmountFormatter.formatAmount(primaryWalletCard.cardBalance, WalletSessionState.getOrCreateInstance().currencyFormat, true),
                    )
                }
                selectedRowLive.value = singleRowModelVO
            }

        }

        /**
         * The flag is false only for a list holding exactly the rewards-collect id: [rewards]
         * gives false, [rewards, spending] and [] give true, and a null list leaves the value
         * unchanged.
         */
        private fun updateShowMultipleFeatures() {
            showQrFeatureTypes?.let { types ->
                multipleFeaturesLive.value =
                    !(types.size == 1 && types[0] == Enums.QRFeatureType.QRShowRewardsCollect.id)
            }
        }

        /**
         * A null card list counts as 0 cards, so the result is false.
         */
        private fun hasMultipleActiveCards(): Boolean {
            return (ActivityPreferences.getShared().getWalletCardList()
                ?.filter { it.cardStatusType == SSMobileWalletCoreEnumType.CardStatusType.CardStatusTypeActive }?.size ?: 0) > 1
        }

        /**
         * Requests a spending QR for the selected row's card. On error it stops the countdown,
         * publishes only business-type errors and asks the screen to dismiss; on success it stores
         * the response for later matching and polling, publishes the barcode, restarts the
         * countdown and reopens polling.
         */
        private fun confirmSpending() {
            busyLive.value = true
            // With no selected row the request carries a null card id.
            val cardVO = SSWalletCardVO().apply { cardId = selectedRowLive.value?.rowTag }
            val requestModelVO = SSSpendingModelVO().apply {
                walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
                selectedWalletCard = cardVO
            }
            SpendingManager.sharedInstance().requestQr(SSPoshApp.getCurrentActiveContext(), requestModelVO, object : SharedModelServiceListener {
                override fun sharedModelServiceOnError(error: SSError?) {
                    busyLive.value = false
                    cancelCountdown()
                    if (error?.type == SSErrorType.SSErrorTypeBusiness) {
                        errorLive.value = error
                    }
                    dismissLive.value = true
                }

                override fun sharedModelServiceOnResult(result: Any?) {
                    busyLive.value = false
                    // The as cast throws if result is null or of another type.
                    val responseVO = result as SSSpendingModelVO
                    spendingModelLive.value = responseVO
                    barcodeLive.value = responseVO.spendingDetail?.barcodeData
                    // The countdown resumes from remainingMs when it is positive, which is why
                    // onPaymentMethodResult zeroes it before a new request.
                    startCountdown()
                    canRequestQr = true
                    dismissLive.value = false

                }

            })
        }

        /**
         * Used for the rewards-only case. Success closes canRequestQr, so pollQrStatus returns
         * early while a profile code is shown; the error path matches confirmSpending.
         */
        private fun updateProfileQr() {
            busyLive.value = true
            val request = SSUpdateProfileModelVO().apply {
                walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
            }
            ProfileServiceLocator.getInstance().updateProfile(
                SSPoshApp.getCurrentActiveContext(),
                request,
                object : SharedModelServiceListener {
                    override fun sharedModelServiceOnError(error: SSError?) {
                        busyLive.value = false
                        cancelCountdown()
                        if (error?.type == SSErrorType.SSErrorTypeBusiness) {
                            errorLive.value = error
                        }
                        dismissLive.value = true

                    }

                    override fun sharedModelServiceOnResult(result: Any?) {
                        busyLive.value = false
                        val response = result as SSUpdateProfileModelVO
                        barcodeLive.value  = response.userProfile?.userQRBarcodeData
                        startCountdown()
                        canRequestQr = false
                        dismissLive.value = false

                    }

                }
            )
        }

        /**
         * The route helpers use postValue, so they can run on any thread and the screen receives
         * the RoutingVO later on the main thread; the number is the request code the screen
         * receives with the Intent.
         */
        private fun routeRewardsAcknowledgement(type: Enums.RewardsAcknowledgementType) {
            val intent = Intent().apply {
                putExtra(
                    "Rewards_Acknowledgement_Type_Mode",
                    type
                )
            }
            routingLive.postValue(RoutingVO(2205, intent))
        }

        /**
         * Sent after an approved spending, from either a push message or a poll.
         */
        private fun routeSpendingAcknowledgement() {
            val intent = Intent().apply {
                putExtra(
                    "Acknowledgement_Type_Mode",
                    Enums.AcknowledgementType.Spending
                )
            }
            routingLive.postValue(RoutingVO(2030, intent))
        }
        /**
         * Carries the status code and message so the acknowledgement screen can show the failure.
         */
        private fun routeSpendingError(errorCode: String, errorMessage: String) {
            val intent = Intent().apply {

                putExtra(
                    "Acknowledgement_Type_Mode",
                    Enums.AcknowledgementType.Spending
                )
                putExtra(
                    "Acknowledgement_Fail_Error_Code",
                    errorCode
                )
                putExtra(
                    "Acknowledgement_Fail_Error_Message",
                    errorMessage
                )
            }
            routingLive.postValue(RoutingVO(2032, intent))

        }

        /**
         * No Intent is attached for this route.
         */
        private fun routeMembershipError() {
            routingLive.postValue(
                RoutingVO(
                    2202,
                    null
                )
            )
        }

        /**
         * Does nothing in the barcode-only layout or while a timer already exists, so a caller
         * wanting a fresh countdown must cancel first. Example: remainingMs 0 gives a 59000 ms
         * timer, remainingMs 20000 resumes at 20000 ms.
         */
        private fun startCountdown() {
            if (!isQrLayoutNotBarcodeOnly()) {
                return
            }

            if (timer != null) {
                return
            }
            val total = if (remainingMs <= 0) countdownLimitMs else remainingMs

            // Ticks once per second until total runs out.
            timer = object : CountDownTimer(total, 1000L) {
                // Each tick keeps remainingMs current, so onTimerTick can resume from it, and
                // publishes the time left as m:ss.
                override fun onTick(millisUntilFinished: Long) {
                    remainingMs = millisUntilFinished
                    countdownTextLive.value = String.format(
                        "%01d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
                    )
                }

                // An expired QR is replaced at once, unless the code is hidden by the enlarged
                // barcode; then the countdown is only marked inactive, as in onTimerTick.
                override fun onFinish() {
                    remainingMs = 0
                    // Clearing the reference lets the next startCountdown build a new timer.
                    timer = null
                    if (autoRefreshEnabled) {
                        countdownActive = false
                    } else {
                        requestBarcodeOrQr()
                    }
                }
            }.start()
        }

        /**
         * Handles the picker opened by openPaymentMethod with the same request code 2087; other
         * codes, non-OK results and results without extras are ignored.
         */
        fun onPaymentMethodResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode == 2087 && resultCode == Activity.RESULT_OK) {
                val extras = data?.extras
                if (extras != null) {
                    // From API 33 the typed getSerializable is used; below it the untyped call
                    // with a safe cast, so a value of the wrong type becomes null either way.
                    val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        extras.getSerializable(
                            "INTENT_PAYMENT_METHOD_PRESELECTED_OUTPUT_TYPE",
                            Enums.PaymentMethodOutputType::class.java
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        extras.getSerializable("INTENT_PAYMENT_METHOD_PRESELECTED_OUTPUT_TYPE") as? Enums.PaymentMethodOutputType
                    }

                    // A missing type falls back to None.
                    outputType = type ?: Enums.PaymentMethodOutputType.None
                    preselectedId = extras.getString("INTENT_PAYMENT_METHOD_PRESELECTED_ID")

                    val selectedIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        extras.getSerializable("INTENT_PAYMENT_METHOD_SELECTED_SINGLEROWMODELVO", SingleRowModelVO::class.java)
                    } else {
                        extras.getSerializable("INTENT_PAYMENT_METHOD_SELECTED_SINGLEROWMODELVO") as? SingleRowModelVO
                    }

                    // The returned row's arrow is recomputed from the current active cards; with
                    // no row, selectedRowLive becomes null and the next request carries no card
                    // id.
                    selectedRowLive.value = selectedIntent?.also { vo ->
                        vo.setRightButton(
                            if (hasMultipleActiveCards()) {
                                Enums.RecyclerViewSingleRowShowButton.RightDownArrowButton
                            } else {
                                Enums.RecyclerViewSingleRowShowButton.NoButton
                            }
                        )
                    }

                    // Zeroing remainingMs and cancelling the timer makes the countdown for the new
                    // code start from the full 59 s.
                    remainingMs = 0

                    cancelCountdown()

                    // A new spending code is requested right away for the chosen card.
                    confirmSpending()

                }
            }
        }

        /**
         * Handles a pushed result that is either a spending model or a membership notification.
         */
        fun onSharedModelMessage(tag: String?, result: Any?) {

            val spendingModel = result as? SSSpendingModelVO
            val membershipNotification = result as? MembershipNotification

            // When result is neither kind, both casts give null and the method returns.
            if ((spendingModel as Any?) == membershipNotification) {
                return
            }


            val p2p = p2pVisibleLive.value == true
            val rewards = rewardsVisibleLive.value == true
            val inStore = spendingVisibleLive.value == true
            val canReceiveSpendingNotification = inStore || p2p
            val canReceiveRewardsNotification = rewards
            // A spending message is kept when in-store or P2P is shown, or when rewards is not; a
            // rewards message when rewards is shown, or when neither spending feature is. Example:
            // only rewards shown drops spending messages, and nothing shown accepts both.
            val validSpendingModel = if (canReceiveSpendingNotification || !canReceiveRewardsNotification) spendingModel else null
            val validRewardsModel = if (canReceiveRewardsNotification || !canReceiveSpendingNotification) membershipNotification else null

            if (validSpendingModel != null) {
                // Only a message whose transactionId equals, ignoring case, the
                // transactionRequestId of the last requestQr response is acted on; others are
                // ignored.
                val requestId = spendingModelLive.value?.transactionRequestId
                if (validSpendingModel.transactionId != null &&
                    requestId != null
                    && validSpendingModel.transactionId.equals(requestId, ignoreCase = true))
                {
                    val status = SSMobileWalletCoreEnumType.TransactionStatusType.fromId(validSpendingModel.status.code)
                    when (status)
                    {
                        // Approval closes polling, stores the model and approved flag in the
                        // session, detaches the push delegate, routes to the acknowledgement and
                        // bumps both reprompt counters.
                        TransactionStatusTypeApproved -> {
                            canRequestQr = false
                            WalletSessionState.getOrCreateInstance().spendingModel = validSpendingModel
                            WalletSessionState.getOrCreateInstance().setSpendingApproved(true)
                            SSPoshViewControlManager.getInstance().setPushNotificationDelegate(null)
                            routeSpendingAcknowledgement()
                            SSPoshApp.getInstance().increasePushNotificationRepromptCounter()
                            SSPoshApp.getInstance().increaseLocationServiceOptionalRepromptCounter()
                        }
                        // Any status other than approved or declined leaves the screen as it is.
                        TransactionStatusTypeDeclined -> {
                            canRequestQr = false
                            SSPoshViewControlManager.getInstance().setPushNotificationDelegate(null)
                            routeSpendingError(validSpendingModel.status.code.toString(), validSpendingModel.status.message)
                        }

                        else -> {

                        }
                    }
                }
            }
            // Every accepted notification is stored in the session and detaches the push delegate;
            // an unknown event type stops there without routing.
            if (validRewardsModel != null) {
                WalletSessionState.getOrCreateInstance().setMembershipNotification(validRewardsModel)
                SSPoshViewControlManager.getInstance().setPushNotificationDelegate(null)
                when (validRewardsModel.getEventType())
                {
                    "MEMBERSHIP_REDEEMED_REWARD_POINTS_SUCCESS" -> routeRewardsAcknowledgement(
                        Enums.RewardsAcknowledgementType.redeemPoints)
                    "MEMBERSHIP_ISSUED_COUPONS" ->
                    {
                        // A coupon missing its code or name routes to the membership error instead
                        // of the voucher acknowledgement.
                        if (validRewardsModel.getCouponCode().isNullOrEmpty() || validRewardsModel.getCouponName().isNullOrEmpty())
                        {
                            routeMembershipError()
                            return
                        }
                        val couponDetail = SSSuperksCouponDetailVO()
                        couponDetail.couponCode = validRewardsModel.getCouponCode()
                        couponDetail.couponName = validRewardsModel.getCouponName()

                        val redemptionModel = SSSuperksCouponRedemptionModelVO()
                        redemptionModel.couponDetail = couponDetail
                        WalletSessionState.getOrCreateInstance().superksCouponRedemptionModel = redemptionModel
                        routeRewardsAcknowledgement(Enums.RewardsAcknowledgementType.collectVoucher)
                    }
                    "MEMBERSHIP_ISSUED_POINTS" ->
                        routeRewardsAcknowledgement(Enums.RewardsAcknowledgementType.collectPoints)

                    else -> {

                    }
                }
            }

        }

        /**
         * Does nothing without a show list. A rewards-only list asks for the profile QR; otherwise
         * a spending code is requested only if the wallet config allows in-store or P2P spending,
         * with a missing config counting as disabled.
         */
        fun requestBarcodeOrQr() {
            val qrFeaturesShow = showQrFeatureTypes ?: return

            if (qrFeaturesShow.size == 1 && qrFeaturesShow[0] == Enums.QRFeatureType.QRShowRewardsCollect.id) {
                updateProfileQr()
                return
            }

            val walletConfig: WalletConfigVO? = SSMobileWalletSdkUserDataHandler.getInstance().walletConfig
            val permission: UserPermissionFeatureConfigVO? = walletConfig?.userPermissionFeatureConfig
            val inStoreEnabled = permission?.isSpendingQRCustomerPresentedEnabled == true
            val p2pEnabled = walletConfig?.userPermissionFeatureConfig?.isP2PEnabled == true

            if (!inStoreEnabled && !p2pEnabled) {
                return
            }

            confirmSpending()
        }

        /**
         * Checks the status of the current spending code. The gate is closed before the request,
         * so overlapping calls return early; approved, processing and error statuses keep it
         * closed, and only a failed call reopens it.
         */
        fun pollQrStatus() {
            if (!canRequestQr) {
                return
            }
            canRequestQr = false
            loadingLive.value = true

            val cardVO = SSWalletCardVO().apply {
                cardId = selectedRowLive.value?.rowTag
            }

            val requestModelVO = SSSpendingModelVO().apply {
                walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
                selectedWalletCard = cardVO
                // The id of the last requestQr response, or null if no code was issued.
                transactionRequestId = spendingModelLive.value?.transactionRequestId
                spendingDetail = SSSpendingDetailVO()
            }
            SpendingManager.sharedInstance().checkQrStatus(
                SSPoshApp.getCurrentActiveContext(),
                requestModelVO,
                object : SharedModelServiceListener {
                    override fun sharedModelServiceOnResult(result: Any?) {
                        val responseVO = result as SSSpendingModelVO
                        // The response is stored in the session whatever its status.
                        WalletSessionState.getOrCreateInstance().spendingModel = responseVO

                        val statusType = responseVO.status.code
                        when {
                            statusType == TransactionStatusTypeApproved.id -> {
                                SSPoshApp.getInstance().increasePushNotificationRepromptCounter()
                                SSPoshApp.getInstance().increaseLocationServiceOptionalRepromptCounter()
                                routeSpendingAcknowledgement()
                            }
                            statusType == TransactionStatusTypeProcessing.id -> {
                                // A processing status keeps loading on and the gate closed, so
                                // another poll needs a new code, a failed call or the canRequest
                                // setter.
                                loadingLive.value = true
                            }
                            else -> {
                                // Every status other than approved or processing, declined
                                // included, goes to the error acknowledgement.
                                routeSpendingError(responseVO.status.code.toString(), responseVO.status.message)
                            }
                        }
                    }

                    override fun sharedModelServiceOnError(error: SSError?) {
                        loadingLive.value = false
                        errorLive.value = error
                        canRequestQr = true
                    }

                }
            )
        }

        /**
         * Opens the picker only when more than one active card exists; its result comes back
         * through onPaymentMethodResult.
         */
        fun openPaymentMethod() {
            if (!hasMultipleActiveCards()) {
                return
            }

            val paymentMethodIntent = PaymentMethodRouter.buildIntent(
                Enums.PaymentMethodScreenUIType.PureWalletSpending,
                outputType,
                preselectedId
            )
            routingLive.value = RoutingVO(2087, paymentMethodIntent)
        }

        /**
         * Only the negative button of dialog 1010 acts, taking the user home; other buttons and
         * codes are ignored.
         */
        fun onDialogResult(which: Int, requestCode: Int) {
            if (requestCode == 1010) {
                if (which == DialogInterface.BUTTON_NEGATIVE) {

                    SSPoshViewControlManager.backToHome()

                }
            }
        }

        /**
         * Builds one row per recognised feature id in list order, so a repeated id yields a
         * repeated row and an unknown id none. A single section is always published, with empty
         * rows when the list is null, under a header whose description is empty.
         */
        fun buildFeatureRows() {
            val sections = ArrayList<SectionModelVO>()
            val rows = ArrayList<SingleRowModelVO>()

            showQrFeatureTypes?.let { types ->
                for (type in types) {
                    when (Enums.QRFeatureType.fromId(type)) {
                        Enums.QRFeatureType.QRSpending -> {
                            val spendingRow = SingleRowModelVO().apply {

                                setShowIconImage(true)
                                setIconID(R.drawable.icn_wallet_pay)
                                setRowTitle(SSPoshApp.getCurrentActiveContext().getString(R.string.SPENDING_IN_STORE_PAYMENT_TITLE))
                                setRowDescription(SSPoshApp.getCurrentActiveContext().getString(R.string.SPENDING_IN_STORE_PAYMENT_DESCRIPTION))
                            }
                            rows.add(spendingRow)
                        }

                        Enums.QRFeatureType.QRP2P -> {
                            val p2pRow = SingleRowModelVO().apply {

                                setShowIconImage(true)
                                setIconID(R.drawable.icn_wallet_receive)
                                setRowTitle(SSPoshApp.getCurrentActiveContext().getString(R.string.SPENDING_RECEIVE_MONEY_TITLE))
                                setRowDescription(SSPoshApp.getCurrentActiveContext().getString(R.string.SPENDING_RECEIVE_MONEY_DESCRIPTION))
                            }
                            rows.add(p2pRow)
                        }

                        Enums.QRFeatureType.QRShowRewardsCollect -> {
                            val rewardsRow = SingleRowModelVO().apply {

                                setShowIconImage(true)
                                setIconID(R.drawable.icn_membership_all)
                                setRowTitle(
                                    SSPoshApp.getCurrentActiveContext().getString(R.string.SPENDING_MEMBERSHIP_REWARDS_COLLECTION_TITLE)
                                )
                                setRowDescription(
                                    SSPoshApp.getCurrentActiveContext().getString(R.string.SPENDING_MEMBERSHIP_REWARDS_COLLECTION_DESCRIPTION)
                                )
                            }
                            rows.add(rewardsRow)
                        }

                        else -> {
                        }
                    }
                }
            }

            val section = SectionModelVO(
                SingleRowModelVO(SSPoshApp.getCurrentActiveContext().getString(R.string.SPENDING_SHOW_QR_ICON_INFO_TITLE), ""),
                rows
            )
            sections.add(section)

            sectionsLive.value = sections
        }

        /**
         * True for every layout except ShowQRLayoutBarcodeOnly.
         */
        fun isQrLayoutNotBarcodeOnly(): Boolean {
            return PartnerConstants.SHOW_QR_LAYOUT_TYPE != Enums.ShowQRLayout.ShowQRLayoutBarcodeOnly
        }

        /**
         * Leaves remainingMs at its last tick value, so a later startCountdown resumes from there.
         */
        fun cancelCountdown() {
            timer?.cancel()
            timer = null

        }

        /**
         * Stops the timer so no tick or finish callback runs after the VM is cleared.
         */
        override fun onCleared() {
            cancelCountdown()
            super.onCleared()
        }

        // Recomputes the remaining QR validity from the recorded start/end times
        fun onTimerTick() {

            // One second is taken off the measured gap; a missing start or end counts as 0.
            // Example: start 10000 and end 25000 give 14000 ms.
            elapsedMs = ((startTimeMs)?.let { start ->
                endTimeMs?.let { end ->
                    end - start - 1000
                }
            } ?: 0)

            // Example: 14000 ms elapsed against 10000 ms remaining means the code expired, so
            // remainingMs drops to 0 and either a new code is fetched or, with auto refresh or a
            // barcode-only layout, the countdown is only marked inactive.
            if (elapsedMs > remainingMs) {
                remainingMs = 0
                cancelCountdown()
                if (autoRefreshEnabled || !isQrLayoutNotBarcodeOnly()) {
                    countdownActive = false
                } else {
                    requestBarcodeOrQr()
                }
            } else {
                // Example: 30000 ms remaining minus 14000 ms leaves 16000 ms; startCountdown has
                // no effect if a timer still exists.
                remainingMs -= elapsedMs
                startCountdown()
            }

            // Times and elapsed are reset to 0 after each use.
            startTimeMs = 0
            endTimeMs = 0
            elapsedMs = 0
        }
        /**
         * Read-only views of the private LiveData fields: the screen observes them and only the VM
         * writes.
         */
        val spendingModel: LiveData<SSSpendingModelVO?> get() = spendingModelLive
        val selectedRow: LiveData<SingleRowModelVO?> get() = selectedRowLive
        val errorEvents: LiveData<SSError?> get() = errorLive
        val scanQrEnabled: LiveData<Boolean> get() = scanQrEnabledLive
        val spendingVisible: LiveData<Boolean> get() = spendingVisibleLive
        val p2pVisible: LiveData<Boolean> get() = p2pVisibleLive
        val rewardsVisible: LiveData<Boolean> get() = rewardsVisibleLive
        val busy: LiveData<Boolean> get() = busyLive
        val multipleFeatures: LiveData<Boolean> get() = multipleFeaturesLive
        val title: LiveData<String?> get() = titleLive
        val fromScan: Boolean get() = fromScanQr
        val loading: LiveData<Boolean> get() = loadingLive
        val dismiss: LiveData<Boolean> get() = dismissLive
        val barcode: LiveData<String?> get() = barcodeLive
        val walletId: LiveData<String?> get() = walletIdLive
        val sections: LiveData<List<SectionModelVO>?> get() = sectionsLive
        val rawIntent: Intent get() = intent
        val routing: LiveData<RoutingVO?> get() = routingLive
        val countdownText: LiveData<String?> get() = countdownTextLive
        /**
         * The screen supplies both times before calling onTimerTick, which consumes and zeroes
         * them.
         */
        var startTime: Long?
            get() = startTimeMs
            set(value) {
                startTimeMs = value
            }
        var endTime: Long?
            get() = endTimeMs
            set(value) {
                endTimeMs = value
            }

        /**
         * Replacing either list does not recompute the visibility flags or multipleFeatures, which
         * init derives once; requestBarcodeOrQr and buildFeatureRows read whatever list is
         * current.
         */
        var scanQrTypes: ArrayList<Int>?
            get() = scanQrFeatureTypes
            set(value) {
                scanQrFeatureTypes = value
            }
        var showQrTypes: ArrayList<Int>?
            get() = showQrFeatureTypes
            set(value) {
                showQrFeatureTypes = value
            }


        /**
         * Lets the screen set where the next countdown starts; 0 means the full limit.
         */
        var remaining : Long
            get() = remainingMs
            set(value) {
                remainingMs = value
            }

        /**
         * When true, an ended countdown only marks countdownActive false instead of fetching a new
         * code.
         */
        private var autoRefreshEnabled : Boolean = false
        var autoRefresh : Boolean
            get() = autoRefreshEnabled
            set(value) {
                autoRefreshEnabled = value
            }

        /**
         * Starts true; the VM only ever sets it false, in onFinish and onTimerTick.
         */
        private var countdownActive : Boolean = true
        var countdownIsActive : Boolean
            get() = countdownActive
            set(value) {
                countdownActive = value
            }
        /**
         * Exposes the pollQrStatus gate to the screen.
         */
        var canRequest: Boolean
            get() = canRequestQr
            set(value) {
                canRequestQr = value
            }

        /**
         * When the extra is missing or empty, the card id falls back to the card in the session
         * spending model.
         */
        private fun readIntentExtras() {
            selectedCardId = intent.extras?.getString("Spending_Selected_Card_Intent")

            if (selectedCardId.isNullOrEmpty()) {
                val stateModel = WalletSessionState.getOrCreateInstance().spendingModel
                selectedCardId = stateModel?.selectedWalletCard?.cardId
            }

            scanQrFeatureTypes = intent.extras?.getIntegerArrayList("Scan_QR_Feature_Type_Intent")
            showQrFeatureTypes = intent.extras?.getIntegerArrayList("Show_QR_Feature_Type_Intent")
            // Without extras fromScanQr stays false.
            fromScanQr = intent.extras?.getBoolean("Show_QR_Is_From_Scan_QR") ?: false

        }

    }

    /**
     * Passes the launching Intent into VM; whatever modelClass is asked for, a VM is returned
     * through an unchecked cast.
     */
    class Factory(val intent: Intent) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return VM(intent) as T
        }
    }
}
