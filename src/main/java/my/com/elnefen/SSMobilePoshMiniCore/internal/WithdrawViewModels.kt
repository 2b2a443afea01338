/*
 * Holds the state of a withdrawal screen. It reads the chosen card and the withdrawal limits from
 * the launching intent and from session singletons, turns keystrokes in an amount field into
 * digit-only amounts, checks them against a minimum and a maximum, and publishes the results
 * through read-only LiveData. The TextWatcher drives validateAmountInput and then
 * refreshAmountState, which update the formatted text and the zero, minimum and maximum flags the
 * view observes. Navigation is published as RoutingVO values that carry a request code and an
 * intent, and results come back through onActivityResult. The withdrawal is sent to the service in
 * linked-bank mode, or otherwise routed onward with the amount and details.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService.SharedModelServiceListener
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.EcomConfigVO
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.PartnerTrxFeatureConfigVO
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.UserPermissionFeatureConfigVO
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.WalletConfigVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCurrencyFormatVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWithdrawalDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWithdrawalModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.PartnerConstants
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog

/**
 * Groups the withdrawal view model with the factory that builds it from an intent.
 */
class WithdrawViewModels {

    /**
     * Each MutableLiveData is exposed only through a getter typed as LiveData, so only this class
     * sets values. Construction reads the intent once, and after that the amount fields change
     * only through the text watcher.
     */
    class WithdrawViewModel(val intent: Intent) : ViewModel() {

        private val currencyCodeLive = MutableLiveData<String?>()
        val currencyCode: LiveData<String?> get() = currencyCodeLive

        private val selectedCardLive = MutableLiveData<SSWalletCardVO?>()
        val selectedCard: LiveData<SSWalletCardVO?> get() = selectedCardLive

        private val selectedRowLive = MutableLiveData<SingleRowModelVO?>()
        val selectedRow: LiveData<SingleRowModelVO?> get() = selectedRowLive

        private val amountZeroLive = MutableLiveData<Boolean>()
        val amountZero: LiveData<Boolean> get() = amountZeroLive

        private val withinMaxLive = MutableLiveData<Boolean>()
        val withinMax: LiveData<Boolean> get() = withinMaxLive

        private val meetsMinLive = MutableLiveData<Boolean>()
        val meetsMin: LiveData<Boolean> get() = meetsMinLive

        /**
         * Set to false and then to true around each display update, so observers receive a pair of
         * values for every change.
         */
        private val amountChangedLive = MutableLiveData<Boolean>()
        val amountChanged: LiveData<Boolean> get() = amountChangedLive

        private val displayAmountLive = MutableLiveData<String?>()
        val displayAmount: LiveData<String?> get() = displayAmountLive

        private val formattedAmountLive = MutableLiveData<String?>()
        val formattedAmountText: LiveData<String?> get() = formattedAmountLive

        private val pendingFlagLive = MutableLiveData<Boolean?>()
        val pendingFlag: LiveData<Boolean?> get() = pendingFlagLive

        private val noCardsFlagLive = MutableLiveData<Boolean?>()
        val noCardsFlag: LiveData<Boolean?> get() = noCardsFlagLive

        private val errorLive = MutableLiveData<SSError?>()
        val error: LiveData<SSError?> get() = errorLive

        private val loadingLive = MutableLiveData<Boolean?>()
        val loading: LiveData<Boolean?> get() = loadingLive

        private val noMethodFlagLive = MutableLiveData<Boolean?>()
        val noMethodFlag: LiveData<Boolean?> get() = noMethodFlagLive

        private val routingLive = MutableLiveData<RoutingVO?>()
        val routing: LiveData<RoutingVO?> get() = routingLive

        /**
         * Tracks the method chosen on this screen, either the first withdrawable card or the
         * picker result. It is separate from cardIdArg, which comes from the intent and is what
         * submitCardSelection and the routes send.
         */
        private var selectedCardId: String? = null

        private var selectedWalletCard: SSWalletCardVO? = null

        /**
         * Keeps "0.0" unless init copies a maximum from the withdrawal detail in the intent.
         */
        var maxAmount = "0.0"
            private set

        var minAmount = "0.0"
            private set

        /**
         * Digit-only text of what was typed, such as "1234", where "0" stands for an empty field.
         */
        var amount: String? = "0"
            private set

        /**
         * Formatted form of amount. proceedWithdraw and submitLinkedBankWithdraw strip its commas
         * and dots to get digits back.
         */
        var formattedAmount = "0.00"
            private set

        var charges = "0"
            private set

        /**
         * Read once at construction, so later changes to the session's format are not picked up
         * here.
         */
        private var currencyFormat: SSCurrencyFormatVO? =
            WalletSessionState.getOrCreateInstance().currencyFormat

        private var paymentMethodType: Enums.PaymentMethodOutputType = Enums.PaymentMethodOutputType.None

        private var cardIdArg: String? = null

        private var withdrawDetail: SSWithdrawalDetailVO? = null

        private var walletConfig: WalletConfigVO? = null

        private var ecomConfig: EcomConfigVO? = null

        private var partnerTrxFeature: PartnerTrxFeatureConfigVO? = null

        private var userPermissionFeature: UserPermissionFeatureConfigVO? = null

        /**
         * Amount after the last refresh. It is compared with new text to detect a one-digit
         * deletion, and it is set to null when the amount falls to zero.
         */
        private var previousAmount: String? = null

        var textWatcher: TextWatcher? = null

        init {
            // The card is looked up only when the extra exists; otherwise selectedCard holds no
            // value.
            if (intent.getStringExtra("Card_List_Card_Id_Arg") != null) {
                cardIdArg = intent.getStringExtra("Card_List_Card_Id_Arg")
                selectedCardLive.value = cardIdArg?.let { ActivityPreferences.getShared().findWalletCardById(it) }
            }
            // From API 33 the typed getSerializable overload is used. Older versions use the
            // untyped call with a safe cast, so a value of another type yields null.
            withdrawDetail = intent.extras?.let { extras ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getSerializable("Withdraw_Details_Intent", SSWithdrawalDetailVO::class.java)
                } else {
                    extras.getSerializable("Withdraw_Details_Intent") as? SSWithdrawalDetailVO
                }
            }
            // Without a detail, charges and maxAmount keep their defaults.
            withdrawDetail?.let {
                charges = it.withdrawalCharges
                maxAmount = it.withdrawalMaxAmount
            }
            walletConfig = SSMobileWalletSdkUserDataHandler.getInstance().walletConfig
            ecomConfig = SSMobileWalletSdkUserDataHandler.getInstance().ecomConfig
            // The minimum is taken from the wallet config as text through a string template.
            minAmount = "${walletConfig?.withdrawalMinAmt}"
            partnerTrxFeature = walletConfig?.partnerTrxFeatureConfig
            userPermissionFeature = walletConfig?.userPermissionFeatureConfig
            currencyCodeLive.value = currencyFormat?.isoCurrencyCode
            textWatcher = createTextWatcher()
            // Only linked-bank mode preselects a method row at construction.
            if (PartnerConstants.IS_WITHDRAW_TO_LINKED_BANK) {
                refreshSelectedRow()
            }
            // Clears any withdrawal result left in the session so this screen starts without one.
            WalletSessionState.getOrCreateInstance().withdrawalModel = null
        }

        private fun createTextWatcher(): TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
            // Text equal to the stored amount causes no work. For a deletion, such as
            // previousAmount "1234" and text "123", validation returns true and amount becomes
            // "123". Deleting "5" leaves an empty string, so amount becomes "0".
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString() != amount) {
                    if (validateAmountInput(s.toString()) && amount != null && amount!!.isNotEmpty()) {
                        amount = if (amount!!.dropLast(1) == "") "0" else amount!!.dropLast(1)
                    }
                    refreshAmountState()
                }
            }
            override fun afterTextChanged(editable: Editable) {
                // When the last refresh left the amount at zero, this clears the display and
                // previousAmount, so the next keystroke is stored as new input rather than judged
                // a deletion. A null previousAmount skips this block.
                if (previousAmount?.toDouble() == 0.0) {
                    amountChangedLive.value = false
                    displayAmountLive.value = null
                    previousAmount = null
                    amountChangedLive.value = true
                }
            }
        }

        /**
         * Builds the method row from the first withdrawable card, or a placeholder prompt when the
         * list is null or empty.
         */
        private fun refreshSelectedRow() {
            selectedWalletCard = null
            var row: SingleRowModelVO? = null
            val withdrawableCards = WalletSessionState.getOrCreateInstance().withdrawableCards
            if (withdrawableCards != null && !withdrawableCards.isEmpty()) {
                // If the first entry is null, row stays null and selectedRow is set to null.
                WalletSessionState.getOrCreateInstance().withdrawableCards?.get(0)?.let { card ->
                    selectedWalletCard = card
                    selectedCardId = card.cardId
                    paymentMethodType = Enums.PaymentMethodOutputType.FavouriteCards
                    val vo = SingleRowModelVO()
                    vo.rowId = paymentMethodType.ordinal
                    vo.rowTag = card.cardId
                    vo.setShowIconImage(true)
                    // A known card type gets a bundled icon and no bank name in the title.
                    // Otherwise the logo URL is looked up by bankId in the gateway bank list, with
                    // the default icon as fallback, and only CASA accounts get the issuing bank
                    // name.
                    val issuingBankName: String? = if (card.cardType != null && card.cardType !== SSMobileWalletCoreEnumType.CardType.CardTypeUnknown) {
                        vo.iconID = CardUtils.getCardIconRes(card.cardType)
                        vo.iconURL = null
                        null
                    } else {
                        vo.iconID = 0
                        vo.iconURL = SSMobileWalletSdkUserDataHandler.getInstance().walletConfig
                            ?.gatewayBankList?.firstOrNull { it.bankId == card.bankId }?.bankLogoUrl
                        vo.fallbackIconID = R.drawable.icn_payment_card_default
                        if (card.cardAccountType == SSMobileWalletCoreEnumType.CardAccountType.CardAccountTypeCASA) {
                            card.issuingBankName
                        } else {
                            null
                        }
                    }
                    // With a bank name the title is the name, a space, then the masked number. A
                    // null or empty name gives only the masked number.
                    vo.rowTitle = (if (issuingBankName != null && issuingBankName.isNotEmpty()) "$issuingBankName " else "") +
                        CardUtils.maskCardNumber(card.cardNumber, true)
                    vo.rowDescription = null
                    row = vo
                }
            } else {
                val vo = SingleRowModelVO()
                vo.rowTitle = SSPoshApp.getCurrentActiveContext().getString(R.string.WITHDRAW_SELECT_WITHDRAWAL_METHOD_TITLE)
                vo.rowTitleStyleId = R.style.CustomTextStyle_Subtitle1_Dark_Low
                row = vo
                // Tells the view that no withdrawal method is available.
                noMethodFlagLive.value = true
            }
            // The down arrow is added only when there is something else to pick.
            row?.let { selected ->
                if (hasMultipleMethods()) {
                    selected.setRightButton(Enums.RecyclerViewSingleRowShowButton.RightDownArrowButton)
                }
            }
            selectedRowLive.value = row
        }

        /**
         * In linked-bank mode this counts withdrawable cards, otherwise favourite cards. In both
         * modes, more than one card or any ecom method counts as multiple.
         */
        private fun hasMultipleMethods() = if (PartnerConstants.IS_WITHDRAW_TO_LINKED_BANK) {
            (WalletSessionState.getOrCreateInstance().withdrawableCards?.size ?: 0) > 1 ||
                (ecomConfig?.ecomMethodList?.let { it.size > 0 } ?: false)
        } else {
            WalletSessionState.getOrCreateInstance().getFavouriteCards().size > 1 ||
                (ecomConfig?.ecomMethodList?.let { it.size > 0 } ?: false)
        }

        private fun submitLinkedBankWithdraw() {
            // Loading stays on until one of the service callbacks clears it.
            loadingLive.value = true
            val detail = SSWithdrawalDetailVO()
            detail.channelType = SSMobileWalletCoreEnumType.ChannelType.ChannelTypeWithdrawalOwnCASA
            // For example, "1,234.50" becomes "123450" before it is converted with toEmvAmount.
            val normalizedAmount = formattedAmount.replace("[,.]".toRegex(), "")
            detail.setAmount(AmountFormatter.toEmvAmount(normalizedAmount, currencyFormat))
            // Only the card id is set on the card object sent with the detail.
            detail.creditDebitCard = SSWalletCardVO().apply { cardId = selectedCardId }
            // Account name, number and bank id are copied only when a card was selected. The
            // bankId!! throws if that card has no bank id.
            selectedWalletCard?.let {
                detail.accountName = it.cardHolderName
                detail.accountNo = it.cardNumber
                detail.bankId = it.bankId!!
            }
            val withdrawModel = SSWithdrawalModelVO()
            withdrawModel.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
            // This is the card found from the intent's card id, not the card picked on this
            // screen.
            withdrawModel.selectedWalletCard = selectedCardLive.value
            withdrawModel.withdrawalDetail = detail
            WithdrawalServiceHub.service.withdraw(SSPoshApp.getCurrentActiveContext(), withdrawModel,
                object : SharedModelServiceListener {
                    override fun sharedModelServiceOnError(error: SSError?) {
                        loadingLive.value = false
                        // Routes to 2032 with the error code and message for application errors
                        // while logged in, business errors, or error code "80104". Any other
                        // error, including a null one, only ends loading.
                        if ((error?.type == SSErrorType.SSErrorTypeApplication &&
                                WithdrawalServiceHub.service.isLoggedIn) ||
                            error?.type == SSErrorType.SSErrorTypeBusiness ||
                            error?.code == "80104"
                        ) {
                            val eventIntent = Intent().apply {
                                putExtra("Acknowledgement_Fail_Error_Code", error?.code)
                                putExtra("Acknowledgement_Fail_Error_Message", error?.message)
                            }
                            routingLive.value = RoutingVO(2032, eventIntent)
                        }
                    }

                    override fun sharedModelServiceOnResult(result: Any?) {
                        // The cast throws if the result is not an SSWithdrawalModelVO. The
                        // response is kept in the session, and the route carries the intent's card
                        // id and the returned detail.
                        val response = result as SSWithdrawalModelVO
                        WalletSessionState.getOrCreateInstance().withdrawalModel = response
                        val eventIntent = Intent().apply {
                            putExtra("Withdraw_Bank_Details_Selected_Card_Id", cardIdArg)
                            putExtra("Withdraw_Details_Intent", response.withdrawalDetail)
                        }
                        routingLive.value = RoutingVO(2035, eventIntent)
                        loadingLive.value = false
                    }
                })
        }

        /**
         * Reports cardIdArg as the selected card. Both callbacks do the same cleanup, and the
         * result itself is not used.
         */
        private fun submitCardSelection() {
            loadingLive.value = true
            val withdrawModel = SSWithdrawalModelVO()
            withdrawModel.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
            withdrawModel.selectedWalletCard = SSWalletCardVO().apply { cardId = cardIdArg }
            WithdrawalServiceHub.service.updateSelectedCard(SSPoshApp.getCurrentActiveContext(), withdrawModel,
                object : SharedModelServiceListener {
                    override fun sharedModelServiceOnError(error: SSError?) {
                        LoadingViewDialog.stopLoadingView()
                        WalletSessionState.getOrCreateInstance().withdrawalModel = null
                        loadingLive.value = false
                    }

                    override fun sharedModelServiceOnResult(result: Any?) {
                        LoadingViewDialog.stopLoadingView()
                        WalletSessionState.getOrCreateInstance().withdrawalModel = null
                        loadingLive.value = false
                    }
                })
        }

        // Returns true when the input is the previous amount with its last digit removed;
        // otherwise stores the digits as the new amount, trimmed when above the maximum.
        private fun validateAmountInput(input: String): Boolean {
            // Non-digits are removed, so "1,2a3" becomes "123"; empty input becomes "0".
            var sanitized = input.replace("\\D+".toRegex(), "")
            if (sanitized == "") {
                sanitized = "0"
            }
            // For example, previousAmount "1234" gives "123". Input equal to that is a one-digit
            // deletion and returns true without storing anything.
            val previous = previousAmount?.let { it.dropLast(1) }
            if (previousAmount == null || previous != input) {
                // Both sides are compared as digit-only whole numbers. A value above the maximum
                // loses its last digit: if the maximum's digits are "50000", typing "500001"
                // stores "50000".
                if (sanitized.toLong() > formatAmountForDisplay(maxAmount).toLong()) {
                    if (sanitized.isNotEmpty()) {
                        amount = sanitized.dropLast(1)
                    }
                } else {
                    amount = sanitized
                }
                return false
            }
            return true
        }

        /**
         * The display and previousAmount are updated inside the false/true pulse. Formatting runs
         * afterward, so formattedAmountText always matches the new amount.
         */
        private fun refreshAmountState() {
            amountChangedLive.value = false
            // A zero amount is shown as no value.
            displayAmountLive.value = if (amount != "0") amount else null
            previousAmount = amount
            amountChangedLive.value = true
            updateFormattedAmount()
            formattedAmountLive.value = formattedAmount
        }

        /**
         * A zero result sets only amountZero, so withinMax and meetsMin keep their last values.
         * Otherwise amount is compared as a whole number with the digit forms of the maximum and
         * minimum.
         */
        private fun updateFormattedAmount() {
            formattedAmount = AmountFormatter.formatAmount(AmountFormatter.toEmvAmount(amount, currencyFormat), currencyFormat)
            if (formattedAmount == "0.00" || formattedAmount == "0") {
                amountZeroLive.value = true
            } else {
                amountZeroLive.value = false
                withinMaxLive.value = (amount?.toLong() ?: 0L) <= formatAmountForDisplay(maxAmount).toLong()
                meetsMinLive.value = (amount?.toLong() ?: 0L) >= formatAmountForDisplay(minAmount).toLong()
            }
        }

        // Formats the amount with the currency format and keeps only its digits.
        private fun formatAmountForDisplay(amount: String): String {
            val formatted = AmountFormatter.formatAmount(amount, currencyFormat)
            return formatted.replace("\\D+".toRegex(), "")
        }

        /**
         * Formats with the third flag set to true, for the view's own display.
         */
        fun formatAmount(amount: String?): String = AmountFormatter.formatAmount(amount, currencyFormat, true)

        /**
         * Handles only 2087, the code that launchPaymentMethodPicker uses. For that code,
         * submitCardSelection runs after any result, once the OK and CANCELED branches are done.
         */
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode == 2087) {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        data.extras?.let { extras ->
                            paymentMethodType = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                extras.getSerializable("INTENT_PAYMENT_METHOD_PRESELECTED_OUTPUT_TYPE", Enums.PaymentMethodOutputType::class.java)
                            } else {
                                extras.getSerializable("INTENT_PAYMENT_METHOD_PRESELECTED_OUTPUT_TYPE") as? Enums.PaymentMethodOutputType
                            }) ?: Enums.PaymentMethodOutputType.None
                            selectedCardId = extras.getString("INTENT_PAYMENT_METHOD_PRESELECTED_ID")
                            // The card is resolved from the withdrawable cards and is null if the
                            // id is not listed.
                            selectedWalletCard = WalletSessionState.getOrCreateInstance().withdrawableCards?.find {
                                it.cardId == selectedCardId
                            }
                            val currentSelectedRow = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                extras.getSerializable("INTENT_PAYMENT_METHOD_SELECTED_SINGLEROWMODELVO", SingleRowModelVO::class.java)
                            } else {
                                extras.getSerializable("INTENT_PAYMENT_METHOD_SELECTED_SINGLEROWMODELVO") as? SingleRowModelVO
                            }
                            currentSelectedRow?.let { row ->
                                if (hasMultipleMethods()) {
                                    row.setRightButton(Enums.RecyclerViewSingleRowShowButton.RightDownArrowButton)
                                }
                                // postValue delivers the row on the main thread later, not
                                // immediately.
                                selectedRowLive.postValue(row)
                            }
                        }
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // The flag is set only when the list exists and is empty, not when it is null.
                    if (WalletSessionState.getOrCreateInstance().withdrawableCards?.isEmpty() == true) {
                        noCardsFlagLive.value = true
                    }
                }
                submitCardSelection()
            }
        }

        /**
         * Does nothing when only one method is available.
         */
        fun launchPaymentMethodPicker() {
            if (hasMultipleMethods()) {
                routingLive.value = RoutingVO(
                    2087,
                    PaymentMethodRouter.buildIntent(
                        Enums.PaymentMethodScreenUIType.Withdrawal,
                        paymentMethodType,
                        selectedCardId
                    )
                )
            }
        }

        /**
         * Linked-bank mode calls the service directly. Otherwise it routes to 2040 with the
         * intent's card id, the digits-only amount and the detail from the intent.
         */
        fun proceedWithdraw() {
            if (PartnerConstants.IS_WITHDRAW_TO_LINKED_BANK) {
                submitLinkedBankWithdraw()
            } else {
                routingLive.value = RoutingVO(
                    2040,
                    Intent().apply {
                        putExtra("Withdraw_Bank_Details_Selected_Card_Id", cardIdArg)
                        putExtra("Withdraw_Bank_Details_Withdrawal_Amount", formattedAmount.replace("[,.]".toRegex(), ""))
                        putExtra("Withdraw_Details_Intent", withdrawDetail)
                    }
                )
            }
        }
    }

    /**
     * Passes the same intent to every model it builds. It returns a WithdrawViewModel for any
     * requested class, through an unchecked cast.
     */
    class WithdrawViewModelFactory(
        val intent: Intent
    ) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return WithdrawViewModel(intent) as T
        }
    }
}
