/*
 * Shows a summary of a card about to be bound for online payment, then registers it and walks the
 * user through OTP and a success screen. onCreate reads the SSBindCardModelVO from the launching
 * intent, fills the summary labels from it and builds a disclaimer with a clickable terms link.
 * Confirm sends the model to WalletSdkController. When the response demands OTP, its transaction
 * request id is kept and OTPActivity is launched under request code 2015. A passed OTP opens the
 * success screen under 2037, and that screen's OK result is handed back to this activity's caller
 * before it finishes.
 */
package my.com.elnefen.posh.ui.wallet.topup

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import my.com.elnefen.SSMobilePoshMiniCore.internal.CardUtils
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService
import my.com.elnefen.SSMobilePoshMiniCore.internal.TopUpServiceProvider
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSdkController
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.widget.textView.SSCustomClickableTextViewSpan
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.ActivityRegisterOnlinePaymentBinding
import my.com.elnefen.posh.ui.acknowledgement.SuccessfulScreenActivity
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.CustomWebView
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.login.OTPActivity

class RegisterOnlinePaymentActivity : CustomUIAppBaseActivity() {
    /**
     * Set from the registration response and read when the OTP screen is launched, so it must be
     * assigned before routeToScreen(2015).
     */
    private var passOutTransactionRequestId: String? = null
    /**
     * Filled by loadBindCardModel from the intent. It is null when the extra is absent or of
     * another type, and later code dereferences it with !!.
     */
    private var requestBindCardModelVO: SSBindCardModelVO? = null
    /**
     * Read once when the activity object is created. Only the ID number label uses it, and a null
     * profile leaves that label empty.
     */
    private var userProfileVO: SSUserProfileVO? = SSMobileWalletSdkUserDataHandler.getInstance().userProfile
    /**
     * Inflated on first access, which is the setContentView call in onCreate, so the views exist
     * before any label is bound.
     */
    private val binding by lazy { ActivityRegisterOnlinePaymentBinding.inflate(layoutInflater) }
//region lifecycle events

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentViewWithAnimation(binding.root, false)
        // set the custom action bar view
        super.setActionBarTransparentWithButtons(false)
        // Must run before bindSummaryDetails, which dereferences the loaded model.
        loadBindCardModel()
        bindSummaryDetails()
        setupDisclaimer()
    }
//endregion

//region click events

    private fun confirmRegistration() {
        // Only path to the registration call; it is bound to the confirm button.
        submitBindCard()
    }

    private fun closeScreen() {
        // Ends without setting a result, so the caller receives Android's default cancelled
        // result.
        finish()
    }

    private fun openTermsAndConditions() {
        // open the Terms and Conditions page
        val intent = Intent(this, CustomWebView.CustomWebViewActivity::class.java)
        // The URL comes from URL_TNC_EN() whatever the device language, and the title comes from a
        // string resource.
        intent.putExtra("Webview_Url_Intent", SSPoshAppAPI.getConfiguration().URL_TNC_EN())
        val tcTitle: String = this.resources.getString(R.string.MENU_TERMS_AND_CONDITIONS)
        intent.putExtra("Webview_Title_Intent", tcTitle)
        startActivity(intent)
    }
//endregion

//region error handling

    private fun showError(error: SSError) {
        // Starts empty, so a dialog still shows with a blank body when the error has no message.
        // Example: message "Failed" with code "E01" becomes "Failed[E01]". If the message already
        // contains "E01" the code is not appended, and a code with an empty message is dropped.
        var errorMessage: String? = ""
        if (!StringFormatUtil.isEmptyString(error.message)) {
            errorMessage = error.message
            if (!StringFormatUtil.isEmptyString(error.code) && !errorMessage!!.contains(error.code)) {
                errorMessage = errorMessage + "[" + error.code + "]"
            }
        }
        // Application errors are shown only when the top-up provider allows it. Business and
        // input-validation errors always get the same OK-only dialog, and any other type shows
        // nothing.
        if (error.type == SSErrorType.SSErrorTypeApplication && TopUpServiceProvider.getInstance().shouldShowApplicationError()) {
            // Uses the app's current active context rather than this activity as the dialog host.
            MaterialAlertDialogHandler.showAlert(
                SSPoshApp.getCurrentActiveContext(),
                null,
                AlertDialogType.AlertDialogTypeNoAction,
                0,
                resources.getString(R.string.app_name),
                errorMessage,
                resources.getString(R.string.ALERT_BTN_OK),
                null
            )
        } else if (error.type == SSErrorType.SSErrorTypeBusiness) {
            MaterialAlertDialogHandler.showAlert(
                SSPoshApp.getCurrentActiveContext(),
                null,
                AlertDialogType.AlertDialogTypeNoAction,
                0,
                resources.getString(R.string.app_name),
                errorMessage,
                resources.getString(R.string.ALERT_BTN_OK),
                null
            )
        } else if (error.type == SSErrorType.SSErrorTypeInputValidationAlert) {
            MaterialAlertDialogHandler.showAlert(
                SSPoshApp.getCurrentActiveContext(),
                null,
                AlertDialogType.AlertDialogTypeNoAction,
                0,
                resources.getString(R.string.app_name),
                errorMessage,
                resources.getString(R.string.ALERT_BTN_OK),
                null
            )
        }
    }
//endregion

    //region helper


    private fun loadBindCardModel() {
        // With no extras the model stays null.
        val bundle = this.intent.extras
        if (bundle != null) {
            // From API 33 the typed getSerializable is used. Earlier versions use the untyped call
            // with a safe cast, so an extra of another class also yields null.
            requestBindCardModelVO = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(
                    "BincCard_ModelVO_Intent",
                    SSBindCardModelVO::class.java
                )
            } else {
                bundle.getSerializable("BincCard_ModelVO_Intent") as? SSBindCardModelVO
            }
        }
    }

    /**
     * Pairs each string with the span at the same index, so clickableSpans must be at least as
     * long as clickableStringArray, or the index lookup throws outside the try.
     */
    private fun buildClickableSentence(
        wholeSentence: String,
        clickableStringArray: Array<String>,
        clickableSpans: Array<SSCustomClickableTextViewSpan.SSTouchableSpan?>,
    ): SpannableStringBuilder {
        val resultSpannableString = SpannableStringBuilder(wholeSentence)
        for (idx in clickableStringArray.indices) {
            val clickableSpan = clickableSpans[idx]
            val clickableSubString = clickableStringArray[idx]
            // Only the first occurrence is styled. Example: in "Read the Terms of Service now",
            // "Terms of Service" starts at 9 and the spans cover 9 to 25. An absent substring
            // gives -1, which makes setSpan throw; the catch skips it, so that text stays plain.
            val startSpan = wholeSentence.indexOf(clickableSubString)
            try {
                /**
                 * sets the text color for clickable text
                 * */
                val color =
                    ContextCompat.getColor(this.applicationContext, R.color.button_text_white)
                // The colour span is set first and the touchable span second, both over the same
                // exclusive range, so text inserted at either edge is not covered.
                resultSpannableString.setSpan(
                    ForegroundColorSpan(color),
                    startSpan,
                    startSpan + clickableSubString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                resultSpannableString.setSpan(
                    clickableSpan,
                    startSpan,
                    startSpan + clickableSubString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } catch (e: IndexOutOfBoundsException) {
                /**
                 * Do nothing here
                 */
            }
        }
        return resultSpannableString
    }
    //endregion

    //region API
    private fun submitBindCard() {
        // Both callbacks below stop this loading view.
        LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
        // The wallet ID is copied into the request from the current user data just before sending.
        requestBindCardModelVO!!.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
        val modelService: WalletSdkController = WalletSdkController.getSingleton()
        modelService.performRegisterOnlinePayment(this, requestBindCardModelVO!!, object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnResult(data: Any?) {
                    LoadingViewDialog.stopLoadingView()
                    // Assumes the success payload is an SSBindCardModelVO; a null or other type
                    // throws here.
                    val responseBindCardModelVO = data as SSBindCardModelVO
                    // Stored before routing because routeToScreen reads this field, not a
                    // parameter.
                    passOutTransactionRequestId = responseBindCardModelVO.transactionRequestId

                    // When OTP is not required, the callback ends here and the screen stays open.
                    if (responseBindCardModelVO.isOtpValidationRequired) {
                        // redirect to OTP page
                        routeToScreen(2015)
                    }
                }

                override fun sharedModelServiceOnError(error: SSError?) {
                    LoadingViewDialog.stopLoadingView()
                    showError(error!!)
                }
            }
        )
    }
    //endregion

    //region route to screen
    private fun routeToScreen(screenKey: Int) {
        // Each key doubles as the request code, so ssOnActivityResult branches on the same
        // numbers. Any other key does nothing.
        when (screenKey) {
            2015 -> {
                val otpActivity = Intent(this, OTPActivity::class.java)
                // Marks the OTP screen as a third-party flow and passes along the id from the
                // registration response.
                otpActivity.putExtra("Otp_Is_Third_Party", true)
                otpActivity.putExtra(
                    "Otp_Transaction_Request_Id",
                    passOutTransactionRequestId
                )
                callForActivityResultLauncher(otpActivity, 2015)
            }

            2037 -> {
                val successActivity = Intent(this, SuccessfulScreenActivity::class.java)
                // The success screen type travels as an enum ordinal, so sender and receiver
                // depend on the same order of SuccessfulScreenType.
                successActivity.putExtra(
                    "Successful_Screen_Type_Intent",
                    SuccessfulScreenActivity.SuccessfulScreenType.RegisterOnlinePayment.ordinal
                )
                callForActivityResultLauncher(successActivity, screenKey)
            }
        }
    }
    //endregion

//region UI
    private fun setupDisclaimer() {
        // region disclaimer
        val clickableSpansArray: Array<SSCustomClickableTextViewSpan.SSTouchableSpan?>
        // Each entry must appear verbatim in the disclaimer string to become clickable.
        val clickableStringArray: Array<String> =
            arrayOf(resources.getString(R.string.REGISTER_ONLINE_PAYMENT_TERMS_OF_SERVICE))

        // region determine the painting color of the clickable text and its background
        val normalColor = ContextCompat.getColor(this, R.color.button_text_primary)
        val pressedColor =
            ContextCompat.getColor(this, R.color.button_text_primary_highlighted)
        val pressedBackgroundColor = ContextCompat.getColor(this, R.color.transparent)
        // endregion

        // endregion

        // region create the array of desired SSTouchableSpan
        val termsAndConditionsSpan: SSCustomClickableTextViewSpan.SSTouchableSpan =
            object : SSCustomClickableTextViewSpan.SSTouchableSpan(normalColor, pressedColor,
                pressedBackgroundColor
            ) {
                // Drops the underline and paints with the paint's link colour, so the look comes
                // from this span rather than default link styling.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    ds.color = ds.linkColor
                }

                override fun onClick(widget: View) {
                    openTermsAndConditions()
                }
            }
        // One span for the one clickable string, matched by index.
        clickableSpansArray = arrayOf(termsAndConditionsSpan)
        // endregion

        // region prepare the entire paragraph with the clickable texts and make the clickable texts clickable and behave as desired
        val verbatimSpanStringForClickable = resources.getString(
            R.string.REGISTER_ONLINE_PAYMENT_DISCLAIMER
        )
        val resultSpannableString = buildClickableSentence(
            verbatimSpanStringForClickable,
            clickableStringArray,
            clickableSpansArray
        )
        binding.lblDisclaimer.text = resultSpannableString
        // Spans in a TextView only react to taps through a movement method such as this one.
        binding.lblDisclaimer.movementMethod = SSCustomClickableTextViewSpan.SSLinkTouchMovementMethod()
        // endregion

    }
    @SuppressLint("NotifyDataSetChanged")
    private fun bindSummaryDetails() {
        // The holder-name label shows the holder name and the account-number label shows the
        // card number. Both read from the model, so a null card detail or profile throws here.
        binding.lblBottomAccountHolder.text =
            requestBindCardModelVO!!.bindCardDetail.creditDebitCard.cardHolderName
        // Masked before display; only the masked form reaches the label.
        val cardNumber = requestBindCardModelVO!!.bindCardDetail.creditDebitCard.cardNumber
        val maskedAccountID = CardUtils.maskCardNumber(cardNumber, true)
        binding.lblBottomAccountNumber.text = maskedAccountID
        // The ID number comes from the signed-in profile, while the phone number comes from the
        // model's own user profile.
        binding.lblBottomIdNumber.text = userProfileVO?.identificationNo
        binding.lblBottomPhoneNumber.text =
            requestBindCardModelVO!!.bindCardDetail.userProfile.mobileNo
        // Confirm starts the registration call, and cancel finishes without a result.
        binding.btnConfirm.setOnClickListener { confirmRegistration() }
        binding.btnCancel.setOnClickListener {
            closeScreen()
        }
    }
//endregion

    //region on activity results
    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            2015 -> {
                // Moves on only for an OK result with data whose success flag is true. Any other
                // outcome leaves the user on this screen, where they can confirm again.
                if (resultCode == RESULT_OK && data != null) {
                    val isOtpSuccess = data.getBooleanExtra(
                        "Otp_Is_Success_Intent",
                        false
                    )

                    if (isOtpSuccess) {
                        // redirect to success page
                        routeToScreen(2037)
                    }
                }
            }
            2037 -> {
                // Hands the same screen type back to this activity's caller and closes, ending the
                // flow. A non-OK result keeps this screen open.
                if (resultCode == RESULT_OK) {
                    // return back to the parent
                    val intent = Intent()
                    // pass back the successful screen type to the caller
                    intent.putExtra(
                        "Successful_Screen_Type_Intent",
                        SuccessfulScreenActivity.SuccessfulScreenType.RegisterOnlinePayment.ordinal
                    )
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

}
