/*
 * Shows the details of one paid membership subscription: its name, purchase and expiry dates,
 * status badge, the choose-plan button and a list of benefits. The data comes from the launching
 * intent, or, when the intent's perform-API flag is set, from the view model's fetch. The view
 * model's detail observer stores each result in paidMembershipDetailVO and re-renders it through
 * bindDetails. The view model's loading, error and routing streams drive a loading dialog, an
 * error alert that closes the screen, and navigation to the intro or web view screens.
 */
package my.com.elnefen.posh.ui.paidMembership

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobilePoshMiniCore.internal.SubscriptionDetailViewModel
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksPaidMembershipDetailVO
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUtilEngine.common.DateUtil
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivitySubscriptionDetailBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.CustomWebView
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog

/**
 * Base-class setup happens in onCreate before any binding, and back navigation always finishes
 * with RESULT_OK.
 */
class SubscriptionDetailActivity : CustomUIAppBaseActivity() {


    /**
     * Lazily inflated, so the first access in onCreate creates the view hierarchy that
     * setContentViewWithAnimation installs.
     */
    private val binding by lazy { ActivitySubscriptionDetailBinding.inflate(
        layoutInflater
    ) }
    /**
     * Scoped to this activity, so the same view model instance and its LiveData survive
     * configuration changes.
     */
    private val viewModel by lazy { ViewModelProvider(this)[SubscriptionDetailViewModel::class.java] }

    /**
     * Set from the intent extra first, then replaced by every detail the view model emits; null
     * means nothing to show, and the benefits area then gets a dash.
     */
    private var paidMembershipDetailVO: SSSuperksPaidMembershipDetailVO? = null
    /**
     * Stays false unless the intent carries the flag, because Bundle.getBoolean returns false for
     * a missing key.
     */
    private var requirePerformApi: Boolean? = false


    // -----------------------------------------------------------------------------------------------------------------
    // Overriding
    // -----------------------------------------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        super.setContentViewWithAnimation(binding.root, false)
        super.setNavBackButtonHidden(false, false)
        super.setActionBarTransparentWithButtons(true)
        super.setBannerTheme(Enums.BannerUITheme.Normal)
        super.setTitle(resources.getString(R.string.SUBSCRIPTION_LBL_SUBSCRIPTION))
        super.setViewBackgroundColor(R.color.background_normal)

        // Must run before the branch below, since it sets requirePerformApi and the VO that
        // bindDetails reads.
        loadIntentExtras()

        // Observers are registered before fetchDetail is called, so the fetched detail, loading
        // state and errors reach this screen.
        bindViewModelObservers()

        // With the flag set, rendering waits for the detail observer; otherwise the intent's VO is
        // rendered at once, even if it is null.
        if (requirePerformApi == true) viewModel.fetchDetail(true)
        else bindDetails()
    }

    override fun btnBackOnClicked(view: View?) {
        super.btnBackOnClicked(view)

        // The caller always receives RESULT_OK, whatever state the subscription was left in.
        setResult(RESULT_OK)
        finish()
    }

    /**
     * The view parameter is unused here.
     */
    @Suppress("UNUSED_PARAMETER")
    fun btnChoosePlan(view: View) { viewModel.choosePlan() }

    @Suppress("UNUSED_PARAMETER")
    fun lblLearnMoreOnClicked(view: View?) { viewModel.learnMore() }

    // -----------------------------------------------------------------------------------------------------------------
    // Helper
    // -----------------------------------------------------------------------------------------------------------------

    private fun loadIntentExtras() {
        intent.extras?.let {
            // From Android 13 on, the typed getSerializable overload is used; older versions use
            // the untyped call with a safe cast, which yields null for a value of another type.
            paidMembershipDetailVO = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable("Subscrption_Detail_Intent", SSSuperksPaidMembershipDetailVO::class.java)
            } else {
                it.getSerializable("Subscrption_Detail_Intent") as? SSSuperksPaidMembershipDetailVO
            }
            requirePerformApi = it.getBoolean("Subscrption_Detail_Perform_Api_Intent")
        }
    }

    private fun bindViewModelObservers() {
        viewModel.loading.observe(this) {
            if (it == true) {
                LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
            } else {
                LoadingViewDialog.stopLoadingView()
            }
        }
        // Only business, application and input-validation errors raise an alert; any other error
        // type is ignored by this observer.
        viewModel.error.observe(this) { error ->
            error?.let {
                if (it.type == SSErrorType.SSErrorTypeBusiness || it.type == SSErrorType.SSErrorTypeApplication || it.type == SSErrorType.SSErrorTypeInputValidationAlert) {
                    // Pressing OK closes this screen, so a failed load leaves no half-filled
                    // detail page behind.
                    MaterialAlertDialogHandler.showAlert(
                        SSPoshApp.getCurrentActiveContext(),
                        { _, _ ->
                            finish()
                        },
                        AlertDialogType.AlertDialogTypeSingleAction,
                        0,
                        getString(R.string.app_name),
                        SuperksUtil.formatErrorMessage(it.code, it.message),
                        getString(R.string.ALERT_BTN_OK),
                        null
                    )
                }
            }
        }
        // Each emitted detail replaces the stored VO and re-renders everything, including the
        // benefit rows.
        viewModel.detail.observe(this) { vo ->
            paidMembershipDetailVO = vo
            bindDetails()
        }
        // Events with a null value or no activity code are ignored; otherwise the event's intent
        // extras are forwarded to the target screen.
        viewModel.routing.observe(this) { routingVO ->
            if (routingVO != null){
                routingVO.activityCode?.let {
                    routeToScreen(it, routingVO.intent)
                }
            }
        }

    }
    /**
     * Code 2300 opens SubscriptionIntroActivity and 2038 opens the custom web view; any other code
     * does nothing.
     */
    private fun routeToScreen(activityCode: Int, intent: Intent? = null) {
        when(activityCode){
             2300 -> {
                val intentActivity =  Intent(this, SubscriptionIntroActivity::class.java)
                intent?.let { intentActivity.putExtras(it) }
                startActivity(intentActivity)
            }
            2038 -> {
                val intentActivity =  Intent(this, CustomWebView.CustomWebViewActivity::class.java)
                intent?.let { intentActivity.putExtras(it) }
                startActivity(intentActivity)
            }
            else -> { }
        }
    }
    private fun bindDetails() {

        // Strings are taken from the app's current active context, while colours are resolved
        // against this activity.
        val ctx = SSPoshApp.getCurrentActiveContext()

        paidMembershipDetailVO?.let {

            // Name
            if (!StringFormatUtil.isEmptyString(it.paidMembershipName)){
                binding.lblSubscriptionDetailName.text = it.paidMembershipName
            }

            // Purchase Date
            if(!StringFormatUtil.isEmptyString(it.subscribedDateTime)){
                // The timestamp string is parsed as a long and formatted as, for example, "05 Mar
                // 2024"; an empty string leaves the label as it is in the layout.
                val subcribedDate = java.lang.Long.valueOf(it.subscribedDateTime)
                binding.lblSubscriptionDetailPurchaseDate.text = DateUtil.format(subcribedDate!!, "dd MMM yyyy")
            }

            // Valid Date
            if(!StringFormatUtil.isEmptyString(it.validUntilDateTime)){
                val validUntilDate = java.lang.Long.valueOf(it.validUntilDateTime)
                binding.lblSubscriptionValidDate.text = DateUtil.format(validUntilDate!!, "dd MMM yyyy")
            }


            //Show Hide BTN & Change TEXT
            if (it.validForPeriod != null && it.validForPeriod == -1 && it.validUntilDateTime.equals("-1")) { // This is mean for NEVER EXPIRED
                binding.btnChoosePlan.visibility = View.GONE
                binding.lblDescription.visibility = View.GONE
                binding.cardSubscriptionValidDate.visibility = View.GONE
                binding.lblSubscriptionStatus.text = ctx.getString(R.string.SUBSCRIPTION_BUTTON_SUBSCRIBED)
                binding.lblSubscriptionStatus.setTextColor(resources.getColor(R.color.text_positive, null))
                binding.bgSubscriptionStatus.setCardBackgroundColor(ContextCompat.getColor(this, R.color.status_bg_approved))
            }
            else if (it.membershipSubscriptionStatus == SSMobileSuperksEnumType.MembershipSubscriptionStatus.MembershipSubscriptionStatusSubscribing) {
                binding.btnChoosePlan.visibility = View.GONE
                binding.lblDescription.text = ctx.getString(R.string.SUBSCRIPTION_LBL_SUBSCRIPTION_DETAIL_VALID_UNTIL)
                binding.lblSubscriptionStatus.text = ctx.getString(R.string.SUBSCRIPTION_BUTTON_SUBSCRIBED)
                binding.lblSubscriptionStatus.setTextColor(resources.getColor(R.color.text_positive, null))
                binding.bgSubscriptionStatus.setCardBackgroundColor(ContextCompat.getColor(this, R.color.status_bg_approved))
            }
            else if (it.membershipSubscriptionStatus == SSMobileSuperksEnumType.MembershipSubscriptionStatus.MembershipSubscriptionStatusExpiring) {
                binding.btnChoosePlan.visibility = View.VISIBLE
                binding.lblDescription.text = ctx.getString(R.string.SUBSCRIPTION_LBL_SUBSCRIPTION_DETAIL_VALID_UNTIL)
                binding.lblSubscriptionStatus.text = ctx.getString(R.string.SUBSCRIPTION_BUTTON_EXPIRING)
                binding.lblSubscriptionStatus.setTextColor(resources.getColor(R.color.text_pending, null))
                binding.bgSubscriptionStatus.setCardBackgroundColor(ContextCompat.getColor(this, R.color.status_bg_pending))
            }
            else if (it.membershipSubscriptionStatus == SSMobileSuperksEnumType.MembershipSubscriptionStatus.MembershipSubscriptionStatusExpired) {
                binding.btnChoosePlan.visibility = View.VISIBLE
                binding.lblDescription.text = ctx.getString(R.string.SUBSCRIPTION_LBL_SUBSCRIPTION_DETAIL_EXPIRED_ON)
                binding.lblSubscriptionStatus.text = ctx.getString(R.string.SUBSCRIPTION_BUTTON_EXPIRED)
                binding.lblSubscriptionStatus.setTextColor(resources.getColor(R.color.text_negative, null))
                binding.bgSubscriptionStatus.setCardBackgroundColor(ContextCompat.getColor(this, R.color.status_bg_expired))
            }

            //Check If Can Renew
            if(it.isRenewable == false){
                binding.btnChoosePlan.visibility = View.GONE
            }


            // Benefits
            populateBenefits(it.benefits)
        }

        // With no detail at all, the benefits area still gets the default dash row.
        if (paidMembershipDetailVO == null){
            populateBenefits(null)
        }
    }

    /**
     * Existing rows are cleared first, so calling this again (for example when detail is
     * delivered more than once) replaces the rows rather than adding a second set.
     */
    private fun populateBenefits(benefits: List<String>?){
        binding.linearlayoutBenefitList.removeAllViews()
        // A null or empty list takes the else branch and shows a single dash text.
        if (benefits != null && benefits.isNotEmpty()){

            //Populate Bullet Point
            for (benefit in benefits) {
                val parentView = binding.linearlayoutBenefitList
                // Each benefit is a CheckBox used only as a ticked bullet; it is made
                // non-clickable and non-focusable so it cannot be toggled.
                val checkBoxItem = CheckBox(this)
                checkBoxItem.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)

                val layoutParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // The margin and padding values are in pixels, not dp, because LayoutParams and
                // setPaddingRelative take raw pixel values.
                layoutParam.setMargins(0, 0, 0,  11)
                checkBoxItem.layoutParams = layoutParam
                checkBoxItem.isClickable = false
                checkBoxItem.isFocusable = false
                // Top gravity keeps the tick aligned with the first line when a benefit's text
                // wraps over several lines.
                checkBoxItem.gravity = Gravity.TOP
                checkBoxItem.setButtonDrawable(R.drawable.icn_tick_dark)
                checkBoxItem.setPaddingRelative(10, 0, 0, 0)
                checkBoxItem.setTextAppearance(R.style.CustomTextStyle_Subtitle2_Dark_High)
                checkBoxItem.text = benefit

                parentView.addView(checkBoxItem)
            }
        } else {
            //Add Default Dash Text
            val parentView = binding.linearlayoutBenefitList
            val textview = TextView(this)
            textview.setTextAppearance(R.style.CustomTextStyle_Subtitle2_Dark_High)
            textview.text = SSPoshApp.getCurrentActiveContext().getString(R.string.TXT_DEFAULT_DASH)
            parentView.addView(textview)
        }
    }
}
