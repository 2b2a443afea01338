/*
 * Drives a confirmation screen shown after a rewards action: a purchase, a voucher, stamp or
 * points collection, a redemption, a subscription payment or a corporate tag link. The factory
 * passes the launching Intent to the view model, whose init reads the extras and then fills button
 * labels and the title, message, type and footer texts into LiveData for the screen to observe.
 * buildDetailRows reads the matching models from WalletSessionState, sets the subtitle, stores
 * those models in fields and returns the detail rows. handleButtonClick compares the primary label
 * with known strings and posts a RoutingVO, using the fields that buildDetailRows filled.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.Calendar
import java.util.Locale
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksCorporateTagDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksPaidMembershipDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksStampVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCampaignModelVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCouponDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksMonthlyPassModelVO
import my.com.elnefen.SSMobileThirdPartyEngine.model.vo.WalletIntegrationResponseVO
import my.com.elnefen.SSMobileUtilEngine.common.DateUtil
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.PartnerInfoVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCurrencyFormatVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.model.vo.RoutingVO
import my.com.elnefen.posh.model.vo.SingleRowModelVO
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager
import my.com.elnefen.posh.ui.wallet.thirdParty.SSThirdPartyIntegrationControlManager

/**
 * Groups the factory and the view model for the acknowledgement screen and holds no state of its
 * own.
 */
class RewardsAcknowledgementViewModels {
    /**
     * Lets the screen build the view model with its Intent, since NewInstanceFactory alone can
     * only call a no-argument constructor. It returns a RewardsAcknowledgementViewModel whatever
     * modelClass is asked for, so it is meant to be used only for that class.
     */
    class RewardsAcknowledgementViewModelFactory(val intent: Intent) :
        ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return RewardsAcknowledgementViewModel(intent) as T
        }
    }

    /**
     * All screen text is derived once in init from the Intent, so a different Intent needs a new
     * view model. After init, state changes only through buildDetailRows, which sets the subtitle
     * and detail visibility, and handleButtonClick, which posts routing.
     */
    class RewardsAcknowledgementViewModel(val intent: Intent) :
        ViewModel() {

        /**
         * Selects the branch in init, configureButtons, buildDetailRows and handleButtonClick. It
         * stays null when the Intent has no extras, or the extra is missing or of another class.
         * Every when then falls to its else branch, so no labels or texts are set and
         * buildDetailRows returns an empty list.
         */
        private var rewardsType: Enums.RewardsAcknowledgementType? = null

        /**
         * campaign, monthlyPass, coupon and stamp are assigned only inside buildDetailRows, from
         * WalletSessionState, and later read by handleButtonClick to put ids into the routing
         * Intent. Each stays null until buildDetailRows has run for the matching type, and then
         * the extras it feeds are null too.
         */
        private var campaign: SSSuperksCampaignModelVO? = null
        private var monthlyPass: SSSuperksMonthlyPassModelVO? = null
        private var coupon: SSSuperksCouponDetailVO? = null
        private var stamp: SSSuperksStampVO? = null
        /**
         * Filled from WalletSessionState.messageData in buildDetailRows and read only there, by
         * the collectPoints and redeemPoints branches.
         */
        private var points: MembershipNotification? = null
        /**
         * Filled for the subscription type in buildDetailRows; it supplies the subtitle, payee and
         * base price of that branch.
         */
        private var paidMembership: SSSuperksPaidMembershipDetailVO? = null
        /**
         * The only model read from the Intent rather than from session state, so it is already set
         * during init, where its name becomes the corporateTagging subtitle.
         */
        private var corporateTag: SSSuperksCorporateTagDetailVO? = null

        /**
         * When true, configureButtons shows only a Continue button whatever rewardsType is, and a
         * click then posts route -2. Title, message and type text still follow rewardsType.
         */
        private var routeBackOnExit: Boolean = false

        /**
         * Read only for the subscription type. PaidMembership and Tier pick different type text,
         * footer and primary button. Any other value, including null, leaves those unset.
         */
        private var subscriptionType: Enums.SubscriptionIntroScreenUIType? = null

        /**
         * Backing stores for the screen, each exposed read-only by a getter at the end of the
         * class. Writes use .value, which LiveData accepts only on the main thread, so init,
         * buildDetailRows and handleButtonClick must be called there.
         */
        private val titleText: MutableLiveData<String> = MutableLiveData()
        private val messageText: MutableLiveData<String> = MutableLiveData()
        private val subtitle: MutableLiveData<String> = MutableLiveData()
        private val typeText: MutableLiveData<String> = MutableLiveData()
        /**
         * Apart from being shown, this label is the dispatch key of handleButtonClick: the string
         * that configureButtons picks here decides which route a tap takes.
         */
        private val primaryButtonText: MutableLiveData<String> = MutableLiveData()
        private val secondaryButtonText: MutableLiveData<String> = MutableLiveData()
        /**
         * Only the four collect types set this, always to false, in buildDetailRows. For every
         * other type it never gets a value, so an observer receives nothing.
         */
        private val detailsVisible: MutableLiveData<Boolean> = MutableLiveData()
        /**
         * Set only for a Tier subscription; every other path leaves it without a value.
         */
        private val footerText: MutableLiveData<String> = MutableLiveData()
        /**
         * Emitted by handleButtonClick. A RoutingVO pairs a route code with an optional Intent of
         * extras for the observer to act on.
         */
        private val routing: MutableLiveData<RoutingVO> = MutableLiveData<RoutingVO>()
        /**
         * Cached once in init and used only for the processing fee row. The other amounts read the
         * currency format from WalletSessionState again when the rows are built.
         */
        private var currencyFormat: SSCurrencyFormatVO? = null


        /**
         * readIntentExtras must run first. configureButtons and the when below read rewardsType,
         * subscriptionType, routeBackOnExit and corporateTag, which are all null or false until it
         * fills them. Labels are set before texts, but neither step reads what the other writes.
         */
        init {
            readIntentExtras()

            // Get currency format data
            currencyFormat = WalletSessionState.getOrCreateInstance().currencyFormat

            configureButtons()

            // Sets title, message and type label for each type. Most branches set subtitle to null
            // here, and buildDetailRows later replaces it with the reward's name or amount.
            // corporateTagging takes its subtitle straight from the tag carried in the Intent.
            when (rewardsType) {
                // purchaseRewards, collectVoucher and collectVoucherFromStamp get identical texts
                // here. Only their buttons and their detail handling tell them apart.
                Enums.RewardsAcknowledgementType.purchaseRewards -> {
                    titleText.value =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_TITLE_AWESOME)
                    messageText.value =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_MESSAGE_COLLECTED)
                    typeText.value =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_VOUCHER_TYPE_VOUCHER)
                    subtitle.value = null

                }

                // Shares the payment-successful title and purchased message with the subscription
                // branch, and uses the monthly membership type label.
                Enums.RewardsAcknowledgementType.purchaseMonthlyPass -> {
                    titleText.value = SSPoshApp.getCurrentActiveContext()
                        .getString(R.string.REWARDS_ACKNOWLEDGEMENT_TITLE_PAYMENT_SUCCESSFUL)
                    messageText.value = SSPoshApp.getCurrentActiveContext()
                        .getString(R.string.REWARDS_ACKNOWLEDGEMENT_MESSAGE_PURCHASED)
                    typeText.value = SSPoshApp.getCurrentActiveContext()
                        .getString(R.string.REWARDS_ACKNOWLEDGEMENT_VOUCHER_TYPE_MONTHLY_MEMBERSHIP)
                    subtitle.value = null
                }

                Enums.RewardsAcknowledgementType.collectVoucher -> {
                    titleText.value =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_TITLE_AWESOME)
                    messageText.value =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_MESSAGE_COLLECTED)
                    typeText.value =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_VOUCHER_TYPE_VOUCHER)
                    subtitle.value = null
                }

                Enums.RewardsAcknowledgementType.collectVoucherFromStamp -> {
                    titleText.value =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_TITLE_AWESOME)
                    messageText.value =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_MESSAGE_COLLECTED)
                    typeText.value =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_VOUCHER_TYPE_VOUCHER)
                    subtitle.value = null
                }

                // collectStamp and collectPoints keep the awesome title and collected message, and
                // differ only in the stamp or points type label.
                Enums.RewardsAcknowledgementType.collectStamp -> {
                    titleText.value =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_TITLE_AWESOME)
                    messageText.value =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_MESSAGE_COLLECTED)
                    typeText.value =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_VOUCHER_TYPE_STAMP)
                    subtitle.value = null
                }

                Enums.RewardsAcknowledgementType.collectPoints -> {
                    titleText.value =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_TITLE_AWESOME)
                    messageText.value =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_MESSAGE_COLLECTED)
                    typeText.value =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_VOUCHER_TYPE_POINTS)
                    subtitle.value = null
                }

                // Both redeem types set typeText to null, so no type label is shown. They differ
                // only in message: redeemed for vouchers, saved for points.
                Enums.RewardsAcknowledgementType.redeemVoucher -> {
                    titleText.value =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_TITLE_REDEMPTION_SUCCESSFUL)
                    messageText.value =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_MESSAGE_REDEEMED)
                    typeText.value = null
                    subtitle.value = null
                }

                Enums.RewardsAcknowledgementType.redeemPoints -> {
                    titleText.value =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_TITLE_REDEMPTION_SUCCESSFUL)
                    messageText.value =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_MESSAGE_SAVED)
                    typeText.value = null
                    subtitle.value = null
                }

                // Title and message are fixed, and the type label depends on subscriptionType.
                // PaidMembership gets the membership subscription label. Tier gets the tier label
                // plus a footer. Any other value leaves typeText and subtitle untouched.
                Enums.RewardsAcknowledgementType.subscription -> {
                    titleText.value =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_TITLE_PAYMENT_SUCCESSFUL)
                    messageText.value =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_MESSAGE_PURCHASED)

                    if (subscriptionType == Enums.SubscriptionIntroScreenUIType.PaidMembership) {
                        typeText.value =
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.REWARDS_ACKNOWLEDGEMENT_VOUCHER_TYPE_MEMBERSHIP_SUBSCRIPTION)
                        subtitle.value = null

                    } else if (subscriptionType == Enums.SubscriptionIntroScreenUIType.Tier) {
                        typeText.value =
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.REWARDS_ACKNOWLEDGEMENT_VOUCHER_TYPE_MEMBERSHIP_TIER_SUBSCRIPTION)

                        // The only place in the class where footerText receives a value.
                        footerText.value = SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.ACKNOWLEDGEMENT_PAID_TIER_MEMBERSHIP_FOOTER)
                        subtitle.value = null
                    }
                }

                // The type label reuses the corporate tagging title string. The subtitle is the
                // tag's name, or null when the Intent carried no tag or the tag has no name.
                Enums.RewardsAcknowledgementType.corporateTagging -> {
                    titleText.value =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_TITLE_LINK_SUCCESSFUL)
                    messageText.value =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_MESSAGE_LINKED)

                    typeText.value =
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.CORPORATE_TAGGING_LBL_TITLE)
                    subtitle.value = this.corporateTag?.corporateTagName

                }

                else -> {
                    // Unknown type

                }
            }
        }

        /**
         * Reads the four extras that configure the screen. With no extras bundle it returns at
         * once, leaving the type fields and corporateTag null and routeBackOnExit false. The keys
         * must match the ones the launching code writes, character for character, including their
         * spelling.
         */
        private fun readIntentExtras() {
            val intentExtrasBundle = intent.extras ?: return
            // From API 33 the typed getSerializable overload is used. It returns null for a
            // missing key or for a value that is not of the requested class.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                rewardsType =
                    intentExtrasBundle.getSerializable(
                        "Rewards_Acknowledgement_Type_Mode",
                        Enums.RewardsAcknowledgementType::class.java
                    )

                subscriptionType = intentExtrasBundle.getSerializable(
                    "Subscrption_Intro_Enum_Intent",
                    Enums.SubscriptionIntroScreenUIType::class.java
                )

                corporateTag = intentExtrasBundle.getSerializable(
                    "Corporate_Tag_Detail_Intent",
                    SSSuperksCorporateTagDetailVO::class.java
                )

            } else {
                // Below API 33 the untyped call is followed by an as? cast, so a value of another
                // class becomes null instead of throwing, which matches the API 33 path.
                rewardsType =
                    intentExtrasBundle.getSerializable("Rewards_Acknowledgement_Type_Mode") as? Enums.RewardsAcknowledgementType
                subscriptionType =
                    intentExtrasBundle.getSerializable("Subscrption_Intro_Enum_Intent") as? Enums.SubscriptionIntroScreenUIType

                corporateTag =
                    intentExtrasBundle.getSerializable("Corporate_Tag_Detail_Intent") as? SSSuperksCorporateTagDetailVO
            }
            // Defaults to false when the key is absent, which keeps the per-type buttons.
            routeBackOnExit = intentExtrasBundle.getBoolean("Acknowledgement_Should_Route_Back_Origin", false)
        }

        /**
         * Hands control back to a third-party app only when SSThirdPartyIntegrationControlManager
         * holds a pending request. Otherwise it does nothing. The response passed back is a newly
         * constructed WalletIntegrationResponseVO with no fields set in this method.
         */
        private fun returnToThirdPartyApp() {
            val tpRequest =
                SSThirdPartyIntegrationControlManager.getInstance().thirdPartyRequestVO
            if(tpRequest != null) {
                val tpCoreResponse = WalletIntegrationResponseVO()

                SSThirdPartyIntegrationControlManager.getInstance().backTo3rdPartyApp(
                    tpCoreResponse
                )
            }
        }

        /**
         * Chooses the two button labels. The primary label is compared by handleButtonClick
         * against the same string resources, so a new label here needs a matching check there, or
         * tapping it only clears the session models.
         */
        private fun configureButtons() {
            // Route-back mode replaces every per-type label with a single Continue and clears the
            // secondary label.
            if(routeBackOnExit){
                primaryButtonText.value =
                    SSPoshApp.getCurrentActiveContext()
                        .getString(R.string.ACKNOWLEDGEMENT_BTN_CONTINUE)
                secondaryButtonText.value = null
            } else {
                // Every known type gets Back to home as its secondary label. The primary label
                // varies. Purchase and voucher-collect types get view voucher. collectStamp and
                // redeemVoucher get Done. Both points types get view points history. The monthly
                // pass gets view membership, and corporate tagging gets view details.
                when (rewardsType) {
                    Enums.RewardsAcknowledgementType.purchaseRewards -> {
                        primaryButtonText.value =
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_VIEW_VOUCHER)
                        secondaryButtonText.value =
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_BACK_TO_HOME)

                    }

                    // The view membership label is what later makes a tap send the monthly pass
                    // ids.
                    Enums.RewardsAcknowledgementType.purchaseMonthlyPass -> {
                        primaryButtonText.value = SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_VIEW_MEMBERSHIP)
                        secondaryButtonText.value = SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_BACK_TO_HOME)
                    }

                    Enums.RewardsAcknowledgementType.collectVoucher -> {
                        primaryButtonText.value =
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_VIEW_VOUCHER)
                        secondaryButtonText.value =
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_BACK_TO_HOME)

                    }

                    Enums.RewardsAcknowledgementType.collectVoucherFromStamp -> {
                        primaryButtonText.value =
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_VIEW_VOUCHER)
                        secondaryButtonText.value =
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_BACK_TO_HOME)
                    }

                    // collectStamp and redeemVoucher both use Done, and handleButtonClick then
                    // splits them again by rewardsType.
                    Enums.RewardsAcknowledgementType.collectStamp -> {
                        primaryButtonText.value =
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_DONE)
                        secondaryButtonText.value =
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_BACK_TO_HOME)
                    }

                    Enums.RewardsAcknowledgementType.collectPoints -> {
                        primaryButtonText.value =
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_VIEW_POINTS_HISTORY)
                        secondaryButtonText.value =
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_BACK_TO_HOME)
                    }

                    Enums.RewardsAcknowledgementType.redeemVoucher -> {
                        primaryButtonText.value =
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_DONE)
                        secondaryButtonText.value =
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_BACK_TO_HOME)
                    }

                    // redeemPoints shares the points history label with collectPoints. The click
                    // sends a different tab index for each.
                    Enums.RewardsAcknowledgementType.redeemPoints -> {
                        primaryButtonText.value =
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_VIEW_POINTS_HISTORY)
                        secondaryButtonText.value =
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_BACK_TO_HOME)
                    }

                    // The secondary label is set before the subscriptionType check, so it exists
                    // even when subscriptionType matches neither case and the primary label stays
                    // unset.
                    Enums.RewardsAcknowledgementType.subscription -> {
                        secondaryButtonText.value =
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_BACK_TO_HOME)

                        if (subscriptionType == Enums.SubscriptionIntroScreenUIType.PaidMembership) {
                            primaryButtonText.value =
                                SSPoshApp.getCurrentActiveContext()
                                    .getString(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_VIEW_SUBSCRIPTION)

                        } else if (subscriptionType == Enums.SubscriptionIntroScreenUIType.Tier) {
                            primaryButtonText.value =
                                SSPoshApp.getCurrentActiveContext()
                                    .getString(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_PAID_TIER_VIEW_DETAILS)
                        }
                    }

                    // Gets the generic view details label, which handleButtonClick routes to the
                    // membership home module for this type.
                    Enums.RewardsAcknowledgementType.corporateTagging -> {
                        primaryButtonText.value =
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_VIEW_DETAILS)
                        secondaryButtonText.value =
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_BACK_TO_HOME)
                    }

                    else -> {
                        // Unknown type

                    }
                }
            }
        }

        /**
         * Handles a primary button tap. It clears the session models first, then compares the
         * current primary label with each button string in turn, acts on the first match and
         * returns. Ids placed in routing Intents come from fields that buildDetailRows filled
         * earlier, not from session state. Because the match is on displayed text, a null or
         * unmatched label does nothing beyond the clear. Two labels that read the same in some
         * locale would take the earlier branch.
         */
        fun handleButtonClick() {
            // Refresh
            WalletSessionState.clearAllModels()

            // Done click
            if (primaryButtonText.value == SSPoshApp.getCurrentActiveContext()
                    .getString(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_DONE)
            ) {
                // Done click based on type
                when (rewardsType) {
                    // Done for collectStamp posts route 2209 with the stamp under
                    // Rewards_Stamp_Detail_Intent. stamp is set only by buildDetailRows, so
                    // without that call the extra is null.
                    Enums.RewardsAcknowledgementType.collectStamp -> {
                        val routingIntent = Intent()
                        routingIntent.putExtra(
                            "Rewards_Stamp_Detail_Intent",
                            stamp
                        )
                        routing.value = RoutingVO(
                            2209,
                            routingIntent
                        )
                    }

                    // Done for redeemVoucher posts route 2202 with the redeem flag set and tab
                    // position 1.
                    Enums.RewardsAcknowledgementType.redeemVoucher -> {
                        val routingIntent = Intent()
                        routingIntent.putExtra("Voucher_Redeem_Voucher_Intent", true)
                        routingIntent.putExtra(
                            "Voucher_Tab_Position_Tag",
                            1
                        )
                        routing.value = RoutingVO(
                            2202,
                            routingIntent
                        )
                    }

                    else -> {
                        // configureButtons gives Done only to collectStamp and redeemVoucher. This
                        // branch therefore runs only when another type's label reads the same as
                        // Done, and it then exits through backToHomeAndReset.
                        backToHomeAndReset()
                    }
                }

                // Returning here keeps the later label checks from also firing for the same tap.
                return
            }

            // View voucher
            if (primaryButtonText.value == SSPoshApp.getCurrentActiveContext()
                    .getString(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_VIEW_VOUCHER)
            ) {

                // Whatever the type, the Intent carries Voucher_Redeem_Voucher_Intent set to true
                // and goes to route 2203. Only the id extra depends on the type.
                val routingIntent = Intent()

                // ID passing based on type
                when (rewardsType) {
                    // purchaseRewards sends the campaign purchase id from the campaign that
                    // buildDetailRows stored, or null if it never ran.
                    Enums.RewardsAcknowledgementType.purchaseRewards -> {
                        routingIntent.putExtra(
                            "Campaign_Purchase_Id_VO_Intent",
                            campaign?.getCampaignDetail()?.campaignPurchaseId
                        )

                    }

                    // collectVoucher sends the coupon code under Coupon_Id_VO_Intent.
                    Enums.RewardsAcknowledgementType.collectVoucher -> {
                        routingIntent.putExtra(
                            "Coupon_Id_VO_Intent",
                            coupon?.getCouponCode()
                        )

                    }

                    // collectVoucherFromStamp uses the same Coupon_Id_VO_Intent key but puts the
                    // stamp id in it.
                    Enums.RewardsAcknowledgementType.collectVoucherFromStamp -> {
                        routingIntent.putExtra(
                            "Coupon_Id_VO_Intent",
                            stamp?.getStampId()
                        )

                    }

                    else -> {

                    }
                }

                routingIntent.putExtra("Voucher_Redeem_Voucher_Intent", true)

                routing.value =
                    RoutingVO(2203, routingIntent)

                return
            }

            // View points history
            if (primaryButtonText.value == SSPoshApp.getCurrentActiveContext()
                    .getString(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_VIEW_POINTS_HISTORY)
            ) {

                val routingIntent = Intent()

                // Picks the tab of the points history screen: 0 for collected points, 1 for
                // redeemed points. Any other type adds no tab extra. Route 2216 follows in every
                // case.
                when (rewardsType) {
                    Enums.RewardsAcknowledgementType.collectPoints -> {
                        routingIntent.putExtra("Points_Tab_Position_Tag", 0)
                    }

                    Enums.RewardsAcknowledgementType.redeemPoints -> {
                        routingIntent.putExtra("Points_Tab_Position_Tag", 1)
                    }

                    else -> {}
                }

                routing.value =
                    RoutingVO(2216, routingIntent)

                return
            }

            // View membership
            if (primaryButtonText.value == SSPoshApp.getCurrentActiveContext()
                    .getString(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_VIEW_MEMBERSHIP)
            ) {

                // Sends the monthly pass id and purchase id from the stored monthlyPass, both null
                // if buildDetailRows never ran for purchaseMonthlyPass, plus the Active coupon
                // status. The route is 2214.
                val routingIntent = Intent()
                routingIntent.putExtra("MONTHLY_PASS_DETAIL_INTENT", monthlyPass?.getMonthlyPassDetail()?.getMonthlyPassId())
                routingIntent.putExtra("MONTHLY_PASS_PURCHASE_DETAIL_INTENT", monthlyPass?.getMonthlyPassDetail()?.getMonthlyPassPurchaseId())
                routingIntent.putExtra("MONTHLY_PASS_STATUS_INTENT", SSMobileSuperksEnumType.CouponStatus.CouponStatusActive)

                routing.value =
                    RoutingVO(2214, routingIntent)

                return
            }

            // View order details
            if (primaryButtonText.value == SSPoshApp.getCurrentActiveContext()
                    .getString(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_VIEW_ORDER_DETAILS)
            ) {

                return
            }

            // View subscription
            if (primaryButtonText.value == SSPoshApp.getCurrentActiveContext()
                    .getString(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_VIEW_SUBSCRIPTION)
            ) {

                // View subscription posts route 2301 with no Intent, so the destination receives
                // no extras.
                routing.value =
                    RoutingVO(2301, null)

                return
            }

            // View details
            if (primaryButtonText.value == SSPoshApp.getCurrentActiveContext()
                    .getString(R.string.REWARDS_ACKNOWLEDGEMENT_BTN_VIEW_DETAILS)
            ) {

                // subscription posts route 2215 with no Intent. corporateTagging instead navigates
                // straight to the membership home module through SSPoshViewControlManager with
                // code 2400, without posting routing, so observers of getRouting see nothing for
                // it.
                when (rewardsType) {
                    Enums.RewardsAcknowledgementType.subscription -> {
                        routing.value =
                            RoutingVO(2215, null)
                    }

                    Enums.RewardsAcknowledgementType.corporateTagging -> {
                        // Navigation
                        SSPoshViewControlManager.routeToHomeModule(
                            SSPoshViewControlManager.SSPoshLandingModuleType.SSPoshLandingModuleTypeMembershipHome,
                            2400,
                            false
                        )
                    }
                    else -> {}
                }

                return
            }

            // Continue
            if (primaryButtonText.value == SSPoshApp.getCurrentActiveContext()
                    .getString(R.string.ACKNOWLEDGEMENT_BTN_CONTINUE)
            ) {

                // Continue appears only in route-back mode and posts route -2 with an empty
                // Intent.
                routing.value =
                    RoutingVO(-2, Intent())

                return
            }
        }

        /**
         * Exit path that the class also calls from the Done fallback. It clears the session
         * models, navigates home, then returns to a waiting third-party app if there is one. For
         * subscription and corporateTagging it then marks favourites as loaded. Setting that flag
         * last means the clear earlier in this method cannot undo it.
         */
        fun backToHomeAndReset(){
            // Refresh all
            WalletSessionState.clearAllModels()

            SSPoshViewControlManager.backToHome()

            returnToThirdPartyApp()

            if (rewardsType == Enums.RewardsAcknowledgementType.subscription || rewardsType == Enums.RewardsAcknowledgementType.corporateTagging){
                WalletSessionState.getOrCreateInstance().isFavouriteLoaded = true
            }
        }

        /**
         * Builds the detail rows for the current type. As side effects it sets subtitle, sometimes
         * detailsVisible, and stores the session models into fields for handleButtonClick. It
         * reads WalletSessionState at call time, so it has to run before anything clears those
         * models. A null model leaves its rows showing the default dash, and unknown types return
         * an empty list.
         */
        @SuppressLint("StringFormatInvalid")
        fun buildDetailRows(): ArrayList<SingleRowModelVO> {

            val context = SSPoshApp.getCurrentActiveContext()

            // Rows are appended in display order. Types without detail rows return it empty.
            var array = ArrayList<SingleRowModelVO>()

            when (rewardsType) {
                // Collects up to five values, each null while its source is missing. A null price,
                // payee or transaction id shows as a dash. A null payment method, or a missing,
                // empty or zero fee, drops that row entirely.
                Enums.RewardsAcknowledgementType.purchaseRewards -> {
                    var paidTo: String? = null
                    var paymentMethod: String? = null
                    var transactionId: String? = null
                    var paymentPrice: String? = null
                    var processingFee: String? = null

                    // Copied into the field so that a later view voucher tap can read
                    // campaignPurchaseId.
                    campaign = WalletSessionState.getOrCreateInstance().superksCampaignModel

                    campaign?.let { it ->
                        // Paid to
                        it.campaignDetail?.let { it ->
                            subtitle.value = it.campaignName

                            // With more than one merchant, the payee is the partner branding name
                            // from the wallet UAM config rather than any merchant name. Two
                            // merchants give partnerBrandingName, or null if there is no UAM
                            // config. One merchant gives that merchant's name.
                            if (it.merchantDetailList != null && it.merchantDetailList.size > 1) {
                                val walletManager = SSMobileWalletSdkUserDataHandler.getInstance()

                                val uamConfig = walletManager.uamConfig

                                val partnerInfoVO: PartnerInfoVO?

                                partnerInfoVO = uamConfig?.partnerInfo

                                paidTo = partnerInfoVO?.partnerBrandingName
                            } else {
                                // An empty or null merchant list gives a null payee, shown as a
                                // dash.
                                paidTo = it.merchantDetailList?.firstOrNull()?.merchantName
                            }
                        }

                        // Payment details
                        it.transactionDetail?.let {
                            // Each payment type fills method, price and id from a different
                            // source. Only the Ecom case sets a processing fee.
                            when (it.paymentType) {
                                // For points, the price is the formatted point count, a space and
                                // the pts label joined with %s %s. The method is the reward points
                                // title, and the transaction id comes from the transaction detail.
                                SSMobileSuperksEnumType.PaymentType.PaymentTypePoints -> {
                                    paymentMethod =
                                        SSPoshApp.getCurrentActiveContext()
                                            .getString(R.string.PAYMENT_METHOD_REWARD_POINTS_TITLE)

                                    paymentPrice = String.format(
                                        "%s %s",
                                        StringFormatUtil.formatNumber(
                                            it.rewardPointsHistoryDetail?.membershipPaymentPoints.toString(),
                                            false
                                        ),
                                        SSPoshApp.getCurrentActiveContext()
                                            .getString(R.string.REWARDS_PAYMENT_PRICING_PTS)
                                    )

                                    transactionId = it.transactionId
                                }

                                // QR payments read the spending model in session state, not the
                                // transaction detail. The card is looked up by the selected card's
                                // id. Without a card id, or when the lookup returns nothing, the
                                // card number falls back to the wallet id, which is then masked.
                                SSMobileSuperksEnumType.PaymentType.PaymentTypeQRPayment -> {
                                    WalletSessionState.getOrCreateInstance().spendingModel?.let {
                                        var cardInfo =
                                            if (it.selectedWalletCard != null && it.selectedWalletCard.cardId != null) {
                                                ActivityPreferences.shared.getInstance()
                                                    .getWalletCardById(it.selectedWalletCard.cardId)
                                            } else null

                                        val cardName: String? = cardInfo?.cardName
                                        val cardNumber: String =
                                            cardInfo?.cardNumber ?: SSMobileWalletSdkUserDataHandler.getInstance().walletID

                                        // trimIndent turns the template into two lines: the card
                                        // name, then the masked card number.
                                        paymentMethod = """
                                            $cardName
                                            ${CardUtils.maskCardNumber(cardNumber, true)}
                                        """.trimIndent()

                                        // The price is the spent amount formatted with the session
                                        // currency format, and the id is the spending model's
                                        // transaction id.
                                        paymentPrice = AmountFormatter.formatAmount(
                                            it.spendingDetail?.amount,
                                            WalletSessionState.getOrCreateInstance().currencyFormat,
                                            true
                                        )

                                        transactionId = it.transactionId
                                    }
                                }

                                // Ecom payments read spendingPassthroughModelAlt. Card channels
                                // show the card title, or the ATM card label when the card type is
                                // unknown or missing, followed by a line with the masked number
                                // when one is present. CASA shows the online banking label. Any
                                // other or missing channel leaves the method null, so its row is
                                // skipped.
                                SSMobileSuperksEnumType.PaymentType.PaymentTypeEcom -> {
                                    WalletSessionState.getOrCreateInstance().spendingPassthroughModelAlt?.let { passthroughModel ->
                                        passthroughModel.spendingPassthroughDetail?.let {
                                            it.channelType?.let {
                                                when (it) {
                                                    SSMobileWalletCoreEnumType.ChannelType.ChannelTypeSpendingCreditDebitCard -> {
                                                        paymentMethod =
                                                            passthroughModel.spendingPassthroughDetail?.creditDebitCard?.cardType
                                                                ?.let {
                                                                    if (it == SSMobileWalletCoreEnumType.CardType.CardTypeUnknown) {
                                                                        context.getString(R.string.TRANSACTION_HISTORY_DETAILS_ATM_CARD)

                                                                    } else {
                                                                        CardUtils.getCardTitle(
                                                                            context,
                                                                            it
                                                                        )
                                                                    }

                                                                } ?: context.getString(R.string.TRANSACTION_HISTORY_DETAILS_ATM_CARD)

                                                        // Appended only when a card number exists, so a card
                                                        // without a number shows just its title.
                                                        passthroughModel.spendingPassthroughDetail?.creditDebitCard?.cardNumber?.let {
                                                            paymentMethod +=
                                                                "\n${CardUtils.maskCardNumber(it, true)}"
                                                        }
                                                    }

                                                    SSMobileWalletCoreEnumType.ChannelType.ChannelTypeSpendingCASA -> {
                                                        paymentMethod =
                                                            context.getString(R.string.TRANSACTION_HISTORY_DETAILS_ONLINE_BANKING)
                                                    }

                                                    else -> {}
                                                }
                                            }
                                        }

                                        // Price, transaction id and processing fee are taken
                                        // whenever the passthrough model exists, even when no
                                        // payment method was found.
                                        paymentPrice = AmountFormatter.formatAmount(
                                            passthroughModel.spendingPassthroughDetail?.amount,
                                            WalletSessionState.getOrCreateInstance().currencyFormat,
                                            true
                                        )

                                        transactionId = passthroughModel.transactionId;

                                        processingFee =
                                            passthroughModel.spendingPassthroughDetail?.processingFee;
                                    }
                                }

                                // An unknown payment type is shown as free, with the transaction
                                // detail's id. Payment types that have no case leave price, method
                                // and id null.
                                SSMobileSuperksEnumType.PaymentType.PaymentTypeUnknown -> {
                                    paymentPrice =
                                        SSPoshApp.getCurrentActiveContext()
                                            .getString(R.string.REWARDS_PAYMENT_PRICING_FREE)

                                    transactionId = it.transactionId
                                }

                                else -> {

                                }
                            }
                        }
                    }

                    // The payment row is added first. A null price shows the default dash.
                    var infoModel = SingleRowModelVO()
                    infoModel.setRowTitle(
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_INFO_PAYMENT)
                    )
                    infoModel.setRowDescription(
                        paymentPrice
                            ?: context.getString(R.string.TXT_DEFAULT_DASH)
                    )

                    array.add(infoModel)

                    // Labelled merchant here. The monthly pass and subscription branches show the
                    // same kind of payee under the Paid to label.
                    infoModel = SingleRowModelVO()
                    infoModel.setRowTitle(
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_INFO_MERCHANT)
                    )
                    infoModel.setRowDescription(
                        paidTo
                            ?: context.getString(R.string.TXT_DEFAULT_DASH)
                    )

                    array.add(infoModel)

                    // The method row is added only when a payment method was found.
                    if (paymentMethod != null) {
                        infoModel = SingleRowModelVO()
                        infoModel.setRowTitle(
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.REWARDS_ACKNOWLEDGEMENT_INFO_PAYMENT_METHOD)
                        )
                        infoModel.setRowDescription(paymentMethod)

                        array.add(infoModel)
                    }

                    // The transaction id row is always present and falls back to the dash.
                    infoModel = SingleRowModelVO()
                    infoModel.setRowTitle(
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_INFO_TRANSACTION_ID)
                    )
                    infoModel.setRowDescription(
                        transactionId
                            ?: context.getString(R.string.TXT_DEFAULT_DASH)
                    )

                    array.add(infoModel)

                    // The fee row appears only for a non-empty fee above zero once parsed as a
                    // whole number. "0" adds nothing. "150" adds a row with 150 formatted through
                    // the cached currencyFormat.
                    processingFee?.let { fee ->
                        if (fee.isNotEmpty() && fee.toLong() > 0L) {
                            infoModel = SingleRowModelVO()
                            infoModel.setRowTitle(
                                SSPoshApp.getCurrentActiveContext()
                                    .getString(R.string.ACKNOWLEDGEMENT_INFO_PROCESSING_FEE)
                            )
                            infoModel.setRowDescription(
                                AmountFormatter.formatAmount(
                                    fee,
                                    currencyFormat,
                                    true
                                )
                            )

                            array.add(infoModel)
                        }
                    }
                }

                // Payment handling matches purchaseRewards. The differences are that the payee
                // comes from the pass's membership payment detail, the subtitle is the pass name,
                // and the payee row uses the Paid to label.
                Enums.RewardsAcknowledgementType.purchaseMonthlyPass -> {
                    var paidTo: String? = null
                    var paymentMethod: String? = null
                    var transactionId: String? = null
                    var paymentPrice: String? = null
                    var processingFee: String? = null

                    // Stored so that a later view membership tap can send the pass and purchase
                    // ids.
                    monthlyPass =
                        WalletSessionState.getOrCreateInstance().superksMonthlyPassModel

                    monthlyPass?.let { it ->
                        // Paid to
                        it.monthlyPassDetail?.let { it ->
                            subtitle.value = it.monthlyPassName

                            paidTo =
                                it.membershipPaymentDetail?.payingToName
                        }

                        // Payment details
                        it.transactionDetail?.let {
                            when (it.paymentType) {
                                SSMobileSuperksEnumType.PaymentType.PaymentTypePoints -> {
                                    paymentMethod =
                                        SSPoshApp.getCurrentActiveContext()
                                            .getString(R.string.PAYMENT_METHOD_REWARD_POINTS_TITLE)

                                    paymentPrice = String.format(
                                        "%s %s",
                                        StringFormatUtil.formatNumber(
                                            it.rewardPointsHistoryDetail?.membershipPaymentPoints.toString(),
                                            false
                                        ),
                                        SSPoshApp.getCurrentActiveContext()
                                            .getString(R.string.REWARDS_PAYMENT_PRICING_PTS)
                                    )

                                    transactionId = it.transactionId
                                }

                                SSMobileSuperksEnumType.PaymentType.PaymentTypeQRPayment -> {
                                    WalletSessionState.getOrCreateInstance().spendingModel?.let {
                                        var cardInfo =
                                            if (it.selectedWalletCard != null && it.selectedWalletCard.cardId != null) {
                                                ActivityPreferences.shared.getInstance()
                                                    .getWalletCardById(it.selectedWalletCard.cardId)
                                            } else null

                                        val cardName: String? = cardInfo?.cardName
                                        val cardNumber: String =
                                            cardInfo?.cardNumber ?: SSMobileWalletSdkUserDataHandler.getInstance().walletID

                                        paymentMethod = """
                                            $cardName
                                            ${CardUtils.maskCardNumber(cardNumber, true)}
                                        """.trimIndent()

                                        paymentPrice = AmountFormatter.formatAmount(
                                            it.spendingDetail?.amount,
                                            WalletSessionState.getOrCreateInstance().currencyFormat,
                                            true
                                        )

                                        transactionId = it.transactionId
                                    }
                                }

                                SSMobileSuperksEnumType.PaymentType.PaymentTypeEcom -> {
                                    WalletSessionState.getOrCreateInstance().spendingPassthroughModelAlt?.let { passthroughModel ->
                                        passthroughModel.spendingPassthroughDetail?.let {
                                            it.channelType?.let {
                                                when (it) {
                                                    SSMobileWalletCoreEnumType.ChannelType.ChannelTypeSpendingCreditDebitCard -> {
                                                        paymentMethod =
                                                            passthroughModel.spendingPassthroughDetail?.creditDebitCard?.cardType
                                                                ?.let {
                                                                    if (it == SSMobileWalletCoreEnumType.CardType.CardTypeUnknown) {
                                                                        context.getString(R.string.TRANSACTION_HISTORY_DETAILS_ATM_CARD)

                                                                    } else {
                                                                        CardUtils.getCardTitle(
                                                                            context,
                                                                            it
                                                                        )
                                                                    }

                                                                } ?: context.getString(R.string.TRANSACTION_HISTORY_DETAILS_ATM_CARD)

                                                        passthroughModel.spendingPassthroughDetail?.creditDebitCard?.cardNumber?.let {
                                                            paymentMethod +=
                                                                "\n${CardUtils.maskCardNumber(it, true)}"
                                                        }
                                                    }

                                                    SSMobileWalletCoreEnumType.ChannelType.ChannelTypeSpendingCASA -> {
                                                        paymentMethod =
                                                            context.getString(R.string.TRANSACTION_HISTORY_DETAILS_ONLINE_BANKING)
                                                    }

                                                    else -> {}
                                                }
                                            }
                                        }

                                        paymentPrice = AmountFormatter.formatAmount(
                                            passthroughModel.spendingPassthroughDetail?.amount,
                                            WalletSessionState.getOrCreateInstance().currencyFormat,
                                            true
                                        )

                                        transactionId = passthroughModel.transactionId;

                                        processingFee =
                                            passthroughModel.spendingPassthroughDetail?.processingFee;
                                    }
                                }

                                SSMobileSuperksEnumType.PaymentType.PaymentTypeUnknown -> {
                                    paymentPrice =
                                        SSPoshApp.getCurrentActiveContext()
                                            .getString(R.string.REWARDS_PAYMENT_PRICING_FREE)

                                    transactionId = it.transactionId
                                }

                                else -> {

                                }
                            }
                        }
                    }

                    // Rows follow the same order and fallbacks as purchaseRewards: payment, payee,
                    // optional method, transaction id, optional fee.
                    var infoModel = SingleRowModelVO()
                    infoModel.setRowTitle(
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_INFO_PAYMENT)
                    )
                    infoModel.setRowDescription(
                        paymentPrice
                            ?: context.getString(R.string.TXT_DEFAULT_DASH)
                    )

                    array.add(infoModel)

                    infoModel = SingleRowModelVO()
                    infoModel.setRowTitle(
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_INFO_PAID_TO)
                    )
                    infoModel.setRowDescription(
                        paidTo
                            ?: context.getString(R.string.TXT_DEFAULT_DASH)
                    )

                    array.add(infoModel)

                    if (paymentMethod != null) {
                        infoModel = SingleRowModelVO()
                        infoModel.setRowTitle(
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.REWARDS_ACKNOWLEDGEMENT_INFO_PAYMENT_METHOD)
                        )
                        infoModel.setRowDescription(paymentMethod)

                        array.add(infoModel)
                    }

                    infoModel = SingleRowModelVO()
                    infoModel.setRowTitle(
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_INFO_TRANSACTION_ID)
                    )
                    infoModel.setRowDescription(
                        transactionId
                            ?: context.getString(R.string.TXT_DEFAULT_DASH)
                    )

                    array.add(infoModel)

                    // Same fee rule as purchaseRewards: a row only for a non-empty fee greater
                    // than zero.
                    processingFee?.let { fee ->
                        if (fee.isNotEmpty() && fee.toLong() > 0L) {
                            infoModel = SingleRowModelVO()
                            infoModel.setRowTitle(
                                SSPoshApp.getCurrentActiveContext()
                                    .getString(R.string.ACKNOWLEDGEMENT_INFO_PROCESSING_FEE)
                            )
                            infoModel.setRowDescription(
                                AmountFormatter.formatAmount(
                                    fee,
                                    currencyFormat,
                                    true
                                )
                            )

                            array.add(infoModel)
                        }
                    }
                }

                // The collect types only hide the details area and set the subtitle. They add no
                // rows, so the list comes back empty.
                Enums.RewardsAcknowledgementType.collectVoucher -> {
                    detailsVisible.value = false
                    // Stored so that a view voucher tap can send the coupon code. A missing
                    // redemption model leaves both the field and the subtitle unset.
                    coupon =
                        WalletSessionState.getOrCreateInstance().superksCouponRedemptionModel?.couponDetail
                    coupon?.let { subtitle.value = it.couponName }
                }

                Enums.RewardsAcknowledgementType.collectVoucherFromStamp -> {
                    detailsVisible.value = false
                    // Both stamp types read the same superksStamp. collectVoucherFromStamp shows
                    // the name of the stamp's coupon, and collectStamp shows the stamp's own name.
                    stamp = WalletSessionState.getOrCreateInstance().superksStamp
                    stamp?.let { subtitle.value = it.couponDetail?.couponName }
                }

                Enums.RewardsAcknowledgementType.collectStamp -> {
                    detailsVisible.value = false
                    stamp = WalletSessionState.getOrCreateInstance().superksStamp
                    stamp?.let { subtitle.value = it.stampName }
                }

                Enums.RewardsAcknowledgementType.collectPoints -> {
                    detailsVisible.value = false
                    // The subtitle is POINT_AVAILABLE filled with the formatted point count. Null
                    // messageData leaves the subtitle as init set it (null). A null count passes a
                    // null argument into the format.
                    points = WalletSessionState.getOrCreateInstance().messageData
                    points?.let {
                        subtitle.value = SSPoshApp.getCurrentActiveContext().getString(
                            R.string.POINT_AVAILABLE,
                            it.getPoints()?.let { pointsValue -> StringFormatUtil.formatNumber(pointsValue.toDouble(), false) }
                        )
                    }
                }

                // The subtitle is the coupon name. The rows are the approval code from the
                // redemption model, or a dash, and the current date and time.
                Enums.RewardsAcknowledgementType.redeemVoucher -> {
                    coupon =
                        WalletSessionState.getOrCreateInstance().superksCouponRedemptionModel?.couponDetail
                    coupon?.let { subtitle.value = it.couponName }

                    // Approval code
                    var infoModel = SingleRowModelVO()
                    infoModel.setRowTitle(
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_INFO_APPROVAL_CODE)
                    )
                    infoModel.setRowDescription(
                        WalletSessionState.getOrCreateInstance().superksCouponRedemptionModel?.approvalCode
                            ?: context.getString(R.string.TXT_DEFAULT_DASH)
                    )

                    array.add(infoModel)

                    // Date time
                    val date =
                        DateUtil.format(
                            Calendar.getInstance().timeInMillis,
                            "d MMM yyyy, h:mm aa"
                        )
                            ?: SSPoshApp.getCurrentActiveContext().getString(R.string.TXT_DEFAULT_DASH)
                    infoModel = SingleRowModelVO()
                    infoModel.setRowTitle(
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_INFO_DATETIME)
                    )
                    // The time comes from the device clock when the rows are built, not from the
                    // redemption itself. The comma in d MMM yyyy, h:mm aa becomes a line break, so
                    // the date and the time show on two lines and the space after the comma leads
                    // the second line. A null format result falls back to the dash.
                    infoModel.setRowDescription(date.replace(",", "\n"))

                    array.add(infoModel)
                }

                Enums.RewardsAcknowledgementType.redeemPoints -> {
                    // All four row values come from messageData. When it is null, paid to,
                    // approval code and transaction id show the dash, and the points row gets a
                    // null count.
                    points = WalletSessionState.getOrCreateInstance().messageData
                    campaign = WalletSessionState.getOrCreateInstance().superksCampaignModel

                    val redeemedPoints = points?.getPoints()
                    val paidTo = points?.getPaidTo()
                    val approvalCode = points?.getApprovalCode()
                    val transactionId = points?.getTransactionId()

                    // With a campaign detail, the subtitle is the discount couponValue formatted
                    // as an amount. It is skipped when the value is empty or "0", leaving the null
                    // that init set. Without a campaign detail, the subtitle is the redeemed
                    // amount from messageData, converted to a Double and formatted.
                    if (campaign?.campaignDetail != null) {
                        campaign?.campaignDetail?.let { it ->
                            // Check if there is any value
                            if (!it.discountDetail?.couponValue.isNullOrEmpty() && !it.discountDetail?.couponValue.equals(
                                    "0"
                                )
                            ) {
                                // A null result from formatAmount shows the dash.
                                subtitle.value =
                                    AmountFormatter.formatAmount(
                                        it.discountDetail?.couponValue ?: "",
                                        WalletSessionState.getOrCreateInstance().currencyFormat,
                                        true
                                    )
                                        ?: context.getString(R.string.TXT_DEFAULT_DASH)
                            }
                        }
                    } else {
                        subtitle.value = points?.getAmount()?.let {
                            AmountFormatter.formatAmountValue(
                                it.toDouble(),
                                WalletSessionState.getOrCreateInstance().currencyFormat,
                                true
                            )
                        }
                    }

                    // Points redeemed
                    var infoModel = SingleRowModelVO()
                    infoModel.setRowTitle(
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_INFO_POINTS_REDEEMED)
                    )
                    // Uses the same POINT_AVAILABLE pattern as the collectPoints subtitle, filled
                    // with the redeemed count.
                    infoModel.setRowDescription(
                        SSPoshApp.getCurrentActiveContext().getString(
                            R.string.POINT_AVAILABLE,
                            redeemedPoints?.let { StringFormatUtil.formatNumber(it.toDouble(), false) }
                        )
                    )

                    array.add(infoModel)

                    // Paid to
                    infoModel = SingleRowModelVO()
                    infoModel.setRowTitle(
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_INFO_PAID_TO)
                    )
                    infoModel.setRowDescription(
                        paidTo
                            ?: context.getString(R.string.TXT_DEFAULT_DASH)
                    )

                    array.add(infoModel)

                    // Approval code
                    infoModel = SingleRowModelVO()
                    infoModel.setRowTitle(
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_INFO_APPROVAL_CODE)
                    )
                    infoModel.setRowDescription(
                        approvalCode
                            ?: context.getString(R.string.TXT_DEFAULT_DASH)
                    )

                    array.add(infoModel)

                    // Transaction ID
                    infoModel = SingleRowModelVO()
                    infoModel.setRowTitle(
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_INFO_TRANSACTION_ID)
                    )
                    infoModel.setRowDescription(
                        transactionId
                            ?: context.getString(R.string.TXT_DEFAULT_DASH)
                    )

                    array.add(infoModel)
                }

                // Marks bank data as loaded in session state as soon as the rows are built, before
                // the paid membership is read.
                Enums.RewardsAcknowledgementType.subscription -> {
                    WalletSessionState.getOrCreateInstance().isBankLoaded = true

                    var paidTo: String? = null
                    var paymentMethod: String? = null
                    var transactionId: String? = null
                    var paymentPrice: String? = null
                    var processingFee: String? = null

                    paidMembership =
                        WalletSessionState.getOrCreateInstance().superksPaidMembershipDetail

                    // The base price is the membership payment amount. The cases below overwrite
                    // it for points, QR, Ecom and unknown payment types, so it remains only for a
                    // payment type with no case. For example, a points payment shows the points
                    // price, not the membership amount.
                    paidMembership?.let {
                        subtitle.value = it.paidMembershipName
                        paidTo = it.membershipPaymentDetail?.payingToName
                        paymentPrice = AmountFormatter.formatAmount(
                            it.membershipPaymentDetail?.membershipPaymentAmount,
                            WalletSessionState.getOrCreateInstance().currencyFormat,
                            true
                        )

                        // Payment details
                        it.transactionDetail?.let {
                            when (it.paymentType) {
                                SSMobileSuperksEnumType.PaymentType.PaymentTypePoints -> {
                                    paymentMethod =
                                        SSPoshApp.getCurrentActiveContext()
                                            .getString(R.string.PAYMENT_METHOD_REWARD_POINTS_TITLE)

                                    paymentPrice = String.format(
                                        "%s %s",
                                        StringFormatUtil.formatNumber(
                                            it.rewardPointsHistoryDetail?.membershipPaymentPoints.toString(),
                                            false
                                        ),
                                        SSPoshApp.getCurrentActiveContext()
                                            .getString(R.string.REWARDS_PAYMENT_PRICING_PTS)
                                    )

                                    transactionId = it.transactionId
                                }

                                SSMobileSuperksEnumType.PaymentType.PaymentTypeQRPayment -> {
                                    WalletSessionState.getOrCreateInstance().spendingModel?.let {
                                        var cardInfo =
                                            if (it.selectedWalletCard != null && it.selectedWalletCard.cardId != null) {
                                                ActivityPreferences.shared.getInstance()
                                                    .getWalletCardById(it.selectedWalletCard.cardId)
                                            } else null

                                        val cardName: String? = cardInfo?.cardName
                                        val cardNumber: String =
                                            cardInfo?.cardNumber ?: SSMobileWalletSdkUserDataHandler.getInstance().walletID

                                        paymentMethod = """
                                            $cardName
                                            ${CardUtils.maskCardNumber(cardNumber, true)}
                                        """.trimIndent()

                                        paymentPrice = AmountFormatter.formatAmount(
                                            it.spendingDetail?.amount,
                                            WalletSessionState.getOrCreateInstance().currencyFormat,
                                            true
                                        )

                                        transactionId = it.transactionId
                                    }
                                }

                                SSMobileSuperksEnumType.PaymentType.PaymentTypeEcom -> {
                                    WalletSessionState.getOrCreateInstance().spendingPassthroughModelAlt?.let { passthroughModel ->
                                        passthroughModel.spendingPassthroughDetail?.let {
                                            it.channelType?.let {
                                                when (it) {
                                                    SSMobileWalletCoreEnumType.ChannelType.ChannelTypeSpendingCreditDebitCard -> {
                                                        paymentMethod =
                                                            passthroughModel.spendingPassthroughDetail?.creditDebitCard?.cardType
                                                                ?.let {
                                                                    if (it == SSMobileWalletCoreEnumType.CardType.CardTypeUnknown) {
                                                                        context.getString(R.string.TRANSACTION_HISTORY_DETAILS_ATM_CARD)

                                                                    } else {
                                                                        CardUtils.getCardTitle(
                                                                            context,
                                                                            it
                                                                        )
                                                                    }

                                                                } ?: context.getString(R.string.TRANSACTION_HISTORY_DETAILS_ATM_CARD)

                                                        passthroughModel.spendingPassthroughDetail?.creditDebitCard?.cardNumber?.let {
                                                            paymentMethod +=
                                                                "\n${CardUtils.maskCardNumber(it, true)}"
                                                        }
                                                    }

                                                    SSMobileWalletCoreEnumType.ChannelType.ChannelTypeSpendingCASA -> {
                                                        paymentMethod =
                                                            context.getString(R.string.TRANSACTION_HISTORY_DETAILS_ONLINE_BANKING)
                                                    }

                                                    else -> {}
                                                }
                                            }
                                        }

                                        paymentPrice = AmountFormatter.formatAmount(
                                            passthroughModel.spendingPassthroughDetail?.amount,
                                            WalletSessionState.getOrCreateInstance().currencyFormat,
                                            true
                                        )

                                        transactionId = passthroughModel.transactionId;

                                        processingFee =
                                            passthroughModel.spendingPassthroughDetail?.processingFee;
                                    }
                                }

                                SSMobileSuperksEnumType.PaymentType.PaymentTypeUnknown -> {
                                    paymentPrice =
                                        SSPoshApp.getCurrentActiveContext()
                                            .getString(R.string.REWARDS_PAYMENT_PRICING_FREE)

                                    transactionId = it.transactionId
                                }

                                else -> {

                                }
                            }
                        }
                    }

                    // Rows are payment, Paid to, payment method when known, and transaction id.
                    // This branch adds no processing fee row.
                    var infoModel = SingleRowModelVO()
                    infoModel.setRowTitle(
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_INFO_PAYMENT)
                    )
                    infoModel.setRowDescription(
                        paymentPrice
                            ?: context.getString(R.string.TXT_DEFAULT_DASH)
                    )

                    array.add(infoModel)

                    infoModel = SingleRowModelVO()
                    infoModel.setRowTitle(
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_INFO_PAID_TO)
                    )
                    infoModel.setRowDescription(
                        paidTo
                            ?: context.getString(R.string.TXT_DEFAULT_DASH)
                    )

                    array.add(infoModel)

                    if (paymentMethod != null) {
                        infoModel = SingleRowModelVO()
                        infoModel.setRowTitle(
                            SSPoshApp.getCurrentActiveContext()
                                .getString(R.string.REWARDS_ACKNOWLEDGEMENT_INFO_PAYMENT_METHOD)
                        )
                        infoModel.setRowDescription(paymentMethod)

                        array.add(infoModel)
                    }

                    infoModel = SingleRowModelVO()
                    infoModel.setRowTitle(
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_INFO_TRANSACTION_ID)
                    )
                    infoModel.setRowDescription(
                        transactionId
                            ?: context.getString(R.string.TXT_DEFAULT_DASH)
                    )

                    array.add(infoModel)
                }

                // Rows come from the tag carried in the Intent, not from session state. linkedDate
                // is converted to a Long and formatted as dd MMM yyyy in the default locale. A
                // missing date, or a null from DateUtil.format, shows the dash, as does a missing
                // corporate code.
                Enums.RewardsAcknowledgementType.corporateTagging -> {
                    var infoModel = SingleRowModelVO()
                    infoModel.setRowTitle(
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_INFO_DATE)
                    )
                    infoModel.setRowDescription(
                        corporateTag?.linkedDate?.let {
                            DateUtil.format(
                                it.toLong(),
                                "dd MMM yyyy",
                                Locale.getDefault()
                            )
                        } ?: context.getString(R.string.TXT_DEFAULT_DASH)
                    )

                    array.add(infoModel)

                    infoModel = SingleRowModelVO()
                    infoModel.setRowTitle(
                        SSPoshApp.getCurrentActiveContext()
                            .getString(R.string.REWARDS_ACKNOWLEDGEMENT_INFO_CORPORATE_CODE)
                    )
                    infoModel.setRowDescription(
                        corporateTag?.corporateTagCode
                            ?: context.getString(R.string.TXT_DEFAULT_DASH)
                    )

                    array.add(infoModel)
                }

                else -> {
                    // Unknown type

                }
            }

            return array
        }

        /**
         * Read-only views of the LiveData for the screen to observe. The mutable stores stay
         * private, so only this class writes them.
         */
        fun getPrimaryButtonText(): LiveData<String> = primaryButtonText

        fun getSecondaryButtonText(): LiveData<String> = secondaryButtonText

        fun getSubtitle(): LiveData<String> = subtitle

        fun getFooterText(): LiveData<String> = footerText

        fun getRouting(): LiveData<RoutingVO> = routing

        fun getDetailsVisible(): LiveData<Boolean> = detailsVisible

        fun getMessageText(): LiveData<String> = messageText

        fun getTitleText(): LiveData<String> = titleText

        fun getTypeText(): LiveData<String> = typeText
    }
}
