/*
 * Builds the list of payment choices for one screen mode and drives what happens after the user
 * picks one. The screen mode, the preselected choice and the payment thresholds come from intent
 * extras. The view model reads those extras and the wallet SDK configuration once, when it is
 * created. It then builds up to three row sections (wallet accounts and cards, reward points,
 * other ecom methods) and publishes them through LiveData. Row taps and the builders' preselection
 * checks share three fields: selectedRow, outputType and preselectedId. Every navigation is posted
 * as a RoutingVO, and its code comes back through onActivityResult, which continues the bind-card,
 * OTP, top-up or refresh chain.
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
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.EcomConfigVO
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.PartnerTrxFeatureConfigVO
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.UserPermissionFeatureConfigVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBankVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBindCardDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSEcomMethodVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.model.vo.SectionModelVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.acknowledgement.SuccessfulScreenActivity
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager

/**
 * Holds the intent keys, the view model and its factory for the payment method screen; the outer
 * class has no state of its own.
 */
class PaymentMethodRouter {

    companion object {

        /**
         * buildIntent writes these keys and readIntentExtras reads them; completeSelection reuses
         * OUTPUT_TYPE_EXTRA and PRESELECTED_ID_EXTRA in its result, so a caller reads back the
         * choice under the same keys it used to preselect it.
         */
        const val SCREEN_UI_TYPE_EXTRA = "INTENT_PAYMENT_METHOD_SCREEN_UI_TYPE"
        const val OUTPUT_TYPE_EXTRA = "INTENT_PAYMENT_METHOD_PRESELECTED_OUTPUT_TYPE"
        const val PRESELECTED_ID_EXTRA = "INTENT_PAYMENT_METHOD_PRESELECTED_ID"
        /**
         * Written only into the RESULT_OK intent from completeSelection; it carries the chosen row
         * object itself, not just its id.
         */
        const val SELECTED_ROW_EXTRA = "INTENT_PAYMENT_METHOD_SELECTED_SINGLEROWMODELVO"
        const val PAYMENT_AMOUNT_EXTRA = "INTENT_PAYMENT_METHOD_PAYMENT_AMOUNT"
        const val PAYMENT_POINTS_EXTRA = "INTENT_PAYMENT_METHOD_PAYMENT_POINTS"
        /**
         * buildIntent never sets this key, so a caller that wants the left navigation button
         * hidden has to add the boolean to the intent itself.
         */
        const val HIDE_NAV_LEFT_BTN_EXTRA = "INTENT_PAYMENT_METHOD_SHOULD_HIDE_NAV_LEFT_BTN"

        /**
         * Enum values are stored as Serializable extras, which is why readIntentExtras reads them
         * back with getSerializable. A null amount or point count is stored as a null entry, and
         * the reader then falls back to "0" and 0.
         */
        fun buildIntent(
            screenUIType: Enums.PaymentMethodScreenUIType,
            selectedOutputType: Enums.PaymentMethodOutputType = Enums.PaymentMethodOutputType.None,
            preselectedId: String? = null,
            paymentAmount: String? = null,
            paymentPoints: Int? = null,
        ) = Intent().apply {
            putExtra(SCREEN_UI_TYPE_EXTRA, screenUIType)
            putExtra(OUTPUT_TYPE_EXTRA, selectedOutputType)
            putExtra(PRESELECTED_ID_EXTRA, preselectedId)
            putExtra(PAYMENT_AMOUNT_EXTRA, paymentAmount)
            putExtra(PAYMENT_POINTS_EXTRA, paymentPoints)
        }
    }

    /**
     * Everything the screen shows comes from the intent and from config snapshots taken in init.
     * Row state is rebuilt by refreshSections, and navigation leaves only through the routing
     * LiveData.
     */
    class PaymentMethodViewModel(
        private val intent: Intent
    ) : ViewModel() {
        /**
         * Each private MutableLiveData below has a read-only LiveData view that the screen
         * observes. Every write uses .value, which LiveData only allows on the main thread.
         */
        private val screenUiType = MutableLiveData<Enums.PaymentMethodScreenUIType?>()
        /**
         * Starts false in init and turns true as soon as any row is marked selected, whether by
         * preselection or by a tap. Nothing in this class sets it back to false.
         */
        private val selectionChanged = MutableLiveData<Boolean>()
        private val sections = MutableLiveData<ArrayList<SectionModelVO>>()
        /**
         * Only ever set to true; when the extra is missing or false, this LiveData never receives
         * a value.
         */
        private val hideNavLeftBtn = MutableLiveData<Boolean>()
        private val error = MutableLiveData<SSError?>()
        private val loading = MutableLiveData<Boolean>()
        /**
         * A RoutingVO with Activity.RESULT_OK ends the screen with a result. Any other code names
         * a screen to open, and the result from that screen returns to onActivityResult under the
         * same code.
         */
        private val routing = MutableLiveData<RoutingVO>()

        /**
         * Set together with loading during startBindCard. Its callbacks clear both flags.
         */
        private val bindCardLoading = MutableLiveData<Boolean>()

        val errorLiveData: LiveData<SSError?> = error
        val hideNavLeftBtnLiveData: LiveData<Boolean> = hideNavLeftBtn
        val loadingLiveData: LiveData<Boolean> = loading

        val bindCardLoadingLiveData: LiveData<Boolean> = bindCardLoading
        val selectionChangedLiveData: LiveData<Boolean> = selectionChanged
        val sectionsLiveData: LiveData<ArrayList<SectionModelVO>> = sections
        val routingLiveData: LiveData<RoutingVO> = routing
        val screenUiTypeLiveData: LiveData<Enums.PaymentMethodScreenUIType?> = screenUiType

        /**
         * The one row currently shown with SelectedButton. onRowSelected clears its button before
         * it marks a new row.
         */
        private var selectedRow: SingleRowModelVO? = null
        /**
         * Kept when a bind result asks for online banking registration. The 2081 result then
         * passes it back into startBindCard.
         */
        private var bindCardModel: SSBindCardModelVO? = null
        /**
         * outputType and preselectedId start from the intent and are overwritten by taps. The
         * builders compare them against each row to decide whether that row is the preselected
         * one.
         */
        private var outputType: Enums.PaymentMethodOutputType? = null
        private var preselectedId: String? = null
        /**
         * Thresholds that wallet and reward rows are checked against. readIntentExtras turns a
         * missing or null value into "0" or 0.
         */
        private var paymentAmount: String? = null
        private var paymentPoints: Int? = null

        /**
         * These are snapshots taken at creation. isMethodSupported, buildCardRows and
         * openBankSelection read ecomConfig from the handler again on every call, so the two can
         * differ if the SDK config changes while the screen is open.
         */
        private var ecomConfig: EcomConfigVO? = null
        private var partnerTrxFeatureConfig: PartnerTrxFeatureConfigVO? = null
        private var userPermissionFeatureConfig: UserPermissionFeatureConfigVO? = null
        private var ecomMethods: List<SSEcomMethodVO>? = null

        init {
            // This must run before refreshSections, because every builder branches on
            // screenUiType.value, which readIntentExtras sets synchronously.
            readIntentExtras()
            ecomConfig = SSMobileWalletSdkUserDataHandler.getInstance().ecomConfig
            partnerTrxFeatureConfig =
                SSMobileWalletSdkUserDataHandler.getInstance().walletConfig?.partnerTrxFeatureConfig
            userPermissionFeatureConfig =
                SSMobileWalletSdkUserDataHandler.getInstance().walletConfig?.userPermissionFeatureConfig
            ecomMethods = SSMobileWalletSdkUserDataHandler.getInstance().ecomConfig?.ecomMethodList
            // It is set to false before the first build, so a builder that finds a preselected row
            // can still flip it to true.
            selectionChanged.value = false
            // Publishes the first section list during construction, so observers get rows as soon
            // as they attach.
            refreshSections()
        }

        /**
         * Returns the launch intent the factory passed in, not any result intent.
         */
        fun getIntent(): Intent = intent

        /**
         * If the intent has no extras, every field stays null. With a null screen type, no builder
         * adds rows, so the published section list is empty.
         */
        private fun readIntentExtras() {
            // Read screen type
            intent.extras?.let { bundle ->
                screenUiType.value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable(
                        SCREEN_UI_TYPE_EXTRA,
                        Enums.PaymentMethodScreenUIType::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getSerializable(SCREEN_UI_TYPE_EXTRA) as? Enums.PaymentMethodScreenUIType
                }

                // Read preselected output type
                outputType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable(
                        OUTPUT_TYPE_EXTRA,
                        Enums.PaymentMethodOutputType::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    bundle.getSerializable(OUTPUT_TYPE_EXTRA) as? Enums.PaymentMethodOutputType
                }
                // getString with a default returns "0" both when the key is absent and when it
                // maps to null. getInt returns 0 in the same two cases.
                preselectedId = bundle.getString(PRESELECTED_ID_EXTRA)
                paymentAmount = bundle.getString(PAYMENT_AMOUNT_EXTRA, "0")
                paymentPoints = bundle.getInt(PAYMENT_POINTS_EXTRA, 0)

                // Check if should hide left nav button
                val shouldHideNavLeftBtn =
                    bundle.getBoolean(HIDE_NAV_LEFT_BTN_EXTRA, false)
                // A false value leaves the LiveData untouched rather than posting false.
                if (shouldHideNavLeftBtn) {
                    hideNavLeftBtn.value = true
                }
            }
        }

        /**
         * Sections always come in this order: wallet and cards, reward points, unused, other
         * methods. A builder that returns null is left out. Every call creates new row objects,
         * and selectedRow is moved to a new row only when a builder's preselection check matches.
         */
        private fun refreshSections() {
            val newSections = ArrayList<SectionModelVO>()
            buildWalletSection()?.let { newSections.add(it) }
            buildRewardPointsSection()?.let { newSections.add(it) }
            buildUnusedSection()?.let { newSections.add(it) }
            buildOtherMethodsSection()?.let { newSections.add(it) }
            sections.value = newSections
        }

        /**
         * Which row kinds appear depends on the screen mode. The header carries a description only
         * on ManagePaymentMethod; in every other mode it has neither title nor description.
         */
        private fun buildWalletSection(): SectionModelVO? {
            val headerRow = SingleRowModelVO().apply {
                rowTitle = null
                rowDescription = if (screenUiType.value == Enums.PaymentMethodScreenUIType.ManagePaymentMethod) {
                    SSPoshApp.getCurrentActiveContext()
                        .getString(R.string.PAYMENT_METHOD_SECTION_EXISTING_PAYMENT_METHOD)
                } else null
            }

            val items = ArrayList<SingleRowModelVO>()
            when (screenUiType.value) {
                Enums.PaymentMethodScreenUIType.PureWalletSpending -> {
                    items.addAll(buildWalletAccountRows())
                }

                Enums.PaymentMethodScreenUIType.InAppPurchaseWithAllSupportedPayment,
                Enums.PaymentMethodScreenUIType.InAppPurchaseWithAllSupportedPaymentOrRewardsPoints -> {
                    // Both flags must be explicitly true, so a missing partner or user permission
                    // config hides the wallet account rows.
                    if (partnerTrxFeatureConfig?.isSpendingInAppPurchaseEnabled == true && userPermissionFeatureConfig?.isSpendingInAppPurchaseEnabled == true) {
                        items.addAll(buildWalletAccountRows())
                    }

                    // Cards are shown only when both the user permission and the ecom config allow spending passthrough
                    if (userPermissionFeatureConfig != null) {
                        // Use user permission API
                        if (userPermissionFeatureConfig!!.isSpendingPassthroughEnabled &&
                            ecomConfig?.spendingPassthroughEnabled == true
                        ) {
                            items.addAll(buildCardRows())
                        }
                    } else {
                        // Fall back to system config only
                        if (ecomConfig?.spendingPassthroughEnabled == true) {
                            // Without a user permission config, the ecom passthrough flag alone
                            // decides. When that config is present but its passthrough flag is
                            // off, cards stay hidden even if the ecom flag is on.
                            items.addAll(buildCardRows())
                        }
                    }

                }

                // These modes do not check any feature flag here. buildCardRows still filters each
                // card by its gateway's support for the mode.
                Enums.PaymentMethodScreenUIType.TopUp,
                Enums.PaymentMethodScreenUIType.ManagePaymentMethod,
                Enums.PaymentMethodScreenUIType.Withdrawal -> {
                    items.addAll(buildCardRows())
                }

                else -> {
                    // No wallet or card rows for other screen types
                }
            }

            // An empty section is returned as null, so its header row is not shown either.
            return if (items.size > 0) SectionModelVO(headerRow, items) else null
        }

        /**
         * Returns true when at least one of the method's gateway type ids has a config entry whose
         * flag allows the current mode. Example: gateways [3, 5] in TopUp, where 3 has
         * isSupportTopUp false and 5 has it true, gives true. Ids with no config entry are
         * skipped, and a null list gives false.
         */
        private fun isMethodSupported(vo: SSEcomMethodVO): Boolean {
            val supportedIds: ArrayList<Int> = arrayListOf()
            // firstOrNull takes the first config entry with a matching id, so a later duplicate
            // entry is never looked at.
            vo.supportedGatewayTypeList?.forEach { typeId ->

                SSMobileWalletSdkUserDataHandler.getInstance().ecomConfig?.gatewayTypeConfigList?.firstOrNull { it.gatewayTypeId == typeId }
                    ?.let { gatewayTypeCfg ->
                        val included = when (screenUiType.value) {
                            Enums.PaymentMethodScreenUIType.InAppPurchaseWithAllSupportedPayment,
                            Enums.PaymentMethodScreenUIType.InAppPurchaseWithAllSupportedPaymentOrRewardsPoints ->
                                gatewayTypeCfg.isSupportSpendingPassthrough

                            Enums.PaymentMethodScreenUIType.TopUp ->
                                gatewayTypeCfg.isSupportTopUp

                            // For manage and link-card modes, the gateway flags are not used. The
                            // result depends on the method's own bind flag and the ecom
                            // bindCardEnabled flag, but a matching gateway config entry must still
                            // exist.
                            Enums.PaymentMethodScreenUIType.ManagePaymentMethod, Enums.PaymentMethodScreenUIType.UpgradeProfileLinkCard ->
                                vo.isSupportBindCard && ecomConfig?.bindCardEnabled == true

                            Enums.PaymentMethodScreenUIType.Withdrawal ->
                                gatewayTypeCfg.isSupportWithdrawal

                            else ->
                                true
                        }
                        if (included) {
                            supportedIds.add(gatewayTypeCfg.gatewayTypeId)
                        }
                    }

            }
            return !supportedIds.isEmpty()
        }


        /**
         * Makes one row for each favourite card whose gateway type has a config entry that allows
         * the mode. ManagePaymentMethod accepts any configured gateway. Unlike isMethodSupported,
         * modes not listed here, including UpgradeProfileLinkCard and a null mode, get no card
         * rows.
         */
        private fun buildCardRows(): List<SingleRowModelVO> {
            val rows = mutableListOf<SingleRowModelVO>()

            WalletSessionState.getInstance().getFavouriteCards().forEach { card ->
                val supportedIds: ArrayList<Int> = arrayListOf()
                SSMobileWalletSdkUserDataHandler.getInstance().ecomConfig?.gatewayTypeConfigList?.firstOrNull { it.gatewayTypeId == card.gatewayType.id }
                    ?.let { gatewayTypeCfg ->
                        val included = when (screenUiType.value) {
                            Enums.PaymentMethodScreenUIType.InAppPurchaseWithAllSupportedPayment,
                            Enums.PaymentMethodScreenUIType.InAppPurchaseWithAllSupportedPaymentOrRewardsPoints ->
                                gatewayTypeCfg.isSupportSpendingPassthrough

                            Enums.PaymentMethodScreenUIType.TopUp ->
                                gatewayTypeCfg.isSupportTopUp

                            Enums.PaymentMethodScreenUIType.ManagePaymentMethod -> true

                            Enums.PaymentMethodScreenUIType.Withdrawal ->
                                gatewayTypeCfg.isSupportWithdrawal

                            else ->
                                false
                        }
                        if (included) {
                            supportedIds.add(gatewayTypeCfg.gatewayTypeId)
                        }
                    }

                if (!supportedIds.isEmpty()) {
                    rows.add(
                        SingleRowModelVO().apply {
                            // rowId stores the ordinal of a PaymentMethodOutputType. onRowSelected
                            // and onActivityResult turn it back with values()[rowId], so the order
                            // of that enum must stay stable. rowTag holds the card id, which
                            // becomes preselectedId when the row is picked.
                            rowId = Enums.PaymentMethodOutputType.FavouriteCards.ordinal
                            rowTag = card.cardId
                            setShowIconImage(true)
                            val bank: String?
                            if (card.cardType != null && card.cardType != SSMobileWalletCoreEnumType.CardType.CardTypeUnknown) {
                                iconID = CardUtils.getCardIconRes(card.cardType)
                                iconURL = null
                                bank = null
                            } else {
                                iconID = 0
                                iconURL = SSMobileWalletSdkUserDataHandler.getInstance()
                                    .walletConfig?.gatewayBankList?.firstOrNull { it.bankId == card.bankId }?.bankLogoUrl
                                fallbackIconID = R.drawable.icn_payment_card_default
                                // The issuing bank name is used as a title prefix only for CASA
                                // accounts whose card type is unknown.
                                bank = if (card.cardAccountType == SSMobileWalletCoreEnumType.CardAccountType.CardAccountTypeCASA) {
                                    card.issuingBankName
                                } else null
                            }

                            // With a bank name of "Acme", the title is "Acme" plus a space plus
                            // the masked number from CardUtils. With a null or empty name, the
                            // title is just the masked number.
                            rowTitle = "${if ((bank?.length ?: 0) > 0) bank + " " else ""}${
                                CardUtils.maskCardNumber(card.cardNumber, true)
                            }"
                            rowDescription = null
                            // On the manage screen the row shows an arrow and a tap opens the
                            // card. In the other modes the row is selectable, and a tap marks it
                            // selected.
                            if (screenUiType.value == Enums.PaymentMethodScreenUIType.ManagePaymentMethod) {
                                rightButton = Enums.RecyclerViewSingleRowShowButton.RightArrowButton

                            } else {
                                rightButton = Enums.RecyclerViewSingleRowShowButton.NoButton
                                // The row is preselected when the caller asked for a favourite
                                // card and passed this card's id. It then becomes selectedRow and
                                // selectionChanged turns true.
                                if (outputType != null &&
                                    outputType == Enums.PaymentMethodOutputType.FavouriteCards &&
                                    preselectedId != null &&
                                    preselectedId == card.cardId
                                ) {
                                    selectionChanged.value = true
                                    rightButton = Enums.RecyclerViewSingleRowShowButton.SelectedButton
                                    selectedRow = this
                                }
                            }
                        }
                    )
                }
            }

            return rows
        }

        private fun buildUnusedSection(): SectionModelVO? {
            return null
        }

        /**
         * The header reads "other method" by default; the manage and link-card branch replaces it
         * with the add-payment-method text.
         */
        private fun buildOtherMethodsSection(): SectionModelVO? {
            val headerRow = SingleRowModelVO().apply {
                rowTitle = null
                rowDescription = SSPoshApp.getCurrentActiveContext()
                    .getString(R.string.PAYMENT_METHOD_SECTION_OTHER_METHOD)
            }

            val items = ArrayList<SingleRowModelVO>()
            when (screenUiType.value) {
                Enums.PaymentMethodScreenUIType.InAppPurchaseWithAllSupportedPayment,
                Enums.PaymentMethodScreenUIType.InAppPurchaseWithAllSupportedPaymentOrRewardsPoints -> {
                    // This uses the same passthrough rule as the card rows in buildWalletSection,
                    // so in the in-app modes cards and ecom methods are shown or hidden together.
                    if (userPermissionFeatureConfig != null) {
                        if (userPermissionFeatureConfig!!.isSpendingPassthroughEnabled &&
                            ecomConfig?.spendingPassthroughEnabled == true
                        ) {
                            items.addAll(buildEcomMethodRows())
                        }
                    } else {
                        if (ecomConfig?.spendingPassthroughEnabled == true) {
                            items.addAll(buildEcomMethodRows())
                        }
                    }
                }

                // Top-up and withdrawal list ecom methods without a feature flag check.
                // buildEcomMethodRows then drops methods whose gateways do not support the mode.
                Enums.PaymentMethodScreenUIType.TopUp,
                Enums.PaymentMethodScreenUIType.Withdrawal -> {
                    items.addAll(buildEcomMethodRows())
                }

                Enums.PaymentMethodScreenUIType.ManagePaymentMethod, Enums.PaymentMethodScreenUIType.UpgradeProfileLinkCard -> {
                    headerRow.rowDescription = SSPoshApp.getCurrentActiveContext()
                        .getString(R.string.PAYMENT_METHOD_SECTION_ADD_PAYMENT_METHOD)
                    items.addAll(buildEcomMethodRows())
                }

                else -> {
                    // PureWalletSpending: no ECOM methods
                }
            }

            return if (items.size > 0) SectionModelVO(headerRow, items) else null
        }

        /**
         * Builds a row for every configured ecom method and then keeps only those that
         * isMethodSupported accepts for the current mode. When ecomMethods is null, the result is
         * empty.
         */
        private fun buildEcomMethodRows(): List<SingleRowModelVO> {
            val rows = mutableListOf<SingleRowModelVO>()

            ecomMethods?.forEach { method ->
                val row = SingleRowModelVO().apply {
                    rowId = Enums.PaymentMethodOutputType.EcomMethods.ordinal
                    // The method id is stored as text, for example 7 becomes "7". preselectedId is
                    // compared to that string here, in onRowSelected and in completeSelection, and
                    // is parsed back with toIntOrNull in onActivityResult.
                    rowTag = method.methodId.toString()
                    setShowIconImage(true)
                    // The icon is chosen from the method id through TopUpMethodType.fromId. Amex
                    // and generic card types share the default card drawable, and any other type
                    // gets the banking icon.
                    when (SSMobileWalletCoreEnumType.TopUpMethodType.fromId(method.methodId)) {
                        SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypeOnlineBanking -> iconID =
                            R.drawable.icn_payment_banking

                        SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypeVisa -> iconID =
                            R.drawable.icn_payment_card_visa

                        SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypeMastercard -> iconID =
                            R.drawable.icn_payment_card_mc

                        SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypeAmex -> iconID =
                            R.drawable.icn_payment_card_default

                        SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypeCreditDebitCard, SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypeATMCards -> iconID =
                            R.drawable.icn_payment_card_default

                        else -> iconID = R.drawable.icn_payment_banking
                    }
                    rowTitle = method.methodName
                    rowDescription = null
                    if (screenUiType.value == Enums.PaymentMethodScreenUIType.ManagePaymentMethod
                        || screenUiType.value == Enums.PaymentMethodScreenUIType.UpgradeProfileLinkCard
                    ) {
                        rightButton = Enums.RecyclerViewSingleRowShowButton.RightArrowButton
                    } else {
                        rightButton = Enums.RecyclerViewSingleRowShowButton.NoButton
                        // No null check on preselectedId is needed here, because the method id
                        // string is never null and so a null id cannot match.
                        if (outputType != null &&
                            outputType == Enums.PaymentMethodOutputType.EcomMethods &&
                            preselectedId == method.methodId.toString()
                        ) {
                            selectionChanged.value = true
                            rightButton = Enums.RecyclerViewSingleRowShowButton.SelectedButton
                            selectedRow = this
                        }
                    }
                }

                // Remove any not supported method if required
                if (isMethodSupported(method)) {
                    rows.add(row)
                }
            }
            return rows
        }

        /**
         * Makes one row for each wallet card with active status. A null card list produces no
         * rows.
         */
        private fun buildWalletAccountRows(): List<SingleRowModelVO> {
            val rows = mutableListOf<SingleRowModelVO>()

            ActivityPreferences.getInstance().getWalletCardList()?.filter { it.cardStatusType == SSMobileWalletCoreEnumType.CardStatusType.CardStatusTypeActive }
                ?.forEach { card ->
                    val row = SingleRowModelVO().apply {
                        rowId = Enums.PaymentMethodOutputType.WalletAccounts.ordinal
                        rowTag = card.cardId
                        setShowIconImage(true)
                        fallbackIconID = R.drawable.icn_payment_wallet_default
                        iconURL = card.cardImgThumbnailUrl
                        iconCoverID =
                            if ((ActivityPreferences.getInstance().getWalletCardList()?.size!! > 1) && card.isPrimaryCard) R.drawable.icn_payment_wallet_primary else 0
                        rowTitle = card.cardName
                        rowDescription = AmountFormatter.format(
                            card.cardBalance,
                            WalletSessionState.getInstance().currencyFormat,
                            true
                        )
                        // Both values are compared as decimal numbers; paymentAmount must parse with
                        // toDouble, so a non-numeric amount string throws here. With a
                        // balance of 500 and an amount of "800", the row is shown in the negative
                        // style with a top-up label instead of being selectable.
                        if (card.cardBalance.toDouble() < (paymentAmount?.toDouble() ?: 0.0)) {
                            rowDescriptionStyleId =
                                R.style.CustomTextStyle_Caption1_Negative
                            rightButton =
                                Enums.RecyclerViewSingleRowShowButton.RightLabel
                            rightLabel =
                                SSPoshApp.getCurrentActiveContext()
                                    .getString(R.string.SPENDING_CONFIRM_TOPUP)
                            // This row keeps RightLabel, so onRowSelected ignores taps on it. The
                            // top-up path for a short balance is onWalletAccountSelected.
                            isRightButtonClickable = true
                        } else {
                            rightButton =
                                Enums.RecyclerViewSingleRowShowButton.NoButton
                            // With enough balance, the row is preselected when the caller asked
                            // for a wallet account and passed this card's id.
                            if (outputType != null &&
                                outputType == Enums.PaymentMethodOutputType.WalletAccounts &&
                                preselectedId != null &&
                                preselectedId == card.cardId
                            ) {
                                selectionChanged.value = true
                                rightButton =
                                    Enums.RecyclerViewSingleRowShowButton.SelectedButton
                                selectedRow = this
                            }
                        }
                    }
                    rows.add(row)
                }
            return rows
        }

        /**
         * This section appears only in the rewards-points purchase mode, and only when the CRM
         * reward point flag is explicitly true. It always holds exactly one row.
         */
        private fun buildRewardPointsSection(): SectionModelVO? {
            if (SSMobileWalletSdkUserDataHandler.getInstance().crmConfig?.partnerCRMFeatureConfig?.isRewardPointEnabled == true &&
                screenUiType.value == Enums.PaymentMethodScreenUIType.InAppPurchaseWithAllSupportedPaymentOrRewardsPoints
            ) {
                val headerRow = SingleRowModelVO().apply {
                    rowTitle = null
                    rowDescription = SSPoshApp.getCurrentActiveContext()
                        .getString(R.string.PAYMENT_METHOD_SECTION_REWARD_POINTS)
                }

                val rows = ArrayList<SingleRowModelVO>()

                val row = SingleRowModelVO().apply {
                    rowId = Enums.PaymentMethodOutputType.RewardPoints.ordinal
                    // rowTag is null, so picking this row sets preselectedId to null. The single
                    // reward row needs no id.
                    rowTag = null
                    setShowIconImage(true)
                    iconID = R.drawable.icn_membership_all
                    rowTitle = SSPoshApp.getCurrentActiveContext()
                        .getString(R.string.PAYMENT_METHOD_REWARD_POINTS_TITLE)

                    var points =
                        RewardPointsService.getInstance().getRewardPointsDetail()?.userRewardPoints
                    // When the points detail or its value is null, the row keeps
                    // SingleRowModelVO's default description and button.
                    if (points != null) {
                        rowDescription = String.format(
                            "%s %s",
                            StringFormatUtil.formatNumber(
                                points.toDouble(),
                                false
                            ),
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.REWARDS_PAYMENT_PRICING_PTS)
                        )

                        // The elvis is evaluated first, so this reads points < (paymentPoints ?:
                        // 0). With 300 points against 500 required, the row is styled negative
                        // with a blank, non-clickable label and cannot be picked; 500 against 500
                        // is selectable.
                        if (points < paymentPoints ?: 0) {
                            rowDescriptionStyleId =
                                R.style.CustomTextStyle_Caption1_Negative
                            rightButton =
                                Enums.RecyclerViewSingleRowShowButton.RightLabel
                            rightLabel = " "
                            isRightButtonClickable = false
                        } else {
                            rightButton =
                                Enums.RecyclerViewSingleRowShowButton.NoButton
                            // Only one reward row exists, so matching the output type is enough to
                            // preselect it; no id is compared.
                            if (outputType != null &&
                                outputType == Enums.PaymentMethodOutputType.RewardPoints
                            ) {
                                selectionChanged.value = true
                                rightButton =
                                    Enums.RecyclerViewSingleRowShowButton.SelectedButton
                                selectedRow = this
                            }
                        }
                    }

                }
                rows.add(row)

                return SectionModelVO(headerRow, rows)
            }
            return null
        }

        /**
         * On the manage and link-card screens, a tap starts navigation instead of changing the
         * selection. There, card rows open the card screen and ecom rows start bank selection or
         * binding, while other row kinds do nothing. In every other mode, a tap moves the single
         * selection.
         */
        fun onRowSelected(rowModelVO: SingleRowModelVO) {
            if (screenUiType.value == Enums.PaymentMethodScreenUIType.ManagePaymentMethod ||
                screenUiType.value == Enums.PaymentMethodScreenUIType.UpgradeProfileLinkCard
            ) {
                val rowId: Int = rowModelVO.rowId;
                if (rowId == Enums.PaymentMethodOutputType.FavouriteCards.ordinal) {
                    // On manage screens a card row only navigates, selection is not changed
                    onFavouriteCardSelected(rowModelVO)
                } else if (rowId == Enums.PaymentMethodOutputType.EcomMethods.ordinal) {
                    // Selection update for ECOM methods
                    selectedRow = rowModelVO
                    preselectedId = rowModelVO.rowTag
                    // rowId must be an ordinal set by the builders. Any other value makes
                    // values()[rowId] throw.
                    outputType = Enums.PaymentMethodOutputType.values()[rowModelVO.rowId]
                    // open bank list or start binding for the method
                    ecomMethods?.firstOrNull { it.methodId.toString() == preselectedId }
                        ?.let { openBankSelection(it) }
                }
            } else {
                // Rows showing RightLabel or RightArrowButton cannot be selected here. This covers
                // wallet accounts with a short balance and reward points that fall short.
                val rightButton = rowModelVO.rightButton
                if (rightButton == Enums.RecyclerViewSingleRowShowButton.NoButton ||
                    rightButton == Enums.RecyclerViewSingleRowShowButton.SelectedButton
                ) {
                    // The previous row loses its mark first, so tapping the row that is already
                    // selected clears it and then marks it again, and it stays selected.
                    selectedRow?.let {
                        SSPoshAppAPI.getLogger().debug(
                            "paymentMethodDidSelected :: $rowModelVO , selectedSingleRowModelVO : $selectedRow"
                        )
                        it.rightButton = Enums.RecyclerViewSingleRowShowButton.NoButton
                    }
                    rowModelVO.rightButton =
                        Enums.RecyclerViewSingleRowShowButton.SelectedButton
                    selectedRow = rowModelVO
                    preselectedId = rowModelVO.rowTag
                    outputType = Enums.PaymentMethodOutputType.values()[rowModelVO.rowId]
                    // The list is assigned again as the same object; LiveData does not compare
                    // values, so observers are still notified and redraw the changed buttons.
                    selectionChanged.value = true
                    // simply notify section change to refresh adapters
                    sections.value = sections.value
                }
            }
        }

        /**
         * An ecom method that can be bound, when binding is enabled, does not finish the screen
         * here. It goes into bank selection or binding, and the bind chain later calls back into
         * this method with a card selected. Any other choice ends the screen with RESULT_OK, the
         * output type, the id and the row, even when they are null.
         */
        fun completeSelection() {
            if (outputType == Enums.PaymentMethodOutputType.EcomMethods) {
                ecomMethods?.firstOrNull { it.methodId.toString() == preselectedId }
                    ?.let { vo ->
                        if (vo.isSupportBindCard && ecomConfig?.bindCardEnabled == true) {
                            openBankSelection(vo)
                            return
                        }
                    }
            }
            val intent = Intent()
            intent.putExtra(OUTPUT_TYPE_EXTRA, outputType)
            intent.putExtra(PRESELECTED_ID_EXTRA, preselectedId)
            intent.putExtra(SELECTED_ROW_EXTRA, selectedRow)

            routing.value = RoutingVO(Activity.RESULT_OK, intent)
        }

        /**
         * With bank selection, this routes to the bank list under code 2089 and passes the gateway
         * ids allowed for the mode; manage and link-card modes allow every configured gateway.
         * Without bank selection, it binds at once, using the first listed gateway id, or 0 when
         * the list is null or empty.
         */
        private fun openBankSelection(vo: SSEcomMethodVO) {
            if (vo.isSupportBankSelection) {
                // Start Bank List select flow with allowed gateway ids filter
                val gatewayIds: ArrayList<Int> = arrayListOf()
                vo.supportedGatewayTypeList?.forEach { typeId ->
                    SSMobileWalletSdkUserDataHandler.getInstance().ecomConfig?.gatewayTypeConfigList?.firstOrNull { it.gatewayTypeId == typeId }
                        ?.let { gatewayTypeCfg ->
                            val include = when (screenUiType.value) {
                                Enums.PaymentMethodScreenUIType.InAppPurchaseWithAllSupportedPayment,
                                Enums.PaymentMethodScreenUIType.InAppPurchaseWithAllSupportedPaymentOrRewardsPoints -> gatewayTypeCfg.isSupportSpendingPassthrough
                                Enums.PaymentMethodScreenUIType.TopUp -> gatewayTypeCfg.isSupportTopUp
                                Enums.PaymentMethodScreenUIType.Withdrawal -> gatewayTypeCfg.isSupportWithdrawal
                                else -> true
                            }
                            if (include) gatewayIds.add(gatewayTypeCfg.gatewayTypeId)
                        }
                }
                // The 2089 result handler parses the method id back out of preselectedId, so
                // preselectedId must still hold the method's id when the bank list returns.
                routing.value = RoutingVO(
                    2089,
                    Intent().apply {
                        putExtra("Bank_List_Gateway_Filter_List_Arg", gatewayIds)
                    },
                )
            } else {
                // Trigger bind card immediately
                startBindCard(
                    methodId = vo.methodId,
                    gatewayType = SSMobileWalletCoreEnumType.GatewayType.fromId(
                        vo.supportedGatewayTypeList?.firstOrNull() ?: 0
                    ),
                    bankId = null,
                    bindCardModel = null
                )
            }
        }

        // region - Bind Card flow helpers
        private fun startBindCard(
            methodId: Int,
            gatewayType: SSMobileWalletCoreEnumType.GatewayType,
            bankId: Int?,
            bindCardModel: SSBindCardModelVO?
        ) {
            // Both loading flags are raised before the SDK call, and each of the two callbacks
            // lowers them both.
            loading.value = true
            bindCardLoading.value = true

            // A model passed in from online banking registration is reused, with its walletId set
            // again. Otherwise a new model is built from the gateway, the method id, the first
            // wallet profile id, and the bankId or -1 when there is none.
            val card = bindCardModel?.apply {
                walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
            } ?: kotlin.run {
                val m = SSBindCardModelVO()
                m.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
                val detail = SSBindCardDetailVO()
                detail.gatewayType = gatewayType
                detail.ecomMethod =
                    SSMobileWalletCoreEnumType.TopUpMethodType.fromId(methodId)
                val cardDetail = SSWalletCardVO()
                cardDetail.profileId =
                    WalletSessionState.getInstance().userProfile2?.walletProfileList?.firstOrNull()?.profileId
                cardDetail.bankId = bankId ?: -1
                detail.creditDebitCard = cardDetail
                m.bindCardDetail = detail
                return@run m
            }

            // Set before the SDK call. Both callbacks clear it 500 ms later through the background
            // handler rather than at once.
            SSPoshViewControlManager.getInstance().isTopUpInWebView = true

            // getCurrentActiveContext is cast to Activity for the card design, so this call throws
            // if the current context is not an Activity.
            WalletSdkController.getSingleton().performBindCard(
                SSPoshApp.getCurrentActiveContext(),
                SSPoshViewControlManager.getInstance()
                    .getVisaCardDesignVO(SSPoshApp.getCurrentActiveContext() as Activity),
                card,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnError(error: SSError?) {
                        this@PaymentMethodViewModel.error.value = error
                        bindCardLoading.value = false
                        loading.value = false
                        SharedHandler.getBackgroundHandler()
                            .postDelayed(
                                {
                                    SSPoshViewControlManager.getInstance()
                                        .isTopUpInWebView = false
                                },
                                500L
                            )
                    }

                    override fun sharedModelServiceOnResult(modelVO: Any?) {
                        loading.value = false
                        bindCardLoading.value = false
                        // The result must be an SSBindCardModelVO or null; any other type makes
                        // this cast throw.
                        val vo = modelVO as SSBindCardModelVO?
                        if (vo != null && vo.isOtpValidationRequired) {
                            routeToOtp(
                                vo = null,
                                isThirdParty = true,
                                transactionRequestId = vo.transactionRequestId
                            )
                        } else if (vo != null && vo.isRegisterOnlineBanking) {
                            this@PaymentMethodViewModel.bindCardModel = vo
                            routing.value = RoutingVO(
                                2081,
                                Intent().apply {
                                    putExtra(
                                        "BincCard_ModelVO_Intent",
                                        this@PaymentMethodViewModel.bindCardModel
                                    )
                                }
                            )
                        } else {
                            if (SSMobileWalletSdkUserDataHandler.getInstance().walletConfig != null) {
                                refreshWalletCards()
                            } else {
                                requestBindCard()
                            }
                        }
                        SharedHandler.getBackgroundHandler()
                            .postDelayed(
                                {
                                    SSPoshViewControlManager.getInstance()
                                        .isTopUpInWebView = false
                                },
                                500L
                            )
                    }
                }
            )
        }

        /**
         * Registers online payment for the wallet and shows the bind-card success step when it
         * succeeds. Without an ecom config it only clears loading, and nothing is routed.
         */
        private fun requestBindCard() {
            if (SSMobileWalletSdkUserDataHandler.getInstance().ecomConfig != null) {
                loading.value = true
                val model = SSBindCardModelVO()
                model.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
                WalletSdkController.getSingleton().performRegisterOnlinePayment(
                    SSPoshApp.getCurrentActiveContext(),
                    model,
                    object : SharedModelService.SharedModelServiceListener {
                        override fun sharedModelServiceOnError(error: SSError?) {
                            this@PaymentMethodViewModel.error.value = error
                            loading.value = false
                        }

                        override fun sharedModelServiceOnResult(modelVO: Any?) {
                            loading.value = false
                            showBindCardSuccess()
                        }
                    }
                )
            } else {
                loading.value = false
            }
        }

        /**
         * Asks for a full refresh of the wallet card list and shows the bind-card success step
         * when it succeeds. Without a wallet config it only clears loading.
         */
        private fun refreshWalletCards() {
            if (SSMobileWalletSdkUserDataHandler.getInstance().walletConfig != null) {
                loading.value = true
                val model = SSWalletCardModelVO()
                model.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
                model.isRefreshAll = true
                ActivityPreferences.getInstance().updateWalletCardList(
                    SSPoshApp.getCurrentActiveContext(),
                    model,
                    false,
                    object : SharedModelService.SharedModelServiceListener {
                        override fun sharedModelServiceOnError(error: SSError?) {
                            this@PaymentMethodViewModel.error.value = error
                            loading.value = false
                        }

                        override fun sharedModelServiceOnResult(modelVO: Any?) {
                            loading.value = false
                            showBindCardSuccess()
                        }
                    }
                )
            } else {
                loading.value = false
            }
        }

        /**
         * Routes to the OTP screen under code 2015. The third-party form carries just a flag and
         * the transaction request id, while the other form copies the wallet card and OTP into a
         * new model.
         */
        private fun routeToOtp(
            vo: SSOtpModelVO?,
            isThirdParty: Boolean,
            transactionRequestId: String?
        ) {
            routing.value = RoutingVO(
                2015,
                Intent().apply {
                    if (isThirdParty) {
                        putExtra("Otp_Is_Third_Party", isThirdParty)
                        putExtra("Otp_Transaction_Request_Id", transactionRequestId)
                    } else {
                        val model = SSOtpModelVO()
                        model.selectedWalletCard = vo?.selectedWalletCard
                        model.otp = vo?.otp
                        putExtra("Otp_Model_Vo_Intent", model)
                    }
                }
            )
        }

        /**
         * In link-card mode, success ends the screen with RESULT_OK and an empty intent. Other
         * modes route to the success screen under code 2037, with a Done button on the manage
         * screen and a Continue button otherwise.
         */
        private fun showBindCardSuccess() {
            if (screenUiType.value == Enums.PaymentMethodScreenUIType.UpgradeProfileLinkCard) {
                routing.value = RoutingVO(
                    Activity.RESULT_OK,
                    Intent()
                )
            } else {
                routing.value = RoutingVO(
                    2037,
                    Intent().apply {
                        // The 2037 result handler compares this same ordinal to tell a bind-card
                        // success from other success screens.
                        putExtra(
                            "Successful_Screen_Type_Intent",
                            SuccessfulScreenActivity.SuccessfulScreenType.BindCard.ordinal
                        )
                        when (screenUiType.value) {
                            Enums.PaymentMethodScreenUIType.ManagePaymentMethod -> {
                                putExtra(
                                    "Successful_Btn_Primary_Title",
                                    SSPoshApp.getCurrentActiveContext()
                                        .getString(R.string.BTN_DONE)
                                )
                            }

                            else -> {
                                putExtra(
                                    "Successful_Btn_Primary_Title",
                                    SSPoshApp.getCurrentActiveContext()
                                        .getString(R.string.BTN_CONTINUE)
                                )
                            }
                        }
                    }
                )
            }

        }

        /**
         * Handles the codes this view model posted through routing; any other request code is
         * ignored. Most branches act only on RESULT_OK.
         */
        fun onActivityResult(
            activity: Activity,
            requestCode: Int,
            resultCode: Int,
            data: Intent?,
        ) {
            when (requestCode) {
                // Top up finished
                2012 -> {
                    if (resultCode == Activity.RESULT_OK) {
                        // Rebuilding the sections reads the wallet card list again, so the
                        // balances after the top-up show up on the wallet rows.
                        refreshSections()
                    }
                }

                // Bank picked from the bank list
                2089 -> {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        val bank = data.extras?.let { extras ->
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                extras.getSerializable("Bank_List_Details_Arg", SSBankVO::class.java)
                            } else {
                                @Suppress("DEPRECATION")
                                extras.getSerializable("Bank_List_Details_Arg") as? SSBankVO
                            }
                        }

                        bank?.let {
                            // preselectedId holds the ecom method id from the tap that opened the
                            // bank list. If it is null or not a number, -1 is passed as the method
                            // id.
                            val methodId = preselectedId?.toIntOrNull() ?: -1
                            startBindCard(
                                methodId = methodId,
                                gatewayType = bank.gatewayType,
                                bankId = bank.bankId,
                                bindCardModel = null
                            )
                        }
                    }
                }

                // Online banking registration finished
                2081 -> {
                    if (resultCode == Activity.RESULT_OK) {
                        // Resumes binding with the stored bindCardModel once registration
                        // succeeds. If the method can no longer be found or binding is off,
                        // nothing happens.
                        ecomMethods?.firstOrNull { it.methodId.toString() == preselectedId }
                            ?.let { vo ->
                                if (vo.isSupportBindCard && ecomConfig?.bindCardEnabled == true) {
                                    startBindCard(
                                        methodId = vo.methodId,
                                        gatewayType = SSMobileWalletCoreEnumType.GatewayType.fromId(
                                            vo.supportedGatewayTypeList?.firstOrNull() ?: 0
                                        ),
                                        bankId = null,
                                        bindCardModel = bindCardModel
                                    )
                                }
                            }
                    }
                }

                // OTP screen finished
                2015 -> {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        val isSuccess =
                            data.getBooleanExtra("Otp_Is_Success_Intent", false)
                        // A missing or false success flag leaves the screen as it is.
                        if (isSuccess) {
                            showBindCardSuccess()
                        }
                    }
                }

                // Successful screen closed
                2037 -> {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        val type =
                            data.getIntExtra("Successful_Screen_Type_Intent", -1)
                        // After a bind on the manage or link-card screens, the list is rebuilt. In
                        // the other modes, the first card row that buildCardRows returns for the
                        // mode is taken as the selection and returned; when there are no rows,
                        // nothing happens.
                        if (type == SuccessfulScreenActivity.SuccessfulScreenType.BindCard.ordinal) {
                            if (screenUiType.value == Enums.PaymentMethodScreenUIType.ManagePaymentMethod
                                || screenUiType.value == Enums.PaymentMethodScreenUIType.UpgradeProfileLinkCard
                            ) {

                                refreshSections()
                            } else {
                                buildCardRows().firstOrNull()?.let { row ->
                                    selectedRow = row
                                    preselectedId = row.rowTag
                                    outputType =
                                        Enums.PaymentMethodOutputType.values()[row.rowId]
                                    // The bind took the SDK's turn after the top-up's check, so a
                                    // top-up is checked again before the card goes back to it.
                                    if (screenUiType.value == Enums.PaymentMethodScreenUIType.TopUp) {
                                        // The top-up check uses the first card in the wallet card
                                        // list. completeSelection runs only when the check
                                        // succeeds; on error the error is published and the screen
                                        // stays open.
                                        val model = SSTopUpModelVO()
                                        model.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
                                        model.selectedWalletCard = ActivityPreferences.getInstance().getWalletCardList()?.firstOrNull()
                                        loading.value = true
                                        TopUpServiceProvider.getInstance().checkTopUp(SSPoshApp.getCurrentActiveContext(), model,
                                            object : SharedModelService.SharedModelServiceListener {
                                                override fun sharedModelServiceOnError(error: SSError?) {
                                                    loading.value = false
                                                    this@PaymentMethodViewModel.error.value = error
                                                }

                                                override fun sharedModelServiceOnResult(modelVO: Any?) {
                                                    loading.value = false
                                                    completeSelection()
                                                }
                                            })
                                    } else {
                                        completeSelection()
                                    }
                                }
                            }
                        }
                    }
                }
                // Favourite card screen finished
                2091 -> {
                    if (resultCode == Activity.RESULT_OK) {
                        // Rebuilds the rows after the favourite card screen returns OK, so any
                        // change made to the cards there is shown.
                        refreshSections()
                    }
                }
            }
        }

        /**
         * Ignores rows other than wallet accounts and rows with a null card id.
         */
        fun onWalletAccountSelected(rowModelVO: SingleRowModelVO) {
            // Handle wallet account - initiate top up
            if (rowModelVO.rowId == Enums.PaymentMethodOutputType.WalletAccounts.ordinal) {
                val cardId = rowModelVO.rowTag
                cardId?.let { requestTopUp(it) }
            }
        }

        /**
         * Starts a synchronous top-up check for the given wallet card. On success it routes to
         * code 2012 with that card id and a flag asking to route back, and the 2012 result then
         * rebuilds the sections.
         */
        private fun requestTopUp(cardId: String) {
            loading.value = true
            val model = SSTopUpModelVO()
            model.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
            model.isAsyncCheck = false
            val selected = SSWalletCardVO()
            selected.cardId = cardId
            model.selectedWalletCard = selected
            TopUpServiceProvider.getInstance().topUp(
                SSPoshApp.getCurrentActiveContext(),
                model,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnError(error: SSError?) {
                        loading.value = false
                        this@PaymentMethodViewModel.error.value = error
                    }

                    override fun sharedModelServiceOnResult(modelVO: Any?) {
                        loading.value = false
                        routing.value = RoutingVO(
                            2012,
                            Intent().apply {
                                putExtra("Card_List_Card_Id_Arg", cardId)
                                putExtra("Top_Up_Should_Route_Back_Origin_Intent", true)
                            }
                        )
                    }
                }
            )
        }

        /**
         * Opens the favourite card screen with the card id under code 2091. Rows of any other kind
         * are ignored.
         */
        fun onFavouriteCardSelected(rowModelVO: SingleRowModelVO) {
            if (rowModelVO.rowId ==
                Enums.PaymentMethodOutputType.FavouriteCards.ordinal
            ) {
                routing.value = RoutingVO(
                    2091,
                    Intent().apply {
                        putExtra("Top_Up_Selected_Card_Id_Arg", rowModelVO.rowTag)
                    }
                )
            }
        }
        // endregion - Bind Card flow helpers
    }

    /**
     * Passes the launch intent into the view model, so the view model can read its extras during
     * construction.
     */
    class PaymentMethodViewModelFactory(
        private val intent: Intent
    ) : ViewModelProvider.NewInstanceFactory() {

        fun getIntent(): Intent = intent

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored and a PaymentMethodViewModel is always returned. Asking this
            // factory for any other ViewModel class fails at the caller with a ClassCastException.
            @Suppress("UNCHECKED_CAST")
            return PaymentMethodViewModel(intent) as T
        }
    }
}
