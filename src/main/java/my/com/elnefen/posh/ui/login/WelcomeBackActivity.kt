/*
 * Asks the user to verify again with a six-digit PIN or a fingerprint dialog before control
 * returns to the app. When no PIN check applies, it shows a service error view instead. onResume
 * picks the visible container through showCdcvmOrErrorView. With PIN checking on, it then either
 * blocks entry, schedules the fingerprint dialog, or focuses the PIN field. A correct PIN or
 * fingerprint goes to onAuthenticationSuccess, which resets retry counters and calls
 * handleViewType. That either refreshes the wallet init behind a loading view or finishes with a
 * RESULT_OK intent. Wrong PINs raise a retry count until the handler reports a block, which forces
 * a return to login.
 */
package my.com.elnefen.posh.ui.login

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSFingerprintHandler
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionManager
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSInitModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.ActivityWelcomeBackBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.cdcvm.FingerprintAuthenticationDialogFragment
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager
import my.com.elnefen.posh.ui.wallet.thirdParty.SSThirdPartyIntegrationControlManager

/**
 * Welcome Back View Controller
 */
class WelcomeBackActivity : CustomUIAppBaseActivity() {

    // declare Animator
    private var reduceIconAnimatorSet: AnimatorSet? = null
    /**
     * switchViewAnimation builds this set but does not start it; only reduceIconAnimatorSet is
     * started there.
     */
    @JvmField
    var enlargeIconAnimatorSet: AnimatorSet? = null

    // fingerprint dialog
    private var fingerprintDialog: FingerprintAuthenticationDialogFragment? = null

    // declare Layout Views
    val ANIMATION_DELAY_DURATION : Long = 1000
    /**
     * Chosen in initViews: the third-party footer when viewType is ThirdParty, otherwise the
     * normal footer. It is null until initViews runs, which is why every use goes through a safe
     * call.
     */
    private var footerView: View? = null

    /**
     * Set by showCdcvmOrErrorView to the PIN container or the service error view.
     * switchViewAnimation shrinks it when loading appears and grows it back in onPause. It is null
     * before the first onResume.
     */
    @JvmField
    var currentDisplayView: View? = null

    /**
     * Read from the intent extras in onCreate and left null when there are no extras. In that case
     * handleViewType does nothing and the result intents carry a null ordinal.
     */
    private var viewType: Enums.WelcomeBackViewType? = null
    /**
     * Evaluated once, when the activity is constructed. It is true when all four configs are null
     * or when walletConfig is present. It is false only when walletConfig is null and at least one
     * other config exists. Example: walletConfig null and crmConfig set gives false, so the
     * service error view shows with no PIN entry.
     */
    private val cdcvmRequired = (SSMobileWalletSdkUserDataHandler.getInstance().walletConfig == null
            && SSMobileWalletSdkUserDataHandler.getInstance().crmConfig == null
            && SSMobileWalletSdkUserDataHandler.getInstance().posOrderingConfig == null
            && SSMobileWalletSdkUserDataHandler.getInstance().ecomConfig == null)
            || SSMobileWalletSdkUserDataHandler.getInstance().walletConfig != null

    /**
     * Assigned in onCreate; reading it before then throws.
     */
    lateinit var vb : ActivityWelcomeBackBinding

    // =================================================================================================================

    private fun showFingerprintAfterDelay() {
        // The call is scheduled with a delay from onResume and can run after the activity has
        // paused, so the dialog is only shown while resumed.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            showFingerprintDialog()
        }
    }

    private fun handleViewType() {
        // Decides what happens after verification succeeds or when no PIN is needed, based on how
        // the screen was launched.
        when (viewType) {
            Enums.WelcomeBackViewType.WelcomeBackViewTypeRelaunchApp,
            Enums.WelcomeBackViewType.WelcomeBackViewTypeThirdParty -> {
                UIUtil.dismissKeyboard(this)
                vb.mainLayout.requestFocus()
                // Keeps the keyboard from reappearing over the PIN field while the screen finishes
                // or reloads.
                this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

                // An unsuccessful app init is retried behind the loading view instead of finishing
                // right away.
                if (!SSPoshApp.isInitSuccess) {
                    showLoadingAndRefresh()
                } else {
                    finishVerifySuccess()
                }
            }
            Enums.WelcomeBackViewType.WelcomeBackViewTypeReturnFromBG -> {
                // For a return from background, the activity finishes only when the root module is
                // not Landing or the routing call returns true. When both fail, the screen stays
                // open.
                if (!SSPoshApp.isInitSuccess) {
                    showLoadingAndRefresh()
                } else if (SSPoshViewControlManager.getInstance().currentRootModuleType != SSPoshViewControlManager.SSPoshRootModuleType.SSPoshRootModuleTypeLanding
                    || SSPoshViewControlManager.routeScreenAfterReturnFromBackgroundImpl()) {
                    finishVerifySuccess()
                }
            }
            else -> {
                // Do nothing
            }
        }
    }

    private fun showFingerprintDialog() {
        // A new dialog is created only when there is none or the last one is not visible, so
        // repeated taps or resumes do not stack dialogs.
        if (fingerprintDialog == null || !fingerprintDialog!!.isVisible) {
            val newFingerPrintDialog = FingerprintAuthenticationDialogFragment()
            newFingerPrintDialog.setFingerPrintPopUpType(FingerprintAuthenticationDialogFragment.FingerPrintPopUpType.FingerPrintPopUpTypeLogin)
            newFingerPrintDialog.setDelegate(object : FingerprintAuthenticationDialogFragment.FingerprintAuthenticationDialogFragmentDelegate {
                override fun fingerprintAuthenticationDialogFragmentDelegateDidAuthenticated(fingerPrintPopUpType: FingerprintAuthenticationDialogFragment.FingerPrintPopUpType) {
                    // Fingerprint success takes the same path as a correct PIN.
                    this@WelcomeBackActivity.onAuthenticationSuccess()
                }

                override fun fingerprintAuthenticationDialogFragmentDelegateDidCancelled() {
                    // On cancel the keyboard is forced visible, so the user can fall back to
                    // typing the PIN.
                    this@WelcomeBackActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                }

                override fun fingerprintAuthenticationDialogFragmentDelegateDidFallBack(fingerPrintPopUpType: FingerprintAuthenticationDialogFragment.FingerPrintPopUpType, invalidKey: Boolean, error: SSError?) {
                    // For an invalidated key, a two-button alert appears. The negative button
                    // turns fingerprint off completely: pending cleared, button hidden, enabled
                    // flag false. Any other button sets fingerprintPending true, which makes
                    // onAuthenticationSuccess re-enroll after the next successful verification.
                    if (invalidKey) {
                        val context = this@WelcomeBackActivity
                        MaterialAlertDialogHandler.showAlert(context,
                            { which: Int, _: Int ->
                                when (which) {
                                    DialogInterface.BUTTON_NEGATIVE -> {
                                        WalletSessionManager.getInstance()
                                            .fingerprintPending = false
                                        vb.btnFingerprint.visibility =
                                            View.GONE
                                        SSMobileWalletSdkUserDataHandler.getInstance().isFingerprintEnabled =
                                            false
                                    }
                                    else -> {
                                        WalletSessionManager.getInstance()
                                            .fingerprintPending = true
                                    }
                                }
                            }, AlertDialogType.AlertDialogTypeTwoButtonsTwoActions, 0, newFingerPrintDialog.getString(
                                R.string.app_name), newFingerPrintDialog.getString(
                                R.string.FINGER_PRINT_POPUP_ERROR_KEY_INVALIDATED_LOGIN), newFingerPrintDialog.getString(
                                R.string.ALERT_BTN_OK), newFingerPrintDialog.getString(
                                R.string.FINGER_PRINT_POPUP_BTN_DISABLE)
                        )
                    }
                    else if (error != null) {
                        // Codes are compared as strings, ignoring case. Each of the three
                        // recognized codes shows a long toast, and only the third also disables
                        // fingerprint, as the negative button above does. Any other code, or a
                        // null error, does nothing.
                        if (error.code.equals("9957", ignoreCase = true)) {
                            Toast.makeText(this@WelcomeBackActivity, newFingerPrintDialog.getString(
                                R.string.FINGER_PRINT_POPUP_ERROR_LOCK_SCREEN_NOT_SETUP),
                                Toast.LENGTH_LONG).show()
                        }
                        else if (error.code.equals("9956", ignoreCase = true)) {
                            Toast.makeText(this@WelcomeBackActivity, newFingerPrintDialog.getString(
                                R.string.FINGER_PRINT_POPUP_ERROR_FINGERPRINT_NOT_ENROLLED),
                                Toast.LENGTH_LONG).show()
                        }
                        else if (error.code.equals("9959", ignoreCase = true)) {
                            Toast.makeText(this@WelcomeBackActivity, newFingerPrintDialog.getString(
                                R.string.FINGER_PRINT_POPUP_ERROR_UNEXPECTED),
                                Toast.LENGTH_LONG).show()
                            // disable the button
                            WalletSessionManager.getInstance()
                                .fingerprintPending = false
                            vb.btnFingerprint.visibility =
                                View.GONE
                            SSMobileWalletSdkUserDataHandler.getInstance().isFingerprintEnabled =
                                false
                        }
                    }
                }
            })
            val fm = supportFragmentManager
            // The dialog is stored after showing so that later calls and onPause can check whether
            // it is visible.
            newFingerPrintDialog.show(fm, "FingerPrintFragment")
            fingerprintDialog = newFingerPrintDialog
        }
    }

    /**
     * Animates from the current container to the loading view and hides the footer. The refresh is
     * then scheduled with ANIMATION_DELAY_DURATION as its delay.
     */
    private fun showLoadingAndRefresh() {
        // Update Layout
        this.switchViewAnimation(currentDisplayView, vb.layoutLoading)
        footerView?.visibility = View.GONE

        SharedHandler.runOnUiThread({
            refreshInit()
        }, ANIMATION_DELAY_DURATION)
    }

    private fun refreshInit() {
        val sdkModelVO = SSInitModelVO()
        sdkModelVO.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
        // The stored wallet id is the only field set on the model. The outcome is handled by the
        // closure, which holds this activity.
        WalletSessionManager.getInstance().refreshInit(this, sdkModelVO, true, WelcomeBackActivityRequestRefreshInitClosure(this))
    }

    /**
     * Shared success path for a correct PIN and for fingerprint. Handler state is updated first,
     * then handleViewType runs.
     */
    private fun onAuthenticationSuccess() {
        // Update Layout
        try {
            // Wallet E commerce always unblocked cdcvm if is blocked
            val walletConfig = SSMobileWalletSdkUserDataHandler.getInstance().walletConfig
            if (walletConfig != null) {
                val partnerTrxFeatureConfig = walletConfig.partnerTrxFeatureConfig
                if (partnerTrxFeatureConfig?.isWalletEcommerceEnabled == true) {
                    // The unblock flag is set only when wallet e-commerce is enabled and web CDCVM
                    // is currently blocked.
                    if (SSMobileWalletSdkUserDataHandler.getInstance().isWebCdcvmBlocked) {
                        SSMobileWalletSdkUserDataHandler.getInstance().setShouldUnblockCdcvm(true)
                    }
                }
            }

            // Resets the count that checkCdcvmBlocked increments, so later wrong PINs count from
            // zero.
            SSMobileWalletSdkUserDataHandler.getInstance().cdcvmRetryCount = 0
            resetEkycRetryIfNewDay()

            // Re-enrollment runs only when a re-enroll is pending and fingerprint is still
            // enabled. The enabled flag is cleared before enrollment and set again after it. If
            // enrollment throws SSError, the re-enable line is skipped, fingerprint stays
            // disabled, and the code is logged.
            if (WalletSessionManager.getInstance().fingerprintPending &&
                            SSMobileWalletSdkUserDataHandler.getInstance().isFingerprintEnabled) {
                //Invalidate all keys:
                WalletSessionManager.getInstance().fingerprintPending = false
                SSMobileWalletSdkUserDataHandler.getInstance().isFingerprintEnabled = false
                SSFingerprintHandler.performFingerprintEnrollment(this)
                SSMobileWalletSdkUserDataHandler.getInstance().isFingerprintEnabled = true
            }
        } catch (clientError: SSError) {
            SSPoshAppAPI.getLogger().info("performFingerprintEnrollment error :: " + clientError.code)
        }
        // Runs whether or not the try block threw, so a failed enrollment does not keep the user
        // on this screen.
        handleViewType()
    }

    fun finishVerifySuccess() {
        // Reuses the launching intent as the result, adding the success flag and the view type
        // ordinal.
        val resultIntent = this.intent
        resultIntent.putExtra("WelcomeBack_Verify_Success_Intent", true)
        // The value is null when viewType was never set.
        resultIntent.putExtra("WelcomeBack_View_Type_Intent", viewType?.ordinal)
        setResult(Activity.RESULT_OK, resultIntent)
        this.finish()
    }

    /**
     * Called on every resume. Only one of the PIN container and the error view ends up as
     * currentDisplayView.
     */
    private fun showCdcvmOrErrorView() {
        vb.layoutServiceError.visibility = View.GONE

        if (cdcvmRequired) {
            // Clears any earlier PIN and error label so each resume starts with an empty entry.
            vb.cdcvmPinEntry.clearText()
            vb.lblPinEntryError.visibility = View.GONE
            footerView?.visibility = View.VISIBLE
            vb.layoutCdcvmContainer.visibility = View.VISIBLE
            currentDisplayView = vb.layoutCdcvmContainer
        } else {
            footerView?.visibility = View.GONE
            vb.layoutCdcvmContainer.visibility = View.GONE
            currentDisplayView = vb.layoutServiceError
        }
    }

    /**
     * Shrinks reduceView to scale 0 and alpha 0 over 300 ms with a decelerating curve. The 400 ms
     * grow set for increaseView is prepared alongside it.
     */
    fun switchViewAnimation(reduceView: View?, increaseView: View?) {
        reduceIconAnimatorSet = AnimatorSet()
        val reduceSet = reduceIconAnimatorSet!!
        reduceSet.playTogether(
                ObjectAnimator.ofFloat(reduceView, "scaleX",  0f),
                ObjectAnimator.ofFloat(reduceView, "scaleY", 0f),
                ObjectAnimator.ofFloat(reduceView, "alpha", 0f))
        reduceSet.duration = 300
        reduceSet.interpolator = DecelerateInterpolator()

        // The end listener receives both views and this activity, so the follow-up work after the
        // shrink is handled there.
        reduceSet.addListener(WelcomeBackActivitySwitchViewAnimationEndClosure(increaseView, this, reduceView))

        //Enlarge internal views:
        enlargeIconAnimatorSet = AnimatorSet()
        val enlargeSet = enlargeIconAnimatorSet!!
        enlargeSet.playTogether(
                ObjectAnimator.ofFloat(increaseView, "scaleX", 1f),
                ObjectAnimator.ofFloat(increaseView, "scaleY", 1f),
                ObjectAnimator.ofFloat(increaseView, "alpha", 1f))
        enlargeSet.duration = 400
        enlargeSet.interpolator = DecelerateInterpolator()

        reduceIconAnimatorSet?.start()
    }

    /**
     * All four containers start hidden; onResume later shows the right one.
     */
    private fun initViews() {
        vb.layoutThirdPartyFooter.visibility = View.GONE
        vb.layoutFooter.visibility = View.GONE
        vb.layoutCdcvmContainer.visibility = View.GONE
        vb.layoutServiceError.visibility = View.GONE

        footerView = if (viewType == Enums.WelcomeBackViewType.WelcomeBackViewTypeThirdParty) vb.layoutThirdPartyFooter else vb.layoutFooter

        // PIN listeners are attached only when a PIN can be asked for.
        if (cdcvmRequired) {
            setupPinEntryListeners()
        }
    }

    /**
     * Optionally adds one to the stored retry count, then asks the handler whether CDCVM is
     * blocked. Example: after a wrong PIN, a count of 2 becomes 3 and the handler's isCDCVMBlocked
     * decides the result. When blocked, it shows a single-action alert whose button leads back to
     * login and returns true.
     */
    private fun checkCdcvmBlocked(increaseCdcvmCounter: Boolean): Boolean {
        if (increaseCdcvmCounter) {
            SSMobileWalletSdkUserDataHandler.getInstance().cdcvmRetryCount = SSMobileWalletSdkUserDataHandler.getInstance().cdcvmRetryCount + 1
        }

        if (SSMobileWalletSdkUserDataHandler.getInstance().isCDCVMBlocked) {
            MaterialAlertDialogHandler.showAlert(
                SSPoshApp.getCurrentActiveContext(),
                { _: Int, _: Int ->
                    this.onCdcvmBlockedAlertResult()
                },
                AlertDialogType.AlertDialogTypeSingleAction,
                1011,
                SSPoshApp.getCurrentActiveContext().resources.getString(R.string.ALERT_CDCVM_BLOCKED_TITLE),
                SSPoshApp.getCurrentActiveContext().resources.getString(R.string.ALERT_CDCVM_BLOCKED_RELOGIN_MSG),
                SSPoshApp.getCurrentActiveContext().resources.getString(R.string.ALERT_BTN_OK),
                null
            )
            return true
        }

        return false
    }

    private fun onCdcvmBlockedAlertResult() {
        // Go back to login after a short delay
        SharedHandler.runOnUiThread({ logInInsteadDelayed() }, 300)
    }

    private fun logInInsteadDelayed() {
        // Passes a null view, which btnLogInInsteadClicked ignores.
        this.btnLogInInsteadClicked(null)
    }

    /**
     * Runs only when a failure time is stored, as epoch milliseconds in a string. The current time
     * and the stored time are both formatted to yyyy-MM-dd and parsed back, which truncates them
     * to the start of the day. If today is later than the stored day, the local counter goes to 0.
     * Example: stored yesterday 23:00, now 08:00 means a reset; both times on the same day means
     * none.
     */
    private fun resetEkycRetryIfNewDay() {
        try {
            val lastDateEkycFailureStr =
                    SSMobileWalletSdkUserDataHandler.getInstance().lastDateEkycFailure
            if (!StringFormatUtil.isEmptyString(lastDateEkycFailureStr)) {
                // The stored time is replaced with now before the comparison, but the comparison
                // uses the string read above.
                SSMobileWalletSdkUserDataHandler.getInstance().lastDateEkycFailure = System.currentTimeMillis().toString()
                val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

                val calendar = Calendar.getInstance()
                calendar.timeInMillis = System.currentTimeMillis()
                val currentDate = sdf.parse(sdf.format(calendar.time))

                val lastDateEKycFailure = Calendar.getInstance()
                lastDateEKycFailure.timeInMillis = lastDateEkycFailureStr.toLong()
                val lastDateEKycFailureDate = sdf.parse(sdf.format(lastDateEKycFailure.time))
                if (currentDate != null && currentDate.after(lastDateEKycFailureDate)) {
                    SSMobileWalletSdkUserDataHandler.getInstance().localEkycRetryCounter = 0
                }
            }
        } catch (sse: SSError) {
            // NOP
        } catch (e: ParseException) {
            // NOP
        }
    }

    //==============================================================================================
    // Event Listeners setup

    @SuppressLint("ClickableViewAccessibility")
    private fun setupPinEntryListeners() {
        // The entered PIN, touch and key events all go to the handlers below.
        vb.cdcvmPinEntry.setOnPinEnteredListener { str -> this.onPinEntered(str) }
        vb.cdcvmPinEntry.setOnTouchListener { v, ev -> this.onPinTouch(v, ev) }
        vb.cdcvmPinEntry.setOnKeyListener { v, keyCode, event -> this.onPinKey(v, keyCode, event) }
    }

    //==============================================================================================
    // Pin Input Event Listeners

    private fun onPinEntered(str: CharSequence) {
        this.validatePin(str.toString())
    }

    // Touch events are never consumed here
    private fun onPinTouch(view: View, event: MotionEvent): Boolean {
        // Returning false lets the PIN view handle the touch normally.
        return false
    }

    // Intercept the back key by simulating a click on the main layout
    private fun onPinKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only the key code is checked, not the action. Both the down and up events of the back
        // key therefore perform a click, and returning true keeps the back key from reaching other
        // handlers.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            vb.mainLayout.performClick()
            return true
        }
        return false
    }

    /**
     * Empty input is ignored. The six-digit check reads the field's text, not the argument. A
     * correct PIN leads to onAuthenticationSuccess. A wrong one clears the field, shakes it, shows
     * the error, and counts the retry through checkCdcvmBlocked; its return value is ignored here.
     */
    private fun validatePin(pin: String) {
        if (!StringFormatUtil.isEmptyString(pin)) {
            if (vb.lblPinEntryError.visibility == View.VISIBLE) {
                vb.lblPinEntryError.visibility = View.GONE
            }

            if (vb.cdcvmPinEntry.getText().toString().length == 6) {
                // Validate the PIN:
                if (SSMobileWalletSdkUserDataHandler.getInstance().validateCDCVM(pin)) {
                    this.onAuthenticationSuccess()
                } else {
                    vb.cdcvmPinEntry.clearText()
                    vb.cdcvmPinEntry.startShakingAnimation(
                        this.getApplicationContext(),
                        R.anim.anim_shake
                    )
                    vb.lblPinEntryError.text = getString(R.string.CDCVM_INPUT_ERROR_INVALID)
                    vb.lblPinEntryError.visibility = View.VISIBLE
                    this.checkCdcvmBlocked(true)
                }
            }
        }
    }

    /* End: Event Listeners setup ===================================================================================
     */

    /**
     * Button Actions
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onMainLayoutClick(view : View)
    {
        // Dismisses the keyboard and moves focus off the PIN field; the back key in the PIN field
        // reaches here too.
        UIUtil.dismissKeyboard(this)
        vb.mainLayout.requestFocus()
    }

    @Suppress("UNUSED_PARAMETER")
    fun btnBackPreviousAppOnClicked(view: View?) {
        // Returns to the calling third-party app with status "0" and the payment-cancelled
        // message.
        SSThirdPartyIntegrationControlManager.getInstance().backTo3rdPartyAppWithStatus("0", this.resources.getString(R.string.THIRD_PARTY_PAYMENT_CANCELLED))
    }

    // override cancel view
    override fun btnCancelOnClicked(view: View?) {
        // Uses result code -2, which is neither RESULT_OK (-1) nor RESULT_CANCELED (0). It adds
        // the view type ordinal but no verify-success flag.
        val resultIntent = this.intent
        resultIntent.putExtra("WelcomeBack_View_Type_Intent", viewType?.ordinal)
        setResult(-2, resultIntent)
        this.finish()
    }

    @Suppress("UNUSED_PARAMETER")
    fun btnLogInInsteadClicked(view: View?) {
        // Clears the PIN entry and its error before leaving for login.
        vb.cdcvmPinEntry.clearText()
        vb.lblPinEntryError.visibility = View.GONE

        SSPoshViewControlManager.backToLogin()

        // clear previous third party integration status
        SSThirdPartyIntegrationControlManager.getInstance().resetValues()
    }

    @Suppress("UNUSED_PARAMETER")
    fun btnLoginTouchIDOnClicked(view: View?) {
        // Shows the dialog again on demand, with the same no-stacking check.
        showFingerprintDialog()
    }

    @Suppress("UNUSED_PARAMETER")
    fun btnTryAgainOnClicked(view: View?) {
        // Retries the init refresh from the service error view.
        showLoadingAndRefresh()
    }

    /**
     * Override Android Methods.
     */

    // =============================================================================================
    // View Control

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding must be created before initViews, since initViews reads vb.
        super.onCreate(savedInstanceState)
        this.vb = ActivityWelcomeBackBinding.inflate(layoutInflater)

        super.setContentViewWithAnimation(vb.root, false)
        super.setActionBarTransparentWithButtons(false)

        intent.extras?.also { extras ->
            val viewTypeOrdinal = extras.getInt("WelcomeBack_View_Type_Intent")
            viewType = Enums.WelcomeBackViewType.values()[viewTypeOrdinal]
        }

        // Initialize Views
        initViews()

        // Register Listeners
        vb.mainLayout.setOnClickListener { v -> onMainLayoutClick(v) }
    }

    override fun onPause() {
        // A visible fingerprint dialog is dismissed; onResume schedules a fresh one.
        if (fingerprintDialog != null && fingerprintDialog!!.isVisible) {
            fingerprintDialog!!.dismiss()
        }

        // Shrinks the loading view and grows the current container, reversing
        // showLoadingAndRefresh.
        this.switchViewAnimation(vb.layoutLoading, currentDisplayView)

        super.onPause()
    }

    /**
     * Android Lifecycle Methods.
     */
    override fun onResume() {
        // Runs on every return to the screen, so the PIN or error view is re-established each
        // time.
        super.onResume()

        // Always setup Footer & Container Views
        showCdcvmOrErrorView()

        if (cdcvmRequired) {
            // if the cdcvm blocked, block next entry
            if (this.checkCdcvmBlocked(false)) {
                // When blocked, the alert has already been shown by checkCdcvmBlocked and the
                // keyboard stays hidden.
                this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            } else {
                // Show fingerprints if enabled
                try {
                    val isFingerprintEnabled = SSMobileWalletSdkUserDataHandler.getInstance().isFingerprintEnabled
                    // The fingerprint route needs both the user's setting and device support. The
                    // dialog is then scheduled after ANIMATION_DELAY_DURATION instead of focusing
                    // the PIN field.
                    if (isFingerprintEnabled && SSFingerprintHandler.isDeviceEnabledFingerPrint(this)) {
                        vb.btnFingerprint.visibility = View.VISIBLE
                        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                        SharedHandler.runOnUiThread({
                            showFingerprintAfterDelay()
                        }, ANIMATION_DELAY_DURATION)
                    } else {
                        // Without fingerprint, focus goes straight to PIN entry.
                        vb.cdcvmPinEntry.requestFocus()
                    }
                } catch (sse: SSError) {
                    // NOP
                }
            }
        } else {
            // With no PIN required, the error view is shown and handleViewType continues
            // immediately.
            handleViewType()
        }
    }
}
