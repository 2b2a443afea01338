/*
 * Drives the screen shown after a wallet transaction finishes. The launching Intent supplies an
 * acknowledgement type and a route-back flag, and init uses them to pick the two button labels.
 * buildDetailRows then reads the matching model from WalletSessionState, plus
 * PosOrderSessionManager for orders, to fill the title, message, amount, currency and detail
 * LiveData and return label/value rows. The button and back handlers clear session models and
 * route through SSPoshViewControlManager or hand the result to a third-party caller.
 * buildDetailRows must run before those handlers, because it fills transactionVO and spentModel,
 * which they read.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.content.Intent
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.text.SimpleDateFormat
import java.util.Calendar
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSFingerprintHandler
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSPhoneNumberUtil
import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType
import my.com.elnefen.SSMobilePoshMiniCore.util.SSMobilePoshMiniCoreUtil
import my.com.elnefen.SSMobileThirdPartyEngine.model.vo.WalletIntegrationResponseVO
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCouponDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCurrencyFormatVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransactionVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Constants
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.model.vo.CountryVO
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager
import my.com.elnefen.posh.ui.wallet.thirdParty.SSThirdPartyIntegrationControlManager

/**
 * Holds no state of its own and only groups the acknowledgement ViewModel with the factory that
 * creates it. Callers reach the nested classes as
 * AcknowledgementViewModels.AcknowledgementViewModel and
 * AcknowledgementViewModels.AcknowledgementViewModelFactory.
 */
class AcknowledgementViewModels {
    /**
     * Takes the launching Intent so that init can read its extras before any LiveData is observed.
     * Every value the screen shows sits in a private MutableLiveData with a read-only LiveData
     * getter below, so only this class writes them. Values are assigned with the value setter,
     * which LiveData requires to run on the main thread.
     */
    class AcknowledgementViewModel(private val intent: Intent) : ViewModel() {
        /**
         * buildDetailRows sets title and message for every type it handles. For a type it does not
         * handle, they stay unset.
         */
        private val titleLiveData = MutableLiveData<String>()
        private val messageLiveData = MutableLiveData<String>()
        private val currencyCodeLiveData = MutableLiveData<String>()
        /**
         * Holds an amount string already formatted by AmountFormatter.formatAmount. RequestMoney
         * sets it to null. With SendMoney it ends up holding the last transfer entry's amount.
         */
        private val amountLiveData = MutableLiveData<String>()
        /**
         * Only the Withdraw branch of buildDetailRows sets the footer.
         */
        private val footerLiveData = MutableLiveData<String>()
        /**
         * Reset to null at the start of every buildDetailRows call. Only the SplitBill branch
         * fills it, with the event name.
         */
        private val detailLiveData = MutableLiveData<String>()
        private val primaryButtonTextLiveData = MutableLiveData<String>()
        private val secondaryButtonTextLiveData = MutableLiveData<String>()
        /**
         * Set from the top-up detail or the spending passthrough detail. A null flag on the model
         * becomes false.
         */
        private val bindCardFailedLiveData = MutableLiveData<Boolean>()
        /**
         * Emits a RoutingVO only from the route-back path of onPrimaryButtonClicked. The observing
         * screen acts on it.
         */
        private val routingLiveData = MutableLiveData<RoutingVO>()
        /**
         * Posted true by shouldPromptFingerprint when it decides to ask. Nothing in this class
         * posts false.
         */
        private val promptLiveData = MutableLiveData<Boolean>()

        private var showPrompt: Boolean = false
        /**
         * Null when the Intent has no extras or the serialized value is not an
         * AcknowledgementType. A null type falls to the else branches everywhere. With route-back
         * off, init then gives the transaction-history label, and buildDetailRows returns an empty
         * list.
         */
        private var acknowledgementType: Enums.AcknowledgementType? = null
        /**
         * Defaults to false, so a missing extra gives the normal history and home labels.
         */
        private var shouldRouteBackOrigin = false
        /**
         * Copied from the session's billPaymentDetail in the Spending/Order branch. Bill rows are
         * built from this copy after comparing its productCode with the detail attached to the
         * chosen spending or passthrough model.
         */
        private var billPaymentDetail: SSBillPaymentDetailVO? = null
        /**
         * Refreshed from the session's default country each time a bill mobile field or a transfer
         * recipient's number is formatted. Only its alpha2Code is used.
         */
        private var country: CountryVO? = null
        /**
         * Starts as an empty SSTransactionVO. buildDetailRows fills it with the type and ID of the
         * shown transaction. onPrimaryButtonClicked passes it to the history routes, so what it
         * carries depends on rows having been built first.
         */
        private var transactionVO: SSTransactionVO = SSTransactionVO()
        // the payment shown, whose answer a third-party caller gets back
        private var spentModel: SSSpendingModelVO? = null
        /**
         * Captured once in init from the session. It formats every amount and fee in the rows and
         * serves as the currency code fallback when a model has none. The bill discount and
         * denomination rows are the exception: they read the session format again when they are
         * built.
         */
        private var currencyFormatVO: SSCurrencyFormatVO? = null

        init {
            // Extras must be read first because the label choice below depends on both
            // acknowledgementType and shouldRouteBackOrigin.
            readIntentExtras()
            currencyFormatVO = WalletSessionState.getOrCreateInstance().currencyFormat
            // In route-back mode the primary button reads Continue and the secondary text is null.
            // onPrimaryButtonClicked later matches this exact label to take the route-back path.
            if (shouldRouteBackOrigin) {
                //If need btn route back original view controller
                primaryButtonTextLiveData.value =
                    SSPoshApp.getCurrentActiveContext()
                        .getString(R.string.ACKNOWLEDGEMENT_BTN_CONTINUE)
                secondaryButtonTextLiveData.value = null
            } else {
                // Otherwise the primary label depends on the type. RequestMoney and SplitBill lead
                // to request history, Order leads to order details, and every other type,
                // including null, leads to transaction history. The secondary label is back to
                // home. These labels are not recomputed if setAcknowledgementType is called later.
                primaryButtonTextLiveData.value =
                    when (this.acknowledgementType) {
                        Enums.AcknowledgementType.RequestMoney, Enums.AcknowledgementType.SplitBill ->
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.ACKNOWLEDGEMENT_BTN_VIEW_REQUEST_HISTORY)

                        Enums.AcknowledgementType.Order ->
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_VIEW_ORDER_DETAILS)

                        else -> {
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.ACKNOWLEDGEMENT_BTN_VIEW_TRANSACTION_HISTORY)
                        }
                    }
                secondaryButtonTextLiveData.value =
                    SSPoshApp.getCurrentActiveContext()
                        .getString(R.string.ACKNOWLEDGEMENT_BTN_BACK_TO_HOME)
            }
        }

        private fun readIntentExtras() {
            // When the Intent has no extras bundle the block is skipped, and both fields keep
            // their defaults of null and false.
            intent.extras?.let {
                acknowledgementType =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getSerializable(
                            "Acknowledgement_Type_Mode",
                            Enums.AcknowledgementType::class.java
                        )
                    } else {
                        it.getSerializable(
                            "Acknowledgement_Type_Mode"
                        ) as? Enums.AcknowledgementType
                    }
                // A missing key reads as false, which selects the normal label set in init.
                shouldRouteBackOrigin = it.getBoolean("Acknowledgement_Should_Route_Back_Origin", false)
            }
        }

        /**
         * Returns true, and posts true to promptLiveData, only while the first-spending flag is
         * unset and the Android version and device hardware support fingerprint and fingerprint is
         * not yet enabled. The flag is set before those checks run. So if the first call fails
         * them, for example on unsupported hardware, it returns false, and every later call
         * returns false without checking hardware again.
         */
        private fun shouldPromptFingerprint(): Boolean {
            if (!SSMobileWalletSdkUserDataHandler.getInstance().isFirstSpendingPrompted) {
                SSMobileWalletSdkUserDataHandler.getInstance().isFirstSpendingPrompted = true

                if (SSMobilePoshMiniCoreUtil.checkAndroidVersionSupportFingerprint() &&
                    SSFingerprintHandler.isDeviceHardwareSupportFingerPrint(SSPoshApp.getCurrentActiveContext()) &&
                    !SSMobileWalletSdkUserDataHandler.getInstance().isFingerprintEnabled
                ) {
                    promptLiveData.value = true
                    return true
                }
            }
            return false
        }

        /**
         * Dispatches on the current primary label text rather than on a stored mode. It compares
         * the text with the same string resources that init used. A label matching none of them
         * leaves the handler with nothing to do.
         */
        fun onPrimaryButtonClicked() {
            when (primaryButtonTextLiveData.value) {
                SSPoshApp.getCurrentActiveContext()
                    .getString(R.string.ACKNOWLEDGEMENT_BTN_CONTINUE) -> {
                    // For a TopUp in route-back mode only the three top-up models are cleared.
                    // Every other session model is left untouched on this path.
                    if (this.acknowledgementType == Enums.AcknowledgementType.TopUp) {
                        WalletSessionState.getOrCreateInstance().topUpModelBackup = null
                        WalletSessionState.getOrCreateInstance().topUpModel = null
                        WalletSessionState.getOrCreateInstance().topUpModelAlt = null
                    }
                    // Route back to the originating screen
                    routingLiveData.value = RoutingVO(-2, Intent())
                }
                // Any of the three history labels reaches here. The destination then depends on
                // acknowledgementType, not on which label matched.
                SSPoshApp.getCurrentActiveContext()
                    .getString(R.string.ACKNOWLEDGEMENT_BTN_VIEW_TRANSACTION_HISTORY),
                SSPoshApp.getCurrentActiveContext()
                    .getString(R.string.ACKNOWLEDGEMENT_BTN_VIEW_REQUEST_HISTORY),
                SSPoshApp.getCurrentActiveContext()
                    .getString(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_VIEW_ORDER_DETAILS),
                -> {
                    // TopUp, Spending, Withdraw and SendMoney share one route code; SplitBill and
                    // RequestMoney each have their own. Each of these branches clears all session
                    // models and passes along the transactionVO filled by buildDetailRows. Any
                    // other type falls through with no action.
                    when (acknowledgementType) {
                        Enums.AcknowledgementType.TopUp,
                        Enums.AcknowledgementType.Spending,
                        Enums.AcknowledgementType.Withdraw,
                        Enums.AcknowledgementType.SendMoney,
                        -> {
                            WalletSessionState.clearAllModels()
                            SSPoshViewControlManager.routeToHomeModule(
                                SSPoshViewControlManager.SSPoshLandingModuleType.SSPoshLandingModuleTypeOthers,
                                2088,
                                transactionVo = transactionVO
                            )
                        }
                        Enums.AcknowledgementType.SplitBill -> {
                            WalletSessionState.clearAllModels()
                            SSPoshViewControlManager.routeToHomeModule(
                                SSPoshViewControlManager.SSPoshLandingModuleType.SSPoshLandingModuleTypeOthers,
                                2066,
                                transactionVo = transactionVO
                            )
                        }
                        Enums.AcknowledgementType.RequestMoney -> {
                            WalletSessionState.clearAllModels()
                            SSPoshViewControlManager.routeToHomeModule(
                                SSPoshViewControlManager.SSPoshLandingModuleType.SSPoshLandingModuleTypeOthers,
                                2068,
                                transactionVo = transactionVO
                            )
                        }
                        // Order routes without clearing models and passes a null transactionVo.
                        // The transaction ID gathered for Order rows is therefore not forwarded on
                        // this path.
                        Enums.AcknowledgementType.Order -> {
                            SSPoshViewControlManager.routeToHomeModule(
                                SSPoshViewControlManager.SSPoshLandingModuleType.SSPoshLandingModuleTypeOthers,
                                2509,
                                transactionVo = null
                            )
                        }
                        else -> {}
                    }
                }
            }
        }

        /**
         * Clears the wallet session models and the POS order state first. Even when the
         * fingerprint prompt interrupts the flow, the session is already empty.
         */
        fun onBackPressed() {
            WalletSessionState.clearAllModels()
            PosOrderSessionManager.getInstance().clearOrderState()

            // Because && short-circuits, shouldPromptFingerprint is evaluated only for Spending,
            // and other types never consume its one-time flag. When it returns true the method
            // stops here, so neither home routing nor the third-party return happens on this
            // press.
            if ((acknowledgementType == Enums.AcknowledgementType.Spending) && shouldPromptFingerprint()) {
                return
            } else {
                // Routes home first, then hands the spending result back if a third-party request
                // is pending.
                SSPoshViewControlManager.backToHome()
                returnToThirdParty()
            }
        }

        /**
         * Builds a fresh row list on each call. As side effects it sets the title, message,
         * currency, amount and related LiveData and fills transactionVO. A LiveData the chosen
         * branch does not touch keeps its value from an earlier call; detailLiveData is the
         * exception, cleared just below. Rows appear in the order they are added here.
         */
        fun buildDetailRows(): ArrayList<SingleRowModelVO> {
            val context = SSPoshApp.getCurrentActiveContext()
            val rows = ArrayList<SingleRowModelVO>()
            detailLiveData.value = null

            when (acknowledgementType) {
                // TopUp reads topUpModelAlt. If that model is null, the title and message are
                // still set, but no rows are returned and transactionVO is left as it was.
                Enums.AcknowledgementType.TopUp -> {
                    titleLiveData.value =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.ACKNOWLEDGEMENT_TOPUP_TITLE)
                    messageLiveData.value =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.ACKNOWLEDGEMENT_TOPUP_MSG)
                    val topUpModel = WalletSessionState.getOrCreateInstance().topUpModelAlt
                    topUpModel?.apply {
                        // The model's own currency code wins. The ISO code from the captured
                        // session format is the fallback.
                        currencyCodeLiveData.value =
                            (this.topUpDetail?.currencyCode ?: currencyFormatVO?.isoCurrencyCode)
                        amountLiveData.value =
                            AmountFormatter.formatAmount(
                                this.topUpDetail?.amount,
                                currencyFormatVO
                            )
                        bindCardFailedLiveData.value = this.topUpDetail.bindCardRequestFailed ?: false
                        val toSingleRowVO = SingleRowModelVO()
                        toSingleRowVO.rowTitle =
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.ACKNOWLEDGEMENT_INFO_TOPUP_TO)
                        // The destination is the name of the card found by looking up the selected
                        // wallet card's ID in ActivityPreferences. A missing card ID or an unknown
                        // card leaves the description null.
                        toSingleRowVO.rowDescription =
                            this.selectedWalletCard?.cardId?.let { cardId ->
                                ActivityPreferences.shared.getInstance().findCardById(cardId)
                            }?.cardName
                        rows.add(toSingleRowVO)
                        // The fee row appears only when toLong gives a value above zero. A fee of
                        // "0" adds no row, while "150" adds a row formatted with its currency
                        // code.
                        this.topUpDetail?.processingFee?.let { processingFee ->
                            if (processingFee.toLong() > 0) {
                                val processingFeeSingleRowVO = SingleRowModelVO()
                                processingFeeSingleRowVO.rowTitle =
                                    SSPoshApp.getCurrentActiveContext()
                                        .getString(R.string.ACKNOWLEDGEMENT_INFO_PROCESSING_FEE)
                                processingFeeSingleRowVO.rowDescription =
                                    AmountFormatter.formatWithCurrency(
                                        processingFee,
                                        currencyFormatVO,
                                        true
                                    )
                                rows.add(processingFeeSingleRowVO)
                            }
                        }
                        // A method row is added whenever the channel type is non-null. Its content
                        // depends on the channel: card channels, CASA, or the dash text for any
                        // other channel.
                        this.topUpDetail?.channelType?.let { channelType ->
                            val methodSingleRowVO = SingleRowModelVO()
                            methodSingleRowVO.rowTitle =
                                SSPoshApp.getCurrentActiveContext()
                                    .getString(R.string.ACKNOWLEDGEMENT_INFO_TOPUP_METHOD)
                            when (channelType) {
                                SSMobileWalletCoreEnumType.ChannelType.ChannelTypeTopUpCreditDebitCard,
                                SSMobileWalletCoreEnumType.ChannelType.ChannelTypeTopUpCredit,
                                SSMobileWalletCoreEnumType.ChannelType.ChannelTypeTopUpDebit,
                                -> {
                                    // For card channels the masked card number is set first, then
                                    // prefixed with a card title and a newline. A title "T" gives
                                    // "T\n" followed by the masked number.
                                    this.topUpDetail?.creditDebitCard?.cardNumber?.let { cardNumber ->
                                        methodSingleRowVO.rowDescription =
                                            CardUtils.maskCardNumber(cardNumber, true)
                                    }

                                    var cardTitle = ""
                                    // The title comes from CardUtils.getCardTitle for a known card
                                    // type, the ATM card text for CardTypeUnknown, and, for a null
                                    // type, the debit or credit top-up text chosen by channel. The
                                    // run block fires only for a null type, because the let lambda
                                    // ends in an assignment and so yields Unit, not null.
                                    this.topUpDetail.creditDebitCard.cardType?.let { cardType ->
                                        cardTitle =
                                            if (cardType != SSMobileWalletCoreEnumType.CardType.CardTypeUnknown) {
                                                CardUtils.getCardTitle(context, cardType)
                                            } else {
                                                context.getString(R.string.TOPUP_METHOD_ATM_CARD_TITLE)
                                            }
                                    } ?: run {
                                        // No card type: fall back to the title of the channel
                                        cardTitle =
                                            if (channelType == SSMobileWalletCoreEnumType.ChannelType.ChannelTypeTopUpDebit) {
                                                context.getString(R.string.TRANSACTION_HISTORY_TOP_UP_BY_DEBIT_CARD)
                                            } else {
                                                context.getString(R.string.TRANSACTION_HISTORY_TOP_UP_BY_CREDIT_CARD)
                                            }
                                    }
                                    // An empty title adds no prefix and no newline.
                                    methodSingleRowVO.rowDescription =
                                        (if (cardTitle.length > 0) cardTitle + "\n" else "") +
                                            methodSingleRowVO.rowDescription
                                }

                                SSMobileWalletCoreEnumType.ChannelType.ChannelTypeTopUpCASA -> {
                                    // For CASA the description is the issuing bank name, with the
                                    // masked card number on a second line when one is present.
                                    // Without creditDebitCard details it falls back to the online
                                    // banking text.
                                    this.topUpDetail.creditDebitCard?.let { creditDebitCard ->
                                        creditDebitCard.issuingBankName?.let { bankName ->
                                            methodSingleRowVO.rowDescription = bankName
                                        }
                                        creditDebitCard.cardNumber?.let { cardNumber ->
                                            methodSingleRowVO.rowDescription =
                                                "${methodSingleRowVO.rowDescription}\n${
                                                    CardUtils.maskCardNumber(cardNumber, true)
                                                }"
                                        }
                                    } ?: run {
                                        methodSingleRowVO.rowDescription =
                                            context.getString(R.string.TRANSACTION_HISTORY_DETAILS_ONLINE_BANKING)
                                    }
                                }

                                else ->
                                    methodSingleRowVO.rowDescription =
                                        context.getString(R.string.TXT_DEFAULT_DASH)
                            }
                            rows.add(methodSingleRowVO)
                        }
                        // The transaction ID row comes last for top-ups and shows the dash text
                        // when the model has no ID. The same ID, with a TopUp type, is stored in
                        // transactionVO for the history route.
                        val transactionIdSingleRowVO = SingleRowModelVO()
                        transactionIdSingleRowVO.rowTitle =
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.ACKNOWLEDGEMENT_INFO_TRANSACTION_ID)
                        transactionIdSingleRowVO.rowDescription =
                            this.transactionId ?: context.getString(R.string.TXT_DEFAULT_DASH)
                        rows.add(transactionIdSingleRowVO)
                        transactionVO.transactionType =
                            SSMobileWalletCoreEnumType.TransactionType.TransactionTypeTopUp
                        transactionVO.transactionId = this.transactionId
                    }
                }

                // Order and Spending share this branch; only the title differs. The local
                // variables collect values from whichever model is present, so the rows below
                // follow one shared order: coupon, payee or bill details, payment method, note,
                // transaction ID, fee, then order details.
                Enums.AcknowledgementType.Order, Enums.AcknowledgementType.Spending -> {
                    var productDescription: String? = null
                    var transId: String? = null
                    var merchant: String? = null
                    var paymentMethod: String? = null
                    var billPaymentDetailVO: SSBillPaymentDetailVO? = null
                    var couponDetailVO: SSCouponDetailVO? = null
                    var processingFee: String? = null
                    val spendingModel = WalletSessionState.getOrCreateInstance()
                    // Keeps the session's bill payment detail on the ViewModel. The bill rows
                    // below read it through this.billPaymentDetail, which the lambda parameter of
                    // the same name does not shadow.
                    billPaymentDetail = spendingModel.billPaymentDetail
                    titleLiveData.value =
                        if (acknowledgementType == Enums.AcknowledgementType.Order) {
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.REWARDS_ACKNOWLEDGEMENT_TITLE_ORDER_SUCCESSFUL)
                        } else {
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.ACKNOWLEDGEMENT_SPENDING_TITLE)
                        }
                    messageLiveData.value =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.ACKNOWLEDGEMENT_SPENDING_MSG)

                    val orderDetailVO = PosOrderSessionManager.getInstance().posOrderDetail
                    // When a POS order is in session, its merchant name is written into the
                    // spending model before the models are read below. If no spending model
                    // exists, it goes into the passthrough model instead. An order coupon replaces
                    // the model's coupon with a new SSCouponDetailVO holding just the coupon name.
                    // An order without a coupon leaves the model's coupon as it was.
                    if (orderDetailVO != null) {
                        WalletService.companion.resetMerchantModel()
                        // The passthrough model is only updated when the spending model took no coupon
                        spendingModel.spendingModel?.let { spending ->
                            spending.spendingDetail.merchantName =
                                orderDetailVO.merchantDetail?.merchantName
                            orderDetailVO.couponDetail?.let { coupon ->
                                spending.couponDetail =
                                    SSCouponDetailVO().apply {
                                        this.couponName = coupon.couponName
                                    }
                            }
                        } ?: spendingModel.spendingPassthroughModelAlt?.let { passthrough ->
                            passthrough.spendingPassthroughDetail.merchantName =
                                orderDetailVO.merchantDetail?.merchantName
                            orderDetailVO.couponDetail?.let { coupon ->
                                passthrough.couponDetail =
                                    SSCouponDetailVO().apply {
                                        this.couponName = coupon.couponName
                                    }
                            }
                        }
                    }

                    // The spending model wins when present; the passthrough model is read only
                    // when spendingModel is null. Only the spending path sets spentModel, the note
                    // text and a stored-card payment method. The passthrough path alone supplies
                    // bindCardFailed and the processing fee.
                    spendingModel.spendingModel?.let {
                        spentModel = it
                        currencyCodeLiveData.value =
                            (
                                it.spendingDetail?.currencyCode
                                    ?: currencyFormatVO?.isoCurrencyCode
                            )
                        amountLiveData.value =
                            AmountFormatter.formatAmount(
                                it.spendingDetail?.amount,
                                currencyFormatVO
                            )
                        transId = it.transactionId ?: context.getString(R.string.TXT_DEFAULT_DASH)
                        merchant = it.spendingDetail?.merchantName ?: context.getString(R.string.TXT_DEFAULT_DASH)
                        productDescription = it.spendingDetail?.productDesc
                        // The selected card is looked up in ActivityPreferences by ID. The result
                        // is null when no card ID is selected or nothing matches.
                        val creditDebitCard =
                            it.selectedWalletCard?.cardId?.let { cardId ->
                                ActivityPreferences.shared.getInstance().findCardById(cardId)
                            }
                        // When the amount string is exactly "0", no payment method is built and
                        // the row later shows the dash text. Otherwise the method is the card name
                        // plus a newline, when a stored card is found, followed by the masked card
                        // number. With no card found, the masked wallet ID is used instead.
                        if (it.spendingDetail.amount != "0") {
                            paymentMethod = (creditDebitCard?.cardName?.let { cardName -> cardName + "\n" } ?: "") +
                                CardUtils.maskCardNumber(
                                    creditDebitCard?.cardNumber
                                        ?: SSMobileWalletSdkUserDataHandler.getInstance().walletID,
                                true)
                        }
                        billPaymentDetailVO = it.spendingDetail?.billPaymentModelVO
                        couponDetailVO = it.couponDetail
                    } ?: spendingModel.spendingPassthroughModelAlt?.let {
                        currencyCodeLiveData.value =
                            it.spendingPassthroughDetail?.currencyCode
                                ?: currencyFormatVO?.isoCurrencyCode
                        amountLiveData.value =
                            AmountFormatter.formatAmount(
                                it.spendingPassthroughDetail?.amount,
                                currencyFormatVO
                            )
                        bindCardFailedLiveData.value =
                            it.spendingPassthroughDetail?.bindCardRequestFailed ?: false
                        transId = it.transactionId ?: context.getString(R.string.TXT_DEFAULT_DASH)
                        merchant =
                            it.spendingPassthroughDetail?.merchantName
                                ?: context.getString(R.string.TXT_DEFAULT_DASH)
                        // The passthrough method depends on the channel. A card channel gives a
                        // card title (the ATM card text for an unknown or missing type) with the
                        // masked number on a second line. CASA gives the online banking text, and
                        // any other channel gives the dash. A null channel type leaves
                        // paymentMethod null, which also shows as the dash.
                        paymentMethod =
                            it.spendingPassthroughDetail?.channelType?.let { channelType ->
                                when (channelType) {
                                    SSMobileWalletCoreEnumType.ChannelType.ChannelTypeSpendingCreditDebitCard -> {
                                        var cardName: String? = null
                                        it.spendingPassthroughDetail.creditDebitCard?.let { creditDebitCard ->
                                            creditDebitCard.cardType?.let { cardType ->
                                                if (cardType == SSMobileWalletCoreEnumType.CardType.CardTypeUnknown) {
                                                    cardName = context.getString(R.string.TRANSACTION_HISTORY_DETAILS_ATM_CARD)
                                                } else {
                                                    cardName = CardUtils.getCardTitle(
                                                        context,
                                                        it.spendingPassthroughDetail?.creditDebitCard?.cardType
                                                    )
                                                }
                                            } ?: run {
                                                cardName = context.getString(R.string.TRANSACTION_HISTORY_DETAILS_ATM_CARD)
                                            }
                                        }
                                        it.spendingPassthroughDetail?.creditDebitCard?.cardNumber?.let { cardNumber ->
                                            cardName = "${cardName}\n${CardUtils.maskCardNumber(cardNumber, true)}"
                                        }
                                        cardName
                                    }

                                    SSMobileWalletCoreEnumType.ChannelType.ChannelTypeSpendingCASA ->
                                        context.getString(R.string.TRANSACTION_HISTORY_DETAILS_ONLINE_BANKING)

                                    else -> context.getString(R.string.TXT_DEFAULT_DASH)
                                }
                            }
                        // Passthrough payments carry no product description, so no note row is
                        // shown for them.
                        productDescription = null
                        billPaymentDetailVO = it.spendingPassthroughDetail?.billPaymentDetail
                        couponDetailVO = it.couponDetail
                        processingFee = it.spendingPassthroughDetail?.processingFee
                    }

                    // The coupon row, when a coupon exists, is the first row of this branch. A
                    // null coupon name shows as the dash text.
                    couponDetailVO?.let { coupon ->
                        val couponSingleRowVO = SingleRowModelVO()
                        couponSingleRowVO.rowTitle =
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.ACKNOWLEDGEMENT_INFO_REWARD_REDEEMED)
                        couponSingleRowVO.rowDescription =
                            coupon.couponName ?: context.getString(R.string.TXT_DEFAULT_DASH)
                        rows.add(couponSingleRowVO)
                    }

                    // When bill payment details are attached, bill rows replace the plain paid-to
                    // row. Without them, the run block adds a paid-to row with the merchant name
                    // or the dash.
                    billPaymentDetailVO?.let { billPaymentDetail ->
                        if (billPaymentDetail.productCode == this.billPaymentDetail?.productCode) {
                            this.billPaymentDetail?.billPaymentInputFieldList?.forEach {
                                val row = SingleRowModelVO()
                                row.rowTitle = it.billPaymentFieldName
                                when (it.billPaymentFieldInputType) {
                                    SSMobileWalletCoreEnumType.BillPaymentFieldInputType.BillPaymentFieldInputTypeMobileNumeric -> {
                                        // Mobile numeric fields are formatted into international
                                        // standard using the default country's alpha2Code.
                                        country =
                                            WalletSessionState.getOrCreateInstance()
                                                .getDefaultCountry(SSPoshApp.getCurrentActiveContext())
                                        row.rowDescription = it.billPaymentFieldValue.let { mobileNumber ->
                                            SSPhoneNumberUtil.formatMobileNumberIntoIntlStandard(
                                                mobileNumber,
                                                country?.alpha2Code
                                            )
                                        }
                                    }

                                    SSMobileWalletCoreEnumType.BillPaymentFieldInputType.BillPaymentFieldInputTypeNRIC -> {
                                        // Every substring of six digits, a dash, two digits, a
                                        // dash and four digits is removed. A value made only of
                                        // such a number, like 123456-12-1234, is shown as an empty
                                        // string, while any other text stays.
                                        row.rowDescription =
                                            it.billPaymentFieldValue.replace("""\d{6}\-\d{2}\-\d{4}""".toRegex(), "")
                                    }

                                    else -> {
                                        row.rowDescription = it.billPaymentFieldValue
                                    }
                                }
                                rows.add(row)
                            }
                        }

                        // Further bill rows depend on the wallet config's bill payment method. The
                        // web view method adds rows by billPaymentTypeId, the default method adds
                        // one payee row, and any other method adds nothing more.
                        when (SSMobileWalletSdkUserDataHandler.getInstance().walletConfig.billPaymentMethod) {
                            SSMobileWalletCoreEnumType.BillPaymentMethod.billPaymentMethodWebView ->
                                when (this.billPaymentDetail?.billPaymentTypeId) {
                                    // Mobile top-up rows come in this order: service provider,
                                    // provider, phone (only if non-empty), quantity (only if above
                                    // zero), discount and denomination.
                                    SSMobileWalletCoreEnumType.BillPaymentTypeId.billPaymentTypeMobileTopup -> {
                                        val serviceNameSingleRowVO = SingleRowModelVO()
                                        serviceNameSingleRowVO.rowTitle =
                                            context.getString(R.string.BILLPAYMENT_SERVICE_PROVIDER_TITLE)
                                        serviceNameSingleRowVO.rowDescription = this.billPaymentDetail?.serviceName
                                        rows.add(serviceNameSingleRowVO)
                                        val providerNameSingleRowVO = SingleRowModelVO()
                                        providerNameSingleRowVO.rowTitle =
                                            context.getString(R.string.BILLPAYMENT_PROVIDER_TITLE)
                                        providerNameSingleRowVO.rowDescription = this.billPaymentDetail?.providerName
                                        rows.add(providerNameSingleRowVO)
                                        if (!this.billPaymentDetail?.topupPhone.isNullOrEmpty()) {
                                            val mobileNoSingleRowVO = SingleRowModelVO()
                                            mobileNoSingleRowVO.rowTitle =
                                                context.getString(R.string.BILLPAYMENT_MOBILE_NUMBER_TITLE)
                                            mobileNoSingleRowVO.rowDescription = this.billPaymentDetail?.topupPhone
                                            rows.add(mobileNoSingleRowVO)
                                        }
                                        // Quantity is shown only when it converts to an integer
                                        // above zero. "2" adds a row, while a null quantity counts
                                        // as 0 and adds none.
                                        if ((this.billPaymentDetail?.quantity?.toInt() ?: 0) > 0) {
                                            val qtySingleRowVO = SingleRowModelVO()
                                            qtySingleRowVO.rowTitle = context.getString(R.string.BILLPAYMENT_QUANTITY_TITLE)
                                            qtySingleRowVO.rowDescription = this.billPaymentDetail?.quantity
                                            rows.add(qtySingleRowVO)
                                        }
                                        val discountSingleRowVO = SingleRowModelVO()
                                        discountSingleRowVO.rowTitle = context.getString(R.string.BILLPAYMENT_DISCOUNT_TITLE)
                                        // The discount is formatted with the ISO code, using the
                                        // session's currency format as read at this moment.
                                        discountSingleRowVO.rowDescription =
                                            AmountFormatter.formatWithCurrency(
                                                this.billPaymentDetail?.totalDiscount,
                                                WalletSessionState.getOrCreateInstance().currencyFormat,
                                                isoCurrencyCodeShow = true
                                            )
                                        rows.add(discountSingleRowVO)
                                        val denominationSingleRowVO = SingleRowModelVO()
                                        denominationSingleRowVO.rowTitle =
                                            context.getString(R.string.BILLPAYMENT_DENOMINATION_TITLE)
                                        denominationSingleRowVO.rowDescription = this.billPaymentDetail?.denom
                                        // The denomination row also uses the session's current
                                        // format and shows the ISO code.
                                        denominationSingleRowVO.rowDescription =
                                            AmountFormatter.formatWithCurrency(
                                                this.billPaymentDetail?.denom,
                                                WalletSessionState.getOrCreateInstance().currencyFormat,
                                                isoCurrencyCodeShow = true
                                            )
                                        rows.add(denominationSingleRowVO)
                                    }
                                    // Bill payment rows come in this order: service provider,
                                    // provider, bill number, bill name, address and bill period.
                                    // Each value is shown as stored, so a null value gives a row
                                    // with no description.
                                    SSMobileWalletCoreEnumType.BillPaymentTypeId.billPaymentTypeBillPayment -> {
                                        val serviceNameSingleRowVO = SingleRowModelVO()
                                        serviceNameSingleRowVO.rowTitle =
                                            context.getString(R.string.BILLPAYMENT_SERVICE_PROVIDER_TITLE)
                                        serviceNameSingleRowVO.rowDescription = this.billPaymentDetail?.serviceName
                                        rows.add(serviceNameSingleRowVO)
                                        val providerNameSingleRowVO = SingleRowModelVO()
                                        providerNameSingleRowVO.rowTitle =
                                            context.getString(R.string.BILLPAYMENT_PROVIDER_TITLE)
                                        providerNameSingleRowVO.rowDescription = this.billPaymentDetail?.providerName
                                        rows.add(providerNameSingleRowVO)
                                        val billNoSingleRowVO = SingleRowModelVO()
                                        billNoSingleRowVO.rowTitle =
                                            context.getString(R.string.BILLPAYMENT_BILL_NUMBER_TITLE)
                                        billNoSingleRowVO.rowDescription = this.billPaymentDetail?.billNo
                                        rows.add(billNoSingleRowVO)
                                        val billNameSingleRowVO = SingleRowModelVO()
                                        billNameSingleRowVO.rowTitle = context.getString(R.string.BILLPAYMENT_BILL_NAME_TITLE)
                                        billNameSingleRowVO.rowDescription = this.billPaymentDetail?.billName
                                        rows.add(billNameSingleRowVO)
                                        val billAddressSingleRowVO = SingleRowModelVO()
                                        billAddressSingleRowVO.rowTitle =
                                            context.getString(R.string.BILLPAYMENT_ADDRESS_TITLE)
                                        billAddressSingleRowVO.rowDescription = this.billPaymentDetail?.billAddress
                                        rows.add(billAddressSingleRowVO)
                                        val billPeriodSingleRowVO = SingleRowModelVO()
                                        billPeriodSingleRowVO.rowTitle =
                                            context.getString(R.string.BILLPAYMENT_BILL_PERIOD_TITLE)
                                        billPeriodSingleRowVO.rowDescription = this.billPaymentDetail?.billCycle
                                        rows.add(billPeriodSingleRowVO)
                                    }
                                    else -> {}
                                }
                            SSMobileWalletCoreEnumType.BillPaymentMethod.billPaymentMethodDefault -> {
                                val paidToSingleRowVO = SingleRowModelVO()
                                // The payee title is chosen by billerPlatformType: biller for bill
                                // payment, telco for mobile prepaid, and paid to otherwise. The
                                // description is the biller name.
                                paidToSingleRowVO.rowTitle = when (this.billPaymentDetail?.billerPlatformType) {
                                    SSMobileWalletCoreEnumType.BillerPlatformType.BillerPlatformTypeBillPayment ->
                                        context.getString(R.string.ACKNOWLEDGEMENT_INFO_BILLER)

                                    SSMobileWalletCoreEnumType.BillerPlatformType.BillerPlatformTypeMobilePrepaid ->
                                        context.getString(R.string.ACKNOWLEDGEMENT_INFO_TELCO)

                                    else ->
                                        context.getString(R.string.ACKNOWLEDGEMENT_INFO_PAID_TO)
                                }
                                paidToSingleRowVO.rowDescription = this.billPaymentDetail?.billerName
                                rows.add(paidToSingleRowVO)
                            }
                            else -> {}
                        }
                    } ?: run {
                        // Without bill details, the payee is the merchant name, which the order
                        // data above may have overwritten, or the dash text.
                        val paidToSingleRowVO = SingleRowModelVO()
                        paidToSingleRowVO.rowTitle =
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.ACKNOWLEDGEMENT_INFO_PAID_TO)
                        paidToSingleRowVO.rowDescription =
                            merchant ?: context.getString(R.string.TXT_DEFAULT_DASH)
                        rows.add(paidToSingleRowVO)
                    }

                    // The payment method row is added in every Spending/Order case and shows the
                    // dash text when no method was built.
                    val paymentMethodSingleRowVO = SingleRowModelVO()
                    paymentMethodSingleRowVO.rowTitle =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.ACKNOWLEDGEMENT_INFO_PAYMENT_METHOD)
                    paymentMethodSingleRowVO.rowDescription =
                        paymentMethod ?: context.getString(R.string.TXT_DEFAULT_DASH)
                    rows.add(paymentMethodSingleRowVO)

                    // The note row appears only for a non-empty product description. Only the
                    // spending path can set one.
                    if (!productDescription.isNullOrEmpty()) {
                        val noteSingleRowVO = SingleRowModelVO()
                        noteSingleRowVO.rowTitle =
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.ACKNOWLEDGEMENT_INFO_NOTE)
                        noteSingleRowVO.rowDescription = productDescription
                        rows.add(noteSingleRowVO)
                    }

                    val transactionIdSingleRowVO = SingleRowModelVO()
                    transactionIdSingleRowVO.rowTitle =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.ACKNOWLEDGEMENT_INFO_TRANSACTION_ID)
                    transactionIdSingleRowVO.rowDescription =
                        transId ?: context.getString(R.string.TXT_DEFAULT_DASH)
                    // When a POS order is in session, the transaction ID row gets a separator,
                    // setting it apart from the order rows appended after it.
                    if (PosOrderSessionManager.getInstance().posOrderDetail != null) {
                        transactionIdSingleRowVO.isShowSeparator = true
                    }
                    rows.add(transactionIdSingleRowVO)

                    // The spending path leaves processingFee null, so this fee row can only come
                    // from the passthrough path. It is added when the non-empty fee converts to a
                    // long above zero and is formatted with the ISO code.
                    if (!processingFee.isNullOrEmpty()) {
                        if (processingFee!!.toLong() > 0) {
                            val feeSingleRowVO = SingleRowModelVO()
                            feeSingleRowVO.rowTitle =
                                SSPoshApp.getCurrentActiveContext()
                                    .getString(R.string.ACKNOWLEDGEMENT_INFO_PROCESSING_FEE)
                            feeSingleRowVO.rowDescription =
                                AmountFormatter.formatWithCurrency(
                                    processingFee,
                                    currencyFormatVO,
                                    isoCurrencyCodeShow = true
                                )
                            rows.add(feeSingleRowVO)
                        }
                    }

                    // Both Order and Spending mark transactionVO as spending. It takes the ID
                    // shown in the row, which can be the dash text when the model had no ID.
                    transactionVO.transactionType =
                        SSMobileWalletCoreEnumType.TransactionType.TransactionTypeSpending
                    transactionVO.transactionId = transId
                    val order = PosOrderSessionManager.getInstance().posOrderDetail
                    // For a POS order an order ID row follows. Further rows depend on the receival
                    // type.
                    if (order != null) {
                        val orderIdSingleRowVO = SingleRowModelVO()
                        orderIdSingleRowVO.rowTitle =
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.REWARDS_ACKNOWLEDGEMENT_INFO_ORDER_ID)
                        orderIdSingleRowVO.rowDescription = order.orderId ?: context.getString(R.string.TXT_DEFAULT_DASH)
                        rows.add(orderIdSingleRowVO)

                        when (order.orderReceivalTypeId) {
                            // Pickup adds the dining option and a collection time row. It also
                            // sets the session's isWithdrawalEnabled flag to true.
                            SSMobilePosEnumType.OrderReceivalType.OrderReceivalTypePickUp -> {
                                WalletSessionState.getOrCreateInstance().isWithdrawalEnabled = true

                                val diningOptionSingleRowVO = SingleRowModelVO()
                                diningOptionSingleRowVO.rowTitle =
                                    SSPoshApp.getCurrentActiveContext()
                                        .getString(R.string.REWARDS_ACKNOWLEDGEMENT_INFO_DINING_OPTION)
                                diningOptionSingleRowVO.rowDescription =
                                    SSPoshApp.getCurrentActiveContext()
                                        .getString(R.string.ORDER_RECEIVAL_TYPE_PICKUP)

                                rows.add(diningOptionSingleRowVO)

                                val collectionTimeSingleRowVO = SingleRowModelVO()
                                // collectionTime is read as epoch milliseconds and shown in the
                                // device's default time zone with the "h:mm a" pattern in
                                // Constants.DEFAULT_LOCALE. In an English locale, five past one in
                                // the afternoon reads "1:05 PM".
                                val simpleDateFormat =
                                    SimpleDateFormat(
                                        "h:mm a",
                                        Constants.DEFAULT_LOCALE
                                    )
                                val calendar = Calendar.getInstance()
                                calendar.timeInMillis = order.collectionTime.toLong()
                                collectionTimeSingleRowVO.rowTitle =
                                    SSPoshApp.getCurrentActiveContext()
                                        .getString(R.string.ORDER_MENU_PICK_UP_LBL)
                                collectionTimeSingleRowVO.rowDescription =
                                    simpleDateFormat.format(calendar.time)
                                        ?: context.getString(R.string.TXT_DEFAULT_DASH)

                                rows.add(collectionTimeSingleRowVO)
                            }
                            // Dine-in adds the dining option and the table number, or the dash
                            // text when there is none. Any other receival type adds only the order
                            // ID row.
                            SSMobilePosEnumType.OrderReceivalType.OrderReceivalTypeDineIn -> {
                                val diningOptionSingleRowVO = SingleRowModelVO()
                                diningOptionSingleRowVO.rowTitle =
                                    SSPoshApp.getCurrentActiveContext()
                                        .getString(R.string.REWARDS_ACKNOWLEDGEMENT_INFO_DINING_OPTION)
                                diningOptionSingleRowVO.rowDescription =
                                    SSPoshApp.getCurrentActiveContext()
                                        .getString(R.string.ORDER_RECEIVAL_TYPE_DINE_IN)

                                rows.add(diningOptionSingleRowVO)

                                val tableSingleRowVO = SingleRowModelVO()
                                tableSingleRowVO.rowTitle =
                                    SSPoshApp.getCurrentActiveContext()
                                        .getString(R.string.REWARDS_ACKNOWLEDGEMENT_INFO_TABLE_NO)
                                tableSingleRowVO.rowDescription =
                                    order.tableId ?: context.getString(R.string.TXT_DEFAULT_DASH)

                                rows.add(tableSingleRowVO)
                            }
                            else -> {
                                // do nothing
                            }
                        }
                    }
                }

                Enums.AcknowledgementType.Withdraw -> {
                    // Withdraw reads withdrawalModel and shows the net amount. This is the only
                    // branch that sets the footer. With no model, only title, message and footer
                    // are set and no rows are returned.
                    titleLiveData.value =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.ACKNOWLEDGEMENT_WITHDRAWAL_TITLE)
                    messageLiveData.value =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.ACKNOWLEDGEMENT_WITHDRAWAL_MSG)
                    footerLiveData.value =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.ACKNOWLEDGEMENT_WITHDRAWAL_FOOTER)

                    val withdrawalModel = WalletSessionState.getOrCreateInstance().withdrawalModel
                    withdrawalModel?.apply {
                        currencyCodeLiveData.value =
                            (this.withdrawalDetail?.currencyCode ?: currencyFormatVO?.isoCurrencyCode)
                        amountLiveData.value =
                            AmountFormatter.formatAmount(
                                this.withdrawalDetail?.withdrawalNetAmount,
                                currencyFormatVO
                            )

                        // The fee row comes first, and only when the charges convert to a long
                        // above zero.
                        this.withdrawalDetail.withdrawalCharges?.let { withdrawalCharges ->
                            if (withdrawalCharges.toLong() > 0) {
                                val feeSingleRowVO = SingleRowModelVO()
                                feeSingleRowVO.rowTitle =
                                    SSPoshApp.getCurrentActiveContext()
                                        .getString(R.string.ACKNOWLEDGEMENT_INFO_PROCESSING_FEE)
                                feeSingleRowVO.rowDescription =
                                    AmountFormatter.formatWithCurrency(
                                        withdrawalCharges,
                                        currencyFormatVO,
                                        isoCurrencyCodeShow = true
                                    )
                                rows.add(feeSingleRowVO)
                            }
                        }
                        // The name, bank, account number and transaction ID rows follow in that
                        // order. Each shows the dash text when its value is null.
                        val fullNameSingleRowVO = SingleRowModelVO()
                        fullNameSingleRowVO.rowTitle =
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.ACKNOWLEDGEMENT_INFO_FULL_NAME)
                        fullNameSingleRowVO.rowDescription =
                            this.withdrawalDetail?.accountName ?: context.getString(R.string.TXT_DEFAULT_DASH)
                        rows.add(fullNameSingleRowVO)

                        val bankNameSingleRowVO = SingleRowModelVO()
                        bankNameSingleRowVO.rowTitle =
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.ACKNOWLEDGEMENT_INFO_BANK_NAME)
                        bankNameSingleRowVO.rowDescription =
                            this.withdrawalDetail?.bankName ?: context.getString(R.string.TXT_DEFAULT_DASH)
                        rows.add(bankNameSingleRowVO)

                        val accountNumberSingleRowVO = SingleRowModelVO()
                        accountNumberSingleRowVO.rowTitle =
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.ACKNOWLEDGEMENT_INFO_ACCOUNT_NUMBER)
                        accountNumberSingleRowVO.rowDescription =
                            this.withdrawalDetail?.accountNo ?: context.getString(R.string.TXT_DEFAULT_DASH)
                        rows.add(accountNumberSingleRowVO)

                        val transactionIdSingleRowVO = SingleRowModelVO()
                        transactionIdSingleRowVO.rowTitle =
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.ACKNOWLEDGEMENT_INFO_TRANSACTION_ID)
                        transactionIdSingleRowVO.rowDescription =
                            this.transactionId ?: context.getString(R.string.TXT_DEFAULT_DASH)
                        rows.add(transactionIdSingleRowVO)

                        // transactionVO is marked as a withdrawal, with the model's transaction
                        // ID.
                        transactionVO.transactionType =
                            SSMobileWalletCoreEnumType.TransactionType.TransactionTypeWithdrawal
                        transactionVO.transactionId = this.transactionId
                    }
                }

                Enums.AcknowledgementType.SendMoney -> {
                    titleLiveData.value =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.ACKNOWLEDGEMENT_P2P_TRANSFER_TITLE)
                    messageLiveData.value =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.ACKNOWLEDGEMENT_P2P_TRANSFER_MSG)

                    // SendMoney reads walletTransferModel. With no model or no p2pList, only title
                    // and message are set.
                    val walletTransferModel = WalletSessionState.getOrCreateInstance().walletTransferModel
                    walletTransferModel?.apply {
                        // Each p2pList entry appends its own set of rows and overwrites the
                        // currency, amount and transactionVO ID. With two entries, the header
                        // shows the second entry's amount and the history route carries the second
                        // entry's ID.
                        this.p2pList?.forEach {
                            currencyCodeLiveData.value = (it.currencyCode ?: currencyFormatVO?.isoCurrencyCode)
                            amountLiveData.value =
                                AmountFormatter.formatAmount(
                                    it.amount,
                                    currencyFormatVO
                                )

                            val sentToSingleRowVO = SingleRowModelVO()
                            sentToSingleRowVO.rowTitle =
                                SSPoshApp.getCurrentActiveContext()
                                    .getString(R.string.ACKNOWLEDGEMENT_INFO_SENT_MONEY_TO)
                            sentToSingleRowVO.rowDescription =
                                it.userProfile?.fullName ?: context.getString(R.string.TXT_DEFAULT_DASH)
                            rows.add(sentToSingleRowVO)
                            val mobileNumberSingleRowVO = SingleRowModelVO()
                            mobileNumberSingleRowVO.rowTitle =
                                SSPoshApp.getCurrentActiveContext()
                                    .getString(R.string.ACKNOWLEDGEMENT_INFO_MOBILE_NUMBER)
                            // The recipient's number is formatted with the default country's
                            // alpha2Code. A missing number or a null formatter result shows the
                            // dash text.
                            mobileNumberSingleRowVO.rowDescription =
                                it.userProfile?.mobileNo?.let { mobile ->
                                    country =
                                        WalletSessionState.getOrCreateInstance()
                                            .getDefaultCountry(SSPoshApp.getCurrentActiveContext())
                                    SSPhoneNumberUtil.formatMobileNumberIntoIntlStandard(mobile, country?.alpha2Code)
                                        ?: context.getString(R.string.TXT_DEFAULT_DASH)
                                } ?: context.getString(R.string.TXT_DEFAULT_DASH)
                            rows.add(mobileNumberSingleRowVO)
                            val paymentMethodSingleRowVO = SingleRowModelVO()
                            paymentMethodSingleRowVO.rowTitle =
                                SSPoshApp.getCurrentActiveContext()
                                    .getString(R.string.ACKNOWLEDGEMENT_INFO_PAYMENT_METHOD)
                            // The payment method comes from the transfer model's selected card,
                            // read again from the session, so every entry shows the same method.
                            // It is the card name plus a newline when a stored card is found, then
                            // the masked card number or the masked wallet ID.
                            val creditDebitCard =
                                WalletSessionState.getOrCreateInstance().walletTransferModel?.selectedWalletCard?.cardId
                                    ?.let { cardId ->
                                        ActivityPreferences.shared.getInstance().findCardById(cardId)
                                    }

                            paymentMethodSingleRowVO.rowDescription = (creditDebitCard?.cardName?.let { cardName -> cardName + "\n" } ?: "") +
                                CardUtils.maskCardNumber(creditDebitCard?.cardNumber ?: SSMobileWalletSdkUserDataHandler.getInstance().walletID,
                                    true
                                )
                            rows.add(paymentMethodSingleRowVO)
                            // A note row is added only when transferDesc is non-null, with its
                            // text passed through CardUtils.unescapeUnicode.
                            it.transferDesc?.let { notes ->
                                val noteSingleRowVO = SingleRowModelVO()
                                noteSingleRowVO.rowTitle =
                                    SSPoshApp.getCurrentActiveContext()
                                        .getString(R.string.ACKNOWLEDGEMENT_INFO_NOTE)
                                noteSingleRowVO.rowDescription = CardUtils.unescapeUnicode(notes)
                                rows.add(noteSingleRowVO)
                            }

                            val transactionIdSingleRowVO = SingleRowModelVO()
                            transactionIdSingleRowVO.rowTitle =
                                SSPoshApp.getCurrentActiveContext()
                                    .getString(R.string.ACKNOWLEDGEMENT_INFO_TRANSACTION_ID)
                            transactionIdSingleRowVO.rowDescription =
                                it.transactionId ?: context.getString(R.string.TXT_DEFAULT_DASH)
                            rows.add(transactionIdSingleRowVO)

                            // transactionVO is marked as a fund transfer, with this entry's
                            // transaction ID.
                            transactionVO.transactionType =
                                SSMobileWalletCoreEnumType.TransactionType.TransactionTypeFundTransfer
                            transactionVO.transactionId = it.transactionId
                        }
                    }
                }
                // Both types set the title and message, pick a list of transfer entries, then
                // render the same per-entry rows. Only the transactionVO ID is set here, so its
                // type keeps whatever an earlier assignment left.
                Enums.AcknowledgementType.SplitBill, Enums.AcknowledgementType.RequestMoney -> {
                    var dataList: MutableList<SSWalletTransferDetailVO>? = null
                    when (acknowledgementType) {
                        Enums.AcknowledgementType.SplitBill -> {
                            titleLiveData.value =
                                SSPoshApp.getCurrentActiveContext()
                                    .getString(R.string.ACKNOWLEDGEMENT_P2P_SPLIT_TITLE)
                            messageLiveData.value =
                                SSPoshApp.getCurrentActiveContext()
                                    .getString(R.string.ACKNOWLEDGEMENT_P2P_SPLIT_MSG)
                            // SplitBill uses only the first event of the transfer model: its
                            // amount with the session's ISO code, its name as the detail line, its
                            // p2pList as the entries and its eventId as the transaction ID. With
                            // no event, no entries are listed.
                            WalletSessionState.getOrCreateInstance().walletTransferModel?.eventList?.firstOrNull()
                                ?.let {
                                    currencyCodeLiveData.value = currencyFormatVO?.isoCurrencyCode
                                    amountLiveData.value =
                                        AmountFormatter.formatAmount(
                                            it.eventAmount,
                                            currencyFormatVO
                                        )
                                    detailLiveData.value = it.eventName
                                    dataList = it.p2pList
                                    transactionVO.transactionId = it.eventId
                                }
                        }
                        Enums.AcknowledgementType.RequestMoney -> {
                            titleLiveData.value =
                                SSPoshApp.getCurrentActiveContext()
                                    .getString(R.string.ACKNOWLEDGEMENT_P2P_REQUEST_TITLE)
                            messageLiveData.value =
                                SSPoshApp.getCurrentActiveContext()
                                    .getString(R.string.ACKNOWLEDGEMENT_P2P_REQUEST_MSG)
                            // RequestMoney clears the currency and amount, so the header shows
                            // none. Entries come from the transfer model's p2pList, and the ID
                            // comes from the first entry's transfer request.
                            currencyCodeLiveData.value = null
                            amountLiveData.value = null
                            val walletTransferModel =
                                WalletSessionState.getOrCreateInstance().walletTransferModel
                            dataList = walletTransferModel?.p2pList
                            transactionVO.transactionId =
                                dataList?.get(0)?.transferRequestDetail?.transferRequestId
                        }
                        else -> {}
                    }

                    // Each entry yields the recipient, the requested amount with ISO code, an
                    // optional note, and a request ID row.
                    dataList?.forEachIndexed { index, it ->
                        val requestMoneyToSingleRowVO = SingleRowModelVO()
                        requestMoneyToSingleRowVO.rowTitle =
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.ACKNOWLEDGEMENT_INFO_REQUEST_MONEY_TO)
                        requestMoneyToSingleRowVO.rowDescription =
                            it.userProfile?.fullName ?: context.getString(R.string.TXT_DEFAULT_DASH)
                        rows.add(requestMoneyToSingleRowVO)

                        val requestAmountSingleRowVO = SingleRowModelVO()
                        requestAmountSingleRowVO.rowTitle =
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.ACKNOWLEDGEMENT_INFO_REQUEST_AMOUNT)
                        requestAmountSingleRowVO.rowDescription =
                            AmountFormatter.formatWithCurrency(
                                it.amount,
                                currencyFormatVO,
                                isoCurrencyCodeShow = true
                            )
                        rows.add(requestAmountSingleRowVO)

                        it.transferDesc?.let { notes ->
                            val noteSingleRowVO = SingleRowModelVO()
                            noteSingleRowVO.rowTitle =
                                SSPoshApp.getCurrentActiveContext()
                                    .getString(R.string.ACKNOWLEDGEMENT_INFO_NOTE)
                            noteSingleRowVO.rowDescription = CardUtils.unescapeUnicode(notes)
                            rows.add(noteSingleRowVO)
                        }

                        val requestIdSingleRowVO = SingleRowModelVO()
                        requestIdSingleRowVO.rowTitle =
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.ACKNOWLEDGEMENT_INFO_REQUEST_ID)
                        requestIdSingleRowVO.rowDescription =
                            it.transferRequestDetail?.transferRequestId ?: context.getString(R.string.TXT_DEFAULT_DASH)

                        // The separator appears under every entry except the last. With three
                        // entries, indices 0 and 1 give true and index 2 gives false.
                        requestIdSingleRowVO.isShowSeparator = index < dataList!!.size - 1
                        rows.add(requestIdSingleRowVO)
                    }
                }
                else -> {}
            }
            return rows
        }

        /**
         * Returns the type read from the Intent, or the one last passed to setAcknowledgementType.
         */
        fun getAcknowledgementType() = acknowledgementType

        fun getAmountLiveData(): LiveData<String> {
            return amountLiveData
        }

        fun getPrimaryButtonText(): LiveData<String> = primaryButtonTextLiveData
        fun getSecondaryButtonText(): LiveData<String> = secondaryButtonTextLiveData
        fun getCurrencyCodeLiveData(): LiveData<String> {
            return currencyCodeLiveData
        }

        fun getDetailLiveData(): LiveData<String> {
            return detailLiveData
        }

        fun getFooterLiveData(): LiveData<String> {
            return footerLiveData
        }

        /**
         * Returns the same Intent given at construction, extras included.
         */
        fun getIntent(): Intent = intent

        fun getRoutingLiveData(): LiveData<RoutingVO> {
            return routingLiveData
        }

        /**
         * Bind card request Fail flag
         */
        fun getBindCardFailedLiveData(): LiveData<Boolean> {
            return bindCardFailedLiveData
        }

        fun getPromptLiveData(): LiveData<Boolean> {
            return promptLiveData
        }

        fun getMessageLiveData(): LiveData<String> {
            return messageLiveData
        }

        fun getTitleLiveData(): LiveData<String> {
            return titleLiveData
        }

        /**
         * This runs only when a third-party request is in progress, and returns the payment's
         * status, transaction id and approval code to the calling app.
         */
        fun returnToThirdParty() {
            // spentModel is set only by the spending-model path of buildDetailRows. For other
            // types, or when rows were never built, the response carries null status code,
            // transaction ID and approval code.
            if (SSThirdPartyIntegrationControlManager.getInstance().thirdPartyRequestVO != null) {
                val intent = WalletIntegrationResponseVO()
                // The status's numeric code is sent as a string. The transaction ID and approval
                // code come from the same spending model.
                intent.statusCode = spentModel?.status?.code?.toString()
                intent.transactionID = spentModel?.transactionId
                intent.approvalCode = spentModel?.spendingDetail?.approvalCode
                SSThirdPartyIntegrationControlManager.getInstance().backTo3rdPartyApp(intent)
            }
        }

        /**
         * Changes the type used by later buildDetailRows and click handling. The button labels
         * chosen in init are not updated.
         */
        fun setAcknowledgementType(acknowledgementType: Enums.AcknowledgementType?) {
            this.acknowledgementType = acknowledgementType
        }
    }

    /**
     * Builds the ViewModel with the Intent it holds and ignores modelClass. The unchecked cast
     * returns that instance as whatever T was requested.
     */
    class AcknowledgementViewModelFactory(val intent: Intent) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AcknowledgementViewModel(intent) as T
        }
    }
}
