/*
 * Drives a payment confirmation screen through an AndroidX ViewModel. The ViewModel reads a flow
 * type, a screen UI type and an optional prepaid phone country from its launching Intent. From
 * these it publishes the detail rows, the payment method rows, the price and the confirm button
 * state as LiveData for the screen to observe. Construction runs in a fixed order: the extras are
 * read, then setupFlow loads the amount, points and payment terms from session singletons and
 * preselects a wallet card or reward points row, and finally both row lists are built. Confirming
 * starts a chain of asynchronous service calls, where each step receives the next one as a
 * Runnable: an optional campaign, monthly pass or membership purchase, then payment by wallet,
 * reward points or passthrough gateway. Outcomes leave as RoutingVO route ids with Intent extras,
 * and results from those screens return through onActivityResult to change the selection, the
 * applied reward and the rows.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import java.util.ArrayList

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSPhoneNumberUtil
import my.com.elnefen.SSMobilePoshMiniCore.common.SSMobilePoshMiniCoreEnumType.TargetProductServerType
import my.com.elnefen.SSMobilePoshMiniCore.internal.CdcvmController.CdcvmCancelListener
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService.SharedModelServiceListener
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType.MembershipChannelTypeId
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType.PaymentType
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksDiscountDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksMembershipPaymentDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksMonthlyPassDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksPaidMembershipDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksRewardPointsDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksRewardPointsHistoryDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksTransactionDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignModelVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponRedemptionModelVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksMonthlyPassModelVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksPaidMembershipModelVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksResponseVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksRewardPointsModelVO
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.CardAccountType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.CardStatusType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.CardType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.SpendingPassthroughMethodType
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkEnum
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.CrmConfigVO
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.EcomConfigVO
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.PartnerCRMFeatureConfigVO
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.PartnerInfoVO
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.UamConfigVO
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.UserPermissionFeatureConfigVO
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.WalletConfigVO
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCouponDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCurrencyFormatVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSEcomMethodVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSParameterVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingPassthroughDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransactionDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentDetailVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingPassthroughModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletActionModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.model.vo.CountryVO
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager

/**
 * Outer holder with no state of its own. It groups the ViewModel, its factory, and the companion
 * object's extra keys and Intent builder; the ViewModel reads those companion constants when it
 * parses its Intent.
 */
class SpendingConfirmationActivityHelper {
    /**
     * Keeps all state for one confirmation. The constructor Intent is read once in init. Private
     * fields hold the current selection, and each MutableLiveData is exposed read-only through a
     * getter so the screen can only observe it. Every LiveData write uses value or setValue, so
     * the methods and service listeners that write them must run on the main thread, as LiveData
     * requires.
     */
    class SpendingConfirmationViewModel(val intent: Intent) : ViewModel() {
        /**
         * Only the bill payment, web view bill payment and subscription branches of
         * updateDetailRows give this a value. The other flows never set it, so observers get no
         * title from this ViewModel for them.
         */
        private val titleData: MutableLiveData<String> = MutableLiveData()
        /**
         * Formatted price shown beside the confirm button. updateConfirmButton recomputes it on
         * every refreshRows from the discount's net amount, the plain amount or the points price.
         */
        private val priceData: MutableLiveData<String> = MutableLiveData()
        private val confirmButtonData: MutableLiveData<String> = MutableLiveData()
        /**
         * refreshRows resets this to true at its start. An insufficient balance or points, the
         * placeholder row, or a reward marked not applicable can then turn it false. The free
         * channel returns early with it still true.
         */
        private val confirmEnabledData: MutableLiveData<Boolean> = MutableLiveData()
        /**
         * The payment method rows: at most one method row plus an optional rewards row.
         * refreshRows replaces the whole list each time it runs.
         */
        private val rowsData: MutableLiveData<ArrayList<SingleRowModelVO>> = MutableLiveData()
        /**
         * Read-only summary rows. updateDetailRows rebuilds them at init and again whenever the
         * processing fee changes or is cleared.
         */
        private val detailRowsData: MutableLiveData<ArrayList<SingleRowModelVO>> = MutableLiveData()
        /**
         * Discount returned by coupon pre-validation. While it is set, its net amount takes the
         * place of amount for the price, the balance check, the selector Intent and the subsequent
         * charge. It is set back to null when the reward is removed or found not applicable.
         */
        private val discountData: MutableLiveData<SSSuperksDiscountDetailVO?> = MutableLiveData()
        /**
         * Errors for the screen to show. Each listener posts only the error kinds it filters for,
         * and completeService posts one only when no next step is given.
         */
        private val errorData: MutableLiveData<SSError?> = MutableLiveData()
        /**
         * Set to true when a wallet payment is attempted while isCDCVMBlocked reports true.
         * Nothing in this class sets it back to false.
         */
        private val cdcvmBlockedData: MutableLiveData<Boolean> = MutableLiveData()
        /**
         * Busy indicator. A service call sets it true when it starts, and its listener sets it
         * false. completeService leaves it on when it hands off to a next step, so the last call
         * in a chain is the one that clears it.
         */
        private val loadingData: MutableLiveData<Boolean> = MutableLiveData()
        /**
         * The single navigation channel. Each RoutingVO pairs a numeric route id with an Intent of
         * extras, and onActivityResult switches on the same ids when those screens return.
         */
        private val routingData: MutableLiveData<RoutingVO> = MutableLiveData()
        /**
         * True only while submitPassthroughSpending waits for its service; both listener outcomes
         * set it back to false.
         */
        private val navigatingData: MutableLiveData<Boolean> = MutableLiveData()
        /**
         * Which purchase is being confirmed. The QRPayment default applies when the Intent has no
         * extras or holds a value of another type.
         */
        private var flowType: Enums.SpendingConfirmationFlowType = Enums.SpendingConfirmationFlowType.QRPayment
        /**
         * Starts as the session's default country, but readIntentExtras overwrites it whenever the
         * Intent carries any extras. A missing or null country extra therefore leaves it null. It
         * is used only to format mobile number input fields in bill payment rows.
         */
        private var prepaidPhoneCountry: CountryVO? =
            WalletSessionState.getOrCreateInstance().getDefaultCountry(SSPoshApp.getCurrentActiveContext())
        /**
         * Decides whether the payment selector is offered and which verification path a wallet
         * payment takes in processPayment.
         */
        private var screenUIType: Enums.PaymentMethodScreenUIType = Enums.PaymentMethodScreenUIType.PureWalletSpending
        /**
         * Kind of payment method currently selected. setupFlow can set WalletAccounts or
         * RewardPoints, and a selector result can set any value. refreshRows, updateConfirmButton
         * and processPayment each switch on it, and None means nothing is selected.
         */
        private var outputType: Enums.PaymentMethodOutputType = Enums.PaymentMethodOutputType.None
        /**
         * setupFlow chooses this by flow. Its id is compared with the param ids of the system MID
         * list to find a MID, and it is passed to the in-app purchase and passthrough services.
         */
        private var targetProductServerType: TargetProductServerType =
            TargetProductServerType.TargetProductServerTypeUnknown
        /**
         * Wallet flows take this from the session, so MID and card id changes made through it are
         * made on the object the session returned. CRM flows leave it null until processPayment
         * builds one from the selection.
         */
        private var spendingModel: SSSpendingModelVO? = null
        /**
         * Payment terms for CRM purchases. Its channel type decides whether the price is an
         * amount, points, both, or free. It is null for wallet flows.
         */
        private var membershipPaymentDetail: SSSuperksMembershipPaymentDetailVO? = null
        /**
         * Amount as a numeric string. The balance check parses it with toLong, so it is expected
         * to hold a whole number.
         */
        private var amount: String? = null
        /**
         * Points price. Zero means there is no points path, and refreshRows drops a RewardPoints
         * selection back to None when it is zero.
         */
        private var rewardPoints = 0
        /**
         * Id of the chosen method. It is a card id for wallet and favourite card rows, an ecom
         * method id as a decimal string for EcomMethods, and null for reward points.
         */
        private var selectedPaymentId: String? = null
        /**
         * Set when the user opens the selector or taps top-up. While it is true, submitSpending
         * sends a spend request with the selected card before verification, and a successful spend
         * clears it.
         */
        private var isPaymentMethodPending: Boolean = false
        /**
         * Fee reported by the subsequent charge call for a favourite card. A positive value adds
         * the last detail row, and checkFavouriteCardFee clears it when no dynamic fee applies.
         */
        private var processingFee: String? = null
        /**
         * Reward chosen on the rewards screen: a coupon or a campaign. Each payment request copies
         * it into a coupon detail, using the campaign's QR barcode data as the coupon number.
         */
        private var superksResponse: SSSuperksResponseVO? = null
        /**
         * Set when pre-validation rejects the reward with one of the listed codes. refreshRows
         * then marks the rewards row and disables confirm until the reward is removed or
         * validates.
         */
        private var rewardsNotApplicable = false
        /**
         * Row shown for the current method. refreshRows restyles it and sets its right button in
         * place on every call, so changes accumulate on the same object.
         */
        private var selectedRow: SingleRowModelVO? = null
        /**
         * Passthrough request that processPayment builds for favourite cards and ecom methods.
         * submitPassthroughSpending then completes it with the wallet id, trace number and coupon.
         */
        private var passthroughModel: SSSpendingPassthroughModelVO? = null
        /**
         * Card id the spending model arrived with. updateWalletRows preselects this card when it
         * is still found in the wallet list.
         */
        private var originalCardId: String? = null
        /**
         * Trace number. It is the contactless order's value from the spending detail, or the
         * purchase id returned by a campaign, monthly pass or membership purchase. It is sent with
         * reward point redemption, in-app purchase and passthrough payments.
         */
        private var traceNo: String? = null

        /**
         * The order matters. setupFlow switches on the flow type set by readIntentExtras.
         * updateDetailRows reads the spendingModel and membershipPaymentDetail that setupFlow
         * loads. refreshRows needs the outputType and selectedRow that setupFlow chooses.
         */
        init {
            readIntentExtras()
            setupFlow()
            updateDetailRows()
            refreshRows()
        }

        /**
         * If the Intent has no extras, every default stays in place, including the session default
         * country. When extras exist, each value falls back separately.
         */
        private fun readIntentExtras() {
            val extras: Bundle? = this.intent.extras
            if (null != extras) {
                // From API 33 the typed getSerializable overload is used. Older versions use the
                // untyped call with a safe cast, so a value of the wrong type becomes null instead
                // of throwing.
                val flowTypeExtra: Enums.SpendingConfirmationFlowType? =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        extras.getSerializable(
                            SPENDING_CONFIRMATION_FLOW_TYPE_EXTRA,
                            Enums.SpendingConfirmationFlowType::class.java
                        )
                    } else {
                        extras.getSerializable(
                            SPENDING_CONFIRMATION_FLOW_TYPE_EXTRA
                        ) as? Enums.SpendingConfirmationFlowType
                    }
                flowType = flowTypeExtra ?: Enums.SpendingConfirmationFlowType.QRPayment

                val screenUITypeExtra: Enums.PaymentMethodScreenUIType? =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        extras.getSerializable(
                            SCREEN_UI_TYPE_EXTRA,
                            Enums.PaymentMethodScreenUIType::class.java
                        )
                    } else {
                        extras.getSerializable(
                            SCREEN_UI_TYPE_EXTRA
                        ) as? Enums.PaymentMethodScreenUIType
                    }
                screenUIType = screenUITypeExtra ?: Enums.PaymentMethodScreenUIType.PureWalletSpending

                // This value has no fallback: a missing or null extra sets the country to null,
                // even though the field started with the session default.
                prepaidPhoneCountry = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    extras.getSerializable(
                        PREPAID_PHONE_COUNTRY_VO_EXTRA,
                        CountryVO::class.java
                    )
                } else {
                    extras.getSerializable(
                        PREPAID_PHONE_COUNTRY_VO_EXTRA
                    ) as? CountryVO
                }
            }
        }

        /**
         * Loads the amount, points and payment terms for the flow from session singletons and
         * preselects a method row. It then stores the chosen server type on SpendingManager. Flows
         * not listed keep the defaults and still store the unknown server type.
         */
        private fun setupFlow() {
            when (flowType) {
                // Wallet flows start from the session spending model with its card and amount, and
                // all three use the wallet server type.
                Enums.SpendingConfirmationFlowType.QRPayment, Enums.SpendingConfirmationFlowType.BillPayment, Enums.SpendingConfirmationFlowType.BillPaymentWebView -> {
                    spendingModel =
                        WalletSessionState.getOrCreateInstance().spendingModel

                    if (null != spendingModel) {
                        // The card id and amount are copied here for updateWalletRows and the
                        // price. Without a session model both stay null.
                        originalCardId = spendingModel!!.getSelectedWalletCard()?.getCardId()
                        amount = spendingModel!!.getSpendingDetail()?.getAmount()
                    }

                    targetProductServerType = TargetProductServerType.TargetProductServerTypeWallet

                    // Bill payment flows resolve a MID before the rows are built: the first system
                    // MID entry whose param id equals the wallet server type id supplies its param
                    // name. The spending detail's MID is overwritten even when nothing matches or
                    // the list is null, which leaves it null.
                    if ((flowType == Enums.SpendingConfirmationFlowType.BillPayment) || (flowType == Enums.SpendingConfirmationFlowType.BillPaymentWebView)) {

                        var mid: String? = null

                        val spendingDetail: SSSpendingDetailVO? = spendingModel?.getSpendingDetail()
                        if (null != spendingDetail) {
                            // Get MID
                            val systemMidList: MutableList<SSParameterVO>? =
                                SSMobileWalletSdkUserDataHandler.getInstance().getUamConfig().getSystemMidList()
                            var systemMidVo: SSParameterVO? = null
                            if (null != systemMidList) {
                                for (vo in systemMidList) {
                                    if (vo.getParamId() == targetProductServerType.id
                                    ) {
                                        systemMidVo = vo
                                        break
                                    }
                                }
                                if (null != systemMidVo) {
                                    mid = systemMidVo.getParamName()
                                }
                            }
                            spendingDetail.setMid(mid)
                        }
                    }

                    updateWalletRows()
                }

                // Loads like the wallet flows but uses the POS server type. It keeps the trace
                // number so performInAppPurchase can send it back.
                Enums.SpendingConfirmationFlowType.ContactlessOrder -> {
                    spendingModel =
                        WalletSessionState.getOrCreateInstance().spendingModel
                    if (null != spendingModel) {
                        originalCardId = spendingModel!!.getSelectedWalletCard()?.getCardId()
                        amount = spendingModel!!.getSpendingDetail()?.getAmount()
                    }

                    targetProductServerType = TargetProductServerType.TargetProductServerTypePos
                    updateWalletRows()

                    // Read after updateWalletRows; row selection does not depend on it.
                    traceNo = spendingModel?.getSpendingDetail()?.getTraceNo()
                }

                // Both flows try the session campaign model first. If the model, its detail or its
                // payment detail is missing, the payment detail of the monthly pass model is used
                // instead.
                Enums.SpendingConfirmationFlowType.PurchaseRewards, Enums.SpendingConfirmationFlowType.PurchaseMonthlyPass -> {
                    val superksCampaignModel =
                        WalletSessionState.getOrCreateInstance().superksCampaignModel
                    val campaignDetail = superksCampaignModel?.getCampaignDetail()
                    membershipPaymentDetail =
                        campaignDetail?.getMembershipPaymentDetail()
                    if (null == superksCampaignModel || null == campaignDetail || null == membershipPaymentDetail) {
                        val superksMonthlyPassModel =
                            WalletSessionState.getOrCreateInstance().superksMonthlyPassModel
                        val monthlyPassDetail = superksMonthlyPassModel?.getMonthlyPassDetail()
                        membershipPaymentDetail = monthlyPassDetail?.getMembershipPaymentDetail()
                    }

                    if (null != membershipPaymentDetail) {
                        // The channel type picks the price. Passthrough sets only the amount,
                        // Points only the points, and PointsOrAmount both. Any other channel, Free
                        // included, sets amount "0" and no points.
                        when (membershipPaymentDetail!!.getMembershipChannelTypeId()) {
                            MembershipChannelTypeId.MembershipChannelTypePassthrough -> amount =
                                membershipPaymentDetail!!.getMembershipPaymentAmount()

                            MembershipChannelTypeId.MembershipChannelTypePoints -> rewardPoints =
                                membershipPaymentDetail!!.getMembershipPaymentPoints()

                            MembershipChannelTypeId.MembershipChannelTypePointsOrAmount -> {
                                amount = membershipPaymentDetail!!.getMembershipPaymentAmount()
                                rewardPoints = membershipPaymentDetail!!.getMembershipPaymentPoints()
                            }

                            else -> {
                                amount = "0"
                                rewardPoints = 0
                            }
                        }

                        // Reward points are preselected only if the user's balance covers the
                        // price. For example, a 500 point price with 800 points held picks the
                        // reward row, while 300 held picks a wallet card. Without payment terms no
                        // row is preselected.
                        if (rewardPoints > 0) {
                            val vo = RewardPointsService.getInstance().getRewardPointsDetail()
                            if (null != vo && rewardPoints <= vo.getUserRewardPoints()) {
                                updateRewardRow()
                            } else {
                                updateWalletRows()
                            }
                        } else {
                            updateWalletRows()
                        }
                    }
                    // Set after the rows are chosen; neither updateWalletRows nor updateRewardRow
                    // reads it.
                    targetProductServerType = TargetProductServerType.TargetProductServerTypeCrm
                }

                // Only a Passthrough channel carries an amount. Every other channel, Free
                // included, becomes "0", and subscriptions never use points.
                Enums.SpendingConfirmationFlowType.MembershipSubscription, Enums.SpendingConfirmationFlowType.TierSubscription -> {
                    val paidMembershipDetail =
                        WalletSessionState.getOrCreateInstance().superksPaidMembershipDetail
                    membershipPaymentDetail =
                        paidMembershipDetail?.getMembershipPaymentDetail()
                    if (null != membershipPaymentDetail) {
                        when (membershipPaymentDetail!!.getMembershipChannelTypeId()) {
                            MembershipChannelTypeId.MembershipChannelTypePassthrough -> amount =
                                membershipPaymentDetail!!.getMembershipPaymentAmount()

                            else -> amount = "0"
                        }

                        updateWalletRows()
                    }
                    targetProductServerType = TargetProductServerType.TargetProductServerTypeCrm
                }

                else -> {}
            }

            // Published to the shared SpendingManager, so the spending and passthrough calls it
            // makes later see the same server type.
            SpendingManager.sharedInstance().targetProductServerType = targetProductServerType
        }

        /**
         * Preselects a wallet card when spending is allowed. It takes the card the spending model
         * arrived with if that card is still found, otherwise the first active primary card,
         * otherwise the first active card. Each early return leaves outputType as None, so
         * refreshRows shows the placeholder row.
         */
        private fun updateWalletRows() {
            val walletConfigVO: WalletConfigVO? =
                SSMobileWalletSdkUserDataHandler.getInstance().getWalletConfig()

            if (walletConfigVO == null) {
                return
            }

            val userPermissionFeatureConfigVO: UserPermissionFeatureConfigVO? =
                walletConfigVO.getUserPermissionFeatureConfig()

            // At least one of customer-presented QR, merchant-presented QR or in-app purchase
            // spending must be enabled. With none enabled, or no permission config, no card is
            // chosen.
            if ((userPermissionFeatureConfigVO == null) || (!userPermissionFeatureConfigVO.isSpendingQRCustomerPresentedEnabled() && !userPermissionFeatureConfigVO.isSpendingQRMerchantPresentedEnabled() && !userPermissionFeatureConfigVO.isSpendingInAppPurchaseEnabled())) {
                return
            }

            // The original card is used whatever its status; only the fallback path filters for
            // active cards.
            if (null != originalCardId) {
                val originalCard = ActivityPreferences.getShared()
                    .findCard(originalCardId!!)
                if (null != originalCard) {
                    selectedPaymentId = originalCardId
                    outputType = Enums.PaymentMethodOutputType.WalletAccounts

                    val row = SingleRowModelVO()
                    row.setRowId(outputType.ordinal)
                    row.setRowTag(originalCard.getCardId())
                    row.setShowIconImage(true)
                    row.setFallbackIconID(R.drawable.icn_payment_wallet_default)
                    row.setIconURL(originalCard.getCardImgThumbnailUrl())

                    val cards = ActivityPreferences.getShared().getWalletCardList()
                    // This badge check counts every card in the wallet list, inactive ones
                    // included. A primary card with one inactive sibling still gets the badge.
                    row.setIconCoverID(if (cards!!.size > 1 && originalCard.isPrimaryCard())
                        R.drawable.icn_payment_wallet_primary
                    else
                        0)

                    row.setRowTitle(originalCard.getCardName())
                    row.setRowDescription(
                        AmountFormatter.formatAmount(
                            originalCard.getCardBalance(),
                            WalletSessionState.getOrCreateInstance().currencyFormat,
                            true
                        )
                    )

                    selectedRow = row
                    return
                }
            }

            // Entries are dereferenced with !!, so the wallet card list must not contain null
            // entries.
            val originalCardList: List<SSWalletCardVO?>? =
                ActivityPreferences.getShared().getWalletCardList()
            var activeCardList: ArrayList<SSWalletCardVO?>? = null

            if (null != originalCardList) {
                activeCardList = ArrayList()
                for (vo in originalCardList) {
                    if (vo!!.getCardStatusType() == CardStatusType.CardStatusTypeActive) {
                        activeCardList.add(vo)
                    }
                }
            }
            run {
                var primaryCard: SSWalletCardVO? = null
                if (activeCardList != null) {
                    for (vo in activeCardList) {
                        if (vo!!.isPrimaryCard()) {
                            primaryCard = vo
                            break
                        }
                    }
                }
                // With no active primary card, the first active card is taken. An empty active
                // list leaves primaryCard null.
                if (null == primaryCard && activeCardList != null) {
                    primaryCard = activeCardList.firstOrNull()
                }

                // A missing card or an empty card id returns before outputType changes, so nothing
                // is selected.
                if (null == primaryCard || primaryCard.getCardId().isNullOrEmpty()) {
                    return
                }

                selectedPaymentId = primaryCard.getCardId()
                outputType = Enums.PaymentMethodOutputType.WalletAccounts

                val row = SingleRowModelVO()
                row.setRowId(outputType.ordinal)
                row.setRowTag(primaryCard.getCardId())
                row.setShowIconImage(true)
                row.setFallbackIconID(R.drawable.icn_payment_wallet_default)
                row.setIconURL(primaryCard.getCardImgThumbnailUrl())
                // Here the badge counts only active cards. For example, two active cards with the
                // primary among them show the badge, but a lone active primary does not.
                row.setIconCoverID(
                    if (activeCardList!!.size > 1 && primaryCard.isPrimaryCard()
                    )
                        R.drawable.icn_payment_wallet_primary
                    else
                        0
                )

                row.setRowTitle(primaryCard.getCardName())
                row.setRowDescription(
                    AmountFormatter.formatAmount(
                        primaryCard.getCardBalance(),
                        WalletSessionState.getOrCreateInstance().currencyFormat,
                        true
                    )
                )

                selectedRow = row
            }
        }

        /**
         * Preselects reward points as the method. It needs a CRM config with reward points enabled
         * and a loaded reward points detail. If any is missing it returns without selecting
         * anything, leaving outputType as None rather than falling back to a wallet card.
         */
        private fun updateRewardRow() {
            val crmConfigVO: CrmConfigVO? =
                SSMobileWalletSdkUserDataHandler.getInstance().getCrmConfig()
            if (crmConfigVO == null) {
                return
            }

            val partnerCRMFeatureConfigVO: PartnerCRMFeatureConfigVO? =
                crmConfigVO.getPartnerCRMFeatureConfig()
            if ((partnerCRMFeatureConfigVO == null) || !partnerCRMFeatureConfigVO.isRewardPointEnabled()) {
                return
            }

            val rewardPointsDetailVO: SSSuperksRewardPointsDetailVO? =
                RewardPointsService.getInstance().getRewardPointsDetail()
            if (rewardPointsDetailVO == null) {
                return
            }

            // Reward points have no method id, so refreshRows and processPayment rely on
            // outputType alone for this path.
            selectedPaymentId = null
            outputType = Enums.PaymentMethodOutputType.RewardPoints

            val row = SingleRowModelVO()
            row.setRowId(outputType.ordinal)
            row.setRowTag(null)
            row.setShowIconImage(true)
            row.setIconID(R.drawable.icn_membership_all)
            row.setRowTitle(SSPoshApp.getCurrentActiveContext().getString(R.string.PAYMENT_METHOD_REWARD_POINTS_TITLE))
            // The description shows the user's current balance, not the price: the formatted point
            // count followed by the points suffix string.
            row.setRowDescription(
                String.format(
                    "%s %s",
                    StringFormatUtil.formatNumber(
                        rewardPointsDetailVO.getUserRewardPoints().toString(),
                        false
                    ), SSPoshApp.getCurrentActiveContext().getString(R.string.REWARDS_PAYMENT_PRICING_PTS)
                )
            )
            selectedRow = row
        }

        /**
         * Builds the read-only summary for the flow, sets the title for some flows, appends the
         * processing fee row last and replaces the whole list. Flows not listed here get only the
         * fee row, if there is one.
         */
        private fun updateDetailRows() {
            val context: Context = SSPoshApp.getCurrentActiveContext()
            val detailRows = ArrayList<SingleRowModelVO>()

            when (flowType) {
                Enums.SpendingConfirmationFlowType.QRPayment -> {
                    if (null != spendingModel && null != spendingModel!!.getSpendingDetail()) {
                        val vo = spendingModel!!.getSpendingDetail()

                        // Paying Amount
                        val row1 = SingleRowModelVO()
                        row1.setRowTitle(context.getString(R.string.SPENDING_PAYING_AMOUNT))
                        row1.setRowDescription(
                            AmountFormatter.formatAmount(
                                vo!!.getAmount(),
                                WalletSessionState.getOrCreateInstance().currencyFormat,
                                true
                            )
                        )
                        detailRows.add(row1)

                        // Paying To
                        val row2 = SingleRowModelVO()
                        row2.setRowTitle(context.getString(R.string.SPENDING_PAYING_TO))
                        row2.setRowDescription(vo.getMerchantName())
                        detailRows.add(row2)
                    }
                }

                // Rows appear only when the session's bill payment detail and the spending model's
                // bill payment model have the same product code. Otherwise no bill rows are added
                // and no title is set.
                Enums.SpendingConfirmationFlowType.BillPayment -> {
                    val billPaymentDetail: SSBillPaymentDetailVO? =
                        WalletSessionState.getOrCreateInstance().billPaymentDetail
                    val billPaymentModelVO: SSBillPaymentDetailVO? =
                        spendingModel?.getSpendingDetail()?.getBillPaymentModelVO()

                    if ((null != billPaymentModelVO) && (null != billPaymentDetail) && (spendingModel?.getSpendingDetail()?.getBillPaymentModelVO()?.getProductCode() == billPaymentDetail.getProductCode())) {
                        val row1 = SingleRowModelVO()

                        // The bill payment and mobile prepaid platforms each set their own screen
                        // title and amount label. Other platforms keep the generic paying amount
                        // label and set no title.
                        when (billPaymentDetail.getBillerPlatformType()) {
                            SSMobileWalletCoreEnumType.BillerPlatformType.BillerPlatformTypeBillPayment -> {
                                titleData.value =
                                    context.getString(R.string.BILLPAYMENT_CONFIRMATION_TITLE)
                                row1.setRowTitle(context.getString(R.string.BILLPAYMENT_CONFIRMATION_PAYING_AMOUNT_TITLE))
                            }

                            SSMobileWalletCoreEnumType.BillerPlatformType.BillerPlatformTypeMobilePrepaid -> {
                                titleData.value =
                                    context.getString(R.string.BILLPAYMENT_RELOAD_CONFIRMATION_TITLE)
                                row1.setRowTitle(context.getString(R.string.BILLPAYMENT_RELOAD_CONFIRMATION_AMOUNT_TITLE))
                            }

                            else -> row1.setRowTitle(context.getString(R.string.SPENDING_PAYING_AMOUNT))
                        }

                        row1.setRowDescription(
                            AmountFormatter.formatAmount(
                                spendingModel?.getSpendingDetail()?.getAmount(),
                                WalletSessionState.getOrCreateInstance().currencyFormat,
                                true
                            )
                        )
                        detailRows.add(row1)

                        // Adds one row per input field, in list order, between the amount row and
                        // the biller row.
                        val inputFieldList = billPaymentDetail.getBillPaymentInputFieldList()
                        if (null != inputFieldList) {
                            for (inputVO in inputFieldList) {
                                val row = SingleRowModelVO()
                                row.setRowTitle(inputVO.getBillPaymentFieldName())

                                when (inputVO.getBillPaymentFieldInputType()) {
                                    // Mobile numbers are formatted to the international form with
                                    // the prepaid country's alpha-2 code. That code is null when
                                    // no country extra was given.
                                    SSMobileWalletCoreEnumType.BillPaymentFieldInputType.BillPaymentFieldInputTypeMobileNumeric -> row.setRowDescription(
                                        SSPhoneNumberUtil.formatMobileNumberIntoIntlStandard(
                                            inputVO.getBillPaymentFieldValue(),
                                            prepaidPhoneCountry?.getAlpha2Code()
                                        )
                                    )

                                    SSMobileWalletCoreEnumType.BillPaymentFieldInputType.BillPaymentFieldInputTypeNRIC -> {
                                        val formattedNRIC: String =
                                            inputVO.getBillPaymentFieldValue().replace("\\d{6}\\-\\d{2}\\-\\d{4}".toRegex(), "")
                                        row.setRowDescription(formattedNRIC)
                                    }

                                    else -> row.setRowDescription(inputVO.getBillPaymentFieldValue())
                                }
                                detailRows.add(row)
                            }
                        }

                        val row2 = SingleRowModelVO()

                        // The last row names the biller or the telco according to the platform,
                        // and uses the generic paying-to label for other platforms.
                        when (billPaymentDetail.getBillerPlatformType()) {
                            SSMobileWalletCoreEnumType.BillerPlatformType.BillerPlatformTypeBillPayment -> row2.setRowTitle(
                                context.getString(R.string.SPENDING_BILLER)
                            )

                            SSMobileWalletCoreEnumType.BillerPlatformType.BillerPlatformTypeMobilePrepaid -> row2.setRowTitle(
                                context.getString(R.string.SPENDING_TELCO)
                            )

                            else -> row2.setRowTitle(context.getString(R.string.SPENDING_PAYING_TO))
                        }

                        row2.setRowDescription(billPaymentDetail.getBillerName())
                        detailRows.add(row2)
                    }
                }

                // The service provider row appears whenever both bill objects exist. The title and
                // the remaining rows also need matching product codes, as in the BillPayment
                // branch.
                Enums.SpendingConfirmationFlowType.BillPaymentWebView -> {
                    val billPaymentDetail: SSBillPaymentDetailVO? =
                        WalletSessionState.getOrCreateInstance().billPaymentDetail
                    val billPaymentModelVO: SSBillPaymentDetailVO? =
                        spendingModel?.getSpendingDetail()?.getBillPaymentModelVO()

                    if ((null != billPaymentModelVO) && (null != billPaymentDetail)) {
                        // service name
                        val row1 = SingleRowModelVO()
                        row1.setRowTitle(context.getString(R.string.BILLPAYMENT_SERVICE_PROVIDER_TITLE))
                        row1.setRowDescription(billPaymentDetail.getServiceName())
                        detailRows.add(row1)

                        if (spendingModel?.getSpendingDetail()?.getBillPaymentModelVO()?.getProductCode() == billPaymentDetail.getProductCode()) {
                            // Amount
                            val row2 = SingleRowModelVO()

                            // Bill payment types other than the two listed use the bill payment
                            // title.
                            when (billPaymentDetail.getBillPaymentTypeId()) {
                                SSMobileWalletCoreEnumType.BillPaymentTypeId.billPaymentTypeBillPayment -> titleData.value =
                                    context.getString(R.string.BILLPAYMENT_CONFIRMATION_BILLPAY_TITLE)

                                SSMobileWalletCoreEnumType.BillPaymentTypeId.billPaymentTypeMobileTopup -> titleData.value =
                                    context.getString(R.string.BILLPAYMENT_CONFIRMATION_PREPAID_WEBVIEW_TITLE)

                                else -> titleData.value =
                                    context.getString(R.string.BILLPAYMENT_CONFIRMATION_BILLPAY_TITLE)
                            }

                            row2.setRowTitle(context.getString(R.string.BILLPAYMENT_AMOUNT_TITLE))
                            row2.setRowDescription(
                                AmountFormatter.formatAmount(
                                    spendingModel?.getSpendingDetail()?.getAmount(),
                                    WalletSessionState.getOrCreateInstance().currencyFormat,
                                    true
                                )
                            )
                            detailRows.add(row2)

                            // Provider name
                            val row3 = SingleRowModelVO()
                            row3.setRowTitle(context.getString(R.string.BILLPAYMENT_PROVIDER_TITLE))
                            row3.setRowDescription(billPaymentDetail.getProviderName())
                            detailRows.add(row3)

                            // Bill payments add the bill number, name, address and an optional
                            // period. Mobile top-ups add an optional phone number and quantity,
                            // then the discount and denomination. Other types add nothing more.
                            when (billPaymentDetail.getBillPaymentTypeId()) {
                                SSMobileWalletCoreEnumType.BillPaymentTypeId.billPaymentTypeBillPayment -> {
                                    // bill no
                                    val row8 = SingleRowModelVO()
                                    row8.setRowTitle(context.getString(R.string.BILLPAYMENT_BILL_NUMBER_TITLE))
                                    row8.setRowDescription(billPaymentDetail.getBillNo())
                                    detailRows.add(row8)

                                    // bill name
                                    val row9 = SingleRowModelVO()
                                    row9.setRowTitle(context.getString(R.string.BILLPAYMENT_BILL_NAME_TITLE))
                                    row9.setRowDescription(billPaymentDetail.getBillName())
                                    detailRows.add(row9)

                                    // address
                                    val row10 = SingleRowModelVO()
                                    row10.setRowTitle(context.getString(R.string.BILLPAYMENT_ADDRESS_TITLE))
                                    row10.setRowDescription(billPaymentDetail.getBillAddress())
                                    detailRows.add(row10)

                                    // bill period
                                    if (!billPaymentDetail.getBillCycle()
                                            .isNullOrEmpty()
                                    ) {
                                        val row11 = SingleRowModelVO()
                                        row11.setRowTitle(context.getString(R.string.BILLPAYMENT_BILL_PERIOD_TITLE))
                                        row11.setRowDescription(billPaymentDetail.getBillCycle())
                                        detailRows.add(row11)
                                    }
                                }

                                SSMobileWalletCoreEnumType.BillPaymentTypeId.billPaymentTypeMobileTopup -> {
                                    // mobile number
                                    if (!billPaymentDetail.getTopupPhone()
                                            .isNullOrEmpty()
                                    ) {
                                        val row4 = SingleRowModelVO()
                                        row4.setRowTitle(context.getString(R.string.BILLPAYMENT_MOBILE_NUMBER_TITLE))
                                        row4.setRowDescription(billPaymentDetail.getTopupPhone())
                                        detailRows.add(row4)
                                    }

                                    // Quantity
                                    if (billPaymentDetail.getQuantity().toInt() > 0) {
                                        // Quantity is a string parsed with toInt, and the row
                                        // appears only for values above zero: "0" hides it and "2"
                                        // shows it.
                                        val row5 = SingleRowModelVO()
                                        row5.setRowTitle(context.getString(R.string.BILLPAYMENT_QUANTITY_TITLE))
                                        row5.setRowDescription(billPaymentDetail.getQuantity())
                                        detailRows.add(row5)
                                    }

                                    // Bonus
                                    val row6 = SingleRowModelVO()
                                    row6.setRowTitle(context.getString(R.string.BILLPAYMENT_DISCOUNT_TITLE))
                                    row6.setRowDescription(
                                        AmountFormatter.formatAmount(
                                            billPaymentDetail.getTotalDiscount(),
                                            WalletSessionState.getOrCreateInstance().currencyFormat,
                                            true
                                        )
                                    )
                                    detailRows.add(row6)

                                    // Amount
                                    val row7 = SingleRowModelVO()
                                    row7.setRowTitle(context.getString(R.string.BILLPAYMENT_DENOMINATION_TITLE))
                                    row7.setRowDescription(billPaymentDetail.getDenom())
                                    row7.setRowDescription(
                                        AmountFormatter.formatAmount(
                                            billPaymentDetail.getDenom(),
                                            WalletSessionState.getOrCreateInstance().currencyFormat,
                                            true
                                        )
                                    )
                                    detailRows.add(row7)
                                }

                                else -> {}
                            }
                        }
                    }
                }

                Enums.SpendingConfirmationFlowType.PurchaseRewards -> {
                    val campaignModel =
                        WalletSessionState.getOrCreateInstance().superksCampaignModel
                    val campaignDetail: SSSuperksCampaignDetailVO? = campaignModel?.getCampaignDetail()
                    if (campaignDetail != null) {
                        // campaign name
                        val row1 = SingleRowModelVO()
                        row1.setRowTitle(context.getString(R.string.SPENDING_VOUCHER))
                        row1.setRowDescription(campaignDetail.getCampaignName())
                        detailRows.add(row1)

                        // paying amount
                        val row2 = SingleRowModelVO()
                        row2.setRowTitle(context.getString(R.string.SPENDING_PAYING_AMOUNT))
                        row2.setRowDescription(CardUtils.getMembershipPaymentText(membershipPaymentDetail))
                        detailRows.add(row2)

                        // merchant
                        val row3 = SingleRowModelVO()
                        // The merchant row is added even when its description ends up null.
                        row3.setRowTitle(context.getString(R.string.SPENDING_MERCHANT))
                        // A campaign with more than one merchant shows the partner branding name
                        // instead. An empty merchant list shows no merchant name.
                        if (campaignDetail.getMerchantDetailList() != null && campaignDetail.getMerchantDetailList()!!.size > 1) {
                            val uamConfigVO: UamConfigVO? =
                                SSMobileWalletSdkUserDataHandler.getInstance().getUamConfig()
                            val partnerInfo: PartnerInfoVO? =
                                uamConfigVO?.getPartnerInfo()

                            row3.setRowDescription(partnerInfo?.getPartnerBrandingName())
                        } else {
                            // With exactly one merchant, that merchant's name is shown.
                            row3.setRowDescription(campaignDetail.getMerchantDetailList()?.firstOrNull()?.getMerchantName())
                        }
                        detailRows.add(row3)
                    }
                }

                // Monthly pass rows read the monthly pass model from the session. The paying
                // amount row formats the payment detail chosen in setupFlow, which may have come
                // from the campaign model.
                Enums.SpendingConfirmationFlowType.PurchaseMonthlyPass -> {
                    val superksMonthlyPassModel =
                        WalletSessionState.getOrCreateInstance().superksMonthlyPassModel
                    val monthlyPassDetail: SSSuperksMonthlyPassDetailVO? =
                        superksMonthlyPassModel?.getMonthlyPassDetail()
                    if (null != monthlyPassDetail) {
                        // monthly pass name
                        val row1 = SingleRowModelVO()
                        row1.setRowTitle(context.getString(R.string.SPENDING_MONTHLY_PASS))
                        row1.setRowDescription(monthlyPassDetail.getMonthlyPassName())
                        detailRows.add(row1)

                        // paying amount
                        val row2 = SingleRowModelVO()
                        row2.setRowTitle(context.getString(R.string.SPENDING_PAYING_AMOUNT))
                        row2.setRowDescription(CardUtils.getMembershipPaymentText(membershipPaymentDetail))
                        detailRows.add(row2)

                        // paying to
                        val row3 = SingleRowModelVO()
                        row3.setRowTitle(context.getString(R.string.SPENDING_PAYING_TO))
                        val paymentDetail: SSSuperksMembershipPaymentDetailVO? =
                            monthlyPassDetail.getMembershipPaymentDetail()
                        row3.setRowDescription(paymentDetail?.getPayingToName())
                        detailRows.add(row3)
                    }
                }

                // The title is set for both subscription kinds before the null checks, so it
                // appears even when the membership detail is missing.
                Enums.SpendingConfirmationFlowType.MembershipSubscription, Enums.SpendingConfirmationFlowType.TierSubscription -> {
                    val isTier: Boolean =
                        flowType == Enums.SpendingConfirmationFlowType.TierSubscription

                    titleData.value =
                        context.getString(R.string.SPENDING_PAYMENT_CONFIRMATION_NAV_TITLE)

                    val paidMembershipDetail =
                        WalletSessionState.getOrCreateInstance().superksPaidMembershipDetail

                    if (null != paidMembershipDetail) {
                        val paymentDetail: SSSuperksMembershipPaymentDetailVO? =
                            paidMembershipDetail.getMembershipPaymentDetail()

                        if (null != paymentDetail) {
                            // subscription name
                            val row1 = SingleRowModelVO()
                            row1.setRowTitle(
                                if (isTier) context.getString(R.string.SPENDING_MEMBERSHIP_TIER_SUBSCRIPTION) else context.getString(
                                    R.string.SPENDING_MEMBERSHIP_SUBSCRIPTION
                                )
                            )
                            row1.setRowDescription(
                                WalletSessionState.getOrCreateInstance().superksPaidMembershipDetail?.getPaidMembershipName()
                            )
                            detailRows.add(row1)

                            // paying amount
                            val row2 = SingleRowModelVO()
                            row2.setRowTitle(context.getString(R.string.SPENDING_PAYING_AMOUNT))
                            row2.setRowDescription(CardUtils.getMembershipPaymentText(membershipPaymentDetail))
                            detailRows.add(row2)

                            // Paying To
                            val row3 = SingleRowModelVO()
                            row3.setRowTitle(context.getString(R.string.SPENDING_PAYING_TO))
                            row3.setRowDescription(paymentDetail.getPayingToName())
                            detailRows.add(row3)

                            // Tier subscriptions add the user's full name, mobile number and
                            // delivery address. The address goes through
                            // CardUtils.formatSuperksAddress only when present, so a missing
                            // address gives a null description.
                            if (isTier) {
                                // Full name
                                val row4 = SingleRowModelVO()
                                row4.setRowTitle(context.getString(R.string.SPENDING_MEMBERSHIP_TIER_FULL_NAME))
                                row4.setRowDescription(
                                    WalletSessionState.getOrCreateInstance().superksPaidMembershipDetail
                                        ?.getUserProfile()?.getFullName()
                                )
                                detailRows.add(row4)

                                // Mobile
                                val row5 = SingleRowModelVO()
                                row5.setRowTitle(context.getString(R.string.SPENDING_MEMBERSHIP_TIER_MOBILE_NUMBER))
                                row5.setRowDescription(
                                    WalletSessionState.getOrCreateInstance().superksPaidMembershipDetail
                                        ?.getUserProfile()?.getMobileNo()
                                )
                                detailRows.add(row5)

                                // Address
                                val row6 = SingleRowModelVO()
                                row6.setRowTitle(context.getString(R.string.SPENDING_MEMBERSHIP_TIER_ADDRESS))
                                row6.setRowDescription(
                                    WalletSessionState.getOrCreateInstance().superksPaidMembershipDetail
                                        ?.getUserProfile()?.getDeliveryAddress()
                                        ?.let { CardUtils.formatSuperksAddress(it) }
                                )
                                detailRows.add(row6)
                            }
                        }
                    }
                }

                else -> {}
            }

            // Only a non-empty fee above zero adds the row. For example, "150" adds a formatted
            // fee row, while "0" or "" adds none.
            if (null != processingFee) {
                if (((processingFee!!.length > 0) && processingFee!!.toLong() > 0)
                ) {
                    // updating latest rows with processing fee
                    val vo = SingleRowModelVO()
                    vo.setRowTitle(context.getString(R.string.ACKNOWLEDGEMENT_INFO_PROCESSING_FEE))
                    vo.setRowDescription(
                        AmountFormatter.formatAmount(
                            processingFee,
                            WalletSessionState.getOrCreateInstance().currencyFormat,
                            true
                        )
                    )
                    detailRows.add(vo)
                }
            }

            // Posting a new list replaces the previous rows, so a fee that was cleared disappears
            // on this rebuild.
            detailRowsData.value = detailRows
        }

        /**
         * Rebuilds the method rows and the confirm state from outputType, selectedRow and the
         * discount. Confirm is enabled first and each check below can only disable it. The price
         * and button text are refreshed before the rows.
         */
        private fun refreshRows() {
            confirmEnabledData.value = true
            updateConfirmButton()

            val rows = ArrayList<SingleRowModelVO>()

            // Free purchases show no method rows and keep confirm enabled.
            if (membershipPaymentDetail?.getMembershipChannelTypeId() == MembershipChannelTypeId.MembershipChannelTypeFree) {
                rowsData.value = rows
                return
            }

            when (outputType) {
                // The card is looked up again so the row shows its current balance, for example
                // after a top-up. If the id is no longer found, no method row is added.
                Enums.PaymentMethodOutputType.WalletAccounts -> {
                    if (null != selectedRow) {
                        if (null != selectedPaymentId) {
                            val card: SSWalletCardVO? = ActivityPreferences.getShared()
                                .findCard(selectedPaymentId!!)
                            if (null != card) {
                                selectedRow!!.setRowDescription(
                                    AmountFormatter.formatAmount(
                                        card.getCardBalance(),
                                        WalletSessionState.getOrCreateInstance().currencyFormat,
                                        true
                                    )
                                )

                                val currentAmount: String? =
                                    discountData.value?.getNetAmount() ?: amount

                                // Insufficient balance: a balance of "1000" against a net amount
                                // of "1500" disables confirm and shows the balance in the negative
                                // style. The row then offers the selector arrow or, with no
                                // selector, a clickable top-up label handled by
                                // onRowRightButtonClicked. A null amount is compared as 0.
                                if (card.getCardBalance().toLong() < (if (currentAmount != null) currentAmount.toLong() else 0L)) {
                                    confirmEnabledData.value = false
                                    selectedRow!!.setRowDescriptionStyleId(R.style.CustomTextStyle_Caption1_Negative)
                                    if (shouldShowPaymentSelector()) {
                                        selectedRow!!.setRightButton(Enums.RecyclerViewSingleRowShowButton.RightDownArrowButton)
                                    } else {
                                        selectedRow!!.setRightButton(Enums.RecyclerViewSingleRowShowButton.RightLabel)
                                        selectedRow!!.setRightLabel(
                                            SSPoshApp.getCurrentActiveContext().getString(R.string.SPENDING_CONFIRM_TOPUP)
                                        )
                                        selectedRow!!.setRightButtonClickable(true)
                                    }
                                } else {
                                    // An enough-balance result clears any negative style left on
                                    // the same row object by an earlier refresh.
                                    selectedRow!!.setRowDescriptionStyleId(0)
                                    if (shouldShowPaymentSelector()) {
                                        selectedRow!!.setRightButton(Enums.RecyclerViewSingleRowShowButton.RightDownArrowButton)
                                    } else {
                                        selectedRow!!.setRightButton(Enums.RecyclerViewSingleRowShowButton.NoButton)
                                    }
                                }

                                rows.add(selectedRow!!)
                            }
                        }
                    }
                }

                // The row is shown while there is a points price. A zero price drops the selection
                // through resetPaymentMethod, which runs refreshRows again with None. This call
                // then returns without publishing anything itself.
                Enums.PaymentMethodOutputType.RewardPoints -> {
                    if (null != selectedRow) {
                        if (rewardPoints > 0) {
                            val vo: SSSuperksRewardPointsDetailVO? = RewardPointsService.getInstance().getRewardPointsDetail()
                            if (null != vo) {
                                // Insufficient points disable confirm, for example 300 held
                                // against a 500 price. With no selector, the right label is a
                                // blank, non-clickable placeholder.
                                if (vo.getUserRewardPoints() < rewardPoints) {
                                    confirmEnabledData.value = false
                                    selectedRow!!.setRowDescriptionStyleId(R.style.CustomTextStyle_Caption1_Negative)
                                    if (shouldShowPaymentSelector()) {
                                        selectedRow!!.setRightButton(Enums.RecyclerViewSingleRowShowButton.RightDownArrowButton)
                                    } else {
                                        selectedRow!!.setRightButton(Enums.RecyclerViewSingleRowShowButton.RightLabel)
                                        selectedRow!!.setRightLabel(" ")
                                        selectedRow!!.setRightButtonClickable(false)
                                    }
                                } else {
                                    selectedRow!!.setRowDescriptionStyleId(0)
                                    if (shouldShowPaymentSelector()) {
                                        selectedRow!!.setRightButton(Enums.RecyclerViewSingleRowShowButton.RightDownArrowButton)
                                    } else {
                                        selectedRow!!.setRightButton(Enums.RecyclerViewSingleRowShowButton.NoButton)
                                    }
                                }
                            }
                            rows.add(selectedRow!!)
                        } else {
                            resetPaymentMethod()
                            return
                        }
                    }
                }

                // Favourite card titles pass through CardUtils.maskCardNumber on every refresh,
                // and the selector arrow is always offered.
                Enums.PaymentMethodOutputType.FavouriteCards -> {
                    if (null != selectedRow) {
                        val rowTitle = selectedRow!!.getRowTitle()
                        selectedRow!!.setRowTitle(if (rowTitle != null) CardUtils.maskCardNumber(rowTitle, true) else null)
                        selectedRow!!.setRightButton(Enums.RecyclerViewSingleRowShowButton.RightDownArrowButton)
                        rows.add(selectedRow!!)
                    }
                }

                Enums.PaymentMethodOutputType.EcomMethods -> {
                    if (null != selectedRow) {
                        selectedRow!!.setRightButton(Enums.RecyclerViewSingleRowShowButton.RightDownArrowButton)
                        rows.add(selectedRow!!)
                    }
                }

                // Mastertap rows show no description.
                Enums.PaymentMethodOutputType.Mastertap -> {
                    if (null != selectedRow) {
                        selectedRow!!.setRowDescription(null)
                        selectedRow!!.setRightButton(Enums.RecyclerViewSingleRowShowButton.RightDownArrowButton)
                        rows.add(selectedRow!!)
                    }
                }

                else -> {
                    // Placeholder when nothing is selected. With a selector available it prompts
                    // the user to pick a method; without one it says in a muted style that no
                    // method is supported. Confirm stays disabled either way.
                    val row = SingleRowModelVO()
                    row.setRowId(Enums.PaymentMethodOutputType.None.ordinal)
                    row.setRowTag(null)
                    row.setShowIconImage(false)
                    row.setRowDescription(null)
                    if (shouldShowPaymentSelector()) {
                        row.setRightButton(Enums.RecyclerViewSingleRowShowButton.RightDownArrowButton)
                        row.setRowTitle(
                            SSPoshApp.getCurrentActiveContext().getString(R.string.SPENDING_CONFIRM_SELECT_PAYMENT_METHOD)
                        )
                    } else {
                        row.setRightButton(Enums.RecyclerViewSingleRowShowButton.NoButton)
                        row.setRowTitle(
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.SPENDING_CONFIRM_SELECT_PAYMENT_METHOD_NO_SUPPORTED)
                        )
                        row.setRowDescription(null)
                        row.setRowTitleStyleId(R.style.CustomTextStyle_Subtitle1_Dark_Low)
                    }

                    confirmEnabledData.value = false
                    rows.add(row)
                }
            }

            // The rewards row appears only when a CRM config exists, and only for the QR and bill
            // payment flows.
            if (SSMobileWalletSdkUserDataHandler.getInstance().getCrmConfig() != null) {
                when (flowType) {
                    Enums.SpendingConfirmationFlowType.QRPayment, Enums.SpendingConfirmationFlowType.BillPayment, Enums.SpendingConfirmationFlowType.BillPaymentWebView -> {
                        val selectRewardsRow = SingleRowModelVO()
                        selectRewardsRow.setRowId(Enums.PaymentMethodOutputType.SelectRewards.ordinal)
                        selectRewardsRow.setRowTag(null)

                        // An applied reward shows its coupon or campaign name with a clear button.
                        // That button shares the SelectRewards row id with the select label used
                        // when no reward is applied.
                        if (superksResponse != null) {
                            selectRewardsRow.setShowIconImage(true)
                            selectRewardsRow.setIconID(R.drawable.icn_payment_rewards_selected)
                            selectRewardsRow.setRowTitle(SSPoshApp.getCurrentActiveContext().getString(R.string.SPENDING_CONFIRM_REWARDS_APPLIED))
                            selectRewardsRow.setRowTitleStyleId(R.style.CustomTextStyle_Caption1_Dark_Low)
                            selectRewardsRow.setRowDescriptionStyleId(R.style.CustomTextStyle_Caption1_Dark_High)

                            if (superksResponse is SSSuperksCouponDetailVO) {
                                selectRewardsRow.setRowDescription((superksResponse as SSSuperksCouponDetailVO).getCouponName())
                            } else if (superksResponse is SSSuperksCampaignDetailVO) {
                                selectRewardsRow.setRowDescription((superksResponse as SSSuperksCampaignDetailVO).getCampaignName())
                            }

                            // A rejected reward puts the not-applicable string and a space before
                            // the name, shows it in the negative style and disables confirm. This
                            // lasts until the reward is removed or validates.
                            if (rewardsNotApplicable) {
                                selectRewardsRow.setRowDescription(
                                    SSPoshApp.getCurrentActiveContext().getString(R.string.SPENDING_CONFIRM_REWARDS_NOT_APPLICABLE) +
                                            " " +
                                            selectRewardsRow.getRowDescription()
                                )
                                selectRewardsRow.setRowDescriptionStyleId(R.style.CustomTextStyle_Caption1_Negative)
                                confirmEnabledData.value = false
                            }

                            selectRewardsRow.setRightButton(Enums.RecyclerViewSingleRowShowButton.DeleteButton)
                            selectRewardsRow.setRightLabel(null)
                            selectRewardsRow.setRightButtonIconID(R.drawable.icn_clear_grey)
                            selectRewardsRow.setRightButtonClickable(true)
                        } else {
                            // With no reward applied, a clickable select label leads through
                            // onRowRightButtonClicked to the rewards screen.
                            selectRewardsRow.setShowIconImage(true)
                            selectRewardsRow.setIconID(R.drawable.icn_payment_rewards_unselected)
                            selectRewardsRow.setRowTitle(SSPoshApp.getCurrentActiveContext().getString(R.string.SPENDING_CONFIRM_REWARDS))
                            selectRewardsRow.setRowTitleStyleId(R.style.CustomTextStyle_Subtitle1_Dark_Low)
                            selectRewardsRow.setRowDescription(null)

                            selectRewardsRow.setRightButton(Enums.RecyclerViewSingleRowShowButton.RightLabel)
                            selectRewardsRow.setRightLabel(SSPoshApp.getCurrentActiveContext().getString(R.string.SPENDING_CONFIRM_SELECT))
                            selectRewardsRow.setRightButtonIconID(0)
                            selectRewardsRow.setRightButtonClickable(true)
                        }
                        rows.add(selectRewardsRow)
                    }

                    else -> {}
                }
            }

            rowsData.value = rows
        }

        /**
         * Maps a card to a passthrough channel. Any known card type means credit or debit card, a
         * CASA account type means online banking, and anything else means ATM cards. For example,
         * an unknown card type with a CASA account gives online banking.
         */
        private fun spendingPassthroughMethodType(card: SSWalletCardVO): SpendingPassthroughMethodType {
            return if ((card.getCardType() != null && card.getCardType() != CardType.CardTypeUnknown)) {
                SpendingPassthroughMethodType.SpendingPassthroughMethodTypeCreditDebitCard
            } else if ((card.getCardAccountType() == CardAccountType.CardAccountTypeCASA)) {
                SpendingPassthroughMethodType.SpendingPassthroughMethodTypeOnlineBanking
            } else {
                SpendingPassthroughMethodType.SpendingPassthroughMethodTypeATMCards
            }
        }

        /**
         * Decides whether the method row opens the selector. Pure wallet spending needs more than
         * one active card. In-app purchase needs more than one active card or passthrough spending
         * enabled. Other screen types never show it.
         */
        private fun shouldShowPaymentSelector(): Boolean {
            // check the wallet card count
            val originalCardList = ActivityPreferences.getShared().getWalletCardList()
            var activeCardList: ArrayList<SSWalletCardVO?>? = null

            if (null != originalCardList) {
                activeCardList = ArrayList()
                for (card in originalCardList) {
                    // Entries are dereferenced with !!, so null entries in the wallet list are not
                    // allowed here either.
                    if (card!!.getCardStatusType() == CardStatusType.CardStatusTypeActive) {
                        activeCardList.add(card)
                    }
                }
            }

            when (screenUIType) {
                Enums.PaymentMethodScreenUIType.PureWalletSpending -> {
                    if ((activeCardList != null && activeCardList.size > 1)) {
                        return true
                    }
                }

                // With a wallet config, more than one active card is enough; otherwise both the
                // ecom config and the user permission must enable passthrough. Without a wallet
                // config, the ecom setting alone decides.
                Enums.PaymentMethodScreenUIType.InAppPurchaseWithAllSupportedPayment, Enums.PaymentMethodScreenUIType.InAppPurchaseWithAllSupportedPaymentOrRewardsPoints -> {
                    val walletConfig = SSMobileWalletSdkUserDataHandler.getInstance().getWalletConfig()
                    val ecomConfig = SSMobileWalletSdkUserDataHandler.getInstance().getEcomConfig()
                    if (null != walletConfig) {
                        if (null != activeCardList && activeCardList.size > 1) {
                            // more than 1 wallet account
                            return true
                        } else if ((null != ecomConfig && ecomConfig.getSpendingPassthroughEnabled())) {
                            val userPermissionFeatureConfig = walletConfig.getUserPermissionFeatureConfig()
                            return userPermissionFeatureConfig != null && userPermissionFeatureConfig.isSpendingPassthroughEnabled()
                        } else {
                            return false
                        }
                    } else {
                        if ((null != ecomConfig && ecomConfig.getSpendingPassthroughEnabled())) {
                            return true
                        }
                    }
                }

                else -> return false
            }
            // Reached when pure wallet spending has one active card or fewer, or when the in-app
            // case without a wallet config has passthrough turned off.
            return false
        }

        /**
         * Attaches a transaction to the session model of a CRM flow, creating an empty detail when
         * none is given. Wallet flows record nothing, and a missing session model returns
         * silently.
         */
        private fun recordSuperksTransaction(superksTransaction: SSSuperksTransactionDetailVO?, paymentType: PaymentType) {
            val vo: SSSuperksTransactionDetailVO
            if (null == superksTransaction) {
                vo = SSSuperksTransactionDetailVO()
            } else {
                vo = superksTransaction
            }

            // The payment type is written onto the given object itself, so a detail taken from a
            // service result is changed in place before it is stored.
            vo.setPaymentType(paymentType)

            when (flowType) {
                Enums.SpendingConfirmationFlowType.PurchaseRewards -> {
                    val superksCampaignModel = WalletSessionState.getOrCreateInstance().superksCampaignModel
                    if (null == superksCampaignModel) {
                        return
                    }
                    superksCampaignModel.setTransactionDetail(vo)
                }

                Enums.SpendingConfirmationFlowType.PurchaseMonthlyPass -> {
                    val superksMonthlyPassModel =
                        WalletSessionState.getOrCreateInstance().superksMonthlyPassModel
                    if (null == superksMonthlyPassModel) {
                        return
                    }
                    superksMonthlyPassModel.setTransactionDetail(vo)
                }

                Enums.SpendingConfirmationFlowType.MembershipSubscription, Enums.SpendingConfirmationFlowType.TierSubscription -> {
                    val superksPaidMembershipModel =
                        WalletSessionState.getOrCreateInstance().superksPaidMembershipDetail
                    if (null == superksPaidMembershipModel) {
                        return
                    }
                    superksPaidMembershipModel.setTransactionDetail(vo)
                }

                else -> {}
            }
        }

        private fun updateConfirmButton() {
            // free confirm button
            if (membershipPaymentDetail?.getMembershipChannelTypeId() == MembershipChannelTypeId.MembershipChannelTypeFree) {
                // Free purchases show the free price with the Confirm label, whatever method is
                // selected.
                priceData.value = SSPoshApp.getCurrentActiveContext().getString(R.string.REWARDS_PAYMENT_PRICING_FREE)
                confirmButtonData.value = SSPoshApp.getCurrentActiveContext().getString(R.string.SPENDING_BTN_CONFIRM)
                return
            }

            // paid confirm button
            when (outputType) {
                // Shows the points price, for example 500 followed by the points suffix, not the
                // balance that the method row shows.
                Enums.PaymentMethodOutputType.RewardPoints -> {
                    priceData.value = String.format(
                        "%s %s",
                        StringFormatUtil.formatNumber(rewardPoints.toString(), false),
                        SSPoshApp.getCurrentActiveContext().getString(R.string.REWARDS_PAYMENT_PRICING_PTS)
                    )
                    confirmButtonData.setValue(
                        SSPoshApp.getCurrentActiveContext().getString(R.string.SPENDING_BTN_CONFIRM)
                    )
                }

                else -> {
                    // The discount's net amount wins over the plain amount: a net of "900" on an
                    // amount of "1000" shows 900, and the button reads Pay Now.
                    val currentAmount: String?
                    currentAmount = discountData.value?.getNetAmount() ?: amount

                    priceData.value = (AmountFormatter.formatAmount(
                        currentAmount, WalletSessionState.getOrCreateInstance().currencyFormat,
                        true
                    ))
                    confirmButtonData.setValue(
                        SSPoshApp.getCurrentActiveContext().getString(R.string.SPENDING_BTN_PAY_NOW)
                    )
                }
            }
        }

        /**
         * Clears the selection and rebuilds the rows. refreshRows then takes the placeholder
         * branch, so this does not recurse again.
         */
        private fun resetPaymentMethod() {
            outputType = Enums.PaymentMethodOutputType.None
            selectedPaymentId = null
            selectedRow = null
            refreshRows()
        }

        /**
         * Opens the rewards screen on route 2206 with a MID and the undiscounted amount. The
         * chosen reward comes back through onActivityResult under the same id.
         */
        private fun redeemRewards() {
            var mid: String? = spendingModel?.getSpendingDetail()?.getMid()

            // The MID on the spending detail is used when set. Otherwise the system MID list is
            // searched by server type id, and no match leaves it null.
            if (null == mid) {
                // Get MID
                val systemMidList: MutableList<SSParameterVO>? =
                    SSMobileWalletSdkUserDataHandler.getInstance().getUamConfig().getSystemMidList()
                var systemMidVo: SSParameterVO? = null
                if (null != systemMidList) {
                    for (midVo in systemMidList) {
                        if (midVo.getParamId() == targetProductServerType.id
                        ) {
                            systemMidVo = midVo
                            break
                        }
                    }
                    mid = systemMidVo?.getParamName()
                }
            }

            val intent = Intent()
            intent.putExtra(
                "Redeem_Rewards_Mid_Intent",
                mid
            )
            intent.putExtra(
                "Redeem_Rewards_Total_Amount_Intent",
                amount
            )
            routingData.value = RoutingVO(
                2206,
                intent
            )
        }

        /**
         * Routes to the success acknowledgement for the flow. Wallet flows use route 2030 with a
         * spending or order mode, and CRM flows use 2205 with a rewards mode. Flows not listed
         * route nowhere.
         */
        private fun routeAfterAcknowledgement() {
            when (flowType) {
                Enums.SpendingConfirmationFlowType.QRPayment, Enums.SpendingConfirmationFlowType.BillPayment, Enums.SpendingConfirmationFlowType.BillPaymentWebView -> {
                    val intent = Intent()
                    intent.putExtra(
                        "Acknowledgement_Type_Mode",
                        Enums.AcknowledgementType.Spending
                    )
                    routingData.value = RoutingVO(
                        2030, intent
                    )
                }

                Enums.SpendingConfirmationFlowType.ContactlessOrder -> {
                    val intent = Intent()
                    intent.putExtra(
                        "Acknowledgement_Type_Mode",
                        Enums.AcknowledgementType.Order
                    )
                    routingData.value = RoutingVO(
                        2030, intent
                    )
                }

                Enums.SpendingConfirmationFlowType.PurchaseRewards -> {
                    val intent = Intent()
                    intent.putExtra(
                        "Rewards_Acknowledgement_Type_Mode",
                        Enums.RewardsAcknowledgementType.purchaseRewards
                    )
                    // Purchase rewards and membership subscription also pass
                    // CouponRedemptionService's route-back decision; monthly pass and tier
                    // subscription do not.
                    intent.putExtra(
                        "Acknowledgement_Should_Route_Back_Origin",
                        CouponRedemptionService.getInstance().shouldRouteBackOrigin()
                    )
                    routingData.value = RoutingVO(
                        2205, intent
                    )
                }

                Enums.SpendingConfirmationFlowType.PurchaseMonthlyPass -> {
                    val intent = Intent()
                    intent.putExtra(
                        "Rewards_Acknowledgement_Type_Mode",
                        Enums.RewardsAcknowledgementType.purchaseMonthlyPass
                    )
                    routingData.value = RoutingVO(
                        2205, intent
                    )
                }

                Enums.SpendingConfirmationFlowType.MembershipSubscription -> {
                    // Only the MembershipSubscription branch resets the subscription intro flag;
                    // tier subscriptions leave it unchanged.
                    SuperksPreferences.getInstance().setSubscriptionIntroShown(false)
                    val intent = Intent()
                    intent.putExtra(
                        "Rewards_Acknowledgement_Type_Mode",
                        Enums.RewardsAcknowledgementType.subscription
                    )
                    intent.putExtra(
                        "Subscrption_Intro_Enum_Intent",
                        Enums.SubscriptionIntroScreenUIType.PaidMembership
                    )
                    intent.putExtra(
                        "Acknowledgement_Should_Route_Back_Origin",
                        CouponRedemptionService.getInstance().shouldRouteBackOrigin()
                    )
                    routingData.value = RoutingVO(
                        2205, intent
                    )
                }

                Enums.SpendingConfirmationFlowType.TierSubscription -> {
                    val intent = Intent()
                    intent.putExtra(
                        "Rewards_Acknowledgement_Type_Mode",
                        Enums.RewardsAcknowledgementType.subscription
                    )
                    intent.putExtra(
                        "Subscrption_Intro_Enum_Intent",
                        Enums.SubscriptionIntroScreenUIType.Tier
                    )
                    routingData.value = RoutingVO(
                        2205, intent
                    )
                }

                else -> {}
            }
        }

        /**
         * Builds one failure Intent for every flow. CRM flows add their rewards mode and intro
         * type. Every flow gets the error code and message, the spending mode, the session's bill
         * payment type, the flow type and the screen type, all sent on route 2032.
         */
        private fun routeToAcknowledgementFailure(errorCode: String?, errorMessage: String?) {
            val intent = Intent()

            when (flowType) {
                Enums.SpendingConfirmationFlowType.PurchaseRewards -> intent.putExtra(
                    "Rewards_Acknowledgement_Type_Mode",
                    Enums.RewardsAcknowledgementType.purchaseRewards
                )

                Enums.SpendingConfirmationFlowType.PurchaseMonthlyPass -> intent.putExtra(
                    "Rewards_Acknowledgement_Type_Mode",
                    Enums.RewardsAcknowledgementType.purchaseMonthlyPass
                )

                Enums.SpendingConfirmationFlowType.MembershipSubscription -> {
                    intent.putExtra(
                        "Rewards_Acknowledgement_Type_Mode",
                        Enums.RewardsAcknowledgementType.subscription
                    )
                    intent.putExtra(
                        "Subscrption_Intro_Enum_Intent",
                        Enums.SubscriptionIntroScreenUIType.PaidMembership
                    )
                }

                Enums.SpendingConfirmationFlowType.TierSubscription -> {
                    intent.putExtra(
                        "Rewards_Acknowledgement_Type_Mode",
                        Enums.RewardsAcknowledgementType.subscription
                    )
                    intent.putExtra(
                        "Subscrption_Intro_Enum_Intent",
                        Enums.SubscriptionIntroScreenUIType.Tier
                    )
                }

                else -> {}
            }

            intent.putExtra(
                "Acknowledgement_Fail_Error_Code", errorCode
            )
            intent.putExtra(
                "Acknowledgement_Fail_Error_Message", errorMessage
            )
            intent.putExtra(
                "Acknowledgement_Type_Mode",
                Enums.AcknowledgementType.Spending
            )
            // The bill type comes from the session whatever the flow, so it can be null for flows
            // other than bill payment.
            val billType: SSMobileWalletCoreEnumType.BillPaymentTypeId? =
                WalletSessionState.getOrCreateInstance().billPaymentDetail?.getBillPaymentTypeId()
            intent.putExtra("BillPayment_Selected_Entry_Type", billType)
            intent.putExtra(
                "INTENT_SPENDING_CONFIRMATION_FLOW_TYPE", flowType
            )
            intent.putExtra(
                "INTENT_PAYMENT_METHOD_SCREEN_UI_TYPE",
                screenUIType
            )
            routingData.value = RoutingVO(
                2032, intent
            )
        }

        /**
         * Hands control to the next step when one is given and leaves loading on for it. With no
         * next step, it posts any error and ends loading.
         */
        private fun completeService(serviceCompletionBridge: Runnable?, error: SSError?) {
            SSPoshAppAPI.getLogger().debug("serviceCompletionBridge")
            if (null != serviceCompletionBridge) {
                serviceCompletionBridge.run()
            } else {
                if (null != error) {
                    errorData.value = error
                }
                loadingData.setValue(false)
            }
        }

        /**
         * Runs before wallet verification. When isPaymentMethodPending is set, it sends a spend
         * request holding only the selected card id and the barcode data, and continues only after
         * success, which also clears the flag. Otherwise it goes straight to the next step.
         */
        private fun submitSpending(serviceCompletionBridge: Runnable?) {
            if (isPaymentMethodPending) {
                loadingData.setValue(true)
                val spendingModelVO = SSSpendingModelVO()
                spendingModelVO.setWalletId(SSMobileWalletSdkUserDataHandler.getInstance().getWalletID())

                val cardVO = SSWalletCardVO()
                cardVO.setCardId(spendingModel?.getSelectedWalletCard()?.getCardId())
                spendingModelVO.setSelectedWalletCard(cardVO)

                val detailVO = SSSpendingDetailVO()
                detailVO.setBarcodeData(spendingModel?.getSpendingDetail()?.getBarcodeData())
                spendingModelVO.setSpendingDetail(detailVO)

                SpendingManager.sharedInstance().spend(SSPoshApp.getCurrentActiveContext(),
                    spendingModelVO,
                    object : SharedModelServiceListener {
                        override fun sharedModelServiceOnError(sharedError: SSError?) {
                            loadingData.setValue(false)
                            // Only these errors route to the failure screen: application errors
                            // the manager marks retryable, business errors, code "80104" and input
                            // validation alerts. Any other error just ends loading and shows
                            // nothing.
                            if (null != sharedError && (((sharedError.getType() == SSErrorType.SSErrorTypeApplication) && SpendingManager.sharedInstance()
                                    .isRetryable()) ||
                                sharedError.getType() == SSErrorType.SSErrorTypeBusiness ||
                                sharedError.getCode() == "80104" ||
                                (sharedError.getType() == SSErrorType.SSErrorTypeInputValidationAlert))
                            ) {
                                routeToAcknowledgementFailure(
                                    sharedError.getCode(), sharedError.message
                                )
                            }
                        }

                        override fun sharedModelServiceOnResult(response: Any?) {
                            isPaymentMethodPending = false
                            loadingData.setValue(false)
                            completeService(serviceCompletionBridge, null)
                        }
                    })
            } else {
                completeService(serviceCompletionBridge, null)
            }
        }

        /**
         * Tops up the given card. On success it routes on 2012 with the card id and a flag to
         * route back. When that screen returns RESULT_OK, onActivityResult refreshes the rows so
         * the new balance is compared again.
         */
        private fun topUpWithCard(cardId: String) {
            loadingData.setValue(true)

            val vo = SSTopUpModelVO()
            vo.setWalletId(SSMobileWalletSdkUserDataHandler.getInstance().getWalletID())
            vo.setAsyncCheck(false)

            val cardVO = SSWalletCardVO()
            cardVO.setCardId(cardId)
            vo.setSelectedWalletCard(cardVO)

            TopUpServiceProvider.getInstance()
                .topUp(SSPoshApp.getCurrentActiveContext(), vo, object : SharedModelServiceListener {
                    override fun sharedModelServiceOnError(serviceError: SSError?) {
                        loadingData.setValue(false)
                        // Only retryable application errors and business errors are posted; other
                        // errors just end loading.
                        if (((serviceError?.getType() == SSErrorType.SSErrorTypeApplication) && TopUpServiceProvider.getInstance()
                                .isRetryable()) ||
                            serviceError?.getType() == SSErrorType.SSErrorTypeBusiness
                        ) {
                            errorData.setValue(serviceError)
                        }
                    }

                    override fun sharedModelServiceOnResult(response: Any?) {
                        loadingData.setValue(false)
                        val intent = Intent()
                        intent.putExtra("Card_List_Card_Id_Arg", cardId)
                        intent.putExtra("Top_Up_Should_Route_Back_Origin_Intent", true)
                        routingData.setValue(
                            RoutingVO(
                                2012, intent
                            )
                        )
                    }
                })
        }

        /**
         * Replaces the session passthrough model with a fresh one that keeps the transaction
         * request id from the alternate passthrough model. It is called before each passthrough
         * failure route.
         */
        private fun setupPassthroughTransaction() {
            val transactionModel = SSSpendingPassthroughModelVO()
            transactionModel.setWalletId(SSMobileWalletSdkUserDataHandler.getInstance().getWalletID())
            transactionModel.setAsyncCheck(false)
            transactionModel.setTransactionRequestId(
                WalletSessionState.getOrCreateInstance().spendingPassthroughModelAlt
                    ?.getTransactionRequestId()
            )
            WalletSessionState.getOrCreateInstance().spendingPassthroughModel =
                transactionModel
        }

        /**
         * Runs the payment for the selected method. CRM flows have no spending model yet, so one
         * is built first from the selected card, the amount and a MID. The MID is the payment
         * merchant id, or else the system MID for the server type.
         */
        private fun processPayment(activity: Activity) {
            if (spendingModel == null && membershipPaymentDetail != null) {
                val model = SSSpendingModelVO()
                val cardVO = SSWalletCardVO()
                cardVO.setCardId(selectedPaymentId)
                model.setSelectedWalletCard(cardVO)
                val detailVO = SSSpendingDetailVO()
                detailVO.setAmount(amount)
                var mid: String? = membershipPaymentDetail?.getPaymentMerchantId()
                if (null == mid) {
                    // Get MID
                    val systemMidList: MutableList<SSParameterVO>? =
                        SSMobileWalletSdkUserDataHandler.getInstance().getUamConfig().getSystemMidList()
                    if (null != systemMidList) {
                        var systemMidVo: SSParameterVO? = null
                        for (midVo in systemMidList) {
                            if (midVo.getParamId() == targetProductServerType.id) {
                                systemMidVo = midVo
                                break
                            }
                        }
                        mid = systemMidVo?.getParamName()
                    }
                }
                detailVO.setMid(mid)
                model.setSpendingDetail(detailVO)
                spendingModel = model
            }

            when (outputType) {
                // Reward points skip the card checks and redeem the points directly.
                Enums.PaymentMethodOutputType.RewardPoints -> payWithRewardPoints()

                Enums.PaymentMethodOutputType.WalletAccounts -> {
                    // A blocked check stops here with only the flag posted. Loading is not set, so
                    // nothing else changes.
                    if (SSMobileWalletSdkUserDataHandler.getInstance().isCDCVMBlocked()) {
                        cdcvmBlockedData.value = true
                        return
                    }
                    // Writes the current selection onto the spending model, because each later
                    // step reads the card id from it.
                    spendingModel?.getSelectedWalletCard()?.setCardId(selectedPaymentId)
                    when (screenUIType) {
                        // Pure wallet chain: an optional spend, then verification of the spending
                        // type, then confirmSpending. Each step starts only after the previous
                        // step succeeds.
                        Enums.PaymentMethodScreenUIType.PureWalletSpending -> submitSpending(Runnable {
                            verifyCdcvm(
                                SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeSpending,
                                activity,
                                Runnable { performSpending() }
                            )
                        })

                        // In-app purchase skips submitSpending and goes straight from verification
                        // to the in-app purchase call.
                        Enums.PaymentMethodScreenUIType.InAppPurchaseWithAllSupportedPayment, Enums.PaymentMethodScreenUIType.InAppPurchaseWithAllSupportedPaymentOrRewardsPoints -> verifyCdcvm(
                            SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeInAppPurchase,
                            activity,
                            Runnable { performInAppPurchase() }
                        )

                        else -> {}
                    }
                }

                // Favourite card payments go through the passthrough gateway. The amount,
                // description, MID, bill model and processing fee come from the spending model,
                // and the matching favourite card supplies the channel, gateway type and card.
                Enums.PaymentMethodOutputType.FavouriteCards -> {
                    val model = SSSpendingPassthroughModelVO()
                    passthroughModel = model
                    val detailVO = SSSpendingPassthroughDetailVO()
                    detailVO.setAmount(spendingModel?.getSpendingDetail()?.getAmount())
                    detailVO.setProductDesc(spendingModel?.getSpendingDetail()?.getProductDesc())
                    detailVO.setMid(spendingModel?.getSpendingDetail()?.getMid())
                    detailVO.setBillPaymentDetail(spendingModel?.getSpendingDetail()?.getBillPaymentModelVO())
                    detailVO.setProcessingFee(processingFee)
                    var targetCard: SSWalletCardVO? = null
                    // If selectedPaymentId is not found among the favourites, the channel, gateway
                    // and card stay unset, and the request is still sent for the status check.
                    for (card in WalletSessionState.getOrCreateInstance().getFavouriteCards()) {
                        if (card!!.getCardId() == selectedPaymentId) {
                            targetCard = card
                            break
                        }
                    }
                    if (null != targetCard) {
                        detailVO.setPaymentGatewayChannelId(spendingPassthroughMethodType(targetCard))
                        detailVO.setGatewayType(targetCard.getGatewayType())
                        detailVO.setCreditDebitCard(targetCard)
                    }
                    model.setSpendingPassthroughDetail(detailVO)
                    passthroughModel?.setSelectedWalletCard(null)
                    checkPassthroughStatus(activity)
                }

                Enums.PaymentMethodOutputType.EcomMethods -> {
                    val model = SSSpendingPassthroughModelVO()
                    passthroughModel = model
                    val detailVO = SSSpendingPassthroughDetailVO()
                    detailVO.setAmount(spendingModel?.getSpendingDetail()?.getAmount())
                    detailVO.setProductDesc(spendingModel?.getSpendingDetail()?.getProductDesc())
                    detailVO.setMid(spendingModel?.getSpendingDetail()?.getMid())
                    detailVO.setBillPaymentDetail(spendingModel?.getSpendingDetail()?.getBillPaymentModelVO())
                    val paymentId = selectedPaymentId
                    // The method id is parsed from selectedPaymentId with toInt, or -1 when it is
                    // null; for example "3" looks up channel id 3.
                    detailVO.setPaymentGatewayChannelId(
                        SpendingPassthroughMethodType.fromId(if (paymentId != null) paymentId.toInt() else -1)
                    )
                    val ecomConfig: EcomConfigVO? = SSMobileWalletSdkUserDataHandler.getInstance().getEcomConfig()
                    val ecomMethodList = ecomConfig?.getEcomMethodList()
                    if (null != ecomMethodList) {
                        var targetEcomMethodVO: SSEcomMethodVO? = null
                        for (ecomMethodVO in ecomMethodList) {
                            val methodId = selectedPaymentId
                            // Matches the ecom method whose id equals the parsed selection.
                            if (methodId != null && ecomMethodVO.getMethodId() == methodId.toInt()) {
                                targetEcomMethodVO = ecomMethodVO
                                break
                            }
                        }
                        // Only the first supported gateway type is used. Without one, neither a
                        // gateway type nor a card is set.
                        val gatewayTypeId: Int? = targetEcomMethodVO?.getSupportedGatewayTypeList()?.firstOrNull()
                        if (null != gatewayTypeId) {
                            detailVO.setGatewayType(SSMobileWalletCoreEnumType.GatewayType.fromId(gatewayTypeId))
                            val cardVO = SSWalletCardVO()
                            val userProfile: SSUserProfileVO? = WalletSessionState.getOrCreateInstance().userProfile
                            // The card carries only the profile id of the user's first wallet
                            // profile.
                            cardVO.setProfileId(userProfile?.getWalletProfileList()?.firstOrNull()?.getProfileId())
                            detailVO.setCreditDebitCard(cardVO)
                        }
                    }
                    model.setSpendingPassthroughDetail(detailVO)
                    passthroughModel?.setSelectedWalletCard(null)
                    checkPassthroughStatus(activity)
                }

                else -> {}
            }
        }

        /**
         * Runs the SDK verification for the given transaction type. Success hands off to the next
         * step through completeService, and cancelling only ends loading. Errors route to failure
         * for the same error kinds as the spending calls.
         */
        private fun verifyCdcvm(
            transactionType: SSMobileWalletSdkEnum.CdcvmTransactionType,
            activity: Activity,
            serviceCompletionBridge: Runnable?
        ) {
            CdcvmController.getInstance().validateCdcvm(
                SSPoshApp.getCurrentActiveContext(),
                SSMobileWalletSdkUserDataHandler.getInstance().getWalletID(),
                SSPoshViewControlManager.getInstance().getCdcvmDesignVO(activity),
                transactionType,
                object : SharedModelServiceListener {
                    override fun sharedModelServiceOnError(serviceError: SSError?) {
                        loadingData.setValue(false)
                        if (null != serviceError && ((serviceError.getType() == SSErrorType.SSErrorTypeApplication && SpendingManager.sharedInstance()
                                .isRetryable()) ||
                                serviceError.getType() == SSErrorType.SSErrorTypeBusiness ||
                                serviceError.getCode() == "80104" ||
                                serviceError.getType() == SSErrorType.SSErrorTypeInputValidationAlert)
                        ) {
                            routeToAcknowledgementFailure(serviceError.getCode(), serviceError.message)
                        }
                    }

                    override fun sharedModelServiceOnResult(response: Any?) {
                        completeService(serviceCompletionBridge, null)
                    }
                },
                object : CdcvmCancelListener {
                    override fun onCancelledCdcvm() {
                        loadingData.setValue(false)
                    }
                })
        }

        /**
         * Confirms a pure wallet spend with the card, channel type, barcode, amount and
         * description from the spending model, plus any applied reward as a coupon. The result
         * replaces the session spending model and clears the alternate passthrough model before
         * routing.
         */
        private fun performSpending() {
            loadingData.setValue(true)
            val spendingModelVO = SSSpendingModelVO()
            spendingModelVO.setWalletId(SSMobileWalletSdkUserDataHandler.getInstance().getWalletID())

            val cardVO = SSWalletCardVO()
            cardVO.setCardId(spendingModel?.getSelectedWalletCard()?.getCardId())
            spendingModelVO.setSelectedWalletCard(cardVO)

            val detailVO = SSSpendingDetailVO()
            detailVO.setChannelType(spendingModel?.getSpendingDetail()?.getChannelType())
            detailVO.setBarcodeData(spendingModel?.getSpendingDetail()?.getBarcodeData())
            detailVO.setAmount(spendingModel?.getSpendingDetail()?.getAmount())
            detailVO.setProductDesc(spendingModel?.getSpendingDetail()?.getProductDesc())
            spendingModelVO.setSpendingDetail(detailVO)

            val response = superksResponse
            // A campaign reward is sent as a coupon whose number is its QR barcode data.
            if (response is SSSuperksCouponDetailVO) {
                val couponDetail = SSCouponDetailVO()
                couponDetail.setCouponNo(response.getCouponNo())
                couponDetail.setCouponName(response.getCouponName())
                spendingModelVO.setCouponDetail(couponDetail)
            } else if (response is SSSuperksCampaignDetailVO) {
                val couponDetail = SSCouponDetailVO()
                couponDetail.setCouponNo(response.getCampaignQrBarcodeData())
                couponDetail.setCouponName(response.getCampaignName())
                spendingModelVO.setCouponDetail(couponDetail)
            }

            SpendingManager.sharedInstance().confirmSpending(SSPoshApp.getCurrentActiveContext(),
                spendingModelVO,
                object : SharedModelServiceListener {
                    override fun sharedModelServiceOnError(serviceError: SSError?) {
                        loadingData.setValue(false)
                        if (null != serviceError && ((serviceError.getType() == SSErrorType.SSErrorTypeApplication && SpendingManager.sharedInstance()
                                .isRetryable()) ||
                                serviceError.getType() == SSErrorType.SSErrorTypeBusiness ||
                                serviceError.getCode() == "80104" ||
                                serviceError.getType() == SSErrorType.SSErrorTypeInputValidationAlert)
                        ) {
                            routeToAcknowledgementFailure(serviceError.getCode(), serviceError.message)
                        }
                    }

                    override fun sharedModelServiceOnResult(response: Any?) {
                        // The result is cast without a check, so the service must return a
                        // spending model here.
                        val result = response as SSSpendingModelVO
                        WalletSessionState.getOrCreateInstance().spendingModel = result
                        WalletSessionState.getOrCreateInstance().spendingPassthroughModelAlt = null
                        // Only an approved status routes to success. Any other status routes to
                        // failure with its numeric code as text.
                        if (result.getStatus().getCode() == SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeApproved.getId()) {
                            routeAfterAcknowledgement()
                        } else {
                            routeToAcknowledgementFailure(result.getStatus().getCode().toString(), result.getStatus().getMessage())
                        }
                        // The reprompt counters go up after every completed response, approved or
                        // not.
                        SSPoshApp.getInstance().increasePushNotificationRepromptCounter()
                        SSPoshApp.getInstance().increaseLocationServiceOptionalRepromptCounter()
                        loadingData.setValue(false)
                    }
                })
        }

        /**
         * Pre-validates the applied coupon or campaign against the undiscounted amount (the payment
         * uses it). Success stores the discount and runs the completion step.
         */
        private fun redeemCoupon(serviceCompletionBridge: Runnable?) {
            // The redemption request sends the plain amount with the currency's numeric code. With
            // no reward selected, it carries no coupon.
            val redemptionModel = SSSuperksCouponRedemptionModelVO()
            val response = superksResponse
            if (response is SSSuperksCouponDetailVO) {
                val couponDetail = SSSuperksCouponDetailVO()
                couponDetail.setCouponNo(response.getCouponNo())
                val discountDetail = SSSuperksDiscountDetailVO()
                discountDetail.setAmount(amount)
                val currencyFormat: SSCurrencyFormatVO? = WalletSessionState.getOrCreateInstance().currencyFormat
                discountDetail.setCurrencyCode(currencyFormat?.getNumericCode())
                couponDetail.setDiscountDetail(discountDetail)
                redemptionModel.setCouponDetail(couponDetail)
            } else if (response is SSSuperksCampaignDetailVO) {
                val couponDetail = SSSuperksCouponDetailVO()
                couponDetail.setCouponNo(response.getCampaignQrBarcodeData())
                val discountDetail = SSSuperksDiscountDetailVO()
                discountDetail.setAmount(amount)
                val currencyFormat: SSCurrencyFormatVO? = WalletSessionState.getOrCreateInstance().currencyFormat
                discountDetail.setCurrencyCode(currencyFormat?.getNumericCode())
                couponDetail.setDiscountDetail(discountDetail)
                redemptionModel.setCouponDetail(couponDetail)
            }

            // Same MID lookup as redeemRewards: the spending detail's MID first, else the system
            // MID for the server type.
            var mid: String? = spendingModel?.getSpendingDetail()?.getMid()
            if (null == mid) {
                // Get MID
                val systemMidList: MutableList<SSParameterVO>? =
                    SSMobileWalletSdkUserDataHandler.getInstance().getUamConfig().getSystemMidList()
                if (null != systemMidList) {
                    var systemMidVo: SSParameterVO? = null
                    for (midVo in systemMidList) {
                        if (midVo.getParamId() == targetProductServerType.id) {
                            systemMidVo = midVo
                            break
                        }
                    }
                    mid = systemMidVo?.getParamName()
                }
            }
            redemptionModel.setTerminalAccountId(mid)
            loadingData.setValue(true)

            // Application errors count only when CampaignService marks them retryable. Other error
            // kinds end loading and show nothing.
            CouponRedemptionService.getInstance().preValidateCoupon(SSPoshApp.getCurrentActiveContext(),
                redemptionModel,
                object : SharedModelServiceListener {
                    override fun sharedModelServiceOnError(serviceError: SSError?) {
                        loadingData.setValue(false)
                        if (null != serviceError && ((serviceError.getType() == SSErrorType.SSErrorTypeApplication && CampaignService.getInstance()
                                .isRetryable()) ||
                                serviceError.getType() == SSErrorType.SSErrorTypeBusiness ||
                                serviceError.getType() == SSErrorType.SSErrorTypeInputValidationAlert)
                        ) {
                            // these codes mark the selected reward as not applicable instead of failing
                            if (!serviceError.getCode().equals("7001", true) && !serviceError.getCode().equals("7420", true) &&
                                !serviceError.getCode().equals("7421", true) && !serviceError.getCode().equals("7302", true)
                            ) {
                                // Any other qualifying error is shown, and the discount and the
                                // not-applicable marker stay as they were.
                                errorData.setValue(serviceError)
                            } else {
                                // A listed code clears the discount and marks the reward not
                                // applicable. The next step does not run, so no fee check follows.
                                discountData.setValue(null)
                                rewardsNotApplicable = true
                                refreshRows()
                            }
                        }
                    }

                    override fun sharedModelServiceOnResult(response: Any?) {
                        loadingData.setValue(false)
                        // A result of any other type is ignored: loading is already off and no
                        // next step runs.
                        val result = response as? SSSuperksCouponRedemptionModelVO
                        if (null != result) {
                            // A missing coupon or discount detail sets the discount to null, so
                            // prices fall back to the plain amount.
                            discountData.setValue(result.getCouponDetail()?.getDiscountDetail())
                            rewardsNotApplicable = false
                            refreshRows()
                            completeService(serviceCompletionBridge, null)
                        }
                    }
                })
        }

        /**
         * Asks the gateway for the processing fee on the net amount for a favourite card. It
         * rebuilds the detail rows only when the returned fee differs from the current one.
         */
        private fun subsequentCharge(card: SSWalletCardVO) {
            loadingData.setValue(true)

            val vo = SSWalletActionModelVO()
            vo.setWalletId(SSMobileWalletSdkUserDataHandler.getInstance().getWalletID())
            vo.setWalletActionType(SSMobileWalletCoreEnumType.WalletActionType.WalletActionTypeSubsequentCharge)
            vo.setBankId(card.getBankId())

            val transactionDetail = SSTransactionDetailVO()
            transactionDetail.setAmount(discountData.value?.getNetAmount() ?: amount)
            transactionDetail.setGatewayType(card.getGatewayType())
            vo.setTransactionDetailVO(transactionDetail)

            TopUpServiceProvider.getInstance().performWalletAction(SSPoshApp.getCurrentActiveContext(),
                vo,
                object : SharedModelServiceListener {
                    // Every error is posted here, without the type filter the other calls use.
                    override fun sharedModelServiceOnError(serviceError: SSError?) {
                        loadingData.setValue(false)
                        errorData.setValue(serviceError)
                    }

                    override fun sharedModelServiceOnResult(response: Any?) {
                        loadingData.setValue(false)
                        val responseVO = response as SSWalletActionModelVO?
                        if (null != responseVO) {
                            val latestFee = responseVO.getTransactionDetailVO()?.getProcessingFee()
                            if (processingFee != latestFee) {
                                processingFee = latestFee
                                updateDetailRows()
                            }
                        }
                    }
                })
        }

        /**
         * Confirms an in-app purchase with the amount, description, bill payment model, trace
         * number and MID. On approval it records a QR payment transaction for CRM flows before
         * routing.
         */
        private fun performInAppPurchase() {
            loadingData.setValue(true)
            val spendingModelVO = SSSpendingModelVO()
            spendingModelVO.setWalletId(SSMobileWalletSdkUserDataHandler.getInstance().getWalletID())

            val cardVO = SSWalletCardVO()
            cardVO.setCardId(spendingModel?.getSelectedWalletCard()?.getCardId())
            spendingModelVO.setSelectedWalletCard(cardVO)

            val detailVO = SSSpendingDetailVO()
            detailVO.setAmount(spendingModel?.getSpendingDetail()?.getAmount())
            detailVO.setProductDesc(spendingModel?.getSpendingDetail()?.getProductDesc())
            detailVO.setBillPaymentModelVO(spendingModel?.getSpendingDetail()?.getBillPaymentModelVO())
            detailVO.setTraceNo(traceNo)
            detailVO.setMid(spendingModel?.getSpendingDetail()?.getMid())
            spendingModelVO.setSpendingDetail(detailVO)

            val response = superksResponse
            if (response is SSSuperksCouponDetailVO) {
                val couponDetail = SSCouponDetailVO()
                couponDetail.setCouponNo(response.getCouponNo())
                couponDetail.setCouponName(response.getCouponName())
                spendingModelVO.setCouponDetail(couponDetail)
            } else if (response is SSSuperksCampaignDetailVO) {
                val couponDetail = SSCouponDetailVO()
                couponDetail.setCouponNo(response.getCampaignQrBarcodeData())
                couponDetail.setCouponName(response.getCampaignName())
                spendingModelVO.setCouponDetail(couponDetail)
            }

            WalletService.getSharedInstance().inAppPurchase(SSPoshApp.getCurrentActiveContext(),
                false,
                targetProductServerType,
                spendingModelVO,
                object : SharedModelServiceListener {
                    override fun sharedModelServiceOnError(serviceError: SSError?) {
                        loadingData.setValue(false)
                        if (null != serviceError && ((serviceError.getType() == SSErrorType.SSErrorTypeApplication && WalletService.getSharedInstance()
                                .isRetryable()) ||
                                serviceError.getType() == SSErrorType.SSErrorTypeBusiness ||
                                serviceError.getCode() == "80104" ||
                                serviceError.getType() == SSErrorType.SSErrorTypeInputValidationAlert)
                        ) {
                            routeToAcknowledgementFailure(serviceError.getCode(), serviceError.message)
                        }
                    }

                    override fun sharedModelServiceOnResult(response: Any?) {
                        val result = response as SSSpendingModelVO
                        WalletSessionState.getOrCreateInstance().spendingModel = result
                        WalletSessionState.getOrCreateInstance().spendingPassthroughModelAlt = null
                        if (result.getStatus().getCode() == SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeApproved.getId()) {
                            recordSuperksTransaction(null, PaymentType.PaymentTypeQRPayment)
                            routeAfterAcknowledgement()
                        } else {
                            routeToAcknowledgementFailure(result.getStatus().getCode().toString(), result.getStatus().getMessage())
                        }
                        SSPoshApp.getInstance().increasePushNotificationRepromptCounter()
                        SSPoshApp.getInstance().increaseLocationServiceOptionalRepromptCounter()
                        loadingData.setValue(false)
                    }
                })
        }

        /**
         * Buys the paid membership by id, with the user profile when one is present. The returned
         * purchase id becomes the trace number and is stored on the session detail before the next
         * step runs. Without a membership detail in the session, nothing happens.
         */
        private fun purchasePaidMembership(serviceCompletionBridge: Runnable?) {
            val paidMembershipDetail = WalletSessionState.getOrCreateInstance().superksPaidMembershipDetail
            if (null != paidMembershipDetail) {
                loadingData.setValue(true)
                val model = SSSuperksPaidMembershipModelVO()
                val detail = SSSuperksPaidMembershipDetailVO()
                detail.setPaidMembershipId(paidMembershipDetail.getPaidMembershipId())
                if (paidMembershipDetail.getUserProfile() != null) {
                    detail.setUserProfile(paidMembershipDetail.getUserProfile())
                }
                model.setPaidMembershipDetail(detail)

                SuperksPreferences.getInstance().purchasePaidMembership(SSPoshApp.getCurrentActiveContext(),
                    model,
                    object : SharedModelServiceListener {
                        override fun sharedModelServiceOnError(serviceError: SSError?) {
                            loadingData.setValue(false)
                            if ((serviceError?.getType() == SSErrorType.SSErrorTypeApplication && CampaignService.getInstance()
                                    .isRetryable()) ||
                                serviceError?.getType() == SSErrorType.SSErrorTypeBusiness ||
                                serviceError?.getType() == SSErrorType.SSErrorTypeInputValidationAlert
                            ) {
                                errorData.setValue(serviceError)
                            }
                        }

                        override fun sharedModelServiceOnResult(response: Any?) {
                            val result = response as? SSSuperksPaidMembershipModelVO
                            if (null != result) {
                                traceNo = result.getPaidMembershipDetail()?.getPaidMembershipPurchaseId()
                                WalletSessionState.getOrCreateInstance().superksPaidMembershipDetail
                                    ?.setPaidMembershipPurchaseId(result.getPaidMembershipDetail()?.getPaidMembershipPurchaseId())
                                completeService(serviceCompletionBridge, null)
                            }
                        }
                    })
            }
        }

        /**
         * Buys the campaign by id. It keeps the returned purchase id as the trace number and on
         * the session detail, then continues to payment.
         */
        private fun purchaseCampaign(serviceCompletionBridge: Runnable?) {
            val campaignModel = WalletSessionState.getOrCreateInstance().superksCampaignModel
            if (null != campaignModel) {
                loadingData.setValue(true)
                val model = SSSuperksCampaignModelVO()
                val detail = SSSuperksCampaignDetailVO()
                detail.setCampaignId(campaignModel.getCampaignDetail()?.getCampaignId())
                model.setCampaignDetail(detail)

                CampaignService.getInstance().purchaseCampaign(SSPoshApp.getCurrentActiveContext(),
                    model,
                    object : SharedModelServiceListener {
                        override fun sharedModelServiceOnError(serviceError: SSError?) {
                            loadingData.setValue(false)
                            if ((serviceError?.getType() == SSErrorType.SSErrorTypeApplication && CampaignService.getInstance()
                                    .isRetryable()) ||
                                serviceError?.getType() == SSErrorType.SSErrorTypeBusiness ||
                                serviceError?.getType() == SSErrorType.SSErrorTypeInputValidationAlert
                            ) {
                                errorData.setValue(serviceError)
                            }
                        }

                        override fun sharedModelServiceOnResult(response: Any?) {
                            val result = response as? SSSuperksCampaignModelVO
                            if (null != result) {
                                traceNo = result.getCampaignDetail()?.getCampaignPurchaseId()
                                WalletSessionState.getOrCreateInstance().superksCampaignModel?.getCampaignDetail()
                                    ?.setCampaignPurchaseId(result.getCampaignDetail()?.getCampaignPurchaseId())
                                // free purchases complete without payment
                                if (membershipPaymentDetail?.getMembershipChannelTypeId() == MembershipChannelTypeId.MembershipChannelTypeFree) {
                                    // A free campaign whose result has a transaction detail
                                    // finishes here: it is recorded with an unknown payment type
                                    // and routed to success, and processPayment never runs. A free
                                    // purchase without one goes on to the next step.
                                    val transactionDetail = result.getTransactionDetail()
                                    if (null != transactionDetail) {
                                        recordSuperksTransaction(transactionDetail, PaymentType.PaymentTypeUnknown)
                                        routeAfterAcknowledgement()
                                        loadingData.setValue(false)
                                        return
                                    }
                                }
                                completeService(serviceCompletionBridge, null)
                            }
                        }
                    })
            }
        }

        /**
         * Starts the monthly pass purchase by id and handles the result like purchaseCampaign,
         * with the purchase id as the trace number.
         */
        private fun purchaseMonthlyPass(serviceCompletionBridge: Runnable?) {
            val monthlyPassModel = WalletSessionState.getOrCreateInstance().superksMonthlyPassModel
            if (null != monthlyPassModel) {
                loadingData.setValue(true)
                val model = SSSuperksMonthlyPassModelVO()
                val detail = SSSuperksMonthlyPassDetailVO()
                detail.setMonthlyPassId(monthlyPassModel.getMonthlyPassDetail()?.getMonthlyPassId())
                model.setMonthlyPassDetail(detail)

                SuperksMonthlyPassService.shared.getInstance().getMonthlyPassPurchaseInit(SSPoshApp.getCurrentActiveContext(),
                    model,
                    object : SharedModelServiceListener {
                        override fun sharedModelServiceOnError(serviceError: SSError?) {
                            loadingData.setValue(false)
                            if ((serviceError?.getType() == SSErrorType.SSErrorTypeApplication && SuperksMonthlyPassService.shared.getInstance()
                                    .isRetryable()) ||
                                serviceError?.getType() == SSErrorType.SSErrorTypeBusiness ||
                                serviceError?.getType() == SSErrorType.SSErrorTypeInputValidationAlert
                            ) {
                                errorData.setValue(serviceError)
                            }
                        }

                        override fun sharedModelServiceOnResult(response: Any?) {
                            val result = response as? SSSuperksMonthlyPassModelVO
                            if (null != result) {
                                traceNo = result.getMonthlyPassDetail()?.getMonthlyPassPurchaseId()
                                WalletSessionState.getOrCreateInstance().superksMonthlyPassModel?.getMonthlyPassDetail()
                                    ?.setMonthlyPassPurchaseId(result.getMonthlyPassDetail()?.getMonthlyPassPurchaseId())
                                // free purchases complete without payment
                                if (membershipPaymentDetail?.getMembershipChannelTypeId() == MembershipChannelTypeId.MembershipChannelTypeFree) {
                                    val transactionDetail = result.getTransactionDetail()
                                    if (null != transactionDetail) {
                                        recordSuperksTransaction(transactionDetail, PaymentType.PaymentTypeUnknown)
                                        routeAfterAcknowledgement()
                                        loadingData.setValue(false)
                                        return
                                    }
                                }
                                completeService(serviceCompletionBridge, null)
                            }
                        }
                    })
            }
        }

        /**
         * Redeems the points price. The trace number set by the purchase step ties the redemption
         * to that purchase.
         */
        private fun payWithRewardPoints() {
            loadingData.setValue(true)
            val model = SSSuperksRewardPointsModelVO()
            val transactionDetail = SSSuperksTransactionDetailVO()
            transactionDetail.setTraceNo(traceNo)
            val historyDetail = SSSuperksRewardPointsHistoryDetailVO()
            historyDetail.setMembershipPaymentPoints(rewardPoints)
            transactionDetail.setRewardPointsHistoryDetail(historyDetail)
            model.setTransactionDetail(transactionDetail)

            RewardPointsService.getInstance().redeemRewardPoints(SSPoshApp.getCurrentActiveContext(),
                model,
                object : SharedModelServiceListener {
                    override fun sharedModelServiceOnError(serviceError: SSError?) {
                        loadingData.setValue(false)
                        if (null != serviceError && ((serviceError.getType() == SSErrorType.SSErrorTypeApplication && RewardPointsService.getInstance()
                                .isRetryable()) ||
                                serviceError.getType() == SSErrorType.SSErrorTypeBusiness ||
                                serviceError.getType() == SSErrorType.SSErrorTypeInputValidationAlert)
                        ) {
                            routeToAcknowledgementFailure(serviceError.getCode(), serviceError.message)
                        }
                    }

                    override fun sharedModelServiceOnResult(response: Any?) {
                        // Routing and clearing loading both depend on the result carrying a
                        // transaction detail.
                        val resultDetail = (response as SSSuperksRewardPointsModelVO).getTransactionDetail()
                        if (null != resultDetail) {
                            recordSuperksTransaction(resultDetail, PaymentType.PaymentTypePoints)
                            routeAfterAcknowledgement()
                            loadingData.setValue(false)
                        }
                    }
                })
        }

        /**
         * Fills in the wallet id, trace number and coupon on the passthrough model, then submits
         * it with the card design.
         */
        private fun submitPassthroughSpending(activity: Activity) {
            loadingData.setValue(true)
            navigatingData.setValue(true)
            passthroughModel?.setWalletId(SSMobileWalletSdkUserDataHandler.getInstance().getWalletID())
            passthroughModel?.getSpendingPassthroughDetail()?.setTraceNo(traceNo)

            val visaCardDesignVO: SSDesignVO =
                SSPoshViewControlManager.getInstance().getVisaCardDesignVO(activity)

            val response = superksResponse
            if (response is SSSuperksCouponDetailVO) {
                val couponDetail = SSCouponDetailVO()
                couponDetail.setCouponNo(response.getCouponNo())
                couponDetail.setCouponName(response.getCouponName())
                passthroughModel?.setCouponDetail(couponDetail)
            } else if (response is SSSuperksCampaignDetailVO) {
                val couponDetail = SSCouponDetailVO()
                couponDetail.setCouponNo(response.getCampaignQrBarcodeData())
                couponDetail.setCouponName(response.getCampaignName())
                passthroughModel?.setCouponDetail(couponDetail)
            } else {
                // With no reward, any coupon left from an earlier attempt is cleared.
                passthroughModel?.setCouponDetail(null)
            }

            val model = passthroughModel
            if (null != model) {
                SpendingManager.sharedInstance().spendPassthrough(SSPoshApp.getCurrentActiveContext(),
                    visaCardDesignVO,
                    targetProductServerType,
                    model,
                    object : SharedModelServiceListener {
                        override fun sharedModelServiceOnError(serviceError: SSError?) {
                            loadingData.setValue(false)
                            navigatingData.setValue(false)
                            if (null != serviceError && ((serviceError.getType() == SSErrorType.SSErrorTypeApplication && SpendingManager.sharedInstance()
                                    .isRetryable()) ||
                                    serviceError.getType() == SSErrorType.SSErrorTypeBusiness ||
                                    serviceError.getCode() == "80104" ||
                                    serviceError.getType() == SSErrorType.SSErrorTypeInputValidationAlert)
                            ) {
                                // A fresh passthrough model is prepared before each failure route.
                                setupPassthroughTransaction()
                                routeToAcknowledgementFailure(serviceError.getCode(), serviceError.message)
                            }
                        }

                        override fun sharedModelServiceOnResult(response: Any?) {
                            navigatingData.setValue(false)
                            val result = response as SSSpendingPassthroughModelVO
                            // Success clears the session spending model and stores the result in
                            // the alternate slot. performSpending and performInAppPurchase do the
                            // reverse.
                            WalletSessionState.getOrCreateInstance().spendingModel = null
                            WalletSessionState.getOrCreateInstance().spendingPassthroughModelAlt = result
                            if (result.getStatus().getCode() == SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeApproved.getId()) {
                                recordSuperksTransaction(null, PaymentType.PaymentTypeEcom)
                                routeAfterAcknowledgement()
                            } else {
                                setupPassthroughTransaction()
                                routeToAcknowledgementFailure(result.getStatus().getCode().toString(), result.getStatus().getMessage())
                            }
                            SSPoshApp.getInstance().increasePushNotificationRepromptCounter()
                            SSPoshApp.getInstance().increaseLocationServiceOptionalRepromptCounter()
                            loadingData.setValue(false)
                        }
                    })
            }
        }

        /**
         * Checks the passthrough status with a model that holds only the wallet id. Success goes
         * straight on to submitPassthroughSpending, and errors route as in the other calls.
         */
        private fun checkPassthroughStatus(activity: Activity) {
            loadingData.setValue(true)
            val model = SSSpendingPassthroughModelVO()
            model.setWalletId(SSMobileWalletSdkUserDataHandler.getInstance().getWalletID())

            SpendingManager.sharedInstance()
                .checkPassthroughStatus(SSPoshApp.getCurrentActiveContext(),
                    targetProductServerType,
                    model,
                    object : SharedModelServiceListener {
                        override fun sharedModelServiceOnError(serviceError: SSError?) {
                            loadingData.setValue(false)
                            if (null != serviceError && ((serviceError.getType() == SSErrorType.SSErrorTypeApplication && SpendingManager.sharedInstance()
                                    .isRetryable()) ||
                                    serviceError.getType() == SSErrorType.SSErrorTypeBusiness ||
                                    serviceError.getCode() == "80104" ||
                                    serviceError.getType() == SSErrorType.SSErrorTypeInputValidationAlert)
                            ) {
                                setupPassthroughTransaction()
                                routeToAcknowledgementFailure(serviceError.getCode(), serviceError.message)
                            }
                        }

                        override fun sharedModelServiceOnResult(response: Any?) {
                            loadingData.setValue(false)
                            submitPassthroughSpending(activity)
                        }
                    })
        }

        /**
         * Returns true when it starts a subsequent charge for a favourite card whose ecom method
         * has a dynamic fee. Otherwise it clears any earlier fee and rebuilds the detail rows, for
         * example after switching from such a card with fee "150" to a wallet card.
         */
        private fun checkFavouriteCardFee(): Boolean {
            if (Enums.PaymentMethodOutputType.FavouriteCards == outputType) {
                var targetCard: SSWalletCardVO? = null
                for (card in WalletSessionState.getOrCreateInstance().getFavouriteCards()) {
                    if (card!!.getCardId() == selectedPaymentId) {
                        targetCard = card
                        break
                    }
                }

                if (null != targetCard) {
                    // get Ecom config and method
                    val targetMethod = spendingPassthroughMethodType(targetCard)
                    val ecomConfig: EcomConfigVO? = SSMobileWalletSdkUserDataHandler.getInstance().getEcomConfig()
                    if (null != ecomConfig) {
                        val ecomMethodList = ecomConfig.getEcomMethodList()
                        if (null != ecomMethodList) {
                            var targetEcomMethodVO: SSEcomMethodVO? = null
                            for (ecomMethodVO in ecomMethodList) {
                                // The ecom method is found by the card's passthrough channel id.
                                if (ecomMethodVO.getMethodId() == targetMethod.getId()) {
                                    targetEcomMethodVO = ecomMethodVO
                                    break
                                }
                            }

                            if (null != targetEcomMethodVO && targetEcomMethodVO.isDynamicProcessingFee()) {
                                subsequentCharge(targetCard)
                                return true
                            }
                        }
                    }
                }
            }

            if (processingFee != null) {
                processingFee = null
                updateDetailRows()
            }
            return false
        }

        /**
         * Entry point for the confirm button. CRM purchases run first and call processPayment as
         * their next step; wallet flows pay directly.
         */
        fun confirmPayment(activity: Activity) {
            when (flowType) {
                Enums.SpendingConfirmationFlowType.PurchaseRewards -> purchaseCampaign(Runnable { processPayment(activity) })

                Enums.SpendingConfirmationFlowType.PurchaseMonthlyPass -> purchaseMonthlyPass(Runnable { processPayment(activity) })

                Enums.SpendingConfirmationFlowType.MembershipSubscription, Enums.SpendingConfirmationFlowType.TierSubscription -> purchasePaidMembership(Runnable {
                    processPayment(activity)
                    // Set right after processPayment returns, which is once its service calls have
                    // started, not after the payment finishes.
                    WalletSessionState.getOrCreateInstance().isMembershipUpdated = true
                })

                else -> processPayment(activity)
            }
        }

        fun getConfirmButtonData(): LiveData<String> {
            return confirmButtonData
        }

        fun getDiscountData(): LiveData<SSSuperksDiscountDetailVO?> {
            return discountData
        }

        fun getConfirmEnabledData(): LiveData<Boolean> {
            return confirmEnabledData
        }

        fun getTitleData(): LiveData<String> {
            return titleData
        }

        /**
         * Changes the amount on the spending model and in this ViewModel, then refreshes the
         * method rows and the price. The detail rows are not rebuilt, so they keep the amount from
         * the last updateDetailRows.
         */
        fun updateAmount(amount: String) {
            spendingModel?.getSpendingDetail()?.setAmount(amount)
            this.amount = amount
            refreshRows()
        }

        fun getDetailRowsData(): LiveData<ArrayList<SingleRowModelVO>> {
            return detailRowsData
        }

        fun getRowsData(): LiveData<ArrayList<SingleRowModelVO>> {
            return rowsData
        }

        fun getRoutingData(): LiveData<RoutingVO> {
            return routingData
        }

        fun getErrorData(): LiveData<SSError?> {
            return errorData
        }

        fun getCdcvmBlockedData(): LiveData<Boolean> {
            return cdcvmBlockedData
        }

        fun getLoadingData(): LiveData<Boolean> {
            return loadingData
        }

        fun getPriceData(): LiveData<String> {
            return priceData
        }

        fun getNavigatingData(): LiveData<Boolean> {
            return navigatingData
        }

        /**
         * Codes 2012, 2032, 2087, 2206 and 2302 match the route ids used above.
         */
        fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
            when (requestCode) {
                // A successful top-up refreshes the rows so the card's new balance is compared
                // again.
                2012 -> if (resultCode == Activity.RESULT_OK) {
                    refreshRows()
                }

                // Returning from the failure screen refreshes only for wallet payments when the
                // session reports a changed balance, whatever the result code.
                2032 -> if (outputType == Enums.PaymentMethodOutputType.WalletAccounts && WalletSessionState.getOrCreateInstance().isWalletBalanceUpdated) {
                    refreshRows()
                }

                // The selector's chosen output type, id and row replace the current selection,
                // with None when the type is missing. The fee check then runs for the new method.
                2087 -> if (resultCode == Activity.RESULT_OK) {
                    val extras: Bundle? = data?.extras
                    if (null != extras) {
                        val outputTypeExtra: Enums.PaymentMethodOutputType? =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                extras.getSerializable("INTENT_PAYMENT_METHOD_PRESELECTED_OUTPUT_TYPE", Enums.PaymentMethodOutputType::class.java)
                            } else {
                                extras.getSerializable("INTENT_PAYMENT_METHOD_PRESELECTED_OUTPUT_TYPE") as? Enums.PaymentMethodOutputType
                            }
                        outputType = outputTypeExtra ?: Enums.PaymentMethodOutputType.None
                        selectedPaymentId = extras.getString("INTENT_PAYMENT_METHOD_PRESELECTED_ID")
                        selectedRow = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            extras.getSerializable("INTENT_PAYMENT_METHOD_SELECTED_SINGLEROWMODELVO", SingleRowModelVO::class.java)
                        } else {
                            extras.getSerializable("INTENT_PAYMENT_METHOD_SELECTED_SINGLEROWMODELVO") as? SingleRowModelVO
                        }
                        refreshRows()
                        checkFavouriteCardFee()
                    }
                }

                // The voucher extra is read first, and the campaign extra only when there is no
                // voucher. The reward is then pre-validated, and a successful validation runs the
                // fee check.
                2206 -> if (resultCode == Activity.RESULT_OK && data != null) {
                    val extras: Bundle? = data.extras
                    if (null != extras) {
                        var response: SSSuperksResponseVO? =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                extras.getSerializable("Rewards_Show_QR_Voucher_Object_Intent", SSSuperksCouponDetailVO::class.java)
                            } else {
                                extras.getSerializable("Rewards_Show_QR_Voucher_Object_Intent") as? SSSuperksCouponDetailVO
                            }
                        if (null == response) {
                            response = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                extras.getSerializable("Rewards_Show_QR_Campaign_Object_Intent", SSSuperksCampaignDetailVO::class.java)
                            } else {
                                extras.getSerializable("Rewards_Show_QR_Campaign_Object_Intent") as? SSSuperksCampaignDetailVO
                            }
                        }
                        superksResponse = response
                        redeemCoupon(Runnable { checkFavouriteCardFee() })
                    }
                }

                // Handles the result like 2087, but without checking the result code.
                2302 -> if (data != null) {
                    val extras: Bundle? = data.extras
                    if (null != extras) {
                        val outputTypeExtra: Enums.PaymentMethodOutputType? =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                extras.getSerializable("INTENT_PAYMENT_METHOD_PRESELECTED_OUTPUT_TYPE", Enums.PaymentMethodOutputType::class.java)
                            } else {
                                extras.getSerializable("INTENT_PAYMENT_METHOD_PRESELECTED_OUTPUT_TYPE") as? Enums.PaymentMethodOutputType
                            }
                        outputType = outputTypeExtra ?: Enums.PaymentMethodOutputType.None
                        selectedPaymentId = extras.getString("INTENT_PAYMENT_METHOD_PRESELECTED_ID")
                        selectedRow = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            extras.getSerializable("INTENT_PAYMENT_METHOD_SELECTED_SINGLEROWMODELVO", SingleRowModelVO::class.java)
                        } else {
                            extras.getSerializable("INTENT_PAYMENT_METHOD_SELECTED_SINGLEROWMODELVO") as? SingleRowModelVO
                        }
                        refreshRows()
                        checkFavouriteCardFee()
                    }
                }

                else -> if (CouponRedemptionService.getInstance().shouldRouteBackOrigin()) {
                    // Any other request code routes with id -2 and an empty Intent when coupon
                    // redemption asks to route back.
                    routingData.value = RoutingVO(-2, Intent())
                }
            }
        }

        /**
         * Kept empty: resuming the screen refreshes nothing here.
         */
        fun onResume() {}

        /**
         * The wallet row's right button is the top-up label, and its row tag is the card id. It
         * also sets the pending flag, so the next pure wallet confirmation sends a spend first.
         * The rewards row's right button opens the rewards screen.
         */
        fun onRowRightButtonClicked(rowModelVO: SingleRowModelVO) {
            if (rowModelVO.getRowId() == Enums.PaymentMethodOutputType.WalletAccounts.ordinal) {
                isPaymentMethodPending = true
                val rowTag = rowModelVO.getRowTag()
                if (rowTag != null) {
                    topUpWithCard(rowTag)
                }
            } else if (rowModelVO.getRowId() == Enums.PaymentMethodOutputType.SelectRewards.ordinal) {
                redeemRewards()
            }
        }

        /**
         * Tapping the method row opens the selector on route 2087 when one is available, passing
         * the screen type, current method, id, net amount and points price. The rewards row is
         * excluded.
         */
        fun onRowClicked(rowModelVO: SingleRowModelVO) {
            if (rowModelVO.getRowId() != Enums.PaymentMethodOutputType.SelectRewards.ordinal && shouldShowPaymentSelector()) {
                isPaymentMethodPending = true
                val currentAmount: String? = discountData.value?.getNetAmount() ?: amount
                val intent = PaymentMethodRouter.buildIntent(
                    screenUIType,
                    outputType,
                    selectedPaymentId,
                    currentAmount,
                    rewardPoints
                )
                routingData.value = RoutingVO(2087, intent)
            }
        }

        /**
         * Clears the applied reward, its discount and the not-applicable marker, then rebuilds the
         * rows and checks the favourite card fee again.
         */
        fun onRewardsRemoved(rowModelVO: SingleRowModelVO) {
            rewardsNotApplicable = false
            superksResponse = null
            discountData.value = null
            refreshRows()
            checkFavouriteCardFee()
        }
    }

    /**
     * Passes the constructor Intent into each new ViewModel; the requested modelClass is not
     * checked.
     */
    class SpendingConfirmationViewModelFactory(val intent: Intent) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The unchecked cast holds only when the requested class is
            // SpendingConfirmationViewModel or a supertype of it.
            return SpendingConfirmationViewModel(intent) as T
        }
    }

    companion object {
        /**
         * These keys are built by concatenation but remain compile-time constants, and
         * readIntentExtras reads the same keys.
         */
        const val SPENDING_CONFIRMATION_FLOW_TYPE_EXTRA: String =
            "INTENT_" + "SPENDING_CONFIRMATION" + "_FLOW_TYPE"
        const val SCREEN_UI_TYPE_EXTRA: String = "INTENT_" + "PAYMENT_METHOD" + "_SCREEN_UI_TYPE"
        const val PREPAID_PHONE_COUNTRY_VO_EXTRA: String =
            "INTENT_" + "BILL_PAYMENT" + "_PREPAID_PHONE_COUNTRY_VO"

        /**
         * Builds the launching Intent. The country extra is put even when null, so the ViewModel
         * then ends up with a null country rather than the session default.
         */
        fun createIntent(
            flowType: Enums.SpendingConfirmationFlowType,
            screenUIType: Enums.PaymentMethodScreenUIType,
            reloadPhoneCountryVO: CountryVO? = null
        ): Intent {
            val intent: Intent = Intent()
            intent.putExtra(
                SPENDING_CONFIRMATION_FLOW_TYPE_EXTRA, flowType
            )
            intent.putExtra(
                SCREEN_UI_TYPE_EXTRA, screenUIType
            )
            intent.putExtra(
                PREPAID_PHONE_COUNTRY_VO_EXTRA, reloadPhoneCountryVO
            )
            return intent
        }
    }
}
