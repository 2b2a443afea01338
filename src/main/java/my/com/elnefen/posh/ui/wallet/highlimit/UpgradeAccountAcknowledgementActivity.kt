/*
 * Shows a success screen after registration, an account upgrade, or a card being applied for,
 * added or activated, and returns RESULT_OK when the done button is pressed. onCreate sets up the
 * base chrome, then readIntentExtras fills the state fields and initViews decides membership mode.
 * Only then does updateScreenState read those fields to pick titles, subtitles, visible sections
 * and the card image, so the three calls must stay in that order. For registration and upgrade
 * screens, benefit text is taken from the wallet config as a pipe-separated string and shown as
 * tick rows. Each onResume replays the Lottie animation after a delay.
 */
package my.com.elnefen.posh.ui.wallet.highlimit

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobileUIComponent.animation.SSLottieView
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.common.PartnerConstants
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.ActivityUpgradeAccountAcknowledgementBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity

class UpgradeAccountAcknowledgementActivity : CustomUIAppBaseActivity(), SSLottieView.SSLottieViewListener {


    /**
     * The caller sends the ordinal as an int extra and it is looked up with values(), so
     * reordering or inserting constants changes which screen an existing caller gets.
     */
    enum class ScreenType {
        Register,
        UpgradeAccount,
        AppliedNewCard,
        AddedNewCard,
        ActivatedCard,
    }

    /**
     * Default only until readIntentExtras overwrites it, which always happens in onCreate.
     */
    private var screenType: ScreenType = ScreenType.Register
    /**
     * readIntentExtras replaces this with values()[extra], so after onCreate it is never null even
     * though the type allows it.
     */
    private var profileType: SSMobileWalletCoreEnumType.ProfileType? = PartnerConstants.DEFAULT_PROFILE_TYPE

    /**
     * Stays null when the card extra is absent; Glide then shows the fallback drawable for the
     * card image.
     */
    private var selectedCardVO: SSWalletCardVO?  = null;

    /**
     * Selects the fallback subtitle variants and shows the fallback footer on register and upgrade
     * screens.
     */
    private var isFallback: Boolean = false

    /**
     * Only read when the profile type is PersonalUnverified, where it picks the subtitle and
     * footer.
     */
    private var ekycStatusId: Int = 0

    /**
     * Starts true and is cleared by initViews when a wallet config exists; only consulted in the
     * default profile branch.
     */
    private var isPureMembership = true

    // initialize view-binding
    private val vb: ActivityUpgradeAccountAcknowledgementBinding by lazy {
        // Inflated on first access, which happens in onCreate through setContentViewWithAnimation.
        ActivityUpgradeAccountAcknowledgementBinding.inflate(layoutInflater)
    }

    /**
     * Takes a View so it fits a click-handler signature; the view itself is ignored.
     */
    fun btnDoneOnClicked (view: View?) {
        setResult(RESULT_OK)
        finish()
    }

    private fun getBinding(): ActivityUpgradeAccountAcknowledgementBinding {
        return vb
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The content view is set before any other code touches the binding's views.
        super.setContentViewWithAnimation(getBinding().root, false)
        super.setNavCancelButtonHidden(true, false)
        super.setNavBackButtonHidden(true, false)
        super.setActionBarTransparentWithButtons(false)

        // Must run before updateScreenState, which reads screenType, profileType, isFallback,
        // ekycStatusId and selectedCardVO.
        readIntentExtras()

        // Must run before updateScreenState because it sets isPureMembership.
        initViews()

        updateScreenState()

    }

    private fun initViews () {


        // All listener callbacks below are empty, so registering only satisfies the interface.
        getBinding().lottieAnimationView.setListener(this)

        getBinding().scrollview.setScrollingEnabled(true)

        // Having any wallet config at all means the user is not treated as membership-only.
        if (SSMobileWalletSdkUserDataHandler.getInstance().walletConfig != null) {
            isPureMembership = false
        }


    }

    /**
     * Used only when the profile type falls into the default branch and there is no wallet config.
     * setPadding takes raw pixels, so the 300 top offset is not density-scaled.
     */
    private fun applyMembershipLayout() {

        getBinding().lblSubtitle.setText(R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_SUBHEADER_MEMBERSHIP)
        getBinding().scrollview.setPadding(0, 300, 0, 0)
        getBinding().layoutBgColoredFull.setBackgroundColor(getColor(R.color.background_colored))
        getBinding().layoutWhiteBox.visibility = View.GONE
        getBinding().lblFooterFallback.visibility = View.GONE
    }

    /**
     * Every optional section is hidden first, so each branch below only has to switch on what it
     * needs.
     */
    private fun updateScreenState() {

        getBinding().linearLayoutAccountInfo.visibility = View.GONE
        getBinding().linearLayoutApplyCard.visibility = View.GONE
        getBinding().lblFooterFallback.visibility = View.GONE
        getBinding().lblApplyCardDisclaimerDivider.visibility = View.GONE
        getBinding().lblApplyCardDisclaimer.visibility = View.GONE

        // AddedNewCard and ActivatedCard differ only in the card title string; both format the
        // card name into the activated-card subheader.
        if (screenType == ScreenType.AddedNewCard) {
            getBinding().lblTitle.setText(R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_HEADER_ADD_CARD)
            getBinding().lblSubtitle.text = getString(R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_SUBHEADER_ACTIVATED_CARD, selectedCardVO?.cardName)
            getBinding().lblApplyCardTitle.setText(R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_ADDED_CARD)
            Glide.with(this)
                .load(selectedCardVO?.cardImgSmallUrl)
                .placeholder(R.drawable.img_card_default_small)
                .error(R.drawable.img_card_default_small)
                .fallback(R.drawable.img_card_default_small)
                .into(getBinding().imgCard)
            getBinding().lblCardName.text = selectedCardVO?.cardName
            getBinding().linearLayoutApplyCard.visibility = View.VISIBLE
            getBinding().btnDone.setText(R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_BTN_DONE)
        } else if (screenType == ScreenType.ActivatedCard) {
            getBinding().lblTitle.setText(R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_HEADER_ADD_CARD)
            getBinding().lblSubtitle.text = getString(R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_SUBHEADER_ACTIVATED_CARD, selectedCardVO?.cardName)
            getBinding().lblApplyCardTitle.setText(R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_ACTIVATED_CARD)
            Glide.with(this)
                .load(selectedCardVO?.cardImgSmallUrl)
                .placeholder(R.drawable.img_card_default_small)
                .error(R.drawable.img_card_default_small)
                .fallback(R.drawable.img_card_default_small)
                .into(getBinding().imgCard)
            getBinding().lblCardName.text = selectedCardVO?.cardName
            getBinding().linearLayoutApplyCard.visibility = View.VISIBLE
            getBinding().btnDone.setText(R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_BTN_DONE)
        } else if (screenType == ScreenType.AppliedNewCard) {
            getBinding().lblTitle.setText(R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_HEADER_APPLY_CARD)
            getBinding().lblSubtitle.setText(R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_SUBHEADER_APPLY_CARD )
            getBinding().lblApplyCardTitle.setText(R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_APPLIED_FOR)
            Glide.with(this)
                .load(selectedCardVO?.cardImgSmallUrl)
                .placeholder(R.drawable.img_card_default_small)
                .error(R.drawable.img_card_default_small)
                .fallback(R.drawable.img_card_default_small)
                .into(getBinding().imgCard)
            getBinding().lblCardName.text = selectedCardVO?.cardName
            getBinding().lblApplyCardDisclaimerDivider.visibility = View.VISIBLE
            getBinding().lblApplyCardDisclaimer.visibility = View.VISIBLE
            getBinding().linearLayoutApplyCard.visibility = View.VISIBLE
            getBinding().btnDone.setText(R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_BTN_DONE)
        } else if (screenType == ScreenType.Register
            || screenType == ScreenType.UpgradeAccount ) {
            // For registration or upgrade, the account info block replaces the card block.
            getBinding().linearLayoutAccountInfo.visibility = View.VISIBLE

            if (screenType == ScreenType.Register) {
                getBinding().lblTitle.setText(R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_HEADER_REGISTRATION)
                getBinding().btnDone.setText(R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_BTN_START_NOW)
            } else {
                getBinding().lblTitle.setText(R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_HEADER_UPGRADED)
                getBinding().btnDone.setText(R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_BTN_DONE)
            }

            // Footer follows isFallback here, but the eKYC Failed and Verified cases below force
            // it visible regardless.
            getBinding().lblFooterFallback.visibility = if (isFallback) View.VISIBLE else View.GONE

            // Only the Unverified case looks at the eKYC status; every other profile type ignores
            // ekycStatusId.
            when (profileType) {
                SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalAdvance -> {
                    getBinding().lblSubtitle.setText(if (isFallback) R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_SUBHEADER_ADVANCE_FALLBACK else R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_SUBHEADER_ADVANCE)
                    getBinding().lblAccountType.setText(R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_ACCOUNT_TYPE_ADVANCE)
                }
                SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalPremium -> {
                    getBinding().lblSubtitle.setText(R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_SUBHEADER_PREMIUM)
                    getBinding().lblAccountType.setText(R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_ACCOUNT_TYPE_PREMIUM)
                }
                SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalUnverified -> {
                    getBinding().lblAccountType.setText(resources.getString(R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_ACCOUNT_TYPE_UNVERIFIED))
                    // Any status not listed falls to the empty else, so the subtitle keeps the
                    // layout's own text.
                    when (SSMobileWalletCoreEnumType.EKYCStatus.fromId(ekycStatusId)) {
                        SSMobileWalletCoreEnumType.EKYCStatus.eKYCStatusNotVerify -> {
                            getBinding().lblSubtitle.text = resources.getString(
                                if (isFallback) R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_SUBHEADER_UNVERIFIED_FALLBACK else R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_SUBHEADER_UNVERIFIED
                            )
                        }
                        SSMobileWalletCoreEnumType.EKYCStatus.eKYCStatusFailed -> {
                            getBinding().lblSubtitle.setText(if (isFallback) R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_SUBHEADER_UNVERIFIED_FALLBACK else R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_SUBHEADER_UNVERIFIED)
                            getBinding().lblFooterFallback.visibility = View.VISIBLE
                            getBinding().lblFooterFallback.text =
                                getString(R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_FOOTER_FALLBACK)
                        }
                        // Pending swaps the title and subtitle for eKYC submission text and hides
                        // the benefit section. The later displayBenefits call still fills the
                        // hidden list.
                        SSMobileWalletCoreEnumType.EKYCStatus.eKYCStatusPending -> {
                            getBinding().lblTitle.text = resources.getString(R.string.SUCCESSFUL_EKYC_SUBMISSION_HEADER)
                            getBinding().lblSubtitle.text =
                                    resources.getString(R.string.SUCCESSFUL_EKYC_SUBMISSION_SUBHEADER)

                            getBinding().lblBenefitTitle.visibility = View.GONE
                            getBinding().linearlayoutBenefitList.visibility = View.GONE
                            getBinding().lblPendingStatus.visibility = View.VISIBLE

                            getBinding().lblPendingStatus.text = getString(R.string.SUCCESSFUL_EKYC_SUBMISSION_BOTTOM_TEXT)
                        }
                        SSMobileWalletCoreEnumType.EKYCStatus.eKYCStatusVerified -> {
                            getBinding().lblSubtitle.setText(if (isFallback) R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_SUBHEADER_UNVERIFIED_FALLBACK else R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_SUBHEADER_UNVERIFIED)
                            getBinding().lblFooterFallback.visibility = View.VISIBLE
                            getBinding().lblFooterFallback.text = getString(R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_FOOTER_FALLBACK)
                        }
                        else -> {}
                    }
                }
                SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalVerified -> {
                    getBinding().lblSubtitle.setText(R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_SUBHEADER_VERIFIED)
                    getBinding().lblAccountType.setText(R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_ACCOUNT_TYPE_VERIFIED)
                }
                else -> {
                    // Covers Basic and any other profile type not listed above.
                    if (isPureMembership) {
                        applyMembershipLayout()
                    } else {
                        getBinding().lblSubtitle.setText(if (isFallback) R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_SUBHEADER_BASIC_FALLBACK else R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_SUBHEADER_BASIC)
                        getBinding().lblAccountType.setText(R.string.UPGRADE_ACC_ACKNOWLEDGEMENT_ACCOUNT_TYPE_BASIC)
                    }
                }
            }

            // If the config list has no entry whose paramId equals the profile id, first throws
            // NoSuchElementException. The empty catch then leaves the benefit list unfilled, as it
            // does for any other exception here.
            try {
                var walletConfigJson =
                    SSMobileWalletSdkUserDataHandler.getInstance().walletConfig
                if (walletConfigJson != null) {
                    // Matches by the profile type's id. For example, an entry with paramId equal
                    // to PersonalVerified's id is used when profileType is PersonalVerified.
                    var contentVo = walletConfigJson.accUpgradeContentList?.first { it.paramId == profileType?.id }
                    if (contentVo != null) {
                        displayBenefits(contentVo?.paramValue)
                    }
                }
            }
            catch (e: Exception) {

            }
        }
    }

    /**
     * Builds one tick row per pipe-separated segment and appends it to linearlayoutBenefitList. It
     * never clears the list, so calling it twice would duplicate rows. It is reached only once,
     * from onCreate.
     */
    private fun displayBenefits(benefits: String?) {

        // Empty or null input adds nothing, which also keeps the !! below from being reached with
        // null.
        if (!StringFormatUtil.isEmptyString(benefits)) {
            // The pipe is escaped because it is a regex alternation. "Higher limit|Free transfer"
            // gives two rows, and "a||b" gives three rows, the middle one empty, because split
            // keeps empty segments.
            var benefitArray = benefits!!.split("\\|".toRegex()).toTypedArray()

            SSPoshAppAPI.getLogger().debug("benefit :: $benefits")

            for ((index, benefit) in benefitArray.withIndex()) {
                SSPoshAppAPI.getLogger().debug("benefit Split :: $benefit")
                val checkbox = CheckBox(this)
                checkbox.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                val layoutParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Bottom margin of 15 pixels separates the rows.
                layoutParams.setMargins(0, 0, 0, 15)
                checkbox.layoutParams = layoutParams

                // The checkbox is display-only: it is used for its tick drawable and cannot be
                // toggled or focused.
                checkbox.isClickable = false
                checkbox.isFocusable = false
                checkbox.gravity = Gravity.TOP
                checkbox.setButtonDrawable(R.drawable.icn_tick_dark)
                checkbox.setPaddingRelative(10, 0, 0, 0)
                checkbox.setTextAppearance(R.style.CustomTextStyle_Body_Dark_Medium)

                checkbox.text = benefit

                getBinding().linearlayoutBenefitList.addView(checkbox)

            }

        }

    }

    /**
     * Missing int extras default to 0, which gives Register and the first ProfileType constant. An
     * ordinal outside either enum's range throws ArrayIndexOutOfBoundsException and aborts
     * onCreate.
     */
    private fun readIntentExtras() {
        screenType =  ScreenType.values()[intent.getIntExtra("Update_Acc_Ack_Screen_Type_Intent", 0)]
        profileType =  SSMobileWalletCoreEnumType.ProfileType.values()[intent.getIntExtra("Update_Acc_Ack_Profile_Type_Intent", 0)]

        isFallback =  intent.getBooleanExtra("Update_Acc_Ack_is_fallback_Intent", false)
        ekycStatusId = intent.getIntExtra("Update_Acc_Ack_Ekyc_Status_Id", 0)

        // API 33 and later use the typed getSerializable overload, while older versions cast the
        // untyped result and yield null on a type mismatch. The extra is read once for the null
        // check and again for the assignment.
        if (this.intent.extras?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable("Update_Acc_Ack_Wallet_Card_Vo_Intent", SSWalletCardVO::class.java)
                }
                else {
                    it.getSerializable("Update_Acc_Ack_Wallet_Card_Vo_Intent") as? SSWalletCardVO
                }
            } != null) {
             selectedCardVO = this.intent.extras?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable("Update_Acc_Ack_Wallet_Card_Vo_Intent", SSWalletCardVO::class.java)
                } else {
                    it.getSerializable("Update_Acc_Ack_Wallet_Card_Vo_Intent") as? SSWalletCardVO
                }
            }
        }
    }

    /**
     * Takes the activity explicitly so the delayed runnable in onResume can call it.
     */
    private fun startLottieAnimation (activity: UpgradeAccountAcknowledgementActivity) {
        activity.getBinding().lottieAnimationView.playAnimation()
    }

    override fun onResume() {
        super.onResume()

        var activity = this
        // Posts the start with a delay argument of 500, so each return to this screen replays the
        // animation.
        SharedHandler.runOnUiThread(java.lang.Runnable { startLottieAnimation(activity) }, 500)
    }

    /**
     * This and the following callbacks do nothing; they are present because SSLottieViewListener
     * declares them.
     */
    override fun ssLottieViewOnAnimationStart() {

    }

    override fun ssLottieViewOnAnimationEnd() {

    }

    override fun ssLottieViewOnAnimationCancel() {

    }

    override fun ssLottieViewOnAnimationRepeat() {

    }

    override fun ssLottieViewOnAnimationUpdate() {

    }
}
