/*
 * Shows the user's referral code and lets them copy it, share an invite message built from the CRM
 * config, and claim a referral gift by entering a code. onCreate inflates the binding and calls
 * initViews, which reads the session's user profile into userProfileVO and decides whether the
 * claim section shows. Claiming goes through the claim dialog: its callback
 * referralCodeRedeemOnClicked calls redeemReferralCode, which sends the code and the wallet ID to
 * validateReferral. On a result, the redeemed flag picks the toast, hides the claim section and
 * dismisses the dialog. The loading overlay is stopped on both result and error.
 */
package my.com.elnefen.posh.ui.rewards.referral

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Toast
import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.DeepLinkHelper
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionManager
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.CrmConfigVO
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.modelVo.SSReferralModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityReferralGiftsBinding
import my.com.elnefen.posh.ui.base.CustomExpandableUIAppBaseActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog

class ReferralGiftsActivity : CustomExpandableUIAppBaseActivity(), ReferralGiftsClaimDialogFragment.ReferralGiftsClaimDialogFragmentListener {
    private lateinit var vb: ActivityReferralGiftsBinding
    private var userProfileVO: SSUserProfileVO? = null
    /**
     * Starts false, so the claim section shows unless the profile reports the reward as already
     * redeemed.
     */
    private var isHiddenClaimButton = false
    /**
     * Created once, on first use, so showClaimDialog and dismissClaimDialog always act on the same
     * dialog instance.
     */
    private val referralGiftsClaimDialogFragment by lazy { ReferralGiftsClaimDialogFragment() }

    // Hides the claim button and footer when true
    private fun setClaimSectionHidden(isHidden: Boolean) {
        vb.btnClaimGifts.visibility = if (isHidden) View.GONE else View.VISIBLE
        vb.lblReferralFooter.visibility = if (isHidden) View.GONE else View.VISIBLE
    }

    /**
     * Shows a no-action alert on the current active context, with the app name as title and the
     * error's message as body; a null error leaves the body null.
     */
    private fun showError(ssError: SSError?) {
        MaterialAlertDialogHandler.showAlert(
            SSPoshApp.getCurrentActiveContext(),
            null,
            AlertDialogType.AlertDialogTypeNoAction,
            0,
            SSPoshApp.getCurrentActiveContext().getString(R.string.app_name),
            ssError?.message,
            SSPoshApp.getCurrentActiveContext().getString(R.string.ALERT_BTN_OK),
            null)
    }

    private fun showLoading(isVisible: Boolean) {
        if (isVisible) {
            LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
        } else {
            LoadingViewDialog.stopLoadingView()
        }
    }

    private fun showClaimResult(isSuccess: Boolean) {
        if (isSuccess) {
            Toast.makeText(this, getString(R.string.REFERRAL_GIFTS_CLAIM_SUCCESS_MSG), Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(this, getString(R.string.REFERRAL_GIFTS_CLAIM_FAIL_MSG), Toast.LENGTH_LONG).show()
        }
    }

    private fun isValidReferralCode(mReferralCode: String): Boolean {
        return true
    }

    /**
     * Must run after vb is set in onCreate. Config and profile values are applied only when
     * non-null; otherwise the layout's default texts stay.
     */
    private fun initViews() {
        userProfileVO = WalletSessionState.getInstance().userProfile2
        vb.btnCopy.setOnClickListener { onCopyClicked(it) }
        vb.btnSendInvites.setOnClickListener { onShareClicked(it) }
        vb.btnClaimGifts.setOnClickListener { onClaimClicked(it) }
        val crmConfig = SSMobileWalletSdkUserDataHandler.getInstance().crmConfig
        crmConfig?.referToDesc?.let { vb.lblReferralSubtitle.text = it }
        userProfileVO?.referralCode?.let { vb.lblReferralCode.text = it }
        // A null redeemed flag keeps isHiddenClaimButton false, leaving the claim button and
        // footer visible.
        userProfileVO?.referralRewardRedeemed?.let { isHiddenClaimButton = it }
        setClaimSectionHidden(isHiddenClaimButton)
    }

    private fun onClaimClicked(view: View) {
        showClaimDialog()
    }

    private fun onCopyClicked(view: View) {
        // Copies the text currently shown, which is the profile's referral code, or the layout
        // default when the profile had none.
        val referralCode = vb.lblReferralCode.text.toString()
        Toast.makeText(this, getString(R.string.REFERRAL_GIFTS_COPY_TOAST), Toast.LENGTH_SHORT).show()
        AndroidDeviceUtil.copyToClipboard(this, referralCode, resources.getString(R.string.REFERRAL_GIFTS_REFERRAL_CODE))
    }

    private fun onShareClicked(view: View) {
        val crmConfig : CrmConfigVO ?= SSMobileWalletSdkUserDataHandler.getInstance().crmConfig
        val referShareContent: String? = crmConfig?.referShareContent
        // Without share content in the CRM config, tapping share does nothing.
        if (referShareContent != null) {
            var formattedReferShareContent: String
            val searchReferralCodeStr = getString(R.string.REFERRAL_GIFTS_REFERRAL_CODE_PLACEHOLDER)
            val referralCodeStr = userProfileVO?.referralCode?: ""
            // Replaces every occurrence of the placeholder, ignoring case. When the profile has no
            // code, the placeholder is replaced with an empty string.
            formattedReferShareContent = referShareContent.replace(searchReferralCodeStr, referralCodeStr, true)
            val searchDownloadLinkStr = getString(R.string.REFERRAL_GIFTS_DOWNLOAD_LINK_PLACEHOLDER)
            // The link check looks at the raw content, not the formatted text. Sharing goes
            // through DeepLinkHelper only when the content holds the link placeholder and partner
            // app info exists; otherwise the formatted text goes to the plain share path.
            if (referShareContent.contains(searchDownloadLinkStr) && SSMobileWalletSdkUserDataHandler.getInstance().uamConfig.partnerInfo.partnerAppInfo != null) {
                // Casts the active context to Activity, falling back to this activity when it is
                // null.
                DeepLinkHelper.openShare((SSPoshApp.getCurrentActiveContext() ?: this) as Activity, "Referral", referralCodeStr, null, formattedReferShareContent)
            } else {
                AndroidDeviceUtil.shareContent(this,formattedReferShareContent)
            }
        }
    }

    /**
     * Called with the redeemed flag, so the dialog stays open when the reward was not redeemed.
     */
    private fun dismissClaimDialog(isDismiss: Boolean) {
        if (isDismiss) {
            supportFragmentManager
            getClaimDialog().dismiss()
        }
    }

    private fun getClaimDialog(): ReferralGiftsClaimDialogFragment {
        return referralGiftsClaimDialogFragment
    }

    private fun redeemReferralCode(referralCode: String) {
        showLoading(true)
        val ssClaimReferralModelVO = SSReferralModelVO()
        ssClaimReferralModelVO.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
        ssClaimReferralModelVO.referralCode = referralCode

        // Both callbacks turn the loading overlay off, which pairs them with the showLoading(true)
        // above.
        WalletSessionManager.getInstance().validateReferral(this, ssClaimReferralModelVO, object : SharedModelService.SharedModelServiceListener {
            override fun sharedModelServiceOnError(ssError: SSError?) {
                // Only business and application errors show an alert; any other type, or a null
                // error, just stops the loading overlay.
                if (ssError?.type == SSErrorType.SSErrorTypeBusiness || ssError?.type == SSErrorType.SSErrorTypeApplication) {
                    showError(ssError)
                }
                showLoading(false)
            }

            override fun sharedModelServiceOnResult(obj: Any?) {
                // The result is cast to SSReferralModelVO. A null flag skips the toast, hiding and
                // dismissal entirely. A false flag shows the fail toast and leaves the section and
                // the dialog as they are.
                val ssClaimReferralModelVO = obj as SSReferralModelVO
                ssClaimReferralModelVO.referralRewardRedeemed?.let {
                    showClaimResult(it)
                    setClaimSectionHidden(it)
                    dismissClaimDialog(it)
                }
                showLoading(false)
            }
        })
    }

    private fun showClaimDialog() {
        // Registers this activity as listener each time before showing, because the fragment holds
        // it only in a plain field.
        getClaimDialog().setListener(this)
        val fragmentManager = supportFragmentManager
        getClaimDialog().show(fragmentManager, "ReferralGiftsClaimDialogFragment")
    }

    override fun btnBackOnClicked(view: View?) {
        super.btnBackOnClicked(view)
        finish()
    }

    /**
     * The binding must be inflated before initViews, which reads vb.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb = ActivityReferralGiftsBinding.inflate(layoutInflater)
        setContentViewWithAnimation(vb.root, false)
        setNavBackButtonHidden(false, false)
        setBannerTheme(Enums.BannerUITheme.Normal)
        setBannerExpandable(false)
        initViews()
    }

    /**
     * Called from the claim dialog's redeem button with the text as typed; the dialog's input
     * filter has already blocked spaces.
     */
    override fun referralCodeRedeemOnClicked(referralCode: String) {
        if (isValidReferralCode(referralCode)) {
            redeemReferralCode(referralCode)
        } else {
            Toast.makeText(this, getString(R.string.REFERRAL_GIFTS_INVALID_REFERRAL_CODE), Toast.LENGTH_SHORT).show()
        }
    }
}
