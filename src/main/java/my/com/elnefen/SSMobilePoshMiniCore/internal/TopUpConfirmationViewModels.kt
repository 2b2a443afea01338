/*
 * Drives a top-up confirmation screen: the view model reads the pending top-up from the launching
 * intent, builds the summary rows and submits the top-up, reporting progress and next screens
 * through LiveData that the screen observes. The factory hands the intent to each view model it
 * creates. Control enters at proceed, which either routes to bank selection or calls startTopUp,
 * whose service callback routes to OTP, an acknowledgement or an error. Results from those screens
 * return through onActivityResult, which stores a chosen bank or forwards to the acknowledgement.
 * Steps share topUpModel, selectedCardId, selectedBank and the session's topUpModelAlt.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.app.Activity
import android.content.Intent
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBankVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTopUpDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager

/**
 * Holds the top-up confirmation view model and its factory.
 * The view model builds the confirmation rows, calls the top-up service and publishes routing.
 */
class TopUpConfirmationViewModels {
    /**
     * Ignores modelClass and always returns a TopUpConfirmationViewModel built with the given
     * intent, so it must only be asked for that class; for any other class the unchecked cast
     * fails where the result is used.
     */
    class TopUpConfirmationViewModelFactory(val intent: Intent) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = TopUpConfirmationViewModel(intent) as T
    }

    /**
     * Each mutable LiveData stays private and is exposed through a read-only getter, so only this
     * class publishes values and the screen only observes them.
     */
    class TopUpConfirmationViewModel(val intent: Intent) : ViewModel() {
        private val amountData = MutableLiveData<String>()
        private val loadingData = MutableLiveData<Boolean>()
        private val errorData = MutableLiveData<SSError>()
        private val buttonEnabledData = MutableLiveData<Boolean>()
        private val processingData = MutableLiveData<Boolean>()
        private val routingData = MutableLiveData<RoutingVO>()
        private val spendingModelData = MutableLiveData<SSSpendingModelVO>()

        /**
         * The top-up passed in by the intent; it stays null when the extras or the key are
         * missing, and then buildRows returns an empty list and startTopUp does nothing.
         */
        private var topUpModel: SSTopUpModelVO? = null
        /**
         * Copied into the selected wallet card of every submitted request and of the failure
         * acknowledgement model.
         */
        var selectedCardId: String? = null
        /**
         * Forwarded to the acknowledgement screen, and decides whether an OK result from it
         * publishes the -2 routing.
         */
        private var shouldRouteBackOriginIntent = false

        /**
         * Set only by a bank-list result; once set, proceed skips bank selection, its gateway type
         * replaces the model's and its bank id goes onto the submitted card.
         */
        private var selectedBank: SSBankVO? = null

        val routing: LiveData<RoutingVO> get() = routingData
        val spendingModel: LiveData<SSSpendingModelVO> get() = spendingModelData
        val error: LiveData<SSError> get() = errorData
        val buttonEnabled: LiveData<Boolean> get() = buttonEnabledData
        val processing: LiveData<Boolean> get() = processingData
        val amount: LiveData<String> get() = amountData
        val loading: LiveData<Boolean> get() = loadingData
        // The screen observes this for its blocked-CDCVM alert; the top-up runs no CDCVM step, so
        // nothing here publishes to it.
        val cdcvmBlocked: LiveData<Boolean> = MutableLiveData()

        /**
         * Runs at construction, before any observer attaches, so buildRows and proceed already see
         * the extras.
         */
        init { readIntentExtras() }

        private fun readIntentExtras() {
            val bundle = intent.extras ?: return
            // From API 33 the typed getSerializable is used; older versions use the untyped call
            // with a safe cast, so a value of another type yields null rather than an exception.
            topUpModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                bundle.getSerializable("TopUp_ModelVO_Intent", SSTopUpModelVO::class.java)
            else @Suppress("DEPRECATION") (bundle.getSerializable("TopUp_ModelVO_Intent") as? SSTopUpModelVO)
            selectedCardId = bundle.getString("Top_Up_Selected_Card_Id_Arg")
            // An absent key reads as false, so the acknowledgement then never routes back to the
            // origin.
            shouldRouteBackOriginIntent = bundle.getBoolean("Top_Up_Should_Route_Back_Origin_Intent", false)
        }

        fun proceed(activity: Activity) {
            // Each step is null-safe, so a missing model or detail leaves methodId null and
            // includeCard false.
            val methodId = topUpModel?.getTopUpDetail()?.getTopUpMethod()?.getId()
            val includeCard = topUpModel?.getTopUpDetail()?.getCreditDebitCard()?.getCardId() != null
            val method = SSMobileWalletSdkUserDataHandler.getInstance().getEcomConfig()?.getEcomMethodList()
                ?.firstOrNull { it.getMethodId() == methodId }
            // A bank is picked first only when none is picked yet, no card is attached and the
            // matching e-commerce method supports bank selection; otherwise the top-up starts at once.
            if (selectedBank == null && !includeCard && method != null && method.isSupportBankSelection()) {
                // Let the user pick a bank first, limited to the method's supported gateways
                val gatewayTypeList = method.getSupportedGatewayTypeList()
                // The observer starts the bank list with request code 2089, the same code
                // onActivityResult handles to store the chosen bank; the user must then call
                // proceed again, which now goes straight to startTopUp.
                val intent = Intent()
                intent.putExtra("Bank_List_Gateway_Filter_List_Arg", gatewayTypeList)
                routingData.setValue(RoutingVO(2089, intent))
            } else {
                startTopUp(activity)
            }
        }

        /**
         * Rows come in the order amount, optional processing fee, then method; as a side effect
         * the formatted amount is also published to amountData.
         */
        fun buildRows(): ArrayList<SingleRowModelVO> {
            val rows = ArrayList<SingleRowModelVO>()
            val context = SSPoshApp.getCurrentActiveContext()
            val topUpDetail = topUpModel?.getTopUpDetail() ?: return rows
            val amountRow = SingleRowModelVO()
            amountRow.rowTitle = context.getString(R.string.TOPUP_AMOUNT_TITLE)
            val formattedAmount = AmountFormatter.formatAmount(topUpDetail.getAmount(),
                    WalletSessionState.getOrCreateInstance().currencyFormat, true)
            amountRow.rowDescription = formattedAmount
            amountData.setValue(formattedAmount)
            rows.add(amountRow)
            // The fee row appears only when the fee string is non-empty and its integer value is
            // positive: "0" or "" adds no row, while "2" adds one formatted like the amount.
            if (topUpDetail.getProcessingFee()?.isNotEmpty() == true && topUpDetail.getProcessingFee().toInt() > 0) {
                val fee = SingleRowModelVO()
                fee.rowTitle = context.getString(R.string.TOPUP_CONFIRMATION_PROCESSING_FEE)
                fee.rowDescription = AmountFormatter.formatAmount(topUpDetail.getProcessingFee(),
                        WalletSessionState.getOrCreateInstance().currencyFormat, true)
                rows.add(fee)
            }
            val methodRow = SingleRowModelVO()
            methodRow.rowTitle = context.getString(R.string.TOPUP_METHOD_TITLE)
            // A card number means the top-up uses a card, described by its name and masked number;
            // otherwise the description is the name of the matching e-commerce method.
            if (topUpDetail.getCreditDebitCard().getCardNumber() != null) {
                val cardType = topUpDetail.getCreditDebitCard().getCardType()
                // The name is the card type's title for a known type, the issuing bank's name for
                // a CASA account, and empty otherwise.
                var cardName = if (cardType != null && topUpDetail.getCreditDebitCard().getCardType() != SSMobileWalletCoreEnumType.CardType.CardTypeUnknown)
                    CardUtils.getCardTitle(context, topUpDetail.getCreditDebitCard().getCardType())
                else if (topUpDetail.getCreditDebitCard().getCardAccountType() == SSMobileWalletCoreEnumType.CardAccountType.CardAccountTypeCASA)
                    topUpDetail.getCreditDebitCard().getIssuingBankName()
                else ""
                // A non-empty name gets a trailing space before the masked number; an empty one
                // leaves the masked number alone.
                cardName = if (cardName.isNotEmpty()) "$cardName " else ""
                cardName += CardUtils.maskCardNumber(topUpDetail.getCreditDebitCard().getCardNumber(), true)
                methodRow.rowDescription = cardName
            } else {
                // Null when there is no e-commerce config or no method whose id matches, leaving
                // the row without a description.
                methodRow.rowDescription = SSMobileWalletSdkUserDataHandler.getInstance().getEcomConfig()?.getEcomMethodList()
                        ?.firstOrNull { it.getMethodId() == topUpDetail.getTopUpMethod().getId() }?.getMethodName()
            }
            rows.add(methodRow)
            return rows
        }

        // Start TOP UP (Click Proceed Call Service)
        private fun startTopUp(activity: Activity) {
            // Builds a fresh request rather than sending the incoming model: amount, method and
            // fee are copied, and the gateway comes from the chosen bank when one is set.
            if (topUpModel != null) {
                loadingData.setValue(true)
                processingData.setValue(true)

                // This local shadows the field, so this.topUpModel below always means the incoming
                // model from the intent.
                val topUpModel = SSTopUpModelVO()
                topUpModel.setWalletId(SSMobileWalletSdkUserDataHandler.getInstance().getWalletID())
                val selectedWalletCard = SSWalletCardVO()
                selectedWalletCard.setCardId(selectedCardId)
                topUpModel.setSelectedWalletCard(selectedWalletCard)

                val topUpDetailVO = SSTopUpDetailVO()
                topUpDetailVO.setAmount(this.topUpModel!!.getTopUpDetail().getAmount())
                topUpDetailVO.setTopUpMethod(this.topUpModel!!.getTopUpDetail().getTopUpMethod())
                topUpDetailVO.setProcessingFee(this.topUpModel!!.getTopUpDetail().getProcessingFee())
                // With no bank chosen, falls back to the gateway type carried by the incoming
                // detail.
                topUpDetailVO.setGatewayType(selectedBank?.getGatewayType() ?: this.topUpModel!!.getTopUpDetail().getGatewayType())

                val creditDebitCard = SSWalletCardVO()
                creditDebitCard.setCardId(this.topUpModel!!.getTopUpDetail()?.getCreditDebitCard()?.getCardId())
                selectedBank?.let { creditDebitCard.setBankId(it.getBankId()) }
                // Uses the first wallet profile of the session's user profile, or null when there
                // is none.
                creditDebitCard.setProfileId(
                    WalletSessionState.getOrCreateInstance()
                        .userProfile?.getWalletProfileList()?.firstOrNull()?.getProfileId()
                )
                topUpDetailVO.setCreditDebitCard(creditDebitCard)
                topUpModel.setTopUpDetail(topUpDetailVO)
                // Raised before the call and cleared by a delayed background post, 3000 ms after a
                // result or 500 ms after an error.
                SSPoshViewControlManager.getInstance().isTopUpInWebView = true

                TopUpServiceProvider.getSharedModelService().performTopUp(SSPoshApp.getCurrentActiveContext(), topUpModel,
                        SSPoshViewControlManager.getInstance().getTopUpDesignVO(activity),
                        object : SharedModelService.SharedModelServiceListener {
                            // The result is cast to SSTopUpModelVO without a check; when OTP
                            // validation is required it routes to OTP with the transaction request
                            // id, and otherwise straight to the acknowledgement.
                            override fun sharedModelServiceOnResult(result: Any?) {
                                loadingData.setValue(false)
                                val topUpModelResultAlt = result as SSTopUpModelVO
                                if (topUpModelResultAlt.getOtpValidationRequied() == true) {
                                    // This path stores nothing in the session; after OTP success,
                                    // onActivityResult reaches the acknowledgement only if the
                                    // session's topUpModelAlt is non-null.
                                    routeToOtp(null, true, topUpModelResultAlt.getTransactionRequestId())
                                } else {
                                    routeToAcknowledgement(topUpModelResultAlt)
                                }
                                SharedHandler.getBackgroundHandler().postDelayed(
                                    { clearWebViewFlagAfterResult() },
                                    3000L
                                )
                                // Processing is cleared only after the routing value is published,
                                // so the screen sees the next route while still marked as
                                // processing.
                                processingData.setValue(false)
                            }

                            override fun sharedModelServiceOnError(error: SSError?) {
                                loadingData.setValue(false)
                                // The service's top-up state is reset before the error is
                                // classified, on every error path.
                                TopUpServiceProvider.getSharedModelService().resetTopUpState()
                                // Business errors always go to the failure acknowledgement, and
                                // application errors only when the service asks for that; any
                                // other type, including a null error, is published to errorData
                                // instead.
                                if ((error?.getType() == SSErrorType.SSErrorTypeApplication
                                                && TopUpServiceProvider.getSharedModelService().shouldAcknowledgeApplicationError())
                                        || error?.getType() == SSErrorType.SSErrorTypeBusiness) {
                                    // Stores a failure model in the session with async check off
                                    // and the selected card, then routes with code 2032, passing
                                    // the error's code and message.
                                    val topUpModel = SSTopUpModelVO()
                                    topUpModel.setWalletId(SSMobileWalletSdkUserDataHandler.getInstance().getWalletID())
                                    topUpModel.setAsyncCheck(false)
                                    val selectedWalletCard = SSWalletCardVO()
                                    selectedWalletCard.setCardId(selectedCardId)
                                    topUpModel.setSelectedWalletCard(selectedWalletCard)
                                    WalletSessionState.getOrCreateInstance().topUpModel = topUpModel
                                    val intent = Intent()
                                    intent.putExtra("Acknowledgement_Type_Mode", Enums.AcknowledgementType.TopUp)
                                    intent.putExtra("Acknowledgement_Fail_Error_Code", error.getCode())
                                    intent.putExtra("Acknowledgement_Fail_Error_Message", error.message)
                                    routingData.setValue(RoutingVO(2032, intent))
                                } else {
                                    errorData.setValue(error)
                                }
                                SharedHandler.getBackgroundHandler().postDelayed(
                                    { clearWebViewFlagAfterError() },
                                    500L
                                )
                                processingData.setValue(false)
                            }

                            private fun clearWebViewFlagAfterError() {
                                SSPoshViewControlManager.getInstance().isTopUpInWebView = false
                            }

                            private fun clearWebViewFlagAfterResult() {
                                SSPoshViewControlManager.getInstance().isTopUpInWebView = false
                            }
                        })
            }
        }

        /**
         * Third-party mode sends only the flag and the transaction request id; otherwise the card
         * and OTP of the given model are copied into a new SSOtpModelVO. Code 2015 is the one
         * onActivityResult matches for OTP.
         */
        private fun routeToOtp(otpModelVO: SSOtpModelVO?, isThirdParty: Boolean, transactionRequestId: String?) {
            val intent = Intent()
            if (isThirdParty) {
                intent.putExtra("Otp_Is_Third_Party", isThirdParty)
                intent.putExtra("Otp_Transaction_Request_Id", transactionRequestId)
            } else {
                val otpModel = SSOtpModelVO()
                otpModel.setSelectedWalletCard(otpModelVO?.getSelectedWalletCard())
                otpModel.setOtp(otpModelVO?.getOtp())
                intent.putExtra("Otp_Model_Vo_Intent", otpModel)
            }
            routingData.setValue(RoutingVO(2015, intent))
        }

        private fun routeToAcknowledgement(topUpModelVO: SSTopUpModelVO) {
            // The session slot read here is the same one onActivityResult reads after OTP success
            // to reach this method.
            WalletSessionState.getOrCreateInstance().topUpModelAlt = topUpModelVO
            // The balance changed: home and the wallet screen read the cards again when they show
            WalletSessionState.getOrCreateInstance().boolFlag = true

            // Get app engine
            val appEngine = SSPoshApp.getInstance()
            // Both reprompt counters rise on each acknowledgement routed after a successful
            // top-up, whether direct or after OTP.
            appEngine.increasePushNotificationRepromptCounter()
            appEngine.increaseLocationServiceOptionalRepromptCounter()

            val intent = Intent()
            intent.putExtra("Acknowledgement_Type_Mode", Enums.AcknowledgementType.TopUp)
            intent.putExtra("Acknowledgement_Should_Route_Back_Origin", shouldRouteBackOriginIntent)
            // Code 2030 is the one onActivityResult matches for the acknowledgement result.
            routingData.setValue(RoutingVO(2030, intent))
        }

        /**
         * Handles activity results from the OTP, acknowledgement and bank selection screens.
         */
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // Acts only on RESULT_OK with data whose success extra is true; a cancel or failure
            // leaves the screen as it is.
            if (requestCode == 2015) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (data.getBooleanExtra("Otp_Is_Success_Intent", false)) {
                        val topUpModelVO = WalletSessionState.getOrCreateInstance().topUpModelAlt
                        if (topUpModelVO != null) {
                            routeToAcknowledgement(topUpModelVO)
                        }
                    }
                }
            }
            else if (requestCode == 2030) {
                if (resultCode == Activity.RESULT_OK) {
                    // Routes with -2 only when the launching intent asked to route back to the
                    // origin; otherwise an OK result has no effect.
                    if (shouldRouteBackOriginIntent) {
                        routingData.setValue(RoutingVO(-2, Intent()))
                    }
                }
            }
            else if (requestCode == 2089) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val intentBundle = data.extras
                    if (intentBundle != null) {
                        val bank = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                            intentBundle.getSerializable("Bank_List_Details_Arg", SSBankVO::class.java)
                        else
                            @Suppress("DEPRECATION") (intentBundle.getSerializable("Bank_List_Details_Arg") as? SSBankVO)
                        // A missing or mistyped bank keeps any earlier selection, so proceed then
                        // offers bank selection again only if none was chosen before.
                        if (bank != null) {
                            selectedBank = bank
                        }
                    }
                }
            }
        }
    }
}
