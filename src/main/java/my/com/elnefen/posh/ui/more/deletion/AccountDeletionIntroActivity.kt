/*
 * Shows the account-deletion intro screen, and its layout and actions depend on whether the SDK
 * user data holds a wallet config. With no config, the primary button requests an account-removal
 * OTP through the wallet session manager and opens the OTP screen with the response. A successful
 * OTP then opens the removal success screen, and any result from that screen sends the app back to
 * splash onboarding. With a config, the primary button opens Contact Us and a footer link opens
 * the terms web view. routeToScreen starts each step by request code, ssOnActivityResult chains
 * the steps that return results, and rspOTPModelVO carries the OTP response between them.
 */
package my.com.elnefen.posh.ui.more.deletion

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextPaint
import android.view.View

import androidx.core.content.ContextCompat

import my.com.elnefen.SSMobilePoshMiniCore.internal.CardUtils
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionManager
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.widget.textView.SSCustomClickableTextViewSpan
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSLoginModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.ActivityAccountDeletionIntroBinding
import my.com.elnefen.posh.ui.acknowledgement.SuccessfulScreenActivity
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.CustomWebView
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager
import my.com.elnefen.posh.ui.login.OTPActivity
import my.com.elnefen.posh.ui.more.support.ContactUsActivity

class AccountDeletionIntroActivity: CustomUIAppBaseActivity() {

    private val binding by lazy { ActivityAccountDeletionIntroBinding.inflate(layoutInflater) }
    /**
     * Set from the removal request's result and put into the OTP screen intent under code 2015. If
     * the result is not an SSOtpModelVO it stays null, and the OTP screen is still opened.
     */
    var rspOTPModelVO: SSOtpModelVO? = null

    // --------------------------------------------------------
    // initViews
    // --------------------------------------------------------
    private fun initViews() {
        // This one check decides the whole screen. A null config gives self-service deletion with
        // a keep-account button. Otherwise deletion goes through support and the terms footer is
        // shown. INVISIBLE hides a view but keeps its space in the layout.
        if (SSMobileWalletSdkUserDataHandler.getInstance().walletConfig == null) {
            binding.btnAccountDeletionKeepAccount.visibility = View.VISIBLE
            binding.lblAccountDeletionFooter.visibility = View.INVISIBLE
            binding.btnAccountDeletionPrimary.text = resources.getString(R.string.ACCOUNT_DELETION_BTN_DELETE_ACCOUNT)
            binding.lblAccountDeletionDescription.text = resources.getString(R.string.ACCOUNT_DELETION_MEMBERSHIP_DESCRIPTION)
            binding.btnAccountDeletionPrimary.setOnClickListener { startDeletionFlow() }
            // Keeping the account only closes the screen, the same as the back button.
            binding.btnAccountDeletionKeepAccount.setOnClickListener { btnBackOnClicked(null) }
        } else {
            binding.btnAccountDeletionKeepAccount.visibility = View.INVISIBLE
            binding.lblAccountDeletionFooter.visibility = View.VISIBLE
            binding.btnAccountDeletionPrimary.text = resources.getString(R.string.ACCOUNT_DELETION_BTN_CONTACT_US)
            binding.lblAccountDeletionDescription.text = resources.getString(R.string.ACCOUNT_DELETION_DESCRIPTION)
            binding.btnAccountDeletionPrimary.setOnClickListener { openContactUs() }
            // The footer link is set up only in this branch, because the footer is visible only
            // here.
            setupFooterLink()
        }
    }


    private fun openContactUs() {
        routeToScreen(2033)
    }

    private fun startDeletionFlow() {
        requestDeletionOtp()
    }

    // --------------------------------------------------------
    // setupWindow
    // --------------------------------------------------------
    private fun setupWindow() {
        // This is the first access to the lazy binding, so the layout is inflated here and
        // attached as the content view before initViews touches its views.
        super.setContentViewWithAnimation(binding.root, false)
        super.setActionBarTransparentWithButtons(true)
        super.setNavBackButtonHidden(false, false)
        super.setTitle("")
    }

    private fun requestDeletionOtp() {
        // Both callbacks stop this loading view. On error it stops after any alert, and on result
        // it stops after routing to the OTP screen.
        LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
        val reqLoginModelVO = SSLoginModelVO().apply {
            // The removal request carries only the wallet ID taken from the SDK user data.
            walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
        }
        WalletSessionManager.Companion.getInstance().performAccountRemoval(this, reqLoginModelVO, object : SharedModelService.SharedModelServiceListener {
            override fun sharedModelServiceOnError(ssError: SSError?) {
                ssError?.let {
                    // Only business errors are shown as an alert. Other error types, or a null
                    // error, just dismiss the loading view and leave the user on this screen with
                    // no message.
                    if (it.type == SSErrorType.SSErrorTypeBusiness) {
                        MaterialAlertDialogHandler.showAlert(
                            SSPoshApp.getCurrentActiveContext(), null, AlertDialogType.AlertDialogTypeNoAction, 0,
                            resources.getString(R.string.app_name), it.message,
                            resources.getString(R.string.ALERT_BTN_OK), null
                        )
                    }
                }
                LoadingViewDialog.stopLoadingView()
            }

            override fun sharedModelServiceOnResult(result: Any?) {
                // The safe cast yields null for any other result type instead of throwing.
                rspOTPModelVO = result as? SSOtpModelVO
                routeToScreen(2015)
                LoadingViewDialog.stopLoadingView()
            }
        })
    }

    /**
     * Builds the footer text so that the terms-of-service phrase inside it becomes a clickable
     * link to the terms web view (code 2038). One link text and one span are passed in the same
     * order.
     */
    private fun setupFooterLink() {
        val linkTexts = arrayOf(
            resources.getString(R.string.ACCOUNT_DELETION_TERMS_OF_SERVICE)
        )
        val textColor = ContextCompat.getColor(this, R.color.button_text_primary)
        val textColorHighlighted = ContextCompat.getColor(this, R.color.button_text_primary_highlighted)
        val textColorBackground = ContextCompat.getColor(this, R.color.transparent)

        val termsSpan = object : SSCustomClickableTextViewSpan.SSTouchableSpan(textColor, textColorHighlighted, textColorBackground) {
            override fun onClick(view: View) { routeToScreen(2038) }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The underline is turned off, so the link stands out only by the normal,
                // highlighted and background colours given to the span.
                ds.isUnderlineText = false
            }
        }

        val fullText = resources.getString(R.string.ACCOUNT_DELETION_FOOTER)
        val linkified = CardUtils.linkifyClickableSpans(this, fullText, linkTexts, arrayOf(termsSpan))

        binding.lblAccountDeletionFooter.text = linkified
        // The span's clicks and highlight depend on this movement method handling touches on the
        // text view.
        binding.lblAccountDeletionFooter.movementMethod = SSCustomClickableTextViewSpan.SSLinkTouchMovementMethod()
    }

    // --------------------------------------------------------
    // OnClickListener
    // --------------------------------------------------------
    override fun btnBackOnClicked(view: View?) {
        // Finishes without setting a result.
        finish()
    }

    // --------------------------------------------------------
    // Activity Method
    // --------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setup window
        setupWindow()
        // Initialize views
        initViews()
    }

    // --------------------------------------------------------
    // Route to next/other Activity
    // --------------------------------------------------------
    fun routeToScreen(requestCode: Int) {
        // Codes 2038 and 2033 start screens without waiting for a result. Codes 2015 and 2037 go
        // through callForActivityResultLauncher, so ssOnActivityResult receives their results
        // under the same code. Any other code does nothing.
        when (requestCode) {
            2038 -> {
                val intent = Intent(this, CustomWebView.CustomWebViewActivity::class.java)
                // The English terms URL is used whatever the device language.
                intent.putExtra("Webview_Url_Intent", SSPoshAppAPI.getConfiguration().URL_TNC_EN())
                intent.putExtra("Webview_Title_Intent", resources.getString(R.string.ACCOUNT_DELETION_TERMS_OF_SERVICE))
                startActivity(intent)
            }
            2033 -> {
                val intent = Intent(this, ContactUsActivity::class.java)
                startActivity(intent)
            }
            2015 -> {
                val intent = Intent(this, OTPActivity::class.java)
                intent.putExtra("Otp_Model_Vo_Intent", rspOTPModelVO)
                callForActivityResultLauncher(intent, requestCode)
            }
            2037 -> {
                val intent = Intent(this, SuccessfulScreenActivity::class.java)
                // The screen type is passed as an enum ordinal, so the receiving screen must map
                // the int back using the same enum order.
                intent.putExtra("Successful_Screen_Type_Intent", SuccessfulScreenActivity.SuccessfulScreenType.AccRemoval.ordinal)
                callForActivityResultLauncher(intent, requestCode)
            }
            else -> { }
        }
    }

    // --------------------------------------------------------
    // onActivityResult
    // --------------------------------------------------------
    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The flow moves on only if the result is OK and the extra is true. A cancel, missing data
        // or a false value leaves the user on this screen.
        super.ssOnActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            2015 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val bOtpSuccess = data?.getBooleanExtra("Otp_Is_Success_Intent", false) ?: false
                    if (bOtpSuccess) {
                        routeToScreen(2037)
                    }
                }
            }
            2037 -> {
                // Any result code from the success screen leads back to splash onboarding, because
                // the account has been removed.
                SSPoshViewControlManager.backToSplashOnBoarding()
            }
            else -> { }
        }
    }
}
