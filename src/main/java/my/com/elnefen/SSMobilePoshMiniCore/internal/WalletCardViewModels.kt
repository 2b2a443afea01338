/*
 * Drives a wallet card screen: a ViewModel keeps the card id from the launching intent, runs card
 * operations through wallet managers and reports back only through LiveData for loading, errors,
 * routing codes, OTP data and the selected card. Each operation builds an SSWalletCardModelVO from
 * the SDK's wallet id and selectedCardId and passes a listener. On error or cancel, the listener
 * ends loading and resets the shared wallet home module type. Operations behind a CDCVM check go
 * through confirmCdcvm, whose result callback picks the operation by the tapped row's title. The
 * row and section builders produce those same title strings from the user profile, wallet config
 * and card status, and a factory hands the intent to the view model.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.CardAccountType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.CardStatusType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.CardType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ProfileType
import my.com.elnefen.SSMobileWalletSDK.SSMobileWalletSdk
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkEnum.CdcvmTransactionType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.WalletConfigVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums.AcknowledgementType
import my.com.elnefen.posh.common.Enums.RecyclerViewSingleRowShowButton
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.model.vo.SectionModelVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.acknowledgement.SuccessfulScreenActivity.SuccessfulScreenType
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager
import my.com.elnefen.posh.ui.wallet.highlimit.UpgradeAccountAcknowledgementActivity

/**
 * Holds no state of its own; it only groups the internal view model and the factory that builds
 * it.
 */
class WalletCardViewModels {

    /**
     * The intent is kept only so init can read the selected card id extra; the factory below is
     * how it gets here.
     */
    internal class WalletCardViewModel(val intent: Intent) : ViewModel() {

        /**
         * Set just before a RoutingVO(2037) is posted: ResetCardPin by resetCardPin, ChangeCardPin
         * by forgotCardPin. The screen can read it when it reacts to that route.
         */
        var successfulScreenType: SuccessfulScreenType? = null
        /**
         * Read by activateCard, viewCardDetails, setAsPrimaryCard, resetCardPinWithOtp and
         * buildAccUpgradeRows. It is overwritten by reloadCards, by setAsPrimaryCard's result and
         * by updateSelectedCard when the list holds a single card.
         */
        var selectedCardId: String? = null
        /**
         * Each MutableLiveData is written only inside this file, and the screen observes the
         * read-only views below, which are the same objects typed as LiveData. Writes use value,
         * which LiveData only accepts on the main thread, so every listener here must be called
         * back on the main thread.
         */
        private val walletConfigData: MutableLiveData<WalletConfigVO> = MutableLiveData()
        private val selectedCardData: MutableLiveData<SSWalletCardVO> = MutableLiveData()
        private val userProfileData: MutableLiveData<SSUserProfileVO> = MutableLiveData()
        /**
         * Written for business-type errors only in most flows; resetCardPin, CdcvmResultCallback
         * and completeOrFail post whatever error they receive.
         */
        private val errorData: MutableLiveData<SSError> = MutableLiveData()
        /**
         * True while an operation runs. Each listener sets it back to false, except where a done
         * runnable takes over in completeOrFail.
         */
        private val loadingData: MutableLiveData<Boolean> = MutableLiveData()
        /**
         * Carries an integer route code and, for some codes, an Intent whose extras the target
         * screen reads.
         */
        private val routingData: MutableLiveData<RoutingVO> = MutableLiveData()
        private val flagData: MutableLiveData<Boolean> = MutableLiveData()
        private val secondFlagData: MutableLiveData<Boolean> = MutableLiveData()
        /**
         * Posted by forgotCardPin just before RoutingVO(2015), so an observer of routing already
         * finds the OTP data set.
         */
        private val otpData: MutableLiveData<SSOtpModelVO> = MutableLiveData()
        private val walletCardModelData: MutableLiveData<SSWalletCardModelVO> = MutableLiveData()

        val walletConfig: LiveData<WalletConfigVO> = walletConfigData
        val selectedCard: LiveData<SSWalletCardVO> = selectedCardData
        val userProfile: LiveData<SSUserProfileVO> = userProfileData
        val error: LiveData<SSError> = errorData
        val loading: LiveData<Boolean> = loadingData
        val routing: LiveData<RoutingVO> = routingData
        val otp: LiveData<SSOtpModelVO> = otpData
        val walletCardModel: LiveData<SSWalletCardModelVO> = walletCardModelData

        /**
         * Order matters: the card id is read first, then the home module type is reset, then the
         * config is posted synchronously so walletConfig already has a value when the screen first
         * observes it.
         */
        init {
            // When the extra is absent, selectedCardId stays null, and card operations send a card
            // with a null id until a reload or primary-card update sets one.
            if (intent.getStringExtra("Wallet_Landing_Selected_Card_Id_Arg") != null) {
                selectedCardId = intent.getStringExtra("Wallet_Landing_Selected_Card_Id_Arg")
            }
            resetHomeModule()
            loadWalletConfig()
        }

        /**
         * Reached only through resetCardPinWithOtp and does not raise loading. Success ends the
         * SDK card PIN session, marks ResetCardPin and routes 2037. Closing or cancelling the PIN
         * flow ends the session, stops the loading dialog directly and resets the home module.
         */
        private fun resetCardPin(walletCardModelVO: SSWalletCardModelVO, activity: Activity) {
            WalletCardManager.getInstance().resetCardPin(
                SSPoshApp.getCurrentActiveContext(),
                walletCardModelVO,
                SSPoshViewControlManager.getInstance().getVisaCardDesignVO(activity),
                object : SharedModelService.SharedModelServiceListener {
                    // Posts any error, null included, without filtering by type, and leaves
                    // loading and the home module as they are.
                    override fun sharedModelServiceOnError(error: SSError?) {
                        errorData.value = error
                    }

                    override fun sharedModelServiceOnResult(result: Any?) {
                        SSMobileWalletSdk.performCancelCardPin()
                        // Must come before the routing post: LiveData dispatches to active
                        // observers during setValue, so the route observer may read
                        // successfulScreenType at once.
                        successfulScreenType = SuccessfulScreenType.ResetCardPin
                        routingData.value = RoutingVO(2037, null)
                    }
                },
                object : WalletCardManager.CardPinCallback {
                    override fun onCardPinFlowClosed() {
                        SSMobileWalletSdk.performCancelCardPin()
                        // The dialog is stopped directly rather than through loadingData, since
                        // this flow never set loading to true.
                        LoadingViewDialog.stopLoadingView()
                        resetHomeModule()
                    }

                    override fun onCancelledCardPin() {
                        SSMobileWalletSdk.performCancelCardPin()
                        LoadingViewDialog.stopLoadingView()
                        resetHomeModule()
                    }
                }
            )
        }

        /**
         * Called only from CdcvmResultCallback after a successful check for the view-card-details
         * type. The request carries just the wallet id and the selected card id.
         */
        private fun viewCardDetails(activity: Activity) {
            loadingData.value = true
            val walletCardModelVO = SSWalletCardModelVO()
            val selectedWalletCardVO = SSWalletCardVO()
            selectedWalletCardVO.cardId = selectedCardId
            walletCardModelVO.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
            walletCardModelVO.selectedWalletCard = selectedWalletCardVO
            WalletCardManager.getInstance().viewCardDetails(
                SSPoshApp.getCurrentActiveContext(),
                walletCardModelVO,
                SSPoshViewControlManager.getInstance().getVisaCardDesignVO(activity),
                object : SharedModelService.SharedModelServiceListener {
                    // Non-business errors end loading and reset the home module without telling
                    // the user; only SSErrorTypeBusiness reaches the error observers.
                    override fun sharedModelServiceOnError(error: SSError?) {
                        if (error?.type == SSErrorType.SSErrorTypeBusiness) {
                            errorData.value = error
                        }
                        resetHomeModule()
                        loadingData.value = false
                    }

                    // The result value is not read here; the only effect is ending loading.
                    override fun sharedModelServiceOnResult(result: Any?) {
                        loadingData.value = false
                    }
                }
            )
        }

        /**
         * successRunnable has a default but comes first, so callers that omit it must name the
         * later arguments. The otpReturned string is handed to CdcvmResultCallback as rowTitle and
         * compared there against row title resources.
         */
        fun confirmCdcvm(
            successRunnable: Runnable? = null,
            cdcvmTransactionType: CdcvmTransactionType,
            activity: Activity,
            otpReturned: String?
        ) {
            // The callback objects keep references to the activity and this view model for as long
            // as the controller holds them.
            CdcvmController.getInstance().validateCdcvm(
                SSPoshApp.getCurrentActiveContext(),
                SSMobileWalletSdkUserDataHandler.getInstance().walletID,
                SSPoshViewControlManager.getInstance().getCdcvmDesignVO(activity),
                cdcvmTransactionType,
                CdcvmResultCallback(cdcvmTransactionType, otpReturned, activity, this, successRunnable),
                CdcvmCancelCallback()
            )
        }

        /**
         * Writes a field of a shared singleton. Init and every failure or cancel path call this,
         * so other screens reading currentWalletHomeModuleType see the wallet card module again.
         */
        fun resetHomeModule() {
            SSPoshViewControlManager.getInstance().currentWalletHomeModuleType = SSPoshViewControlManager.WalletHomeModuleType.WalletHomeModuleTypeWalletCard
        }

        /**
         * Receives the outcome of confirmCdcvm. The screen passes the title of the row that was
         * tapped as the fourth argument (named otpReturned in confirmCdcvm), so after a
         * successful check the title picks the card operation, matching the rows built by
         * buildCardSettingSections and buildMoreSections:
         * - WALLET_CARD_ACTIVATE_CARD_TITLE: activateCard, with successRunnable as its done task;
         * - HOME_TRANSACTION_LIMIT: route 2075 (credit limit screen);
         * - CARD_FEATURE_VISA_RESET_PIN: forgotCardPin (OTP first, then route 2015);
         * - WALLET_CARD_SET_AS_PRIMARY_CARD: setAsPrimaryCard;
         * - ONBOARDING_SELECTION_TITLE (the right action button): route 2086 (apply card).
         * The view-card-details transaction type runs viewCardDetails whatever the title. Any
         * other title only runs successRunnable, when given.
         * An error is posted to the error observers, loading ends and the home module is reset.
         * This mapping is inferred from the row builders and the operations otherwise unused
         * here; the original callback was not in the code base.
         */
        class CdcvmResultCallback(
            private val cdcvmTransactionType: CdcvmTransactionType,
            private val rowTitle: String?,
            private val activity: Activity,
            private val viewModel: WalletCardViewModel,
            private val successRunnable: Runnable?
        ) : SharedModelService.SharedModelServiceListener {

            /**
             * Posts the error as received, possibly null, so error observers must accept a null
             * value; loading ends and the home module is reset.
             */
            override fun sharedModelServiceOnError(error: SSError?) {
                viewModel.errorData.value = error
                viewModel.loadingData.value = false
                viewModel.resetHomeModule()
            }

            /**
             * Nested classes can reach the view model's private members, which is how errorData,
             * routingData, viewCardDetails and activateCard are used from here.
             */
            override fun sharedModelServiceOnResult(result: Any?) {
                // The transaction type is checked before the title, so the view-card-details check
                // never looks at rowTitle.
                if (cdcvmTransactionType == CdcvmTransactionType.CdcvmTransactionTypeViewVisaCardDetails) {
                    viewModel.viewCardDetails(activity)
                    return
                }
                // Matching needs the title to be the exact string from the same resource and
                // locale the row builders used; any other text, such as "Foo", falls to the else
                // branch. null is tested first, before any getString call is made.
                when (rowTitle) {
                    null -> successRunnable?.run()
                    activity.getString(R.string.WALLET_CARD_ACTIVATE_CARD_TITLE) ->
                        viewModel.activateCard(successRunnable, activity)
                    activity.getString(R.string.HOME_TRANSACTION_LIMIT) ->
                        viewModel.routingData.value = RoutingVO(2075, null)
                    activity.getString(R.string.CARD_FEATURE_VISA_RESET_PIN) ->
                        viewModel.forgotCardPin()
                    activity.getString(R.string.WALLET_CARD_SET_AS_PRIMARY_CARD) ->
                        viewModel.setAsPrimaryCard()
                    activity.getString(R.string.ONBOARDING_SELECTION_TITLE) ->
                        viewModel.routingData.value = RoutingVO(2086, null)
                    else -> successRunnable?.run()
                }
            }
        }

        /**
         * Cancelling the CDCVM check closes the loading dialog and puts the wallet home module
         * back to the wallet card module; nothing is routed.
         */
        class CdcvmCancelCallback : CdcvmController.CdcvmCancelListener {
            /**
             * Has no view model reference, so it stops the dialog directly and repeats what
             * resetHomeModule does on the singleton.
             */
            override fun onCancelledCdcvm() {
                LoadingViewDialog.stopLoadingView()
                SSPoshViewControlManager.getInstance().currentWalletHomeModuleType =
                    SSPoshViewControlManager.WalletHomeModuleType.WalletHomeModuleTypeWalletCard
            }
        }

        /**
         * The refresh asks for every card (isRefreshAll). Only the error path uses doneRunnable,
         * through completeOrFail.
         */
        private fun reloadCards(isRefresh: Boolean, doneRunnable: Runnable? = null, selectedCardId: String?) {
            if (isRefresh) {
                // With isRefresh false, loading is not raised, yet the result still sets it to
                // false.
                loadingData.value = true
            }
            val walletCardsList = SSWalletCardModelVO()
            walletCardsList.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
            walletCardsList.isRefreshAll = true
            ActivityPreferences.getInstance().updateWalletCardList(
                SSPoshApp.getCurrentActiveContext(),
                walletCardsList,
                false,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnResult(result: Any?) {
                        loadingData.value = false
                        // The cast is a precondition: a null or differently typed result throws
                        // here.
                        val vo = result as SSWalletCardModelVO
                        // The parameter shadows the property, so the qualified this is needed to
                        // store the requested id in the field.
                        this@WalletCardViewModel.selectedCardId = selectedCardId
                        // Picks the card from the list cached after the update, not from the
                        // result object.
                        updateSelectedCard(true)
                    }

                    override fun sharedModelServiceOnError(error: SSError?) {
                        completeOrFail(doneRunnable, error)
                    }
                }
            )
        }

        /**
         * Private; reached from CdcvmResultCallback for the activate-card title, with
         * successRunnable passed in as doneRunnable, which this method does not run.
         */
        private fun activateCard(doneRunnable: Runnable? = null, activity: Activity) {
            loadingData.value = true
            val walletCardModelVO = SSWalletCardModelVO()
            val selectedWalletCardVo = SSWalletCardVO()
            selectedWalletCardVo.cardId = selectedCardId
            walletCardModelVO.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
            walletCardModelVO.selectedWalletCard = selectedWalletCardVo
            WalletCardManager.getInstance().activateCard(
                SSPoshApp.getCurrentActiveContext(),
                walletCardModelVO,
                SSPoshViewControlManager.getInstance().getVisaCardDesignVO(activity),
                object : SharedModelService.SharedModelServiceListener {
                    // Business errors route 2032 with acknowledgement extras built from the
                    // error's code and message; other errors route nothing. Both kinds reset the
                    // home module and end loading.
                    override fun sharedModelServiceOnError(error: SSError?) {
                        if (error?.type == SSErrorType.SSErrorTypeBusiness) {
                            // The business-type check also means error is non-null inside this
                            // block.
                            routingData.value = RoutingVO(2032, Intent().apply {
                                putExtra("Acknowledgement_Type_Mode", AcknowledgementType.ApplyCard)
                                putExtra("BillPayment_Is_Napas_Mobile_Topup_Intent", false)
                                putExtra("Acknowledgement_Fail_Error_Code", error.code)
                                putExtra("Acknowledgement_Fail_Error_Message", error.message)
                            })
                        }
                        resetHomeModule()
                        loadingData.value = false
                    }

                    // Loading ends and the home module is reset before routing 2072, so the next
                    // screen starts with both already settled.
                    override fun sharedModelServiceOnResult(result: Any?) {
                        loadingData.value = false
                        resetHomeModule()
                        val vo = result as SSWalletCardModelVO
                        routingData.value = RoutingVO(2072, Intent().apply {
                            // The screen type travels as an ordinal, so the receiving screen maps
                            // it back by position, and reordering that enum changes which screen
                            // type is meant.
                            putExtra("Update_Acc_Ack_Screen_Type_Intent", UpgradeAccountAcknowledgementActivity.ScreenType.ActivatedCard.ordinal)
                            putExtra("Update_Acc_Ack_Profile_Type_Intent", 0)
                            putExtra("Update_Acc_Ack_is_fallback_Intent", false)
                            putExtra("Update_Acc_Ack_Ekyc_Status_Id", 0)
                            putExtra("Update_Acc_Ack_Wallet_Card_Vo_Intent", vo.selectedWalletCard)
                        })
                    }
                },
                object : WalletCardManager.CardPinCallback {
                    override fun onCardPinFlowClosed() {
                        SSMobileWalletSdk.performCancelCardPin()
                        loadingData.value = false
                        resetHomeModule()
                    }

                    override fun onCancelledCardPin() {
                        SSMobileWalletSdk.performCancelCardPin()
                        loadingData.value = false
                        resetHomeModule()
                    }
                }
            )
        }

        /**
         * Sends only the wallet id, with no card. A result carrying an OTP leads to the OTP screen
         * (2015); a result of another type leads to the successful screen (2037) as ChangeCardPin.
         */
        fun forgotCardPin() {
            loadingData.value = true
            val walletCardModelVO = SSWalletCardModelVO()
            walletCardModelVO.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
            WalletCardManager.getInstance().forgotCardPin(
                SSPoshApp.getCurrentActiveContext(),
                walletCardModelVO,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnError(error: SSError?) {
                        if (error?.type == SSErrorType.SSErrorTypeBusiness) {
                            errorData.value = error
                        }
                        resetHomeModule()
                        loadingData.value = false
                    }

                    override fun sharedModelServiceOnResult(result: Any?) {
                        loadingData.value = false
                        // Ends the SDK's CDCVM session once the server has answered, before the
                        // result is inspected.
                        SSMobileWalletSdk.performCancelCdcvm()
                        SSPoshAppAPI.getLogger().verbose("performForgotCardPin: sharedModelServiceOnResult: $result")
                        // Tests the exact runtime class, so subclasses do not match. A null result
                        // has a null javaClass and goes to the else branch, routing 2037.
                        if (result?.javaClass == SSOtpModelVO::class.java) {
                            val otpResult = result as SSOtpModelVO
                            // Marks the returned OTP as a card-PIN reset OTP before it is copied
                            // into nextStepData.
                            otpResult.getOtp()?.setOtpType(SSMobileWalletCoreEnumType.OtpType.OtpTypeResetCardPin)
                            // An OTP model without an OTP routes nothing and posts no error, and
                            // loading is already off.
                            if (otpResult.getOtp() != null) {
                                // A new model is built with the login id, the SDK wallet id and
                                // mobile-number login type; resetCardPinWithOtp later reads its
                                // wallet id.
                                val nextStepData = SSOtpModelVO()
                                nextStepData.setLoginId(otpResult.getLoginId())
                                nextStepData.setWalletId(SSMobileWalletSdkUserDataHandler.getInstance().walletID)
                                nextStepData.setLoginType(SSMobileWalletCoreEnumType.LoginType.LoginTypeMobileNo)
                                nextStepData.setOtp(otpResult.getOtp())
                                otpData.value = nextStepData
                                routingData.value = RoutingVO(2015, null)
                            }
                        } else {
                            successfulScreenType = SuccessfulScreenType.ChangeCardPin
                            routingData.value = RoutingVO(2037, null)
                        }
                    }
                },
                object : WalletCardManager.CardPinCallback {
                    override fun onCardPinFlowClosed() {
                        SSMobileWalletSdk.performCancelCardPin()
                        loadingData.value = false
                        resetHomeModule()
                    }

                    override fun onCancelledCardPin() {
                        SSMobileWalletSdk.performCancelCardPin()
                        loadingData.value = false
                        resetHomeModule()
                    }
                }
            )
        }

        /**
         * Sends the selected card flagged as primary. Only business errors are shown, and other
         * errors just end loading and reset the home module.
         */
        fun setAsPrimaryCard() {
            loadingData.value = true
            val walletCardModelVO = SSWalletCardModelVO()
            val selectedWalletCardVO = SSWalletCardVO()
            selectedWalletCardVO.cardId = selectedCardId
            selectedWalletCardVO.isPrimaryCard = true
            walletCardModelVO.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
            walletCardModelVO.selectedWalletCard = selectedWalletCardVO
            ActivityPreferences.getInstance().updatePrimaryCard(
                SSPoshApp.getCurrentActiveContext(),
                walletCardModelVO,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnError(error: SSError?) {
                        if (error?.type == SSErrorType.SSErrorTypeBusiness) {
                            errorData.value = error
                        }
                        resetHomeModule()
                        loadingData.value = false
                    }

                    // The new selection comes from the returned model's card, then
                    // updateSelectedCard posts the matching card from the cached list.
                    override fun sharedModelServiceOnResult(result: Any?) {
                        loadingData.value = false
                        val vo = result as SSWalletCardModelVO
                        selectedCardId = vo.getSelectedWalletCard().getCardId()
                        updateSelectedCard(true)
                        // Turns the session flag on after every successful primary-card change.
                        WalletSessionState.getInstance().setSuperksAccess(true)
                    }
                }
            )
        }

        /**
         * Always shows loading and passes no done runnable, so an error is posted and loading ends
         * through completeOrFail.
         */
        fun refreshCards(selectedCardId: String?) {
            reloadCards(true, null, selectedCardId)
        }

        /**
         * run() on a Runnable returns Unit, which is never null, so the elvis block runs only when
         * doneRunnable is null. Example: with a runnable, only the runnable runs, and loading is
         * left unchanged and the error unposted; with null, a non-null error is posted and loading
         * becomes false.
         */
        private fun completeOrFail(doneRunnable: Runnable?, error: SSError? = null) {
            doneRunnable?.run() ?: run {
                if (error != null) {
                    errorData.value = error
                }
                loadingData.value = false
            }
        }

        /**
         * Reads the SDK's config synchronously and posts it as is, null included.
         */
        private fun loadWalletConfig() {
            walletConfigData.value = SSMobileWalletSdkUserDataHandler.getInstance().walletConfig
        }

        /**
         * One card: its non-empty id becomes the selection whatever was selected before, and it is
         * posted only when isPostResult is true. Several cards: every card whose id equals
         * selectedCardId is posted, whatever the flag. Example: ids [A, B] with selectedCardId B
         * posts B; with selectedCardId C nothing is posted. A null or empty list posts nothing.
         */
        private fun updateSelectedCard(isPostResult: Boolean) {
            val cards = ActivityPreferences.getInstance().getWalletCardList()
            if (cards != null) {
                if (cards.size == 1) {
                    if (!cards[0].getCardId().isNullOrEmpty()) {
                        selectedCardId = cards[0].getCardId()
                        if (isPostResult) {
                            selectedCardData.value = cards[0]
                        }
                    }
                } else if (cards.size > 1) {
                    for (vo in cards) {
                        if (!vo.getCardId().isNullOrEmpty()) {
                            if (vo.getCardId() == selectedCardId) {
                                selectedCardData.value = vo
                            }
                        }
                    }
                }
            }
        }

        /**
         * Does not raise loading. The wallet id comes from the OTP model that forgotCardPin filled
         * and the card id from the current selection.
         */
        fun resetCardPinWithOtp(ssOtpModelVO: SSOtpModelVO, activity: Activity) {
            val walletCardModelVO = SSWalletCardModelVO()
            val selectedWalletCardVO = SSWalletCardVO()
            selectedWalletCardVO.cardId = selectedCardId
            walletCardModelVO.walletId = ssOtpModelVO.getWalletId()
            walletCardModelVO.selectedWalletCard = selectedWalletCardVO
            resetCardPin(walletCardModelVO, activity)
        }

        fun clear() {

        }

        /**
         * Always returns a list, possibly empty. Rows are added only for wallet profiles whose id
         * equals the profile id of the selected card, and the profile type and eKYC status choose
         * which upgrade rows appear.
         */
        fun buildAccUpgradeRows(): List<SingleRowModelVO>? {
            // Read once before the loop. Each first { } lookup below throws NoSuchElementException
            // when the list has no entry for the profile id it looks for, so the config must hold
            // those entries.
            val accUpgradeContentList = SSMobileWalletSdkUserDataHandler.getInstance().getWalletConfig().getAccUpgradeContentList()
            // The anonymous ArrayList subclass fills itself in its own init block, so add calls
            // inside refer to this list.
            return object : ArrayList<SingleRowModelVO>() {
                init {
                    for (vo in SSMobileWalletSdkUserDataHandler.getInstance().userProfile.getWalletProfileList()) {
                        // The card lookup is repeated for every profile, and a null selectedCardId
                        // or an unknown card gives null on the right-hand side.
                        if (vo.getProfileId() == selectedCardId?.let { ActivityPreferences.getInstance().findWalletCardById(it)?.getProfileId() }) {
                            // An advance profile can only be offered premium, and only when the
                            // partner config enables premium and the eKYC permission allows it.
                            if (vo.getProfileType() == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalAdvance) {
                                if (SSMobileWalletSdkUserDataHandler.getInstance().getWalletConfig().getPartnerWalletAccFeatureConfig().isPremiumAccountEnabled() && SSMobileWalletSdkUserDataHandler.getInstance().getWalletConfig().getUserPermissionFeatureConfig().isEkycStatusAllowUpgradePremium()
                                ) {
                                    add(
                                        SingleRowModelVO(
                                            false,
                                            RecyclerViewSingleRowShowButton.RightArrowButton,
                                            SSPoshApp.getCurrentActiveContext().getString(R.string.HOME_UPGRADE_PREMIUM_TITLE),
                                            accUpgradeContentList.first { it.getParamId() == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalPremium.getId() }.getParamName(),
                                            R.drawable.icn_chevron_right,
                                            false
                                        )
                                    )
                                }
                            } else if (vo.getProfileType() == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonal) {
                                // A personal profile can get up to two rows: advance when enabled,
                                // then premium under the same pair of checks as above.
                                if (SSMobileWalletSdkUserDataHandler.getInstance().getWalletConfig().getPartnerWalletAccFeatureConfig().isAdvanceAccountEnabled()
                                ) {
                                    add(
                                        SingleRowModelVO(
                                            false,
                                            RecyclerViewSingleRowShowButton.RightArrowButton,
                                            SSPoshApp.getCurrentActiveContext().getString(R.string.HOME_UPGRADE_ADVANCE_TITLE),
                                            accUpgradeContentList.first { it.getParamId() == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalAdvance.getId() }.getParamName(),
                                            R.drawable.icn_chevron_right,
                                            false
                                        )
                                    )
                                }
                                if (SSMobileWalletSdkUserDataHandler.getInstance().getWalletConfig().getPartnerWalletAccFeatureConfig().isPremiumAccountEnabled() && SSMobileWalletSdkUserDataHandler.getInstance().getWalletConfig().getUserPermissionFeatureConfig().isEkycStatusAllowUpgradePremium()
                                ) {
                                    add(
                                        SingleRowModelVO(
                                            false,
                                            RecyclerViewSingleRowShowButton.RightArrowButton,
                                            SSPoshApp.getCurrentActiveContext().getString(R.string.HOME_UPGRADE_PREMIUM_TITLE),
                                            accUpgradeContentList.first { it.getParamId() == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalPremium.getId() }.getParamName(),
                                            R.drawable.icn_chevron_right,
                                            false
                                        )
                                    )
                                }
                            } else if (vo.getProfileType() == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalUnverified) {
                                // Unverified profiles get exactly one row chosen by eKYC status:
                                // link bank for verified or admin-verified, a pending label, a
                                // rejected notice, or a verify prompt for any other status.
                                val eKYCStatus = SSMobileWalletSdkUserDataHandler.getInstance().getUserProfile().eKYCStatus
                                if (eKYCStatus == SSMobileWalletCoreEnumType.EKYCStatus.eKYCStatusVerified || eKYCStatus == SSMobileWalletCoreEnumType.EKYCStatus.eKYCStatusAdminVerified
                                ) {
                                    add(
                                        SingleRowModelVO(
                                            false,
                                            RecyclerViewSingleRowShowButton.RightArrowButton,
                                            SSPoshApp.getCurrentActiveContext().getString(R.string.HOME_UPGRADE_LINK_BANK_TITLE),
                                            SSPoshApp.getCurrentActiveContext()
                                                .getString(R.string.HOME_UPGRADE_ACCOUNT_LINK_BANK_DESCRIPTION),
                                            R.drawable.icn_chevron_right,
                                            false
                                        )
                                    )
                                } else if (eKYCStatus == SSMobileWalletCoreEnumType.EKYCStatus.eKYCStatusPending) {
                                    // The pending row uses a right label instead of an arrow and
                                    // passes 0 as its icon.
                                    add(
                                        SingleRowModelVO(
                                            false,
                                            RecyclerViewSingleRowShowButton.RightLabel,
                                            SSPoshApp.getCurrentActiveContext().getString(R.string.HOME_UPGRADE_EKYC_PENDING_TITLE),
                                            SSPoshApp.getCurrentActiveContext().getString(R.string.HOME_UPGRADE_EKYC_PENDING_DESCRIPTION),
                                            0,
                                            SSPoshApp.getCurrentActiveContext().getString(R.string.HOME_UPGRADE_VERIFIED_PENDING)
                                        )
                                    )
                                } else if (eKYCStatus == SSMobileWalletCoreEnumType.EKYCStatus.eKYCStatusAdminRejected) {
                                    add(
                                        SingleRowModelVO(
                                            false,
                                            RecyclerViewSingleRowShowButton.RightArrowButton,
                                            SSPoshApp.getCurrentActiveContext().getString(R.string.HOME_UPGRADE_EKYC_REJECTED_TITLE),
                                            SSPoshApp.getCurrentActiveContext().getString(R.string.HOME_UPGRADE_EKYC_REJECTED_DESCRIPTION),
                                            R.drawable.icn_chevron_right,
                                            false
                                        )
                                    )
                                } else {
                                    add(
                                        SingleRowModelVO(
                                            false,
                                            RecyclerViewSingleRowShowButton.RightArrowButton,
                                            SSPoshApp.getCurrentActiveContext().getString(R.string.HOME_UPGRADE_VERIFY_TITLE),
                                            accUpgradeContentList.first { it.getParamId() == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalVerified.getId() }.getParamName(),
                                            R.drawable.icn_chevron_right,
                                            false
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * Builds at most one section, headed by a card-setting row, and returns null when no rows
         * qualify so the caller can leave the section out. isDisabledLastRow only changes the
         * header's separator margin.
         */
        fun buildCardSettingSections(walletCard: SSWalletCardVO, isDisabledLastRow: Boolean): List<SectionModelVO>? {
            val sectionModelVOList: ArrayList<SectionModelVO> = ArrayList()
            val singleRowModelVO = SingleRowModelVO()
            singleRowModelVO.setRowDescription(
                SSPoshApp.getCurrentActiveContext().getString(R.string.WALLET_CARD_CARD_SETTING)
            )
            if (isDisabledLastRow) {
                singleRowModelVO.setSeparatorMarginLR(1)
            }
            // Frozen accounts and suspended cards keep their rows but mark them inactive.
            val isDisabledRow = (walletCard.getCardAccountType() == CardAccountType.CardAccountTypeFrozen
                    || walletCard.getCardStatusType() == CardStatusType.CardStatusTypeSuspended)
            // Shown as the limit label when the card has no credit limit; otherwise the EMV-format
            // amount is formatted with the session currency format.
            var amtStr = "0"
            val creditLimit = walletCard.getCreditLimit()
            if (creditLimit != null) {
                amtStr = AmountFormatter.formatCurrencyFromEmvFormat(
                    creditLimit,
                    WalletSessionState.getInstance().currencyFormat,
                    true
                )
            }
            val singleRowModelVOList: ArrayList<SingleRowModelVO> = ArrayList()
            val walletCardType = walletCard.getCardType()
            // Visa rows depend on the card status checked once per wallet profile. Example: an
            // active Visa card with two profiles adds the limit and reset-PIN pair twice, and a
            // card pending activation adds the activate row once per premium profile.
            if (walletCardType == CardType.CardTypeVisa) {
                for (walletProfileVO in SSMobileWalletSdkUserDataHandler.getInstance().getUserProfile().getWalletProfileList()) {
                    // A pending-activation card under a non-premium profile falls through to the
                    // else-if, which fails too, so that profile adds no row.
                    if (walletProfileVO.getProfileType() == ProfileType.ProfileTypePersonalPremium
                        && walletCard.getCardStatusType() == CardStatusType.CardStatusTypePendingActivation
                    ) {
                        // This title, and those of the other rows, are the strings
                        // CdcvmResultCallback compares a tapped row's title against.
                        val sectionLimitTitle = SSPoshApp.getCurrentActiveContext().getString(R.string.WALLET_CARD_ACTIVATE_CARD_TITLE)
                        val sectionLimitDesc =
                            SSPoshApp.getCurrentActiveContext().getString(R.string.WALLET_CARD_ACTIVATE_CARD_DESC)
                        val menuRightArrowRM = SingleRowModelVO()
                        menuRightArrowRM.setRowTitle(sectionLimitTitle)
                        menuRightArrowRM.setRowDescription(sectionLimitDesc)
                        menuRightArrowRM.setShowIconImage(false)
                        menuRightArrowRM.setRightButton(RecyclerViewSingleRowShowButton.RoundButton)
                        singleRowModelVOList.add(menuRightArrowRM)
                    } else if (walletCard.getCardStatusType() == CardStatusType.CardStatusTypeActive) {
                        val sectionLimitTitle =
                            SSPoshApp.getCurrentActiveContext().getString(R.string.HOME_TRANSACTION_LIMIT)
                        val menuRightArrowRM = SingleRowModelVO()
                        menuRightArrowRM.setRowTitle(sectionLimitTitle)
                        menuRightArrowRM.setShowIconImage(false)
                        menuRightArrowRM.setRightLabel(amtStr)
                        menuRightArrowRM.setRightLabelStyleId(R.style.CustomTextButtonStyle_Subtitle2_Primary)
                        menuRightArrowRM.setRightButton(RecyclerViewSingleRowShowButton.RightArrowButton)
                        menuRightArrowRM.setInactive(isDisabledRow)
                        singleRowModelVOList.add(menuRightArrowRM)
                        val resetPin = SSPoshApp.getCurrentActiveContext().getString(R.string.CARD_FEATURE_VISA_RESET_PIN)
                        val resetPinRM = SingleRowModelVO()
                        resetPinRM.setRowTitle(resetPin)
                        resetPinRM.setShowIconImage(false)
                        resetPinRM.setRightButton(RecyclerViewSingleRowShowButton.RightArrowButton)
                        resetPinRM.setInactive(isDisabledRow)
                        singleRowModelVOList.add(resetPinRM)
                    }
                }
            } else {
                // Non-Visa cards always get a single limit row, which is never marked inactive.
                val sectionLimitTitle = SSPoshApp.getCurrentActiveContext().getString(R.string.HOME_TRANSACTION_LIMIT)
                val menuRightArrowRM = SingleRowModelVO()
                menuRightArrowRM.setRowTitle(sectionLimitTitle)
                menuRightArrowRM.setShowIconImage(false)
                menuRightArrowRM.setRightLabel(amtStr)
                menuRightArrowRM.setRightLabelStyleId(R.style.CustomTextButtonStyle_Subtitle2_Primary)
                menuRightArrowRM.setRightButton(RecyclerViewSingleRowShowButton.RightArrowButton)
                singleRowModelVOList.add(menuRightArrowRM)
            }
            // No qualifying rows, for example a suspended Visa card, means no section at all.
            if (singleRowModelVOList.size < 1) {
                return null
            }
            sectionModelVOList.add(SectionModelVO(singleRowModelVO, singleRowModelVOList))
            return if (sectionModelVOList.isEmpty()) {
                null
            } else sectionModelVOList
        }

        /**
         * Offers a set-as-primary row once for each premium profile when the card is a Visa card
         * that is neither pending activation nor already primary. Returns null when no row was
         * added.
         */
        fun buildMoreSections(walletCard: SSWalletCardVO): List<SectionModelVO>? {
            val sectionModelVOList: ArrayList<SectionModelVO> = ArrayList()
            val singleRowModelVO = SingleRowModelVO()
            singleRowModelVO.setRowDescription(
                SSPoshApp.getCurrentActiveContext().getString(R.string.WALLET_CARD_MORE_SETTING)
            )
            val singleRowModelVOList: ArrayList<SingleRowModelVO> = java.util.ArrayList<SingleRowModelVO>()
            val isDisabledRow = (walletCard.getCardAccountType() == CardAccountType.CardAccountTypeFrozen
                    || walletCard.getCardStatusType() == CardStatusType.CardStatusTypeSuspended)
            for (walletProfileVO in SSMobileWalletSdkUserDataHandler.getInstance().getUserProfile().getWalletProfileList()) {
                // All three conditions must hold per profile, so a list with no premium profile
                // yields no rows.
                if (walletProfileVO.getProfileType() == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalPremium && walletCard.getCardType() == SSMobileWalletCoreEnumType.CardType.CardTypeVisa
                    && walletCard.getCardStatusType() != SSMobileWalletCoreEnumType.CardStatusType.CardStatusTypePendingActivation
                ) {
                    if (!walletCard.isPrimaryCard) {
                        val setAsPrimaryCard =
                            SSPoshApp.getCurrentActiveContext().getString(R.string.WALLET_CARD_SET_AS_PRIMARY_CARD)
                        val menuRightArrowRM = SingleRowModelVO()
                        menuRightArrowRM.setRowTitle(setAsPrimaryCard)
                        menuRightArrowRM.setShowIconImage(false)
                        menuRightArrowRM.setRightButton(RecyclerViewSingleRowShowButton.RightArrowButton)
                        menuRightArrowRM.setInactive(isDisabledRow)
                        singleRowModelVOList.add(menuRightArrowRM)
                    }
                }
            }
            sectionModelVOList.add(SectionModelVO(singleRowModelVO, singleRowModelVOList))
            // The section is always added, so only its row list decides between the list and null.
            return if (sectionModelVOList[0].getSingleRowModelVOList() != null && !sectionModelVOList[0].getSingleRowModelVOList().isEmpty()) sectionModelVOList else null
        }

    }

    /**
     * Passes the launching intent through so the view model's init can read the selected card id.
     */
    internal class WalletCardViewModelFactory(val intent: Intent) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Ignores modelClass and always builds a WalletCardViewModel; asking for another class
         * gets this instance and fails wherever it is used as that class.
         */
        @Suppress("unchecked_cast")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return WalletCardViewModel(intent) as T
        }
    }
}
