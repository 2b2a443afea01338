/*
 * Drives the wallet landing screen: it reads launch extras, keeps the selected wallet card, builds
 * the feature, card and more-action rows, and calls wallet services whose listeners post their
 * results to LiveData that the screen observes. Routes leave as RoutingVO values carrying an
 * integer code and an optional Intent, while errors, loading, zero balance and disabled features
 * each have their own LiveData. The current home module lives in the shared
 * SSPoshViewControlManager instance: dispatchHomeFeature sets it before a flow starts, and failure
 * paths put it back to home. walletConfig is published only by buildHomeFeatures through
 * refreshAll, and every permission check in feature dispatch reads it.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.app.Activity
import android.content.Intent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import java.util.ArrayList
import java.util.Collections

import my.com.elnefen.SSMobileAndroidUtilEngine.common.PermissionUtil
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUtilEngine.common.DateUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkEnum
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.WalletConfigVO
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.modelVo.SSSyncDataModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransactionVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletTransferDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTransactionHistoryModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletHomeSummaryModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletTransferModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWithdrawalModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Constants
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.PartnerConstants
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.model.vo.SectionModelVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager
import my.com.elnefen.posh.ui.wallet.transactionHistory.TransactionSortedCardVO

/**
 * Holds no state of its own; it only groups the factory and the view model so both are named
 * through WalletLandingViewModels.
 */
class WalletLandingViewModels {
    /**
     * Keeps the launching Intent so the view model can be built with it; a ViewModelProvider using
     * this factory gets a WalletLandingViewModel whatever class it asks for.
     */
    class WalletLandingViewModelFactory(val intent: Intent) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The cast cannot be checked at runtime because of erasure, so asking for any class
            // other than WalletLandingViewModel fails only where the result is used.
            @Suppress("UNCHECKED_CAST")
            return WalletLandingViewModel(intent) as T
        }
    }
    /**
     * Constructed with the launch Intent; init reads its extras, resets the home module and loads
     * the summary when a card id is already known.
     */
    class WalletLandingViewModel(intent: Intent) : ViewModel() {
        /**
         * routing: each value is a route code plus an optional Intent for the screen to open;
         * history loads post 2011 with different tab indexes in that Intent.
         */
        private val routing = MutableLiveData<RoutingVO>()
        private val summary = MutableLiveData<SSWalletHomeSummaryModelVO>()
        /**
         * transfer: the P2P request model posted by loadP2PRequests just before it routes to the
         * history screen.
         */
        private val transfer = MutableLiveData<SSWalletTransferModelVO>()
        private val selectedCard = MutableLiveData<SSWalletCardVO>()
        /**
         * error: nullable, so the service listeners can post the error exactly as they receive it,
         * null included.
         */
        private val error = MutableLiveData<SSError?>()
        /**
         * zeroBalance: set true when a balance check finds "0" for the selected card, and false
         * after a top-up check returns either way.
         */
        private val zeroBalance = MutableLiveData<Boolean>()
        private val dialog = MutableLiveData<Boolean>()
        /**
         * loading: raised at the start of each service call and lowered in that call's listeners
         * or in onServiceCompletion.
         */
        private val loading = MutableLiveData<Boolean>()
        /**
         * topUp: set true only when the top-up check fails with the business error code 80200.
         */
        private val topUp = MutableLiveData<Boolean>()
        /**
         * pending: set true before a top-up check and before a QR flow; no code in this class sets
         * it back to false.
         */
        private val pending = MutableLiveData<Boolean>()
        /**
         * featureDisabled: posted when a user permission flag in walletConfig is off, when
         * withdrawal fails with business code 80701, and when QR routing finds only features the
         * user has no permission for.
         */
        private val featureDisabled = MutableLiveData<Boolean>()
        private val profile = MutableLiveData<SSUserProfileVO?>()
        /**
         * walletConfig: until buildHomeFeatures publishes it, every permission check in
         * dispatchHomeFeature and routeQrScan reads null and treats the feature as off.
         */
        private val walletConfig = MutableLiveData<WalletConfigVO>()
        private val dismiss = MutableLiveData<Boolean>()
        /**
         * cardSections and moreSections: posted whole by refreshCardSections and by the More
         * feature, each as a list holding a single section.
         */
        private val cardSections = MutableLiveData<List<SectionModelVO>>()
        private val moreSections = MutableLiveData<List<SectionModelVO>>()
        private val showQr = MutableLiveData<Boolean>()
        private val reload = MutableLiveData<Boolean>()
        private val syncData = MutableLiveData<SSSyncDataModelVO>()
        /**
         * pendingIntent: when set, handleIntentArguments reads this intent instead of
         * currentIntent and makes it the current one.
         */
        var pendingIntent: Intent? = null
        /**
         * refreshPending: read by startTopUp's result, which then also routes 2012, and by
         * handlePayWithQr, which only routes to the QR screens when it is true; changed through
         * setRefreshPending.
         */
        private var refreshPending = false
        /**
         * currentIntent: starts as the launch intent; its route extra is removed once handled so a
         * later call does not route again.
         */
        var currentIntent: Intent = intent
        /**
         * selectedCardId: the card every service call is made for; null or empty means no card is
         * chosen yet, which refreshAll treats as the first load.
         */
        var selectedCardId: String? = null
        /**
         * featureRows: the home grid rows rebuilt by buildHomeFeatures; each rowId holds the
         * hashCode of its HomeFeatureType.
         */
        var featureRows: List<SingleRowModelVO>? = null

        /**
         * transactionList: replaced by handleHomeSummary with formatted transactions.
         */
        var transactionList: List<SSTransactionVO>? = null

        /**
         * p2pTransfers: replaced by filterP2pRequests with the payer and payee requests.
         */
        var p2pTransfers: List<SSWalletTransferDetailVO>? = null

        var profileUpdate: SSUpdateProfileModelVO? = null
            private set

        /**
         * Read-only views of the fields above: the screen observes these while only this class
         * sets the values behind them.
         */
        val routingLiveData: LiveData<RoutingVO>
            get() = routing

        val summaryLiveData: LiveData<SSWalletHomeSummaryModelVO>
            get() = summary

        val transferLiveData: LiveData<SSWalletTransferModelVO>
            get() = transfer

        val selectedCardLiveData: LiveData<SSWalletCardVO>
            get() = selectedCard

        val errorLiveData: LiveData<SSError?>
            get() = error

        val zeroBalanceLiveData: LiveData<Boolean>
            get() = zeroBalance

        val dialogLiveData: LiveData<Boolean>
            get() = dialog

        val loadingLiveData: LiveData<Boolean>
            get() = loading

        val topUpLiveData: LiveData<Boolean>
            get() = topUp

        val pendingLiveData: LiveData<Boolean>
            get() = pending

        val featureDisabledLiveData: LiveData<Boolean>
            get() = featureDisabled

        val profileLiveData: LiveData<SSUserProfileVO?>
            get() = profile

        val walletConfigLiveData: LiveData<WalletConfigVO>
            get() = walletConfig

        val dismissLiveData: LiveData<Boolean>
            get() = dismiss

        val cardSectionsLiveData: LiveData<List<SectionModelVO>>
            get() = cardSections

        val moreSectionsLiveData: LiveData<List<SectionModelVO>>
            get() = moreSections

        val showQrLiveData: LiveData<Boolean>
            get() = showQr

        val reloadLiveData: LiveData<Boolean>
            get() = reload

        /**
         * Intent arguments run before walletConfig exists, so a withdrawal route code (2014) is
         * left on the intent here and handled later by refreshAll. The summary loads now only if
         * the extras or the forced card sync already produced a card id.
         */
        init {
            handleIntentArguments()
            resetHomeModule()
            if (!selectedCardId.isNullOrEmpty()) loadHome()
        }

        /**
         * Completes a wallet card refresh. Example: with callback loadHome and no error, loadHome
         * runs and loadWalletSummary raises loading again, so loading stays on across both calls.
         * On error the callback is skipped; only business-type errors reach the error observers,
         * and any other error just ends loading.
         */
        private fun onServiceCompletion(callback: Runnable?, error: SSError? = null) {
            SSPoshAppAPI.getLogger().debug("WalletLandingActivityViewModel :: serviceCompletionBridge")
            if (error != null) {
                if (error.type == SSErrorType.SSErrorTypeBusiness) this.error.setValue(error)
                loading.setValue(false)
            } else {
                // Without a follow-up task the loading state ends here
                if (callback != null) callback.run() else loading.setValue(false)
            }
        }

        /**
         * True when any of the user's profiles is personal premium, whereas buildCardSections
         * looks only at the first profile. The user data handler instance must exist because of
         * the !! on getInstance.
         */
        fun hasPremiumProfile(): Boolean {
            for (profile in SSMobileWalletSdkUserDataHandler.getInstance()!!
                .userProfile.walletProfileList) {
                if (profile.profileType == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalPremium) return true
            }
            return false
        }

        /**
         * Reads the launch extras: first a selected card id, falling back to the only or primary
         * stored card when none is given, then a sub-activity route code that is consumed once.
         */
        private fun handleIntentArguments() {
            if (pendingIntent != null) currentIntent = pendingIntent!!
            val bundle = currentIntent.extras
            if (bundle != null) {
                // A card id in the extras replaces the current selection, but a missing extra
                // leaves selectedCardId as it was.
                if (bundle.getString("Wallet_Landing_Selected_Card_Id_Arg") != null) selectedCardId =
                    bundle.getString("Wallet_Landing_Selected_Card_Id_Arg")
                // With no card chosen, the forced sync picks the only card or a primary card from
                // the stored list.
                if (selectedCardId == null || selectedCardId!!.isEmpty()) syncSelectedCard(true)
                // 0 is the default when the extra is absent, and only positive codes lead to a
                // route.
                val id = bundle.getInt("Main_intent_routeToActivitySubActivityCode", 0)
                // Withdrawal reads the wallet config, so its code is kept until the config exists.
                if (id == 2014 && walletConfig.value == null) return
                // Removed before dispatch so calling this method again, as refreshAll does, does
                // not repeat the route.
                currentIntent.removeExtra("Main_intent_routeToActivitySubActivityCode")
                // Example: code 2011 loads transaction history before routing, while a code not
                // listed, such as 2065, is posted at once as RoutingVO(2065, null).
                if (id > 0) {
                    // Some sub-activity codes need data loaded before routing
                    when (id) {
                        2011 -> dispatchHomeFeature(Enums.HomeFeatureType.TransactionHistory)
                        2014 -> dispatchHomeFeature(Enums.HomeFeatureType.Withdrawal)
                        2067 -> dispatchHomeFeature(Enums.HomeFeatureType.P2PHistory)
                        else -> routing.setValue(RoutingVO(id, null))
                    }
                }
            }
        }

        /**
         * Finds the profileId of the stored card with the given id; if several cards match, the
         * last one wins, and no match returns null. The stored card list must be non-null because
         * of the !! after isEmpty.
         */
        private fun findProfileIdByCardId(cardId: String?): String? {
            var profileId: String? = null
            if (!ActivityPreferences.getInstance().getWalletCardList()?.isEmpty()!!) {
                val cards = ActivityPreferences.getInstance().getWalletCardList()!!
                for (card in cards) {
                    if (card.cardId == cardId) profileId = card.profileId
                }
            }
            return profileId
        }

        /**
         * Builds the home feature rows from the partner transaction config in the order top-up,
         * pay, send, receive, split bill, more, and publishes that config to walletConfig. A row
         * appears only when its partner flag is on; the user permission flags are checked later,
         * in dispatchHomeFeature.
         */
        private fun buildHomeFeatures() {
            val userHandler = SSMobileWalletSdkUserDataHandler.getInstance()
            val config = userHandler!!.walletConfig
            val trxConfig = config.partnerTrxFeatureConfig
            val rows = ArrayList<SingleRowModelVO>()
            if (trxConfig.isTopUpEnabled) {
                val row = SingleRowModelVO()
                // rowId stores the enum constant's hashCode; openFeatureFromRow matches it against
                // the same hashCodes within the running process.
                row.rowId = Enums.HomeFeatureType.TopUp.hashCode()
                row.rowTitle = SSPoshApp.getCurrentActiveContext().getString(R.string.CARD_FEATURE_TOPUP)
                row.iconID = R.drawable.icn_wallet_topup_adaptable
                rows.add(row)
            }
            // One Pay row covers both QR directions, so either flag adds it.
            if (trxConfig.isSpendingQRMerchantPresentedEnabled || trxConfig.isSpendingQRCustomerPresentedEnabled) {
                val row = SingleRowModelVO()
                row.rowId = Enums.HomeFeatureType.Pay.hashCode()
                row.rowTitle = SSPoshApp.getCurrentActiveContext().getString(R.string.CARD_FEATURE_PAY)
                row.iconID = R.drawable.icn_wallet_pay_adaptable
                rows.add(row)
            }
            if (trxConfig.isP2PEnabled) {
                // Send and Receive share the P2P flag, so both rows are added together or not at
                // all.
                run {
                    var row = SingleRowModelVO()
                    row.rowId = Enums.HomeFeatureType.Send.hashCode()
                    row.rowTitle = SSPoshApp.getCurrentActiveContext().getString(R.string.CARD_FEATURE_SEND_MONEY)
                    row.iconID = R.drawable.icn_wallet_send_adaptable
                    rows.add(row)
                    row = SingleRowModelVO()
                    row.rowId = Enums.HomeFeatureType.Receive.hashCode()
                    row.rowTitle = SSPoshApp.getCurrentActiveContext().getString(R.string.CARD_FEATURE_RECEIVE)
                    row.iconID = R.drawable.icn_wallet_receive_adaptable
                    rows.add(row)
                }
            }
            if (trxConfig.isSplitBillEnabled) {
                val row = SingleRowModelVO()
                row.rowId = Enums.HomeFeatureType.SplitBill.hashCode()
                row.rowTitle = SSPoshApp.getCurrentActiveContext().getString(R.string.CARD_FEATURE_SPLIT_BILL)
                row.iconID = R.drawable.icn_wallet_splitbill_adaptable
                rows.add(row)
            }
            // Reads the same wallet config from the handler again, this time for the account
            // feature flags.
            val walletAccConfig = userHandler.walletConfig
            // The More row needs bind card enabled. Example: bind card on, withdrawal off and an
            // unverified first profile returns early with no More row, though the rows and config
            // are still published.
            if (walletAccConfig.partnerWalletAccFeatureConfig.isBindCardEnabled) {
                if (!trxConfig.isWithdrawalEnabled) {
                    val profiles = userHandler.userProfile.walletProfileList
                    val firstProfile = profiles.firstOrNull()
                    if (firstProfile?.profileType == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalUnverified) {
                        featureRows = rows
                        walletConfig.setValue(config)
                        return
                    }
                }
                val row = SingleRowModelVO()
                row.rowId = Enums.HomeFeatureType.More.hashCode()
                row.rowTitle = SSPoshApp.getCurrentActiveContext().getString(R.string.CARD_FEATURE_MORE)
                row.iconID = R.drawable.icn_wallet_more_adaptable
                rows.add(row)
            }
            featureRows = rows
            walletConfig.setValue(config)
        }

        /**
         * Builds the single card-selection section: one row per stored card, then an optional
         * add-prepaid-card row, under the select-card title. The stored card list must be non-null
         * here.
         */
        private fun buildCardSections(): List<SectionModelVO> {
            val sections = ArrayList<SectionModelVO>()
            val cardRows = ArrayList<SingleRowModelVO>()
            val cards = ActivityPreferences.getInstance().getWalletCardList()!!
            for (card in cards) {
                // A frozen account or a suspended status dims the row to alpha 0.3 instead of 1.0;
                // the card is still listed.
                val cardEnabled =
                    card.cardAccountType != SSMobileWalletCoreEnumType.CardAccountType.CardAccountTypeFrozen &&
                            card.cardStatusType != SSMobileWalletCoreEnumType.CardStatusType.CardStatusTypeSuspended
                val row = SingleRowModelVO()
                row.isShowIconImage = true
                row.fallbackIconID = R.drawable.icn_payment_wallet_default
                row.iconURL = card.cardImgThumbnailUrl
                // The primary marker is drawn only when more than one card is stored, so a lone
                // primary card shows no cover icon; the count comes from walletCards, a separate
                // accessor from getWalletCardList.
                row.iconCoverID = if (ActivityPreferences.getInstance()
                        .walletCards?.size!! > 1
                    && card.isPrimaryCard
                ) R.drawable.icn_payment_wallet_primary else 0
                row.iconAlpha = if (cardEnabled) 1.0f else 0.3f
                row.rowTitle = card.cardName
                // The balance text uses the session's currency format.
                row.rowDescription = AmountFormatter.format(
                    card.cardBalance, WalletSessionState.getInstance().currencyFormat, true
                )
                // The selected button marks the row whose cardId equals selectedCardId; every
                // other row has no button.
                row.rightButton = if (card.cardId.equals(selectedCardId)) Enums.RecyclerViewSingleRowShowButton.SelectedButton else Enums.RecyclerViewSingleRowShowButton.NoButton
                cardRows.add(row)
            }
            val config = walletConfig.value
            // By operator precedence this reads as apply-card enabled or pre-issued-card enabled;
            // either one, with a premium first profile, appends the add-prepaid-card row.
            if (config?.partnerWalletAccFeatureConfig != null && config.partnerWalletAccFeatureConfig.isApplyCardEnabled || walletConfig.value?.partnerWalletAccFeatureConfig?.isPreIssuedCardEnabled == true) {
                if (SSMobileWalletSdkUserDataHandler.getInstance()!!
                        .userProfile.walletProfileList.firstOrNull()
                        ?.profileType == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalPremium
                ) {
                    cardRows.add(
                        SingleRowModelVO(
                            true,
                            Enums.RecyclerViewSingleRowShowButton.NoButton,
                            SSPoshApp.getCurrentActiveContext().getString(R.string.WALLET_LANDING_ADD_PREPAID_CARD), "",
                            R.drawable.icn_payment_wallet_add
                        )
                    )
                }
            }
            sections.add(
                SectionModelVO(
                    SingleRowModelVO(
                        null,
                        SSPoshApp.getCurrentActiveContext().getString(R.string.WALLET_LANDING_SELECT_CARD_TITLE)
                    ),
                    cardRows
                )
            )
            return sections
        }

        /**
         * With exactly one card, that card is always selected if it has an id. With several cards
         * and force, selectedCardId moves only to a primary card, and observers end on the card
         * that matches selectedCardId. Without force, only the card that
         * matches the current selectedCardId is posted. A null list or an empty list changes
         * nothing.
         */
        private fun syncSelectedCard(force: Boolean) {
            val cards = ActivityPreferences.getInstance().getWalletCardList()
            if (cards != null) {
                if (cards.size == 1) {
                    // A single card with a null or empty id leaves both selectedCardId and the
                    // posted card unchanged.
                    if (cards[0]!!.cardId != null && cards[0]!!.cardId!!.isNotEmpty()) {
                        selectedCardId = cards[0]!!.cardId
                        selectedCard.setValue(cards[0])
                    }
                } else if (cards.size > 1) {
                    for (card in cards) {
                        if (card.cardId != null && card.cardId!!.isNotEmpty()) {
                            if (force) {
                                // Example: cards A and B with B primary and A selected: A is
                                // posted first, then B becomes selected and is posted, so
                                // observers end on B.
                                if (card.isPrimaryCard) selectedCardId = card.cardId
                                if (card.cardId == selectedCardId) selectedCard.setValue(card)
                            } else {
                                // Assigning the id it already equals leaves selectedCardId
                                // unchanged; only the post matters here.
                                if (card.cardId == selectedCardId) {
                                    selectedCardId = card.cardId
                                    selectedCard.setValue(card)
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * A null id, or an id not found among the stored cards, keeps the current selection;
         * either way the summary is reloaded for selectedCardId.
         */
        fun selectCard(cardId: String?) {
            if (cardId != null) {
                val card = ActivityPreferences.getInstance().getCardById(cardId)
                if (card != null) selectedCardId = card.cardId
            }
            loadHome()
        }

        /**
         * Clears transactionList, then, for each summary card with transactions, sets it to that
         * card's formatted list; a list that formats to null leaves the previous value, so after
         * the loop it holds the last non-null result.
         */
        fun handleHomeSummary(rspWalletHomeSummary: SSWalletHomeSummaryModelVO) {
            transactionList = ArrayList()
            if (rspWalletHomeSummary.transactionCardList != null) {
                for (rspCard in rspWalletHomeSummary.transactionCardList) {
                    val trxCard = TransactionSortedCardVO()
                    trxCard.walletCardId = rspCard.walletCardId
                    trxCard.isLoadMoreAvailable = rspCard.isLoadMoreAvailable
                    trxCard.itemsPerPage = rspWalletHomeSummary.itemsPerPage
                    trxCard.pagingNo = rspWalletHomeSummary.pagingNo
                    if (rspCard.transactionList != null) {
                        val formatted = formatTransactionDates(rspCard.transactionList)
                        if (formatted != null) transactionList = formatted
                    }
                }
            }
        }

        /**
         * Starts the CDCVM check for the wallet; success and errors go to a CdcvmSuccessCallback
         * bound to this view model and the transaction type, while a user cancel goes to
         * CdcvmFailureCallback. CdcvmController.getInstance must return non-null.
         */
        fun handleCdcvm(cdcvmTransactionType: SSMobileWalletSdkEnum.CdcvmTransactionType, activity: Activity) {
            val cdcvmController = CdcvmController.getInstance()
            cdcvmController!!.validateCdcvm(
                SSPoshApp.getCurrentActiveContext(),
                SSMobileWalletSdkUserDataHandler.getInstance()!!.walletID,
                SSPoshViewControlManager.getInstance().getCdcvmDesignVO(activity),
                cdcvmTransactionType,
                CdcvmSuccessCallback(cdcvmTransactionType, this),
                CdcvmFailureCallback()
            )
        }

        /**
         * Sorts the given list in place in descending order of transactionDateTime, then returns a
         * new list of the transactions whose timestamp parses as a Long, with date and time text
         * filled. Returns null when the input is null or no transaction has a known type, so
         * handleHomeSummary keeps its old list.
         */
        private fun formatTransactionDates(transactions: List<SSTransactionVO>?): List<SSTransactionVO>? {
            var formatted: MutableList<SSTransactionVO>? = null
            if (transactions != null && hasValidTransactionType(transactions)) {
                Collections.sort(transactions, compareByDescending<SSTransactionVO> { it.transactionDateTime })
                formatted = ArrayList()
                for (transaction in transactions) {
                    var split: Array<String>? = null
                    // The semicolon lets one formatted value be split into a date part and a time
                    // part; for example a time of 3:05PM ends up as 3:05pm in
                    // transactionTimeFormatted.
                    val pattern = "EEEE, dd MMMM yyyy;h:mma"
                    try {
                        val timestamp = transaction.transactionDateTime.toLong()
                        var formattedDate = DateUtil.format(timestamp, pattern, Constants.DEFAULT_LOCALE)
                        formattedDate = formattedDate.replace("AM", "am").replace("PM", "pm")
                        split = formattedDate.split(";").toTypedArray()
                    } catch (e: NumberFormatException) {
                    }
                    // A non-numeric timestamp leaves split null, so only that transaction is
                    // dropped instead of the whole list failing.
                    if (split != null) {
                        transaction.transactionDateFormatted = split[0]
                        transaction.transactionTimeFormatted = split[1]
                        formatted.add(transaction)
                    }
                }
            }
            return formatted
        }

        /**
         * True as soon as one transaction has a non-null type other than unknown; an empty list
         * gives false.
         */
        private fun hasValidTransactionType(transactions: List<SSTransactionVO>): Boolean {
            for (transaction in transactions) {
                if (transaction.transactionType != null && transaction.transactionType != SSMobileWalletCoreEnumType.TransactionType.TransactionTypeUnknown) return true
            }
            return false
        }

        /**
         * Checks top-up for the selected card. Loading ends in both listener paths; a failure
         * resets the home module, while a result leaves the module set to top-up.
         */
        fun startTopUp() {
            loading.setValue(true)
            val model = SSTopUpModelVO()
            model.walletId = SSMobileWalletSdkUserDataHandler.getInstance()!!.walletID
            model.isAsyncCheck = false
            val card = SSWalletCardVO()
            card.cardId = selectedCardId
            model.selectedWalletCard = card
            // pending is raised before the check, and neither listener clears it.
            pending.setValue(true)
            TopUpServiceProvider.getService()!!.checkTopUp(
                SSPoshApp.getCurrentActiveContext(),
                model,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnError(error: SSError?) {
                        zeroBalance.setValue(false)
                        // Business error 80200 goes to the topUp observers instead of the error
                        // observers; any other error, null included, goes to error.
                        if (error?.type == SSErrorType.SSErrorTypeBusiness && error?.code == "80200") {
                            topUp.setValue(true)
                        } else {
                            this@WalletLandingViewModel.error.setValue(error)
                        }
                        resetHomeModule()
                        loading.setValue(false)
                    }

                    override fun sharedModelServiceOnResult(result: Any?) {
                        // With refreshPending set, a successful check also routes 2012 before the
                        // flags are lowered.
                        if (isRefreshPending()) {
                            routing.setValue(RoutingVO(2012, null))
                        }
                        zeroBalance.setValue(false)
                        loading.setValue(false)
                    }
                })
        }

        /**
         * Checks withdrawal for the selected card; on a result the returned model is stored in
         * WalletSessionState and routeWithdrawal chooses between an alert and route 2014.
         */
        private fun startWithdrawal() {
            loading.setValue(true)
            val model = SSWithdrawalModelVO()
            model.walletId = SSMobileWalletSdkUserDataHandler.getInstance()!!.walletID
            val card = SSWalletCardVO()
            card.cardId = selectedCardId
            model.selectedWalletCard = card
            WithdrawalServiceHub.getService().checkWithdrawal(
                SSPoshApp.getCurrentActiveContext(),
                model,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnError(error: SSError?) {
                        // Business error 80701 marks the feature disabled instead of posting an
                        // error; every error path resets the home module and ends loading.
                        if (error?.type == SSErrorType.SSErrorTypeBusiness && error?.code == "80701") {
                            featureDisabled.setValue(true)
                            resetHomeModule()
                        } else {
                            this@WalletLandingViewModel.error.setValue(error)
                            resetHomeModule()
                        }
                        loading.setValue(false)
                    }

                    override fun sharedModelServiceOnResult(result: Any?) {
                        // The cast expects the service to return SSWithdrawalModelVO;
                        // routeWithdrawal reads it back from the session state, not from this
                        // result.
                        WalletSessionState.getInstance().withdrawalModel = result as SSWithdrawalModelVO
                        routeWithdrawal()
                        loading.setValue(false)
                    }
                })
        }

        /**
         * Decides whether the withdrawal screen may open. Without a withdrawal charge, only the
         * linked-bank mode checks for a zero balance; with a charge, the card balance must exceed
         * the fee.
         */
        private fun routeWithdrawal() {
            val state = WalletSessionState.getInstance()
            val charges = state!!.withdrawalModel?.withdrawalDetail?.withdrawalCharges
            if (charges == null) {
                if (PartnerConstants.IS_WITHDRAW_TO_LINKED_BANK) {
                    val card = selectedCard.value
                    // The balance string is parsed to a Long before the zero test; with no
                    // selected card the balance is null, the test fails and route 2014 is posted.
                    val balance = card?.cardBalance?.toLong()?.toDouble()
                    if (balance == 0.0) {
                        // The alert is shown straight from the view model on the current active
                        // context; the module is reset and no route is posted.
                        MaterialAlertDialogHandler.showAlert(
                            SSPoshApp.getCurrentActiveContext(),
                            null,
                            AlertDialogType.AlertDialogTypeNoAction,
                            0,
                            SSPoshApp.getCurrentActiveContext().getString(R.string.app_name),
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.ALERT_WITHDRAW_INSUFFICIENT_AMOUNT_ERROR),
                            SSPoshApp.getCurrentActiveContext().getString(R.string.ALERT_BTN_OK),
                            null
                        )
                        resetHomeModule()
                        return
                    }
                }
                routing.setValue(RoutingVO(2014, null))
            } else {
                // Example: balance 500 and fee 500 shows the alert, since an equal balance leaves
                // nothing after the fee, while balance 501 routes 2014. Both values are parsed
                // from strings with toLong.
                val balance = state.withdrawalModel!!.selectedWalletCard!!.cardBalance.toLong()
                val fee = state.withdrawalModel!!.withdrawalDetail!!.withdrawalCharges.toLong()
                if (balance <= fee) {
                    MaterialAlertDialogHandler.showAlert(
                        SSPoshApp.getCurrentActiveContext(),
                        null,
                        AlertDialogType.AlertDialogTypeNoAction,
                        0,
                        SSPoshApp.getCurrentActiveContext().getString(R.string.app_name),
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.ALERT_WITHDRAW_INSUFFICIENT_AMOUNT_ERROR),
                        SSPoshApp.getCurrentActiveContext().getString(R.string.ALERT_BTN_OK),
                        null
                    )
                    resetHomeModule()
                } else {
                    routing.setValue(RoutingVO(2014, null))
                }
            }
        }

        /**
         * Loads page 1 with 10 items for the selected card. On a result it posts the summary, then
         * re-posts the matching stored card without forcing a primary choice.
         */
        private fun loadWalletSummary() {
            loading.setValue(true)
            val model = SSWalletHomeSummaryModelVO()
            model.itemsPerPage = 10
            model.pagingNo = 1
            val card = SSWalletCardVO()
            card.cardId = selectedCardId
            model.selectedWalletCard = card
            model.walletId = SSMobileWalletSdkUserDataHandler.getInstance()!!.walletID
            ActivityPreferences.getInstance().fetchWalletHomeSummary(
                SSPoshApp.getCurrentActiveContext(),
                model,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnError(error: SSError?) {
                        loading.setValue(false)
                        this@WalletLandingViewModel.error.setValue(error)
                    }

                    override fun sharedModelServiceOnResult(result: Any?) {
                        loading.setValue(false)
                        summary.setValue(result as SSWalletHomeSummaryModelVO)
                        syncSelectedCard(false)
                    }
                })
        }

        /**
         * Loads the first page of 10 transactions for the selected card, stores the model in
         * WalletSessionState, and routes 2011.
         */
        private fun loadTransactionHistory() {
            loading.setValue(true)
            val model = SSTransactionHistoryModelVO()
            model.itemsPerPage = 10
            model.pagingNo = 1
            model.searchWalletCardId = selectedCardId
            model.walletId = SSMobileWalletSdkUserDataHandler.getInstance()!!.walletID
            TransactionHistoryServiceProvider.getService()!!.loadTransactionHistory(
                SSPoshApp.getCurrentActiveContext(),
                model,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnError(error: SSError?) {
                        resetHomeModule()
                        loading.setValue(false)
                        this@WalletLandingViewModel.error.setValue(error)
                    }

                    override fun sharedModelServiceOnResult(result: Any?) {
                        val loaded = result as SSTransactionHistoryModelVO
                        WalletSessionState.getInstance()
                            .transactionHistoryModel = loaded
                        // The tab extra chooses the history tab the screen opens on: 0 here, 1 for
                        // P2P requests.
                        val intent = Intent()
                        intent.putExtra("History_Tab_Index_Intent", 0)
                        routing.setValue(
                            RoutingVO(
                                2011,
                                intent
                            )
                        )
                        loading.setValue(false)
                    }
                })
        }

        /**
         * Same shape as loadTransactionHistory, but the result goes to the transfer observers and
         * route 2011 opens tab 1.
         */
        private fun loadP2PRequests() {
            loading.setValue(true)
            val model = SSWalletTransferModelVO()
            val card = SSWalletCardVO()
            model.walletId = SSMobileWalletSdkUserDataHandler.getInstance()!!.walletID
            card.cardId = selectedCardId
            model.selectedWalletCard = card
            WalletTransferServiceProvider.getService()!!.loadTransferRequests(
                SSPoshApp.getCurrentActiveContext(),
                model,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnError(error: SSError?) {
                        resetHomeModule()
                        loading.setValue(false)
                        this@WalletLandingViewModel.error.setValue(error)
                    }

                    override fun sharedModelServiceOnResult(result: Any?) {
                        val loaded = result as SSWalletTransferModelVO
                        transfer.setValue(loaded)
                        val intent = Intent()
                        intent.putExtra("History_Tab_Index_Intent", 1)
                        routing.setValue(
                            RoutingVO(
                                2011,
                                intent
                            )
                        )
                        loading.setValue(false)
                    }
                })
        }

        /**
         * Keeps only payer and payee requests, in descending request date, in p2pTransfers.
         * Example: [payee t1, other t3, payer t2] with t2 greater than t1 gives [payer t2, payee
         * t1]. An empty or unmatched input leaves an empty list.
         */
        fun filterP2pRequests(p2pList: List<SSWalletTransferDetailVO>) {
            val filtered = ArrayList<SSWalletTransferDetailVO>()
            val pending = ArrayList<SSWalletTransferDetailVO>()
            p2pTransfers = ArrayList()
            for (transfer in p2pList) {
                if (transfer.transferRequestDetail?.transferRequestType == SSMobileWalletCoreEnumType.TransferRequestType.TransferRequestTypePayer || transfer.transferRequestDetail?.transferRequestType == SSMobileWalletCoreEnumType.TransferRequestType.TransferRequestTypePayee) filtered.add(
                    transfer
                )
            }
            if (!filtered.isEmpty()) {
                // Sorting happens only when the first kept request has a date. Reading
                // transferRequestDetail without a null check holds because a request without
                // details fails the type test above and is never kept.
                if (filtered[0].transferRequestDetail.transferRequestDateTime != null) {
                    filtered.sortWith(Comparator { first, second ->
                        compareValues(
                            second.transferRequestDetail.transferRequestDateTime,
                            first.transferRequestDetail.transferRequestDateTime
                        )
                    })
                }
                for (transfer in filtered) {
                    pending.add(transfer)
                }
            }
            p2pTransfers = pending
        }

        fun isRefreshPending(): Boolean {
            return refreshPending
        }

        fun setRefreshPending(refreshPending: Boolean) {
            this.refreshPending = refreshPending
        }

        /**
         * Puts the shared home module back to home; called after failures and rejections so the
         * next feature tap starts from home.
         */
        fun resetHomeModule() {
            SSPoshViewControlManager.getInstance()
                .currentWalletHomeModuleType = SSPoshViewControlManager.WalletHomeModuleType.WalletHomeModuleTypeHome
        }

        /**
         * Receives the outcome of handleCdcvm. The premium card entry of the card selection sheet
         * is the only caller, so a successful check routes to 2086, which the landing screen opens
         * as the apply card screen. Other transaction types only end loading. An error is posted
         * to the error observers, loading ends and the home module is reset.
         * Inferred from the callers and the landing routes; the original callback was not in the
         * code base.
         */
        class CdcvmSuccessCallback(
            private val cdcvmTransactionType: SSMobileWalletSdkEnum.CdcvmTransactionType,
            private val viewModel: WalletLandingViewModel
        ) : SharedModelService.SharedModelServiceListener {

            override fun sharedModelServiceOnError(error: SSError?) {
                viewModel.error.setValue(error)
                viewModel.loading.setValue(false)
                viewModel.resetHomeModule()
            }

            override fun sharedModelServiceOnResult(result: Any?) {
                viewModel.loading.setValue(false)
                if (cdcvmTransactionType == SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypePremiumVisaCard) {
                    viewModel.routing.setValue(RoutingVO(2086, null))
                }
            }
        }

        /**
         * Cancelling the CDCVM check closes the loading dialog and puts the wallet home module
         * back to home; nothing is routed.
         */
        class CdcvmFailureCallback : CdcvmController.CdcvmCancelListener {
            override fun onCancelledCdcvm() {
                LoadingViewDialog.stopLoadingView()
                SSPoshViewControlManager.getInstance().currentWalletHomeModuleType =
                    SSPoshViewControlManager.WalletHomeModuleType.WalletHomeModuleTypeHome
            }
        }

        /**
         * Writes the shared module type that dispatchHomeFeature reads back right after; any code
         * holding the SSPoshViewControlManager instance sees the same value.
         */
        fun setModule(module: SSPoshViewControlManager.WalletHomeModuleType) {
            SSPoshViewControlManager.getInstance().currentWalletHomeModuleType = module
        }

        /**
         * Reloads only the wallet summary; a card list refresh goes through refreshWalletCards
         * first.
         */
        fun loadHome() {
            loadWalletSummary()
        }

        /**
         * Routes unless the selected card's balance is exactly the string "0". Example: a card id
         * with no stored card leaves balance null and still routes, while "0" posts zeroBalance
         * and resets the module.
         */
        private fun routeIfHasBalance(routeId: Int, intent: Intent?) {
            var balance: String? = null
            val cardId = selectedCardId
            if (cardId != null) {
                val card = ActivityPreferences.getInstance().getCardById(cardId)
                if (card != null) balance = card.cardBalance
            }
            if (balance != "0") {
                routing.setValue(RoutingVO(routeId, intent))
            } else {
                zeroBalance.setValue(true)
                resetHomeModule()
            }
        }

        /**
         * A zero balance stops the Pay flow unless skipIfZero is true. Past that check pending is
         * raised, and routeQrScan runs, spending only, when refreshPending is set.
         */
        private fun handlePayWithQr(skipIfZero: Boolean? = false) {
            var balance: String? = null
            val cardId = selectedCardId
            if (cardId != null) {
                val card = ActivityPreferences.getInstance().getCardById(cardId)
                if (card != null) balance = card.cardBalance
            }
            if (balance == "0") {
                if (!skipIfZero!!) {
                    zeroBalance.setValue(true)
                    resetHomeModule()
                    return
                }
            }
            pending.setValue(true)
            if (refreshPending) routeQrScan(true, false)
        }

        /**
         * Maps the feature to a home module, stores it, then either runs a transaction flow behind
         * location and permission checks or loads a history. More is handled at once by posting
         * the more-actions section without touching the module.
         */
        fun dispatchHomeFeature(type: Enums.HomeFeatureType, skipIfZero: Boolean? = false) {
            var module: SSPoshViewControlManager.WalletHomeModuleType? = null
            when (type) {
                Enums.HomeFeatureType.TopUp -> module =
                    SSPoshViewControlManager.WalletHomeModuleType.WalletHomeModuleTypeTopUp
                Enums.HomeFeatureType.Pay -> module =
                    SSPoshViewControlManager.WalletHomeModuleType.WalletHomeModuleTypePay
                Enums.HomeFeatureType.Send -> module =
                    SSPoshViewControlManager.WalletHomeModuleType.WalletHomeModuleTypeP2PSendMoney
                Enums.HomeFeatureType.Receive -> module =
                    SSPoshViewControlManager.WalletHomeModuleType.WalletHomeModuleTypeP2PRequestMoney
                Enums.HomeFeatureType.SplitBill -> module =
                    SSPoshViewControlManager.WalletHomeModuleType.WalletHomeModuleTypeP2PSplitBill
                Enums.HomeFeatureType.TransactionHistory -> module =
                    SSPoshViewControlManager.WalletHomeModuleType.WalletHomeModuleTypeTransactionHistory
                Enums.HomeFeatureType.P2PHistory -> module =
                    SSPoshViewControlManager.WalletHomeModuleType.WalletHomeModuleTypeRequestHistory
                Enums.HomeFeatureType.Withdrawal -> module =
                    SSPoshViewControlManager.WalletHomeModuleType.WalletHomeModuleTypeWithdraw
                Enums.HomeFeatureType.More -> {
                    moreSections.setValue(buildMoreSections())
                    return
                }
                else -> {}
            }
            // Only feature types without a branch above stop here, before any module is stored.
            if (module == null) return
            setModule(module)
            if (isTransactionModule(module)) {
                // When the app asks for location alerts and fine location is not granted, every
                // transaction flow stops before any service call and the module stays set.
                if (SSPoshApp.getInstance().shouldAppPromptLocationServiceAlert() && !PermissionUtil.isGrant(
                        SSPoshApp.getCurrentActiveContext(),
                        "android.permission.ACCESS_FINE_LOCATION"
                    )
                ) {
                    SSPoshApp.handleLocationError()
                    return
                }
                // Reads back the module just set; each branch tests the user permission flag in
                // walletConfig, and a null walletConfig counts as disabled.
                when (SSPoshViewControlManager.getInstance()
                    .currentWalletHomeModuleType) {
                    SSPoshViewControlManager.WalletHomeModuleType.WalletHomeModuleTypeTopUp ->
                        if (walletConfig.value?.userPermissionFeatureConfig?.isTopUpEnabled == true) startTopUp() else {
                            featureDisabled.setValue(true)
                            resetHomeModule()
                        }

                    SSPoshViewControlManager.WalletHomeModuleType.WalletHomeModuleTypePay ->
                        if (walletConfig.value?.userPermissionFeatureConfig?.isSpendingQRMerchantPresentedEnabled == true
                        ) handlePayWithQr(skipIfZero) else if (walletConfig.value?.userPermissionFeatureConfig?.isSpendingQRCustomerPresentedEnabled == true
                        ) handlePayWithQr(skipIfZero) else {
                            featureDisabled.setValue(true)
                            resetHomeModule()
                        }

                    // Send checks the balance first, while Receive routes to the same code 2060
                    // without it; the boolean extra tells the target which mode to open.
                    SSPoshViewControlManager.WalletHomeModuleType.WalletHomeModuleTypeP2PSendMoney ->
                        if (walletConfig.value?.userPermissionFeatureConfig?.isP2PEnabled == true) routeIfHasBalance(
                            2060,
                            Intent().putExtra("Wallet_Landing_Is_Send_Money_Arg", true)
                        ) else {
                            featureDisabled.setValue(true)
                            resetHomeModule()
                        }

                    SSPoshViewControlManager.WalletHomeModuleType.WalletHomeModuleTypeP2PRequestMoney ->
                        if (walletConfig.value?.userPermissionFeatureConfig?.isP2PEnabled == true) {
                            routing.setValue(
                                RoutingVO(
                                    2060,
                                    Intent().putExtra("Wallet_Landing_Is_Send_Money_Arg", false)
                                )
                            )
                        } else {
                            featureDisabled.setValue(true)
                            resetHomeModule()
                        }

                    // Split bill uses the P2P permission and routes 2065 with no balance check.
                    SSPoshViewControlManager.WalletHomeModuleType.WalletHomeModuleTypeP2PSplitBill ->
                        if (walletConfig.value?.userPermissionFeatureConfig?.isP2PEnabled == true) routing.setValue(
                            RoutingVO(2065, null)
                        ) else {
                            featureDisabled.setValue(true)
                            resetHomeModule()
                        }

                    // Withdrawal needs the user flag; when it is on, startWithdrawal runs the
                    // server check before any route.
                    SSPoshViewControlManager.WalletHomeModuleType.WalletHomeModuleTypeWithdraw ->
                        if (walletConfig.value?.userPermissionFeatureConfig?.isWithdrawalEnabled == true) startWithdrawal() else {
                            featureDisabled.setValue(true)
                            resetHomeModule()
                        }
                    else -> {}
                }
            } else {
                // Only the two history modules lead to a load here; any other module is stored and
                // nothing else happens.
                when (SSPoshViewControlManager.getInstance().currentWalletHomeModuleType) {
                    SSPoshViewControlManager.WalletHomeModuleType.WalletHomeModuleTypeTransactionHistory -> loadTransactionHistory()
                    SSPoshViewControlManager.WalletHomeModuleType.WalletHomeModuleTypeRequestHistory -> loadP2PRequests()
                    else -> {}
                }
            }
        }

        /**
         * Turns a feature row tap back into its HomeFeatureType by the hashCode stored in rowId;
         * unmatched ids are ignored, and history or withdrawal rows are never built into
         * featureRows.
         */
        fun openFeatureFromRow(row: SingleRowModelVO) {
            when (row.rowId) {
                Enums.HomeFeatureType.TopUp.hashCode() -> dispatchHomeFeature(Enums.HomeFeatureType.TopUp)
                Enums.HomeFeatureType.Pay.hashCode() -> dispatchHomeFeature(Enums.HomeFeatureType.Pay)
                Enums.HomeFeatureType.Send.hashCode() -> dispatchHomeFeature(Enums.HomeFeatureType.Send)
                Enums.HomeFeatureType.Receive.hashCode() -> dispatchHomeFeature(Enums.HomeFeatureType.Receive)
                Enums.HomeFeatureType.SplitBill.hashCode() -> dispatchHomeFeature(Enums.HomeFeatureType.SplitBill)
                Enums.HomeFeatureType.More.hashCode() -> dispatchHomeFeature(Enums.HomeFeatureType.More)
            }
        }

        /**
         * Builds the More actions section: a withdraw row when the partner allows withdrawal, then
         * a manage-payment row unless the first profile is unverified. With no profiles the first
         * profile is null, which is not unverified, so manage-payment is shown.
         */
        private fun buildMoreSections(): List<SectionModelVO> {
            val sections = ArrayList<SectionModelVO>()
            val rows = ArrayList<SingleRowModelVO>()
            if (walletConfig.value != null && walletConfig.value!!.partnerTrxFeatureConfig != null && walletConfig.value!!.partnerTrxFeatureConfig.isWithdrawalEnabled) {
                rows.add(
                    SingleRowModelVO(
                        true,
                        Enums.RecyclerViewSingleRowShowButton.RightArrowButton,
                        SSPoshApp.getCurrentActiveContext().getString(R.string.CARD_FEATURE_WITHDRAW),
                        "",
                        0
                    )
                )
            }
            val userHandler = SSMobileWalletSdkUserDataHandler.getInstance()
            val profiles = userHandler!!.userProfile.walletProfileList
            val profile = profiles.firstOrNull()
            if (profile?.profileType != SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalUnverified) {
                rows.add(
                    SingleRowModelVO(
                        true,
                        Enums.RecyclerViewSingleRowShowButton.RightArrowButton,
                        SSPoshApp.getCurrentActiveContext().getString(R.string.CARD_FEATURE_MANAGE_PAYMENT),
                        null,
                        0
                    )
                )
            }
            sections.add(
                SectionModelVO(
                    SingleRowModelVO(
                        null,
                        SSPoshApp.getCurrentActiveContext().getString(R.string.WALLET_LANDING_TAB_MORE_ACTION)
                    ),
                    rows
                )
            )
            return sections
        }

        /**
         * Rebuilds the card rows from the stored list and posts them; calling it after the
         * selection changes moves the selected button to the new selectedCardId.
         */
        fun refreshCardSections() {
            cardSections.setValue(buildCardSections())
        }

        /**
         * Order matters. syncSelectedCard picks a card first. buildHomeFeatures must publish
         * walletConfig before the intent arguments run, because the dispatch reads it.
         * handleIntentArguments runs last, so its route wins over the module reset. The summary
         * loads on the first load, when no card was selected yet, once the cards are there.
         */
        fun refreshAll() {
            val firstLoad = selectedCardId.isNullOrEmpty()
            syncSelectedCard(firstLoad)
            buildHomeFeatures()
            // A card refresh is skipped while the Others module is active. When it runs, the
            // summary is reloaded once the refresh completes. After a login or a registration no
            // card has been read yet (their answers carry none), so the cards are read this way
            // first and the summary waits for the card it is asked for.
            val cardRefresh = !isOthersModule && (WalletSessionState.getInstance().isWalletCardRefreshRequired()
                    || ActivityPreferences.getInstance().getWalletCardList() == null)
            // Example: a first load with cards already stored and no refresh flag loads the
            // summary now; when a card refresh is needed, the summary waits for it, first load or
            // not.
            if (firstLoad && !cardRefresh) loadHome()
            if (cardRefresh) {
                refreshWalletCards(true) { loadHome() }
            }
            resetHomeModule()
            handleIntentArguments()
        }

        /**
         * Reloads the summary on resume, first refreshing the cards when the session flags a card
         * refresh.
         */
        fun refreshOnResume(userInitiated: Boolean) {
            if (WalletSessionState.getInstance()!!.isWalletCardRefreshRequired()) {
                refreshWalletCards(true) { loadHome() }
            } else {
                loadHome()
            }
        }

        /**
         * Refreshes the cards with loading shown and no follow-up, so onServiceCompletion ends
         * loading itself.
         */
        fun refreshWalletCardsNow() {
            refreshWalletCards(true, null)
        }

        /**
         * Refreshes all wallet cards. On a result the last primary card in the answer becomes
         * selectedCardId, the matching stored card is posted, then the callback runs; with no
         * primary card in the answer the old selection is kept.
         */
        private fun refreshWalletCards(showLoading: Boolean, callback: Runnable? = null) {
            if (showLoading) loading.setValue(true)
            val model = SSWalletCardModelVO()
            model.walletId = SSMobileWalletSdkUserDataHandler.getInstance()!!.walletID
            model.isRefreshAll = true
            ActivityPreferences.getInstance().updateWalletCardList(
                SSPoshApp.getCurrentActiveContext(),
                model,
                false,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnError(error: SSError?) {
                        onServiceCompletion(callback, error)
                    }

                    override fun sharedModelServiceOnResult(result: Any?) {
                        val loaded = result as SSWalletCardModelVO
                        for (card in loaded.walletCardList) {
                            if (card.isPrimaryCard) selectedCardId = card.cardId
                        }
                        syncSelectedCard(false)
                        onServiceCompletion(callback)
                    }
                })
        }

        /**
         * The six modules that must pass the location and permission checks before running; the
         * two history modules are not among them.
         */
        private fun isTransactionModule(module: SSPoshViewControlManager.WalletHomeModuleType): Boolean {
            return when (module) {
                SSPoshViewControlManager.WalletHomeModuleType.WalletHomeModuleTypePay,
                SSPoshViewControlManager.WalletHomeModuleType.WalletHomeModuleTypeP2PSendMoney,
                SSPoshViewControlManager.WalletHomeModuleType.WalletHomeModuleTypeTopUp,
                SSPoshViewControlManager.WalletHomeModuleType.WalletHomeModuleTypeP2PRequestMoney,
                SSPoshViewControlManager.WalletHomeModuleType.WalletHomeModuleTypeP2PSplitBill,
                SSPoshViewControlManager.WalletHomeModuleType.WalletHomeModuleTypeWithdraw -> true
                else -> false
            }
        }

        /**
         * True while the shared module is Others; refreshAll skips the card refresh in that case.
         */
        private val isOthersModule: Boolean
            private get() = SSPoshViewControlManager.getInstance()
                .currentWalletHomeModuleType == SSPoshViewControlManager.WalletHomeModuleType.WalletHomeModuleTypeOthers

        /**
         * Collects the QR features both partner and user allow into scan and show lists, then
         * opens scan (2021) if anything can be scanned, else show (2085), else flags the feature
         * disabled. Example from Pay, spending only: merchant-presented allowed for both puts
         * QRSpending in scanList and routes 2021; customer-presented alone routes 2085 with an
         * empty scan list.
         */
        private fun routeQrScan(enableSpending: Boolean = true, enableP2p: Boolean = true) {
            var routeAsNoPermissionSpending = false
            var routeAsNoPermissionP2p = false
            val canCustomerMerchant =
                walletConfig.value?.partnerTrxFeatureConfig?.isSpendingQRMerchantPresentedEnabled == true
            val canCustomerUser =
                walletConfig.value?.userPermissionFeatureConfig?.isSpendingQRMerchantPresentedEnabled == true
            val canDynamicMerchant = walletConfig.value?.partnerTrxFeatureConfig?.isSpendingQRCustomerPresentedEnabled == true
            val canDynamicUser =
                walletConfig.value?.userPermissionFeatureConfig?.isSpendingQRCustomerPresentedEnabled == true
            val canP2pMerchant = walletConfig.value?.partnerTrxFeatureConfig?.isP2PEnabled == true
            val canP2pUser = walletConfig.value?.userPermissionFeatureConfig?.isP2PEnabled == true
            val scanList = ArrayList<Int?>()
            val showList = ArrayList<Int?>()
            if (enableSpending) {
                // A partner flag the user has no permission for sets a no-permission marker
                // instead of adding the feature; the marker matters only when both lists end
                // empty.
                if (canCustomerMerchant) if (!canCustomerUser) routeAsNoPermissionSpending =
                    true else scanList.add(Enums.QRFeatureType.QRSpending.id)
                if (canDynamicMerchant) if (!canDynamicUser) routeAsNoPermissionSpending =
                    true else showList.add(Enums.QRFeatureType.QRSpending.id)
            }
            // An allowed P2P feature goes into both lists, so it counts for scanning and for
            // showing.
            if (enableP2p) if (canP2pMerchant) if (!canP2pUser) routeAsNoPermissionP2p =
                true else {
                scanList.add(Enums.QRFeatureType.QRP2P.id)
                showList.add(Enums.QRFeatureType.QRP2P.id)
            }
            // Scanning wins when both lists are filled; the show list still travels in the same
            // intent.
            if (scanList.size > 0) {
                routing.setValue(
                    RoutingVO(
                        2021,
                        Intent()
                            .putIntegerArrayListExtra("Scan_QR_Feature_Type_Intent", scanList)
                            .putIntegerArrayListExtra("Show_QR_Feature_Type_Intent", showList)
                            .putExtra("Scan_QR_Is_From_Show_QR", false)
                    )
                )
            } else if (showList.size > 0) {
                // Mirrors the scan route, with the from-scan flag set false.
                routing.setValue(
                    RoutingVO(
                        2085, Intent().putIntegerArrayListExtra(
                            "Scan_QR_Feature_Type_Intent", scanList
                        ).putIntegerArrayListExtra(
                            "Show_QR_Feature_Type_Intent", showList
                        ).putExtra("Show_QR_Is_From_Scan_QR", false)
                    )
                )
            } else if (routeAsNoPermissionSpending || routeAsNoPermissionP2p) {
                // Reached only when both lists are empty; if no partner flag is on at all, nothing
                // is posted.
                featureDisabled.setValue(true)
            }
        }
    }
}
