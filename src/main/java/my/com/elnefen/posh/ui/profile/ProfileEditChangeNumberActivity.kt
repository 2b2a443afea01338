/*
 * Runs the change-mobile-number flow. The user enters a number in a fragment, then verifies with a
 * password or a fingerprint, and the OTP and success screens open as separate activities.
 * Fragments report user actions through listener callbacks, and the activity forwards them to the
 * view model. The view model drives navigation back through LiveData events that are observed in
 * setupViewModelObservers. Observers are registered in onCreate before the first fragment is
 * placed. Request codes double as routing ids, so each activity result comes back to the view
 * model under the same number routeToScreen used.
 */
package my.com.elnefen.posh.ui.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.ProfileEditChangeNumber
import my.com.elnefen.SSMobilePoshMiniCore.internal.ProfileEditChangeNumber.ProfileEditChangeNumberViewModel
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionManager
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityProfileEditNumberBinding
import my.com.elnefen.posh.ui.acknowledgement.SuccessfulScreenActivity
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.cdcvm.FingerprintAuthenticationDialogFragment
import my.com.elnefen.posh.ui.component.countryList.CountryListActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.login.OTPActivity
import my.com.elnefen.posh.ui.register.PasswordFragment

/**
 * Acts as the listener for both the number-entry fragment and the password fragment, so each
 * step's callbacks arrive here.
 */
class ProfileEditChangeNumberActivity:  CustomUIAppBaseActivity(),
    ProfileEditChangeNumberFragment.ProfileEditChangeNumberFragmentListener,
    PasswordFragment.PasswordFragmentListener {

    /**
     * Null until setupInitialFragment runs. It is kept so it can be flagged on return from
     * background and handed to the view model with every activity result.
     */
    private var profileEditChangeNumberFragment: ProfileEditChangeNumberFragment? = null
    /**
     * Holds the fingerprint prompt last created. It is checked so that a second prompt is not
     * stacked over a visible one, and so that cancel can dismiss the prompt instead of closing the
     * screen.
     */
    var fingerprintDialog: FingerprintAuthenticationDialogFragment? = null
    /**
     * Reassigned each time a password step is pushed, whether from the password event or from a
     * fingerprint fallback.
     */
    private var passwordFragment: PasswordFragment? = null

    /**
     * Inflated on first access, which is setContentViewWithAnimation in onCreate, so every later
     * use shares the same root view.
     */
    private val binding: ActivityProfileEditNumberBinding by lazy {
        ActivityProfileEditNumberBinding.inflate(layoutInflater)
    }

    // ViewModel lazily created through its intent-based factory
    private val viewModel: ProfileEditChangeNumberViewModel by lazy {
        // The factory is given the launching intent, so the view model can start from the extras
        // this activity was opened with.
        val factory = ProfileEditChangeNumber.ViewModelFactory(intent)
        ViewModelProvider(this, factory)[ProfileEditChangeNumberViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.setContentViewWithAnimation(binding.root, false)

        super.setNavCancelButtonHidden(true, false)
        super.setNavBackButtonHidden(false, false)
        super.setBannerTheme(Enums.BannerUITheme.Normal)
        // The empty title is temporary, because setupInitialFragment sets the change-number title
        // right after.
        super.setTitle(null)

        // Observers are attached first so that events from the view model are handled once
        // fragments start calling into it.
        setupViewModelObservers()
        setupTouchDismiss()
        setupInitialFragment()
    }

    // ==============================
    // MARK: - UI Setup
    // ==============================

    private fun setupTouchDismiss() {
        // Returning true consumes the touch. A tap on the background then closes the keyboard and
        // pulls focus onto the container, away from any text field.
        binding.layoutEditNumberMain.setOnTouchListener { _, _ ->
            UIUtil.dismissKeyboard(this@ProfileEditChangeNumberActivity)
            binding.layoutEditNumberMain.requestFocus()
            true
        }
    }

    private fun setupInitialFragment() {
        super.setNavBackButtonHidden(false, false)
        super.setNavCancelButtonHidden(true, false)
        super.setTitle(R.string.PROFILE_EDIT_CHANGE_MOBILE_NUMBER)

        // The back and cancel handlers treat a back stack of exactly one entry as this first step.
        profileEditChangeNumberFragment = ProfileEditChangeNumberFragment.newInstance()
        replaceFragment(
            profileEditChangeNumberFragment,
            binding.layoutPasswordFragmentContainer.id,
            true,
            null,
            true
        )
    }

    // ==============================
    // MARK: - ViewModel Observers
    // ==============================

    private fun setupViewModelObservers() {

        // Only an explicit true finishes the screen; false or null emissions are ignored.
        viewModel.getFinishLiveData().observe(this) { isFinish ->
            if (isFinish == true) {
                finish()
            }
        }

        viewModel.getGoBackLiveData().observe(this) { isGoBack ->
            if (isGoBack == true && supportFragmentManager.backStackEntryCount > 1) {
                supportFragmentManager.popBackStack()
            }
        }

        viewModel.getShowPasswordLiveData().observe(this) { show ->
            if (show == true) {
                // Every true emission pushes a new password fragment in Existing mode into the
                // same container as the number step.
                passwordFragment = PasswordFragment.newInstance(Enums.PasswordEntryMode.Existing.ordinal)
                replaceFragment(passwordFragment, binding.layoutPasswordFragmentContainer.id, true, null, true)
            }
        }

        viewModel.getShowFingerprintLiveData().observe(this) { triggered ->
            if (triggered == true) {
                // Repeated triggers while the prompt is showing are dropped.
                if (fingerprintDialog?.isVisible == true) return@observe
                UIUtil.dismissKeyboard(this)

                fingerprintDialog = FingerprintAuthenticationDialogFragment()
                fingerprintDialog?.setFingerPrintPopUpType(FingerprintAuthenticationDialogFragment.FingerPrintPopUpType.FingerPrintPopUpTypeSecondaryLogin)
                fingerprintDialog?.setDelegate(object :
                        FingerprintAuthenticationDialogFragment.FingerprintAuthenticationDialogFragmentDelegate {

                    override fun fingerprintAuthenticationDialogFragmentDelegateDidAuthenticated(fingerPrintPopUpType: FingerprintAuthenticationDialogFragment.FingerPrintPopUpType) {
                        UIUtil.dismissKeyboard(this@ProfileEditChangeNumberActivity)
                        // The fingerprint path authenticates with true and no password. The
                        // password path at existingPasswordFragmentDidProceed passes false with
                        // the typed password.
                        viewModel.authenticate(true, null)
                    }

                    // Cancelling the prompt does nothing, so the user stays on the current step.
                    override fun fingerprintAuthenticationDialogFragmentDelegateDidCancelled() {

                    }

                    override fun fingerprintAuthenticationDialogFragmentDelegateDidFallBack(fingerPrintPopUpType: FingerprintAuthenticationDialogFragment.FingerPrintPopUpType, state: Boolean, error: SSError?) {
                        val mContext = this@ProfileEditChangeNumberActivity

                        // When state is true, the user is asked to either continue or disable
                        // fingerprint login.
                        if (state) {
                            MaterialAlertDialogHandler.showAlert(
                                mContext,
                                { which, _ ->
                                    // -2: the disable (negative) button
                                    if (which == -2) {
                                        // The disable choice clears the pending flag and turns
                                        // fingerprint off in the SDK user data, and no password
                                        // step is shown.
                                        WalletSessionManager.getInstance().fingerprintPending = false
                                        SSMobileWalletSdkUserDataHandler.getInstance()
                                            .setFingerprintEnabled(false)
                                    } else {
                                        // Any other button keeps fingerprint pending and falls
                                        // back to password entry.
                                        WalletSessionManager.getInstance().fingerprintPending = true
                                        passwordFragment =
                                            PasswordFragment.newInstance(Enums.PasswordEntryMode.Existing.ordinal)
                                        replaceFragment(
                                            passwordFragment,
                                            binding.layoutPasswordFragmentContainer.id,
                                            true,
                                            null,
                                            true
                                        )
                                    }
                                },
                                AlertDialogType.AlertDialogTypeTwoButtonsTwoActions,
                                0,
                                mContext.getString(R.string.app_name),
                                mContext.getString(R.string.FINGER_PRINT_POPUP_ERROR_KEY_INVALIDATED_LOGIN),
                                mContext.getString(R.string.ALERT_BTN_OK),  //confirmTitle
                                mContext.getString(R.string.FINGER_PRINT_POPUP_BTN_DISABLE)
                            )
                        } else {
                            if (error != null) {
                                // Error codes map to toasts: 9957 shows the lock-screen message,
                                // 9956 shows the not-enrolled message, and 9959 shows the
                                // unexpected-error message and also disables fingerprint. Any
                                // other code shows nothing and leaves the user on the current
                                // step.
                                if (error.code.equals("9957", ignoreCase = true)) {
                                    Toast.makeText(
                                        mContext,
                                        mContext.getString(R.string.FINGER_PRINT_POPUP_ERROR_LOCK_SCREEN_NOT_SETUP),
                                        Toast.LENGTH_LONG
                                    ).show()
                                } else if (error.code.equals("9956", ignoreCase = true)) {
                                    Toast.makeText(
                                        mContext,
                                        mContext.getString(R.string.FINGER_PRINT_POPUP_ERROR_FINGERPRINT_NOT_ENROLLED),
                                        Toast.LENGTH_LONG
                                    ).show()
                                } else if (error.code.equals("9959", ignoreCase = true)) {
                                    Toast.makeText(
                                        mContext,
                                        mContext.getString(R.string.FINGER_PRINT_POPUP_ERROR_UNEXPECTED),
                                        Toast.LENGTH_LONG
                                    ).show()
                                    WalletSessionManager.getInstance().fingerprintPending = false
                                    SSMobileWalletSdkUserDataHandler.getInstance()
                                        .setFingerprintEnabled(false)
                                }
                            } else {
                                // A fallback with no state and no error goes straight to password
                                // entry.
                                passwordFragment =
                                    PasswordFragment.newInstance(Enums.PasswordEntryMode.Existing.ordinal)
                                replaceFragment(
                                    passwordFragment,
                                    binding.layoutPasswordFragmentContainer.id,
                                    true,
                                    null,
                                    true
                                )
                            }
                        }
                    }
                })
                // The prompt is shown through the activity's fragment manager under a fixed tag.
                fingerprintDialog?.show(supportFragmentManager, "FingerPrintFragment")
            }
        }

        viewModel.getShowLoadingLiveData().observe(this) { show ->
            if (show == true) {
                // True starts the loading overlay, while false or null stops it.
                LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
            } else {
                LoadingViewDialog.stopLoadingView()
            }
        }

        viewModel.getShowErrorLiveData().observe(this) { error ->
            val mContext = SSPoshApp.getCurrentActiveContext()
            MaterialAlertDialogHandler.showAlert(
                mContext,
                { dialog, which ->
                    if (supportFragmentManager.backStackEntryCount > 1) {
                        supportFragmentManager.popBackStack()
                    }
                },
                AlertDialogType.AlertDialogTypeNoAction,
                0,
                SSPoshApp.getCurrentActiveContext().getString(R.string.app_name),
                error?.message,
                SSPoshApp.getCurrentActiveContext().getString(R.string.ALERT_BTN_OK),
                null
            )
        }

        viewModel.getRouteToScreenLiveData().observe(this) { vo ->
            if (vo?.activityCode != null) {
                routeToScreen(vo.activityCode!!.toInt())
            }
        }
    }

    // ==============================
    // MARK: - Fragment Listeners
    // ==============================

    override fun profileEditChangeNumberFragmentDidProceed(pNumber: String?, pCode: String?) {
        // Validation and the request are left to the view model, which answers through the
        // observers above.
        viewModel.proceedChangeNumber(pNumber, pCode)
    }

    override fun btnBackOnClicked(view: View?) {
        // On the first step, back acts like cancel. Deeper in the flow it pops one step, and with
        // an empty stack it does nothing.
        if (supportFragmentManager.backStackEntryCount == 1) {
            btnCancelOnClicked(null)
            return
        }
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        }
    }

    override fun btnCancelOnClicked(view: View?) {
        // At the root, a visible fingerprint prompt is dismissed and the keyboard reopened rather
        // than leaving the screen. Otherwise the activity finishes with RESULT_CANCELED.
        if (supportFragmentManager.backStackEntryCount == 1) {
            if (fingerprintDialog != null && fingerprintDialog!!.isVisible) {
                fingerprintDialog?.dismiss()
                UIUtil.showKeyboard(this)
            } else {
                this.setResult(RESULT_CANCELED)
                UIUtil.dismissKeyboard(this)
                finish()
            }
            return
        }
        // Deeper steps go to btnBackOnClicked, which only pops here because the count is above
        // one, so the two methods never call each other in a loop.
        btnBackOnClicked(null)
    }

    override fun existingPasswordFragmentDidProceed(view: View?, password: String?) {
        UIUtil.dismissKeyboard(this)
        viewModel.authenticate(false, password)
    }

    /**
     * Empty because this activity only creates password fragments in Existing mode.
     */
    override fun createPasswordFragmentDidProceed(view: View?, password: String?) { }

    override fun changePasswordFragmentDidProceed(view: View?, password: String?) { }

    override fun profileEditPhoneCodeOnClicked(countryAlpha2Code: String) {
        // The code is stored before routing so the country list opens with the current selection
        // passed in.
        viewModel.setSelectedCountryAlpha2Code(countryAlpha2Code)
        routeToScreen(2018)
    }

    // ==============================
    // MARK: - Routing
    // ==============================

    fun routeToScreen(intentId: Int) {
        // Each id opens a screen with the same number as its request code: 2018 opens the country
        // list, 2015 the OTP screen and 2037 the success screen. Any other value does nothing.
        when (intentId) {
            2018 -> {
                val int = Intent(this, CountryListActivity::class.java)
                int.putExtra(
                    "Country_List_Mode_Arg",
                    Enums.CountryListModeType.WithPhoneCode.ordinal
                )
                int.putExtra(
                    "Country_List_Selected_Alpha_2_Code_Arg",
                    viewModel.getSelectedCountryAlpha2Code()
                )
                // The selected index is always sent as 0; the selection itself travels as the
                // alpha-2 code.
                int.putExtra("Country_List_Selected_Index_Arg", 0)
                callForActivityResultLauncher(int, intentId)
            }

            2015 -> {
                val int = Intent(this, OTPActivity::class.java)
                int.putExtra(
                    "Left_Menu_Item_Type_Extra",
                    Enums.LeftMenuItemType.Cancel.ordinal
                )
                // The OTP model is read from the view model when the route fires, so it must
                // already be set by then.
                int.putExtra("Otp_Model_Vo_Intent", viewModel.getOtpModelVo())
                callForActivityResultLauncher(int, intentId)
            }

            2037 -> {
                val int = Intent(this, SuccessfulScreenActivity::class.java)
                int.putExtra(
                    "Successful_Screen_Type_Intent",
                    SuccessfulScreenActivity.SuccessfulScreenType.ChangeMobileNumber.ordinal
                )
                // The updated number and its country code come from the view model's state after
                // the change.
                int.putExtra(
                    "Updated_Mobile_Number",
                    viewModel.getUpdatedMobileNumber()
                )
                int.putExtra(
                    "Updated_Mobile_Number_CountryCode",
                    viewModel.getUpdatedMobileNumberCountryCode()
                )
                callForActivityResultLauncher(int, intentId)
            }
        }
    }

    override fun handleReturnFromBackground() {
        super.handleReturnFromBackground()
        // The fragment is flagged only once it exists; before setupInitialFragment the reference
        // is null and nothing is marked.
        if (profileEditChangeNumberFragment != null) {
            profileEditChangeNumberFragment?.setOnBackground(true)
        }
    }

    // ==============================
    // MARK: - Activity Result
    // ==============================

    override fun ssOnActivityResult(requestCode: Int, pResultCode: Int, data: Intent?) {
        // The base class runs first. Then the view model gets the current fragment reference
        // before handling the result, so it can, for example, apply a country picked in the list
        // to the number fragment.
        super.ssOnActivityResult(requestCode, pResultCode, data)
        viewModel.setProfileEditChangeNumberFragment(profileEditChangeNumberFragment)
        viewModel.handleActivityResult(requestCode, pResultCode, data)
    }
}
