/*
 * Shows an introduction screen for one of three offers: a paid membership, a corporate tag or a
 * tier subscription. The view model reads the launching intent, decides which kind of screen this
 * is, and publishes its data, loading state, errors, routing requests and insufficient-funds flags
 * through LiveData. The observers pass each detail to renderScreen, which chooses its layout from
 * the view model's screen type and not from the type of the detail it receives. Button clicks go
 * back to the view model, whose answers come back as routing codes that routeToScreen turns into
 * activity launches. When the upgrade dialog's button is pressed, the user's eKYC state decides
 * between a blocked-attempts dialog, the contact screen and the wallet upgrade screen.
 */
package my.com.elnefen.posh.ui.paidMembership

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobilePoshMiniCore.internal.SubscriptionIntroViewModels
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksCorporateTagDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksPaidMembershipDetailVO
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksTierDetailVO
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletProfileVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivitySubscriptionIntroBinding
import my.com.elnefen.posh.databinding.ViewCustomMaterialAlertDialogMaxAttempsBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.CustomWebView
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.more.support.ContactUsActivity
import my.com.elnefen.posh.ui.rewards.membership.MembershipTierDeliveryDetailsActivity
import my.com.elnefen.posh.ui.rewards.rewards.RewardsAcknowledgementActivity
import my.com.elnefen.posh.ui.wallet.highlimit.UpgradeAccountDialogFragment
import my.com.elnefen.posh.ui.wallet.highlimit.UpgradeWalletProfileActivity
import my.com.elnefen.posh.ui.wallet.spending.SpendingConfirmationActivity

class SubscriptionIntroActivity : CustomUIAppBaseActivity(),
    UpgradeAccountDialogFragment.UpgradeAccountDialogFragmentListener {

    /**
     * The observers are attached before loadIntentDetails runs, so the data that load produces is
     * rendered as soon as it is published. The upgrade dialog's listener is set here because the
     * dialog is only ever shown later, by the insufficient-funds observer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentViewWithAnimation(binding.root, false)
        super.setNavBackButtonHidden(false, true)
        super.setNavBackButtonImage(R.drawable.icn_back_imgoverlay)
        super.setActionBarTransparentWithButtons(false)
        upgradeAccountDialogFragment.setListener(this)
        observeViewModel()
        viewModel.loadIntentDetails()
    }

    /**
     * Checks three cases in order. A blocked eKYC shows the attempts dialog on the UI thread. An
     * admin-rejected eKYC status routes to code 2033, the contact screen. Any other status routes
     * to code 2093, the wallet upgrade screen.
     */
    override fun onUpgradeAccountButtonClicked() {
        if (SSMobileWalletSdkUserDataHandler.getInstance().isEkycBlocked) {
            SharedHandler.runOnUiThread {
                showEkycBlockedDialog(this)
            }
        } else if (SSMobileWalletSdkUserDataHandler.getInstance().userProfile.eKYCStatus ==
                SSMobileWalletCoreEnumType.EKYCStatus.eKYCStatusAdminRejected) {
            routeToScreen(2033, null)
        } else {
            routeToScreen(2093, null)
        }
    }

    /**
     * The binding is inflated lazily on first use, which is the setContentViewWithAnimation call
     * in onCreate. Every later access returns that same inflated layout.
     */
    private val binding: ActivitySubscriptionIntroBinding by lazy {
        ActivitySubscriptionIntroBinding.inflate(layoutInflater)
    }

    /**
     * The factory receives this activity's intent, and the view model reads its launch details
     * from it in loadIntentDetails.
     */
    private val viewModel: SubscriptionIntroViewModels.SubscriptionIntroViewModel by lazy {
        ViewModelProvider(
            this,
            SubscriptionIntroViewModels.SubscriptionIntroViewModelFactory(this.intent)
        )[SubscriptionIntroViewModels.SubscriptionIntroViewModel::class.java]
    }

    private var paidMembershipDetail: SSSuperksPaidMembershipDetailVO? = null
    /**
     * Holds the last corporate tag detail that was received. renderScreen only overwrites it with
     * a non-null value, so a later null keeps the earlier tag on screen.
     */
    private var corporateTagDetailVO: SSSuperksCorporateTagDetailVO? = null

    /**
     * Created once and reused, so every insufficient-funds event shows the same dialog instance.
     */
    private val upgradeAccountDialogFragment: UpgradeAccountDialogFragment by lazy {
        UpgradeAccountDialogFragment()
    }

    override fun btnBackOnClicked(view: View?) {
        super.btnBackOnClicked(view)
        finish()
    }

    /**
     * Hands the current screen type to the view model, which performs the action. Its results
     * return through the routing and insufficient-funds LiveData and are not returned by this
     * call.
     */
    fun btnSubscriptionOnClicked(view: View) {
        val screenType = viewModel.getScreenUIType()
        viewModel.handleScreenAction(screenType)
    }

    fun lblLearnMoreOnClicked(view: View?) {
        viewModel.openTermsAndConditions()
    }

    private fun observeViewModel() {

        // A null value is still passed on to renderScreen, so that screen type can decide what an
        // empty result looks like.
        viewModel.getTierDetailLiveData().observe(this) {
            if (it != null) {
                renderScreen(it)
            } else {
                renderScreen(null)
            }
        }

        viewModel.getLoadingLiveData().observe(this) {
            if (it == true) {
                LoadingViewDialog.startLoadingView(
                    this,
                    R.style.fade_in_out_animation
                )
            } else {
                LoadingViewDialog.stopLoadingView()
            }
        }

        // Only application and business errors raise an alert, and errors of any other type are
        // not shown here. The alert is built on the app's current active context, and pressing OK
        // closes this screen.
        viewModel.getErrorLiveData().observe(this) {
            if (it != null
                && (it.type == SSErrorType.SSErrorTypeApplication
                || it.type == SSErrorType.SSErrorTypeBusiness)
            ) {
                AlertDialogHandler.showAlert(
                    SSPoshApp.getCurrentActiveContext(),
                    { resultCode, _ ->
                        // -1 is the positive result
                        if (resultCode == -1) {
                            finish()
                        }
                    },
                    AlertDialogType.AlertDialogTypeSingleAction,
                    0,
                    getString(R.string.app_name),
                    SuperksUtil.formatErrorMessage(it.code, it.message),
                    resources.getString(R.string.ALERT_BTN_OK),
                    null
                )
            }
        }

        // Only the first membership in the list is shown. A null or empty list renders the empty
        // state instead, for example an empty list on the paid-membership screen hides the package
        // section and the button.
        viewModel.getPaidMembershipListLiveData().observe(this) {
            if (it != null && it.isNotEmpty()) {
                renderScreen(it[0])
            } else {
                renderScreen(null)
            }
        }

        // A route is followed only when both the routing value and its activity code are non-null.
        viewModel.getRoutingLiveData().observe(this) {
            it?.let { routingVO ->
                routingVO.activityCode?.let { activityCode ->
                    routeToScreen(activityCode, routingVO.intent)
                }
            }
        }

        // The value is passed through unchanged, and renderScreen keeps the previously stored tag
        // when it is null.
        viewModel.getCorporateTagDetailLiveData().observe(this) {
            renderScreen(it)
        }

        // Only a true value opens the upgrade dialog, while false or null do nothing. The tag
        // string names the fragment in the support fragment manager.
        viewModel.getInsufficientFundsLiveData().observe(this) { it ->
            it?.let {
                if (it) {
                    upgradeAccountDialogFragment.show(
                        supportFragmentManager,
                        "UpgradeAccountDialogFragment"
                    )
                }
            }
        }
    }

    /**
     * Precondition: a non-null detail must match the view model's screen type, or the cast in that
     * branch throws. For example, a paid-membership screen expects an
     * SSSuperksPaidMembershipDetailVO.
     */
    private fun renderScreen(detail: Any?) {
        when ( viewModel.getScreenUIType() ) {
            Enums.SubscriptionIntroScreenUIType.PaidMembership -> {
                // A null detail does not clear the membership already stored in the view model, so
                // a re-render keeps the earlier data.
                detail?.let {
                    viewModel.setPaidMembershipDetail(detail as SSSuperksPaidMembershipDetailVO)
                }

                // The button label depends on whether the view model treats this as a new
                // subscription or a renewal.
                if (viewModel.isSubscriptionNow()) {
                    binding.btnSubscribeNow.setText(resources.getString(R.string.SUBSCRIPTION_BUTTON_SUBSCRIBE_NOW))
                } else {
                    binding.btnSubscribeNow.setText(resources.getString(R.string.SUBSCRIPTION_BUTTON_RENEW_NOW))
                }

                if (viewModel.getPaidMembershipDetail() != null) {
                    binding.lblSubscriptionPackageName.text =
                        viewModel.getPaidMembershipDetail()?.paidMembershipName
                    populateBenefits(viewModel.getPaidMembershipDetail()?.benefits)
                } else {
                    binding.lblDescription.text =
                        resources.getString(R.string.SUBSCRIPTION_LBL_SUBSCRIPTION_INTRO_EMPTY_DESCRIPTION)
                    binding.llSubscriptionPackage.visibility = View.GONE
                    binding.btnSubscribeNow.visibility = View.GONE
                }
            }
            Enums.SubscriptionIntroScreenUIType.CorporateTagging -> {
                detail?.let {
                    corporateTagDetailVO = it as SSSuperksCorporateTagDetailVO
                }

                // The tag's own image is shown when it has a URL. Otherwise the bundled
                // illustration is used, as described in loadHeaderImage.
                loadHeaderImage(
                    corporateTagDetailVO?.getCorporateTagImageUrl(),
                    R.drawable.img_illustration_corporate_tagging
                )
                binding.lblTitle.text = resources.getString(R.string.CORPORATE_TAGGING_LBL_TITLE)
                binding.lblDescription.text = resources.getString(R.string.CORPORATE_TAGGING_INTRO_LBL_DESCRIPTION)
                binding.lblSubscriptionPackageTitle.text = resources.getString(R.string.CORPORATE_TAGGING_LBL_TITLE)
                binding.lblSubscriptionPackageName.text = corporateTagDetailVO?.getCorporateTagName() ?: "-"
                binding.lblMembershipBenefitTitle.text = resources.getString(R.string.CORPORATE_TAGGING_INTRO_LBL_BENEFITS)

                this.populateBenefits(corporateTagDetailVO?.getBenefits())

                binding.btnSubscribeNow.text = resources.getString(R.string.CORPORATE_TAGGING_LBL_LINK_NOW)

                // The link button is offered only once a corporate tag detail exists.
                if (corporateTagDetailVO != null) {
                    binding.btnSubscribeNow.visibility = View.VISIBLE
                }  else {
                    binding.btnSubscribeNow.visibility = View.GONE
                }
            }
            Enums.SubscriptionIntroScreenUIType.Tier -> {
                // This branch has no null path. The tier's paid membership supplies both the
                // package name and the benefits, and a null tier name becomes an empty string in
                // the benefits title.
                val tierDetailVO = detail as SSSuperksTierDetailVO

                binding.btnSubscribeNow.text = resources.getString(R.string.TIER_SUBSCRIPTION_BUTTON_PROCEED_WITH_SUBSCRIPTION)
                binding.lblTitle.text = resources.getString(R.string.TIER_SUBSCRIPTION_LBL_SUBSCRIPTION_INTRO_TITLE)
                binding.lblDescription.text = resources.getString(R.string.TIER_SUBSCRIPTION_LBL_SUBSCRIPTION_INTRO_DESCRIPTION)
                binding.lblSubscriptionPackageName.text = tierDetailVO.getPaidMembershipDetail()?.getPaidMembershipName()
                binding.lblMembershipBenefitTitle.text = resources.getString(R.string.TIER_BENEFITS, tierDetailVO.getTierName().orEmpty())

                this.populateBenefits(tierDetailVO.getPaidMembershipDetail()?.getBenefits())
            }
        }
    }

    /**
     * Each benefit becomes a CheckBox used purely as a ticked row, since it is made neither
     * clickable nor focusable. For example, three benefits give three rows, while a null or empty
     * list gives a single dash.
     */
    private fun populateBenefits(benefits: List<String>?) {
        binding.linearlayoutBenefitList.removeAllViews()
        if (benefits != null && benefits.isNotEmpty()) {
            // The container is cleared first, so each further render replaces the benefit rows
            // rather than adding another set below the earlier ones.
            benefits.forEach {
                val checkbox = CheckBox(this)
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                checkbox.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Margins and padding are set in raw pixels, so their size on screen changes with
                // display density.
                params.setMargins(0, 0, 0, 11)

                checkbox.layoutParams = params
                checkbox.isClickable = false
                checkbox.isFocusable = false
                checkbox.gravity = Gravity.TOP
                checkbox.setButtonDrawable(R.drawable.icn_tick_dark)
                checkbox.setPaddingRelative(10, 0, 0, 0)
                checkbox.setTextAppearance(R.style.CustomTextStyle_Subtitle2_Dark_High)
                checkbox.text = it

                // add checkbox benefit to display
                binding.linearlayoutBenefitList.addView(checkbox)
            }
        } else {
            // A single dash stands in for the list when there are no benefits.
            val textView = TextView(this)
            textView.setTextAppearance(R.style.CustomTextStyle_Subtitle2_Dark_High)
            textView.text = SSPoshApp.getCurrentActiveContext().getString(R.string.TXT_DEFAULT_DASH)
            binding.linearlayoutBenefitList.addView(textView)
        }
    }

    /**
     * Maps a routing code to a screen. A code not listed here does nothing. Where an incoming
     * intent is given, its extras are copied onto the new intent.
     */
    private fun routeToScreen(activityCode: Int, intent: Intent? = null) {
        when (activityCode) {
            2023 -> {
                val spendingIntent = Intent(this, SpendingConfirmationActivity::class.java)
                intent?.let {
                    spendingIntent.putExtras(it)
                }
                // Unlike the other routes, this one is launched through the base activity's result
                // launcher, with the activity code passed along with the intent.
                callForActivityResultLauncher(spendingIntent, activityCode)
            }
            2205 -> {
                val acknowledgementIntent = Intent(this, RewardsAcknowledgementActivity::class.java)
                intent?.let {
                    acknowledgementIntent.putExtras(it)
                }
                startActivity(acknowledgementIntent)
            }
            2302 -> {
                val membershipTierDeliveryDetailsIntent = Intent(
                    this,
                    MembershipTierDeliveryDetailsActivity::class.java
                )

                intent?.let {
                    membershipTierDeliveryDetailsIntent.putExtras(it)
                }
                startActivity(membershipTierDeliveryDetailsIntent)
            }
            // This route ignores the incoming intent and builds its own extras: the entry mode's
            // ordinal, the type id of the first wallet profile and the eKYC status id. It
            // therefore expects the user to have at least one wallet profile.
            2093 -> {
                val upgradeWalletProfileIntent = Intent(this, UpgradeWalletProfileActivity::class.java)
                upgradeWalletProfileIntent.putExtra(
                    "Upgrade_Wallet_Profile_Screen_Type_Intent",
                    Enums.UpgradeWalletProfileEntryMode.SubsequenceUpgrade.ordinal
                )
                upgradeWalletProfileIntent.putExtra(
                    "Upgrade_Wallet_Profile_Current_Profile_Intent",
                    (SSMobileWalletSdkUserDataHandler.getInstance().userProfile.walletProfileList[0] as SSWalletProfileVO).profileType.id
                )
                upgradeWalletProfileIntent.putExtra(
                    "Upgrade_Wallet_Profile_Ekyc_Status_Intent",
                    SSMobileWalletSdkUserDataHandler.getInstance().userProfile.eKYCStatus.id
                )
                startActivity(upgradeWalletProfileIntent)
            }
            // The contact screen needs no extras, so the intent argument is not used.
            2033 -> {
                val contactUsIntent = Intent(this, ContactUsActivity::class.java)
                startActivity(contactUsIntent)
            }
            2038 -> {
                val webViewIntent = Intent(this, CustomWebView.CustomWebViewActivity::class.java)
                intent?.let {
                    webViewIntent.putExtras(it)
                }
                startActivity(webViewIntent)
            }
        }
    }

    /**
     * The receiving activity is passed as an explicit argument, and the result callback routes
     * through it. The error line puts the configured attempt limit in front of the localized text,
     * so a limit of 3 gives "3 " followed by that text.
     */
    private fun showEkycBlockedDialog(that: SubscriptionIntroActivity) {
        val maxCount = SSMobileWalletSdkUserDataHandler.getInstance().uamConfig.ekycCounter
        val binding = ViewCustomMaterialAlertDialogMaxAttempsBinding.inflate(that.layoutInflater)
        binding.lblCustomAlertDialogTitle.text = that.getString(R.string.FINGER_PRINT_POPUP_TITLE_WHOOPS)
        binding.lblCustomAlertDialogBody.text = that.getString(R.string.EKYC_BLOCKED)
        binding.lblCustomAlertDialogError.text = String.format(
            maxCount.toString() + " " + that.getString(R.string.EKYC_MISMATCHED_COUNTER_EXCEED)
        )

        // Show the dialog.
        MaterialAlertDialogHandler.showCustomViewAlert(
            SSPoshApp.getCurrentActiveContext(),
            1,
            { resultCode, _ ->
                onEkycBlockedDialogResult(that, resultCode)
            },
            AlertDialogType.AlertDialogTypeTwoButtonsTwoActions,
            0,
            binding.root,
            that.getString(R.string.EKYC_CONTACT_HELPDESK),
            that.getString(R.string.ALERT_BTN_CANCEL),
        )
    }

    /**
     * Any other result, such as Cancel, simply closes the dialog and leaves the user on this
     * screen.
     */
    private fun onEkycBlockedDialogResult(that: SubscriptionIntroActivity, resultCode: Int) {
        // -1 is the positive result: contact the helpdesk
        if (resultCode == -1) {
            that.routeToScreen(2033, null)
        }
    }

    /**
     * The same placeholder drawable is shown while loading, when loading fails, and when the URL
     * is null. This means a missing image URL still shows the placeholder illustration.
     */
    private fun loadHeaderImage(url: String?, placeholder: Int) {
        Glide.with(this)
            .load(url)
            .placeholder(placeholder)
            .error(placeholder)
            .fallback(placeholder)
            .centerCrop()
            .into(binding.layoutSubscriptionIntroHeader)
    }
}
