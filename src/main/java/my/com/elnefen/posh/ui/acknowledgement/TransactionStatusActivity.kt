/*
 * Shows the failure screen for a wallet transaction and decides what the user can do next.
 * onCreate reads the acknowledgement type, the error code and message, and several flow enums from
 * the intent extras. setupViews then chooses the buttons: top-ups by their transaction status,
 * third-party requests with a single back-to-app button, and every other case through
 * setupErrorState by acknowledgement type. Try again either re-submits a captured top-up or
 * spending passthrough request, or clears the session models and routes to the module that started
 * the transaction. Retry results move on through routeToScreen, and retry errors rewrite errorCode
 * and errorMessage and redraw the buttons in place, all against state shared with the
 * WalletSessionState and PosOrderSessionManager singletons.
 */
package my.com.elnefen.posh.ui.acknowledgement

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobilePoshMiniCore.common.SSMobilePoshMiniCoreEnumType
import my.com.elnefen.SSMobilePoshMiniCore.internal.PosOrderSessionManager
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService
import my.com.elnefen.SSMobilePoshMiniCore.internal.SpendingManager
import my.com.elnefen.SSMobilePoshMiniCore.internal.TopUpServiceProvider
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobilePoshMiniCore.internal.SpendingConfirmationActivityHelper
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksTransactionDetailVO
import my.com.elnefen.SSMobileUIComponent.widget.textView.SSCustomClickableTextViewSpan
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingPassthroughModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ViewAcknowledgementFailBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager
import my.com.elnefen.posh.ui.more.support.ContactUsActivity
import my.com.elnefen.posh.ui.rewards.rewards.RewardsAcknowledgementActivity
import my.com.elnefen.posh.ui.wallet.spending.SpendingConfirmationActivity
import my.com.elnefen.posh.ui.wallet.thirdParty.SSThirdPartyIntegrationControlManager
import my.com.elnefen.posh.ui.wallet.topup.TopUpActivity

/**
 * Nothing outside onCreate sets the fields below, apart from the retry error handlers and
 * setupErrorState. So their values reflect the launching intent until a retry changes them.
 */
class TransactionStatusActivity : CustomUIAppBaseActivity() {
    private lateinit var vb: ViewAcknowledgementFailBinding
    /**
     * Comes from the extras and is replaced by retry error handlers. It is parsed as a numeric
     * transaction status and also passed back to a third-party app in handleFinish.
     */
    private var errorCode: String? = null
    private var errorMessage: String? = null
    /**
     * When true, a cancelled status keeps the message that was passed in instead of showing the
     * generic cancelled text.
     */
    private var isCardNotSupport = false
    /**
     * For a Spending acknowledgement, true hides Try again in setupErrorState.
     */
    private var isNapasMobileTopup = false
    /**
     * Drives most branching here. When the extra is absent or of another type it stays null, and
     * every when on it falls to its else branch.
     */
    private var ackType: Enums.AcknowledgementType? = null
    /**
     * Only compared to billPaymentTypeBillPayment when retrying a bill-payment spending. Any other
     * value, null included, routes to the prepaid module.
     */
    private var selectedBillPaymentEntryType: SSMobileWalletCoreEnumType.BillPaymentTypeId? = null

    /**
     * Keeps this default unless the extra is present. It selects which session model
     * updateTransactionDetail writes to and is forwarded to RewardsAcknowledgementActivity.
     */
    private var rewardsAcknowledgementType: Enums.RewardsAcknowledgementType =
        Enums.RewardsAcknowledgementType.subscription

    /**
     * This value and the two below keep their defaults unless the matching extra is present, and
     * are only forwarded to the next screen.
     */
    private var screenUIType: Enums.SubscriptionIntroScreenUIType = Enums.SubscriptionIntroScreenUIType.Tier
    private var spendingConfirmationFlowType: Enums.SpendingConfirmationFlowType =
        Enums.SpendingConfirmationFlowType.TierSubscription
    private var paymentMethodType: Enums.PaymentMethodScreenUIType =
        Enums.PaymentMethodScreenUIType.InAppPurchaseWithAllSupportedPayment

    /**
     * Captured from the session only for TopUp in setupViews. processTopUp returns at once while
     * it is null, and flow 2012 reads the card id from it.
     */
    private var requestTopUpModelVO: SSTopUpModelVO? = null
    /**
     * Captured only in setupErrorState for Spending. While null, Try again for Spending takes the
     * module-routing path instead of a passthrough status check.
     */
    private var requestSpendingPassthroughModelVO: SSSpendingPassthroughModelVO? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The nav buttons are hidden so the screen can only be left through its own buttons.
        super.setNavCancelButtonHidden(true, false)
        super.setNavBackButtonHidden(true, false)
        super.setActionBarTransparentWithButtons(false)
        // vb must be assigned before setupViews and initLottieAnimationView run, because both use
        // it.
        vb = ViewAcknowledgementFailBinding.inflate(layoutInflater)
        super.setContentViewWithAnimation(vb.root, false)

        val extras = intent.extras
        // With no extras at all, no listeners, texts or animation are set up, and the layout stays
        // as inflated.
        if (extras != null) {
            // Android 13 and later use the typed getSerializable. Older versions use the
            // deprecated untyped call with a safe cast, so a value of the wrong type becomes null
            // instead of throwing.
            ackType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getSerializable("Acknowledgement_Type_Mode", Enums.AcknowledgementType::class.java)
            } else {
                @Suppress("DEPRECATION")
                extras.getSerializable("Acknowledgement_Type_Mode") as? Enums.AcknowledgementType
            }
            errorCode = extras.getString("Acknowledgement_Fail_Error_Code")
            errorMessage = extras.getString("Acknowledgement_Fail_Error_Message")
            isCardNotSupport = extras.getBoolean("Is_Card_Not_Support_Intent", false)
            isNapasMobileTopup = extras.getBoolean("BillPayment_Is_Napas_Mobile_Topup_Intent", false)
            selectedBillPaymentEntryType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getSerializable("BillPayment_Selected_Entry_Type", SSMobileWalletCoreEnumType.BillPaymentTypeId::class.java)
            } else {
                @Suppress("DEPRECATION")
                extras.getSerializable("BillPayment_Selected_Entry_Type") as? SSMobileWalletCoreEnumType.BillPaymentTypeId
            }

            val rewardsType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getSerializable("Rewards_Acknowledgement_Type_Mode", Enums.RewardsAcknowledgementType::class.java)
            } else {
                @Suppress("DEPRECATION")
                extras.getSerializable("Rewards_Acknowledgement_Type_Mode") as? Enums.RewardsAcknowledgementType
            }
            // Only an extra that is present replaces the default. The same pattern holds for the
            // three enums below.
            rewardsType?.let { rewardsAcknowledgementType = it }

            val introScreenUIType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getSerializable("Subscrption_Intro_Enum_Intent", Enums.SubscriptionIntroScreenUIType::class.java)
            } else {
                @Suppress("DEPRECATION")
                extras.getSerializable("Subscrption_Intro_Enum_Intent") as? Enums.SubscriptionIntroScreenUIType
            }
            introScreenUIType?.let { screenUIType = it }

            val flowType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getSerializable("INTENT_SPENDING_CONFIRMATION_FLOW_TYPE", Enums.SpendingConfirmationFlowType::class.java)
            } else {
                @Suppress("DEPRECATION")
                extras.getSerializable("INTENT_SPENDING_CONFIRMATION_FLOW_TYPE") as? Enums.SpendingConfirmationFlowType
            }
            flowType?.let { spendingConfirmationFlowType = it }

            val paymentMethodScreenUIType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getSerializable("INTENT_PAYMENT_METHOD_SCREEN_UI_TYPE", Enums.PaymentMethodScreenUIType::class.java)
            } else {
                @Suppress("DEPRECATION")
                extras.getSerializable("INTENT_PAYMENT_METHOD_SCREEN_UI_TYPE") as? Enums.PaymentMethodScreenUIType
            }
            paymentMethodScreenUIType?.let { paymentMethodType = it }

            // The fields above must all be read first, since setupViews branches on ackType,
            // errorCode and the flags.
            setupViews(extras)
            initLottieAnimationView()
        }
    }

    private fun setupContactUsLink() {
        // The two arrays passed to buildClickableText are matched by index, so this one clickable
        // phrase pairs with the one span below.
        val clickable = arrayOf(resources.getString(R.string.TRANSACTION_STATUS_CONTACT_US_CLICKABLE))

        val fg = ContextCompat.getColor(applicationContext, R.color.button_text_adaptable_secondary)
        val fgPressed = ContextCompat.getColor(applicationContext, R.color.button_text_adaptable_secondary_highlighted)

        // The span takes the normal and pressed text colours and a transparent colour, and its
        // click opens the contact screen.
        val span = object : SSCustomClickableTextViewSpan.SSTouchableSpan(fg, fgPressed, ContextCompat.getColor(applicationContext, R.color.transparent)) {
            override fun onClick(widget: View) = openContactUs()
            // Removes the default underline that a clickable span would draw after the base draw
            // state is applied.
            override fun updateDrawState(ds: TextPaint) { super.updateDrawState(ds); ds.isUnderlineText = false }
        }

        val whole = resources.getString(R.string.TRANSACTION_STATUS_NEED_HELP)
        val sb = buildClickableText(whole, clickable, arrayOf(span))
        vb.lblTransactionStatusNeedhelp.text = sb
        // The movement method is what routes touches on the text view to the span. Without it the
        // phrase is coloured but cannot be clicked.
        vb.lblTransactionStatusNeedhelp.movementMethod = SSCustomClickableTextViewSpan.SSLinkTouchMovementMethod()
    }

    private fun setupBackToAppButton() {
        // Leaves a single button that runs handleFinish. Through it, a third-party request is sent
        // back with the current error code and message.
        vb.btnSecondary.visibility = View.GONE
        vb.btnPrimary.text = resources.getString(R.string.THIRD_PARTY_BTN_BACK_PREVIOUS_APP)
        vb.btnPrimary.setOnClickListener { v -> handleFinish(v) }
    }

    private fun handleTransactionStatus() {
        // A null or non-numeric error code gives a null status and falls to the else branch, which
        // shows only the home or done button.
        val status = errorCode?.toIntOrNull()?.let { SSMobileWalletCoreEnumType.TransactionStatusType.fromId(it) }
        when (status) {
            SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeDeclined ->
                setupButtons(true)
            // Only this branch changes the message, and only when the card-not-supported flag is
            // false.
            SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeCancelled -> {
                if (!isCardNotSupport)
                    vb.lblFailErrorMsg.text = resources.getString(R.string.TRANSACTION_STATUS_CANCELLED_MSG)
                setupButtons(false)
            }
            SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeUnknown ->
                setupButtons(true)
            else -> setupButtons(false)
        }
    }

    private fun setupButtons(showTryAgain: Boolean) {
        // With Try again shown, the secondary button stays visible with the handleFinish listener
        // that setupViews attached.
        if (showTryAgain) {
            vb.btnSecondary.visibility = View.VISIBLE
            vb.btnPrimary.text = resources.getString(R.string.TRANSACTION_STATUS_BTN_TRY_AGAIN)
            vb.btnPrimary.setOnClickListener { v -> btnTryAgainOnClicked(v) }
        } else {
            vb.btnSecondary.visibility = View.GONE
            // Only ValidateProfile gets the Done label. Every other type, null included, gets Back
            // to home, and both labels lead to handleFinish.
            vb.btnPrimary.text = if (ackType == Enums.AcknowledgementType.ValidateProfile)
                resources.getString(R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_BTN_DONE)
            else
                resources.getString(R.string.ACKNOWLEDGEMENT_BTN_BACK_TO_HOME)
            vb.btnPrimary.setOnClickListener { v -> handleFinish(v) }
        }
    }

    private fun openContactUs() {
        val intent = Intent(this, ContactUsActivity::class.java)
        // Sends the text currently shown in the code label. After a top-up retry error this can
        // differ from errorCode, because handleTransactionStatus does not rewrite that label.
        intent.putExtra("Acknowledgement_Fail_Error_Code", vb.lblFailErrorCode.text)
        startActivity(intent)
    }

    private fun handleFinish(view: View?) {
        // Session models and POS spending state are cleared before leaving, so the next
        // transaction does not start from this one's data.
        WalletSessionState.clearAllModels()
        PosOrderSessionManager.getInstance().resetSpendingState()

        if (ackType == Enums.AcknowledgementType.ApplyCard) {
            // ApplyCard returns RESULT_OK to the activity that launched this one. Every other type
            // goes back to home through flow 2004.
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            routeToScreen(2004, null)
        }

        // Runs after the routing above in both branches whenever a third-party request is active.
        // It uses errorCode and errorMessage as they are now, including values set by a retry
        // error.
        if (SSThirdPartyIntegrationControlManager.getInstance().thirdPartyRequestVO != null) {
            SSThirdPartyIntegrationControlManager.getInstance()
                .backTo3rdPartyAppWithStatus(errorCode, errorMessage)
        }
    }

    /**
     * Colours and attaches a span to the first case-sensitive match of each clickable string. For
     * a whole string "Need help? Contact us" and clickable "Contact us", startIndex is 11 and both
     * spans cover 11 until 21.
     */
    private fun buildClickableText(
        wholeString: String,
        clickableStringArray: Array<String>,
        clickableSpanArray: Array<SSCustomClickableTextViewSpan.SSTouchableSpan>
    ): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder(wholeString)
        for (i in clickableStringArray.indices) {
            // This lookup is outside the try, so clickableSpanArray must be at least as long as
            // clickableStringArray.
            val span = clickableSpanArray[i]
            val clickableString = clickableStringArray[i]
            // A phrase that is not found gives -1. setSpan then throws IndexOutOfBoundsException,
            // which the catch swallows, so the whole string is shown without that link.
            val startIndex = wholeString.indexOf(clickableString, 0, false)
            try {
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(applicationContext, R.color.button_text_adaptable_secondary)),
                    startIndex, startIndex + clickableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableStringBuilder.setSpan(
                    span, startIndex, startIndex + clickableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } catch (_: IndexOutOfBoundsException) {}
        }
        return spannableStringBuilder
    }
    private fun setupViews(bundle: Bundle) {
        // These are defaults. setupButtons and setupBackToAppButton replace the primary listener
        // and set the secondary button's visibility.
        vb.btnPrimary.setOnClickListener { v -> btnTryAgainOnClicked(v) }
        vb.btnSecondary.setOnClickListener { v -> handleFinish(v) }

        // The labels are filled here for the TopUp and third-party paths. setupErrorState writes
        // them again itself.
        vb.lblFailErrorCode.text = errorCode
        vb.lblFailErrorMsg.text = errorMessage

        // TopUp is checked before the third-party request, so a third-party top-up still gets
        // buttons chosen from its status code.
        if (ackType == Enums.AcknowledgementType.TopUp) {
            requestTopUpModelVO = WalletSessionState.getOrCreateInstance().topUpModel
            handleTransactionStatus()
        } else if (SSThirdPartyIntegrationControlManager.getInstance().thirdPartyRequestVO != null) {
            setupBackToAppButton()
        } else {
            setupErrorState()
        }

        setupContactUsLink()
    }

    // 2004 home, 2012 top up, 2023 spending confirmation, 2030 acknowledgement,
    // 2205 rewards acknowledgement, 2507 close this screen
    private fun routeToScreen(flow: Int, extra: Intent?) {
        // A flow not listed here does nothing.
        when (flow) {
            2004 -> SSPoshViewControlManager.backToHome()
            2030 -> {
                // The top-up model is dropped from the session before the acknowledgement screen
                // is launched.
                WalletSessionState.getOrCreateInstance().topUpModel = null
                callForActivityResultLauncher(Intent(this, AcknowledgementActivity::class.java).apply {
                    putExtra("Acknowledgement_Type_Mode", ackType)
                }, flow)
            }
            2205 -> {
                // Same for the spending passthrough model before the rewards acknowledgement
                // screen is launched.
                WalletSessionState.getOrCreateInstance().spendingPassthroughModel = null
                callForActivityResultLauncher(Intent(this, RewardsAcknowledgementActivity::class.java).apply {
                    putExtra("Rewards_Acknowledgement_Type_Mode", rewardsAcknowledgementType)
                    putExtra("Subscrption_Intro_Enum_Intent", screenUIType)
                }, flow)
            }
            2023 -> {
                val spendingIntent = Intent(this, SpendingConfirmationActivity::class.java).apply {
                    // CLEAR_TOP with SINGLE_TOP reuses an existing SpendingConfirmationActivity in
                    // the task and removes the activities above it, instead of stacking a new
                    // copy. Flow 2012 uses the same flags for TopUpActivity.
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                }
                // The confirmation screen's extras come from the helper, built from the flow type
                // and payment method type read in onCreate or their defaults.
                spendingIntent.putExtras(SpendingConfirmationActivityHelper.createIntent(
                    spendingConfirmationFlowType,
                    paymentMethodType
                ))
                callForActivityResultLauncher(spendingIntent, flow)
            }
            2507 -> finish()
            2012 -> {
                startActivity(Intent(this, TopUpActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    // The card id is null when no top-up model was captured.
                    putExtra("Card_List_Card_Id_Arg", requestTopUpModelVO?.selectedWalletCard?.cardId)
                })
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // Runs on each resume, so the animation replays whenever the screen comes back to the
        // foreground. Playback is posted with a delay argument of 300.
        SharedHandler.runOnUiThread({
            vb.lottieAnimationView.playAnimation()
        }, 300)
    }

    private fun initLottieAnimationView() {
        // Loads the failure animation with both flags off.
        vb.lottieAnimationView.setNewAnimation("transaction_failed.json", false, false)
        vb.lottieAnimationView.setListener(TransactionStatusActivityInitLottieAnimationViewClosure())
    }

    /**
     * Public so the listeners set in setupViews and setupButtons can call it. Types not listed
     * below, ApplyCard and ValidateProfile among them, do nothing.
     */
    fun btnTryAgainOnClicked(view: View?) {
        when (ackType) {
            Enums.AcknowledgementType.TopUp -> processTopUp()
            Enums.AcknowledgementType.Spending -> {
                // A passthrough model captured by setupErrorState means the earlier spending may
                // still be pending, so its status is checked instead of starting over.
                if (requestSpendingPassthroughModelVO != null) {
                    processSpendingPassthrough()
                } else {
                    // The session models are read into locals first, because clearAllModels on the
                    // next line would otherwise lose them before the routing decision.
                    val spendingModel = WalletSessionState.getOrCreateInstance().spendingModel
                    val campaignModel = WalletSessionState.getOrCreateInstance().superksCampaignModel
                    val superksMonthlyPassModel = WalletSessionState.getOrCreateInstance().superksMonthlyPassModel
                    val superksPaidMembershipDetailVO = WalletSessionState.getOrCreateInstance().superksPaidMembershipDetail
                    val posOrderDetailVO = PosOrderSessionManager.getInstance().posOrderDetail

                    WalletSessionState.clearAllModels()

                    // A POS order only closes this screen, and the module routes below are
                    // skipped.
                    if (posOrderDetailVO != null) {
                        routeToScreen(2507, null)
                    } else {
                        // Each present model below can trigger its own route, so more than one
                        // routeToHomeModule call can run in order when several models were set.
                        spendingModel?.let {
                            val billPaymentEntryType = it.getSpendingDetail().billPaymentModelVO
                            if (billPaymentEntryType != null) {
                                val type = selectedBillPaymentEntryType
                                if (type == SSMobileWalletCoreEnumType.BillPaymentTypeId.billPaymentTypeBillPayment) {
                                    SSPoshViewControlManager.routeToHomeModule(SSPoshViewControlManager.SSPoshLandingModuleType.SSPoshLandingModuleTypeBillPayment)
                                } else {
                                    SSPoshViewControlManager.routeToHomeModule(SSPoshViewControlManager.SSPoshLandingModuleType.SSPoshLandingModuleTypePrepaid)
                                }
                            }
                        }

                        campaignModel?.let {
                            if (it.campaignDetail != null) {
                                SSPoshViewControlManager.routeToHomeModule(SSPoshViewControlManager.SSPoshLandingModuleType.SSPoshLandingModuleTypeRewards)
                            }
                        }

                        superksMonthlyPassModel?.let {
                            if (it.monthlyPassDetail != null) {
                                SSPoshViewControlManager.routeToHomeModule(SSPoshViewControlManager.SSPoshLandingModuleType.SSPoshLandingModuleTypeMembershipHome)
                            }
                        }

                        superksPaidMembershipDetailVO?.let {
                            // The paid membership route also passes 2215 and false, unlike the
                            // other module routes in this block.
                            SSPoshViewControlManager.routeToHomeModule(SSPoshViewControlManager.SSPoshLandingModuleType.SSPoshLandingModuleTypeMembershipHome, 2215, false)
                        }

                        // The Pay module is requested only when none of the module routes above
                        // applied.
                        val routedToModule = (spendingModel != null && spendingModel.getSpendingDetail().billPaymentModelVO != null) ||
                            campaignModel?.campaignDetail != null ||
                            superksMonthlyPassModel?.monthlyPassDetail != null ||
                            superksPaidMembershipDetailVO != null
                        // routedToModule repeats the four conditions above, so Pay is the fallback
                        // when no spending module matched.
                        if (!routedToModule)
                            SSPoshViewControlManager.routeToHomeModule(SSPoshViewControlManager.SSPoshLandingModuleType.SSPoshLandingModuleTypePay)
                    }
                }
            }
            Enums.AcknowledgementType.SendMoney -> {
                WalletSessionState.clearAllModels()
                SSPoshViewControlManager.routeToHomeModule(SSPoshViewControlManager.SSPoshLandingModuleType.SSPoshLandingModuleTypeP2PSendMoney)
            }
            Enums.AcknowledgementType.SplitBill -> {
                WalletSessionState.clearAllModels()
                // SplitBill and Withdraw both go to wallet home and differ only in the number
                // passed, 2065 and 2014.
                SSPoshViewControlManager.routeToHomeModule(SSPoshViewControlManager.SSPoshLandingModuleType.SSPoshLandingModuleTypeWalletHome, 2065, false)
            }
            Enums.AcknowledgementType.Withdraw -> {
                WalletSessionState.clearAllModels()
                SSPoshViewControlManager.routeToHomeModule(SSPoshViewControlManager.SSPoshLandingModuleType.SSPoshLandingModuleTypeWalletHome, 2014, false)
            }
            else -> {}
        }
    }

    private fun updateTransactionDetail(transactionDetailVO: SSSuperksTransactionDetailVO?, paymentType: SSMobileSuperksEnumType.PaymentType) {
        // A null detail is replaced by a new one, so the chosen session model always receives a
        // detail with the given payment type.
        val suksTransactionDetailVO = transactionDetailVO ?: SSSuperksTransactionDetailVO()
        suksTransactionDetailVO.paymentType = paymentType

        // The safe calls make this a no-op when the session model for the chosen rewards type is
        // null.
        when (rewardsAcknowledgementType) {
            Enums.RewardsAcknowledgementType.purchaseMonthlyPass -> {
                WalletSessionState.getOrCreateInstance().superksMonthlyPassModel?.transactionDetail = suksTransactionDetailVO
            }
            Enums.RewardsAcknowledgementType.purchaseRewards -> {
                WalletSessionState.getOrCreateInstance().superksCampaignModel?.transactionDetail = suksTransactionDetailVO
            }
            Enums.RewardsAcknowledgementType.subscription -> {
                WalletSessionState.getOrCreateInstance().superksPaidMembershipDetail?.transactionDetail = suksTransactionDetailVO
            }
            else -> {}
        }
    }

    private fun processSpendingPassthrough() {
        // Every exit path below stops this loading view, either before returning or at the end of
        // each callback.
        LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)

        // Without a transaction request id there is nothing to check. A POS order then closes this
        // screen, and any other spending goes back to spending confirmation.
        if (requestSpendingPassthroughModelVO?.transactionRequestId == null) {
            if (PosOrderSessionManager.getInstance().posOrderDetail != null) {
                routeToScreen(2507, null)
            } else {
                routeToScreen(2023, null)
            }
            LoadingViewDialog.stopLoadingView()
            return
        }

        requestSpendingPassthroughModelVO?.let { requestInner ->
            SpendingManager.sharedInstance().checkPassthroughStatus(
                SSPoshApp.getCurrentActiveContext(),
                SpendingManager.sharedInstance().targetProductServerType,
                requestInner,
                object : SharedModelService.SharedModelServiceListener {
                    override fun sharedModelServiceOnResult(result: Any?) {
                        // The result is cast without a check, so the service must deliver an
                        // SSSpendingPassthroughModelVO here.
                        val passthroughModel = result as SSSpendingPassthroughModelVO
                        if (passthroughModel.spendingPassthroughDetail == null) {
                            routeToScreen(2023, null)
                        } else {
                            // Stored under the Alt property, because flow 2205 clears
                            // spendingPassthroughModel itself before launching.
                            WalletSessionState.getOrCreateInstance().spendingPassthroughModelAlt = passthroughModel
                            when (SpendingManager.sharedInstance().targetProductServerType) {
                                SSMobilePoshMiniCoreEnumType.TargetProductServerType.TargetProductServerTypeCrm -> {
                                    // For the CRM server type the rewards model gets an e-commerce
                                    // transaction detail before the rewards acknowledgement screen
                                    // opens.
                                    updateTransactionDetail(null, SSMobileSuperksEnumType.PaymentType.PaymentTypeEcom)
                                    routeToScreen(2205, null)
                                }
                                SSMobilePoshMiniCoreEnumType.TargetProductServerType.TargetProductServerTypePos -> {
                                    routeToScreen(2507, null)
                                }
                                else -> {
                                    routeToScreen(2030, null)
                                }
                            }
                        }
                        LoadingViewDialog.stopLoadingView()
                    }

                    override fun sharedModelServiceOnError(errorVO: SSError?) {
                        // A null or non-numeric code gives a null status, so such an error is
                        // handled by the checks below.
                        val status = errorVO?.code?.toIntOrNull()?.let { SSMobileWalletCoreEnumType.TransactionStatusType.fromId(it) }

                        // A declined check sends the user back to spending confirmation to pay
                        // again.
                        if (SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeDeclined == status) {
                            routeToScreen(2023, null)
                        } else if (errorVO?.type == SSErrorType.SSErrorTypeApplication &&
                            SpendingManager.sharedInstance().isRetryable() ||
                            errorVO?.type == SSErrorType.SSErrorTypeBusiness ||
                            errorVO?.code == "80104" ||
                            errorVO?.type == SSErrorType.SSErrorTypeInputValidationAlert
                        ) {
                            errorCode = errorVO?.code
                            errorMessage = errorVO?.message
                            // setupErrorState rewrites the labels, captures the session
                            // passthrough model again and redraws the buttons.
                            setupErrorState()
                        }

                        LoadingViewDialog.stopLoadingView()
                    }
                }
            )
        }
    }

    private fun processTopUp() {
        LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)

        // When no top-up model was captured the loading view is stopped and this returns.
        val extendVO = requestTopUpModelVO ?: run {
            LoadingViewDialog.stopLoadingView()
            return
        }

        TopUpServiceProvider.getInstance().submitTopUp(
            this,
            extendVO,
            object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnResult(result: Any?) {
                    // Same unchecked cast as the passthrough result: the top-up service must
                    // deliver an SSTopUpModelVO.
                    val topUpModel = result as SSTopUpModelVO
                    if (topUpModel.topUpDetail == null) {
                        // A result without a top-up detail returns to the top-up screen for the
                        // same card. A result with one is stored under the Alt property and shown
                        // on the acknowledgement screen.
                        routeToScreen(2012, null)
                    } else {
                        WalletSessionState.getOrCreateInstance().topUpModelAlt = topUpModel
                        routeToScreen(2030, null)
                    }

                    LoadingViewDialog.stopLoadingView()
                }

                override fun sharedModelServiceOnError(errorVO: SSError?) {
                    // A null or non-numeric code gives a null status, so such a top-up error is
                    // handled by the checks below.
                    val status = errorVO?.code?.toIntOrNull()?.let { SSMobileWalletCoreEnumType.TransactionStatusType.fromId(it) }

                    // A declined top-up goes back to the top-up screen.
                    if (SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeDeclined == status) {
                        routeToScreen(2012, null)
                    } else if (errorVO?.type == SSErrorType.SSErrorTypeApplication &&
                        TopUpServiceProvider.getInstance().hasRetryableError() ||
                        errorVO?.type == SSErrorType.SSErrorTypeBusiness
                    ) {
                        errorCode = errorVO?.code
                        errorMessage = errorVO?.message
                        // Picks the buttons from the new code. The code and message labels keep
                        // their earlier text, and only a cancelled status replaces the message.
                        handleTransactionStatus()
                    }

                    LoadingViewDialog.stopLoadingView()
                }
            }
        )
    }

    private fun setupErrorState() {
        // The labels are written here as well, so the retry error path in
        // processSpendingPassthrough shows the new code and message.
        vb.lblFailErrorCode.text = errorCode
        vb.lblFailErrorMsg.text = errorMessage

        when (ackType) {
            Enums.AcknowledgementType.ApplyCard -> setupButtons(false)
            Enums.AcknowledgementType.Spending -> {
                // This capture decides whether Try again for Spending re-checks the passthrough
                // status or routes back to a module.
                requestSpendingPassthroughModelVO = WalletSessionState.getOrCreateInstance().spendingPassthroughModel
                setupButtons(!isNapasMobileTopup)
            }
            Enums.AcknowledgementType.TopUp -> setupButtons(true)
            Enums.AcknowledgementType.SendMoney -> setupButtons(true)
            Enums.AcknowledgementType.SplitBill -> setupButtons(true)
            Enums.AcknowledgementType.Withdraw -> setupButtons(true)
            Enums.AcknowledgementType.ValidateProfile -> setupButtons(false)
            Enums.AcknowledgementType.RequestMoney -> setupButtons(false)
            else -> setupButtons(true)
        }
    }
}
