/*
 * Runs the mobile-number-and-password sign-in screen, which can also sign in with a fingerprint,
 * and sends the user to the next step once the wallet SDK answers. A country choice and the typed
 * number are turned into a display form for the field and a plain digit form that
 * getFullPhoneNumber sends with the country phone code. validateInput, the focus and text
 * listeners, and the login button all share the rawPhoneNumber, cleanPhoneNumber and
 * shouldHideFingerprint state. A successful login walks routeAfterLogin's checks in order: CDCVM
 * PIN, fingerprint setup, permission prompt, then leaving with result 2004. Child screens report
 * back through ssOnActivityResult, which often re-enters routeAfterLogin until no check is left.
 */
package my.com.elnefen.posh.ui.login

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import com.google.android.material.textfield.TextInputLayout
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSFingerprintHandler
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSPhoneNumberUtil
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.CdcvmController
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionManager
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobilePoshMiniCore.util.SSMobilePoshMiniCoreUtil
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableEditText
import my.com.elnefen.SSMobileUIComponent.widget.editText.CustomClearableTextInputLayout
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.SSMobileWalletSdk
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSInitModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSLoginModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.common.PartnerConstants
import my.com.elnefen.posh.common.SSEditTextInputFilter
import my.com.elnefen.posh.databinding.ActivityLoginBinding
import my.com.elnefen.posh.model.vo.CountryVO
import my.com.elnefen.posh.ui.acknowledgement.SuccessfulScreenActivity
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.cdcvm.FingerprintAuthenticationDialogFragment
import my.com.elnefen.posh.ui.component.countryList.CountryListActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager
import my.com.elnefen.posh.ui.profile.ProfileResetPasswordActivity
import my.com.elnefen.posh.ui.register.FingerPrintPermissionActivity
import my.com.elnefen.posh.ui.register.PermissionAccessActivity
import my.com.elnefen.posh.ui.register.RegistrationActivity

/**
 * Also listens to focus and text changes on both mandatory fields, so that validation and the
 * fingerprint button follow what the user is editing.
 */
class LoginActivity : CustomUIAppBaseActivity(),
    CustomClearableEditText.CustomClearableEditTextOnTextChangeListener,
    CustomClearableEditText.CustomClearableEditTextOnFocusChangeListener {

    /**
     * Assigned in onCreate before any other view work; every method that touches the UI needs it
     * to be set first.
     */
    private lateinit var viewBinding: ActivityLoginBinding

    /**
     * Gives the phone code and alpha-2 code for every number conversion. In onCreate it is set
     * from the stored profile's country, or the default country if that lookup returns null,
     * before initViews runs.
     */
    private var selectedPhoneCountryVO: CountryVO? = null
    /**
     * Round-tripped with the country list screen, which receives it in routeToScreen(2018) and
     * returns it in ssOnActivityResult.
     */
    private var selectedCountryIndex = 0
    /**
     * Set only by the onboarding intent extra; together with an empty stored wallet ID it shows
     * the action bar with a back button and hides the create-account footer.
     */
    private var isFirstTime = false
    /**
     * OTP challenge copied from a login response and handed to the OTP screen by
     * routeToScreen(2015).
     */
    private var rspOTPModelVO: SSOtpModelVO? = null
    /**
     * Kept so that results from the permission and fingerprint setup screens can re-run
     * routeAfterLogin with the same wallet.
     */
    private var localWalletId: String? = null
    /**
     * When true, the fingerprint button stays hidden and neither focus changes nor returning from
     * background bring it back or show the dialog. It starts hidden through resetPhoneInput and is
     * cleared only when a stored login ID exists and fingerprint login is enabled on the device.
     */
    private var shouldHideFingerprint = false
    /**
     * Read once in onCreate to decide whether the fingerprint dialog opens by itself after 1500
     * ms.
     */
    private var shouldPromptFingerprintIfAllowed = false
    /**
     * Kept so that repeat prompts can be skipped while it is visible and onPause can dismiss it.
     */
    private var fingerprintDialog: FingerprintAuthenticationDialogFragment? = null

    /**
     * Filled in initViews with the phone and password fields; areMandatoryFieldsFilled checks them
     * in that order.
     */
    private val arrMandatoryTextField: ArrayList<CustomClearableTextInputLayout> = ArrayList()

    /**
     * Field text as the user last typed it while the phone field had focus, or the formatted
     * stored number; validateInput works from this value.
     */
    private var rawPhoneNumber: String? = null

    /**
     * Phone number without phone code, taken from the E.164 form with the plus removed. Empty
     * whenever validation fails, so getFullPhoneNumber then sends only the phone code.
     */
    private var cleanPhoneNumber = ""

    /**
     * Updates the phone-code label and re-validates, because the same digits can pass for one
     * country and fail for another.
     */
    private fun setSelectedPhoneCountry(selectedPhoneCountryVO: CountryVO) {
        this.viewBinding.layoutDropdownMobile.lblPhoneCode.text = selectedPhoneCountryVO.phoneCode
        this.selectedPhoneCountryVO = selectedPhoneCountryVO
        validateInput()
    }

    private fun showFingerprintDialog() {
        // Returning here keeps the 500 ms and 1500 ms delayed prompts from stacking a second
        // dialog on one already showing.
        if (fingerprintDialog != null && fingerprintDialog!!.isVisible) {
            return
        }
        // A delayed prompt that fires after the screen was left is dropped, because showing the
        // dialog after state is saved throws.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }
        fingerprintDialog = FingerprintAuthenticationDialogFragment()
        // The login pop-up type is passed back to the delegate, which signs in with
        // biometricEnabled true so no password goes in the request.
        this.fingerprintDialog!!.setFingerPrintPopUpType(FingerprintAuthenticationDialogFragment.FingerPrintPopUpType.FingerPrintPopUpTypeLogin)

        this.fingerprintDialog!!.setDelegate(object : FingerprintAuthenticationDialogFragment.FingerprintAuthenticationDialogFragmentDelegate {
            override fun fingerprintAuthenticationDialogFragmentDelegateDidAuthenticated(fingerPrintPopUpType: FingerprintAuthenticationDialogFragment.FingerPrintPopUpType) {
                performLogin(true)
            }

            override fun fingerprintAuthenticationDialogFragmentDelegateDidCancelled() {
                // Do Nothing
            }

            override fun fingerprintAuthenticationDialogFragmentDelegateDidFallBack(fingerPrintPopUpType: FingerprintAuthenticationDialogFragment.FingerPrintPopUpType,
                                                                                    isInvalidated: Boolean, e: SSError?) {
                // When the fingerprint key is invalidated, the negative button turns fingerprint
                // login off in session state, on screen and in stored user data, while any other
                // button only sets the session access flag to true.
                if (isInvalidated) {
                    MaterialAlertDialogHandler.showAlert(this@LoginActivity, { which: Int, _: Int ->
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            WalletSessionState.getInstance().setSuperksAccess(false)
                            shouldHideFingerprint = true
                            updateFingerprintVisibility(shouldHideFingerprint)
                            SSMobileWalletSdkUserDataHandler.getInstance().setFingerprintEnabled(false)
                        } else {
                            WalletSessionState.getInstance().setSuperksAccess(true)
                        }
                    }, AlertDialogType.AlertDialogTypeTwoButtonsTwoActions, 0, this@LoginActivity.getString(R.string.app_name),
                        this@LoginActivity.getString(R.string.FINGER_PRINT_POPUP_ERROR_KEY_INVALIDATED_LOGIN), this@LoginActivity.getString(R.string.ALERT_BTN_OK),
                        this@LoginActivity.getString(R.string.FINGER_PRINT_POPUP_BTN_DISABLE))
                } else if (e != null) {
                    // Codes 9957 and 9956 only show a toast and leave fingerprint login on. Code
                    // 9959 also turns it off the same way as the negative button above. Any other
                    // code, or a null error without invalidation, does nothing.
                    if (e.code.equals("9957", true)) {
                        Toast.makeText(this@LoginActivity, this@LoginActivity.getString(R.string.FINGER_PRINT_POPUP_ERROR_LOCK_SCREEN_NOT_SETUP), Toast.LENGTH_LONG).show()
                    } else if (e.code.equals("9956", true)) {
                        Toast.makeText(this@LoginActivity, this@LoginActivity.getString(R.string.FINGER_PRINT_POPUP_ERROR_FINGERPRINT_NOT_ENROLLED), Toast.LENGTH_LONG).show()
                    } else if (e.code.equals("9959", true)) {
                        Toast.makeText(this@LoginActivity, this@LoginActivity.getString(R.string.FINGER_PRINT_POPUP_ERROR_UNEXPECTED), Toast.LENGTH_LONG).show()
                        WalletSessionState.getInstance().setSuperksAccess(false)
                        shouldHideFingerprint = true
                        updateFingerprintVisibility(shouldHideFingerprint)
                        SSMobileWalletSdkUserDataHandler.getInstance().setFingerprintEnabled(false)
                    }
                }
            }
        })
        this.fingerprintDialog?.show(this.supportFragmentManager, "FingerPrintFragment")
    }

    /**
     * Used when the app's init did not succeed: it refreshes init first and opens forgot password
     * (2017) only on success. Errors other than business errors show no alert and just stop the
     * spinner.
     */
    private fun initSdkForForgotPassword() {
        LoadingViewDialog.startLoadingView(SSPoshApp.getCurrentActiveContext(), R.style.fade_in_out_animation)
        WalletSessionManager.getInstance().refreshInit(this, SSInitModelVO(), false, object : SharedModelService.SharedModelServiceListener {
            override fun sharedModelServiceOnError(e: SSError?) {
                if (e != null && e.type == SSErrorType.SSErrorTypeBusiness) {
                    MaterialAlertDialogHandler.showAlert(SSPoshApp.getCurrentActiveContext(),
                        null, AlertDialogType.AlertDialogTypeNoAction, 0, this@LoginActivity.resources.getString(R.string.app_name), e.message,
                        this@LoginActivity.resources.getString(R.string.ALERT_BTN_OK), null)
                }
                LoadingViewDialog.stopLoadingView()
            }

            override fun sharedModelServiceOnResult(result: Any?) {
                LoadingViewDialog.stopLoadingView()
                this@LoginActivity.routeToScreen(2017, null)
            }
        })
    }

    /**
     * Builds the login request from the full phone number and selected country. The password is
     * added only for a non-biometric login, because fingerprint success calls this with true.
     */
    private fun performLogin(biometricEnabled: Boolean) {
        LoadingViewDialog.startLoadingView(SSPoshApp.getCurrentActiveContext(), R.style.fade_in_out_animation)

        val reqVO = SSLoginModelVO()
        reqVO.loginId = getFullPhoneNumber()
        reqVO.loginType = SSMobileWalletCoreEnumType.LoginType.LoginTypeMobileNo
        reqVO.biometricEnabled = biometricEnabled
        // The also block always runs, so mobileNoCountryCode is set to null when no country is
        // selected.
        this.selectedPhoneCountryVO?.alpha2Code.also { reqVO.mobileNoCountryCode = it }
        if (!biometricEnabled) {
            reqVO.loginPassword = this.viewBinding.tilUserPwd.text
        }

        WalletSessionManager.getInstance().login(this, reqVO, object : SharedModelService.SharedModelServiceListener {
            override fun sharedModelServiceOnError(e: SSError?) {
                if (e != null && e.type == SSErrorType.SSErrorTypeBusiness) {
                    // For code 4030 the alert offers forgot password; its positive button runs the
                    // same path as the forgot password button.
                    if (e.code.equals("4030", true)) {
                        MaterialAlertDialogHandler.showAlert(SSPoshApp.getCurrentActiveContext(),
                            { which: Int, _: Int ->
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    this@LoginActivity.btnForgotPasswordOnClicked(null)
                                }
                            }, AlertDialogType.AlertDialogTypeTwoButtonsTwoActions, 0, this@LoginActivity.resources.getString(R.string.app_name), e.message,
                            SSPoshApp.getCurrentActiveContext().resources.getString(R.string.LOGIN_BTN_FORGOT_PWD),
                            SSPoshApp.getCurrentActiveContext().resources.getString(R.string.ALERT_BTN_CANCEL))
                    } else if (e.code.equals("4029", true)) {
                        // For code 4029 any button hides the fingerprint button and clears the
                        // stored fingerprint settings, so later launches also start without it.
                        MaterialAlertDialogHandler.showAlert(SSPoshApp.getCurrentActiveContext(),
                            { _: Int, _: Int ->
                                this@LoginActivity.shouldHideFingerprint = true
                                this@LoginActivity.updateFingerprintVisibility(this@LoginActivity.shouldHideFingerprint)
                                SSMobileWalletSdkUserDataHandler.getInstance().clearFingerprintSettings()
                            }, AlertDialogType.AlertDialogTypeSingleAction, 0, this@LoginActivity.resources.getString(R.string.app_name), e.message,
                            this@LoginActivity.resources.getString(R.string.ALERT_BTN_OK),
                            null)
                    } else {
                        MaterialAlertDialogHandler.showAlert(SSPoshApp.getCurrentActiveContext(),
                            null, AlertDialogType.AlertDialogTypeNoAction, 0, this@LoginActivity.resources.getString(R.string.app_name), e.message,
                            this@LoginActivity.resources.getString(R.string.ALERT_BTN_OK),
                            null)
                    }
                }
                // Every error, shown or not, clears the password and stops the spinner, so a
                // failed attempt always needs the password typed again.
                this@LoginActivity.clearPassword()
                LoadingViewDialog.stopLoadingView()
            }

            override fun sharedModelServiceOnResult(result: Any?) {
                if (result is SSLoginModelVO) {
                    LoadingViewDialog.stopLoadingView()

                    // A change-password login mode opens the reset screen with the wallet ID and
                    // the current password. The password is read into the intent before the new
                    // screen starts, and onPause then clears the field.
                    if (result.loginMode === SSMobileWalletCoreEnumType.LoginMode.LoginModeChangePassword) {
                        LoadingViewDialog.stopLoadingView()

                        val newIntent = Intent(this@LoginActivity, ProfileResetPasswordActivity::class.java)
                        newIntent.putExtra("Reset_Password_LoginId_Intent", result.walletId)
                        newIntent.putExtra("Reset_Password_Current_Password_Intent",
                            this@LoginActivity.viewBinding.tilUserPwd.text)
                        this@LoginActivity.routeToScreen(2031, newIntent)
                    } else {
                        this@LoginActivity.routeAfterLogin(result.walletId)
                    }
                } else if (result is SSOtpModelVO) {
                    // Only the login ID, login type and OTP are copied into a new object for the
                    // OTP screen; other fields of the response are not passed on.
                    val otpModelVO = SSOtpModelVO()
                    otpModelVO.loginId = (result).loginId
                    otpModelVO.loginType = (result).loginType
                    otpModelVO.otp = (result).otp
                    this@LoginActivity.rspOTPModelVO = otpModelVO
                    this@LoginActivity.routeToScreen(2015, null)
                    LoadingViewDialog.stopLoadingView()
                } else {
                    LoadingViewDialog.stopLoadingView()
                }
            }
        })
    }

    /**
     * Walks the post-login checks from the top on each call. Child screens return to
     * ssOnActivityResult, which calls this again, so each check is passed once its setup reports
     * success. An empty wallet ID skips every check and leaves with result 2004.
     */
    private fun routeAfterLogin(walletId: String?) {
        // A new session has read no wallet cards yet: the landing screen refreshes them first.
        WalletSessionState.getOrCreateInstance().boolFlag = true
        try {
            if (!StringFormatUtil.isEmptyString(walletId)) {
                this@LoginActivity.localWalletId = walletId
                // CDCVM PIN setup is required only when a wallet config exists and CDCVM is not
                // yet configured. showCdcvmPin calls this method again after setup succeeds.
                if (SSMobileWalletSdkUserDataHandler.getInstance().walletConfig != null) {
                    if (!SSMobileWalletSdkUserDataHandler.getInstance().isCDCVMConfigured) {
                        showCdcvmPin(walletId)
                        return
                    }
                }
                if (!SSMobileWalletSdkUserDataHandler.getInstance().isFingerprintSettingsConfigured) {
                    // The fingerprint setup screen opens only if fingerprint settings are not
                    // configured and both the OS version and the device support it; otherwise this
                    // step is skipped.
                    if (SSMobilePoshMiniCoreUtil.checkAndroidVersionSupportFingerprint() && SSFingerprintHandler.isDeviceEnabledFingerPrint(this)) {
                        routeToScreen(2020, null)
                        return
                    }
                }
                if (!SSMobileWalletSdkUserDataHandler.getInstance().isPermissionAccessPrompted) {
                    routeToScreen(2019, null)
                } else {
                    routeToScreen(2004, null)
                }
            } else {
                routeToScreen(2004, null)
            }
        } catch (ignored: SSError) {
            if (!SSMobileWalletSdkUserDataHandler.getInstance().isPermissionAccessPrompted) {
                routeToScreen(2019, null)
            } else {
                routeToScreen(2004, null)
            }
        }
    }

    /**
     * Always hides the switch-account button and the fingerprint button, so initViews starts from
     * this state and shows them again only for a stored login. With clearPhone true it also wipes
     * the number, both phone forms, the error, the prefix hint and the password.
     */
    private fun resetPhoneInput(clearPhone: Boolean) {
        this.viewBinding.btnSwitchAccount.visibility = View.GONE
        this.shouldHideFingerprint = true
        this.updateFingerprintVisibility(true)
        if (clearPhone) {
            this.rawPhoneNumber = ""
            cleanPhoneNumber = ""
            this.viewBinding.layoutDropdownMobile.tilMobileNumber.setText("")
            this.viewBinding.layoutDropdownMobile.tilMobileNumber.removeCustomError()
            this.viewBinding.layoutDropdownMobile.tilMobileNumber.removePrefixWithExtraHint(R.color.textfield_hint, this@LoginActivity)
            this.viewBinding.layoutDropdownMobile.tilMobileNumber.setEditable(true)
            this.clearPassword()
        }
    }

    /**
     * The fingerprint button and the password visibility toggle never show together: hiding the
     * button brings back the toggle, and showing it removes the toggle.
     */
    private fun updateFingerprintVisibility(hide: Boolean) {
        this.viewBinding.btnFingerprint.visibility = if (hide) View.GONE else View.VISIBLE
        this.viewBinding.tilUserPwd.endIconMode = if (hide) TextInputLayout.END_ICON_PASSWORD_TOGGLE else TextInputLayout.END_ICON_NONE
    }

    /**
     * walletId is non-null here because routeAfterLogin calls this only after the empty check.
     * performCancelCdcvm runs on both outcomes; only success continues the login route.
     */
    private fun showCdcvmPin(walletId: String?) {
        val currentInstance = CdcvmController.getInstance()
        currentInstance.setupCdcvmPin(this, walletId!!, SSPoshViewControlManager.getInstance().getCdcvmDesignVO(this), object : SharedModelService.SharedModelServiceListener {
            override fun sharedModelServiceOnError(e: SSError?) {
                SSMobileWalletSdk.performCancelCdcvm()
                if (e != null) {
                    this@LoginActivity.showError(e, false)
                }
            }

            override fun sharedModelServiceOnResult(result: Any?) {
                SSMobileWalletSdk.performCancelCdcvm()
                this@LoginActivity.routeAfterLogin(walletId)
            }
        }, LoginActivitySetupCdcvmPinCancelClosure())
    }

    /**
     * Re-checked on every resume. The action bar with back button shows only when no wallet ID is
     * stored and the screen came from onboarding.
     */
    private fun updateActionBar() {
        if (StringFormatUtil.isEmptyString(SSMobileWalletSdkUserDataHandler.getInstance().walletID) && this.isFirstTime) {
            this.setActionBarHidden(false)
            this.setActionBarTransparentWithButtons(false)
            this.setNavBackButtonHidden(false, false)
        } else {
            this.setActionBarHidden(true)
        }
    }

    /**
     * Uses the same condition as updateActionBar, so the footer is hidden exactly when the back
     * button is shown.
     */
    private fun updateCreateAccountFooter() {
        if (StringFormatUtil.isEmptyString(SSMobileWalletSdkUserDataHandler.getInstance().walletID) && this.isFirstTime) {
            this.viewBinding.layoutFooterCreateAccount.visibility = View.GONE
        } else {
            this.viewBinding.layoutFooterCreateAccount.visibility = View.VISIBLE
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun btnLoginOnClicked(view: View?) {
        // Clearing focus first triggers onFocusChange, which re-validates and reformats the phone
        // field before the check below.
        clearInputFocus()
        // validateInput can leave the button enabled for an invalid number, but it returns false
        // then, so no login is sent.
        if (validateInput()) {
            performLogin(false)
        }
    }

    fun btnLoginTouchIDOnClicked(@Suppress("unused") view: View?) {
        showFingerprintDialog()
    }

    fun btnSwitchAccountOnClicked(@Suppress("unused") view: View?) {
        resetPhoneInput(true)
    }

    @Suppress("UNUSED_PARAMETER")
    fun btnForgotPasswordOnClicked(view: View?) {
        // Forgot password needs a successful init; without one it runs refreshInit first.
        if (!SSPoshApp.isInitSuccess) {
            initSdkForForgotPassword()
        } else {
            routeToScreen(2017, null)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun btnRegisterOnClicked(view: View?) {
        routeToScreen(2002, null)
    }

    @Suppress("UNUSED_PARAMETER")
    override fun btnBackOnClicked(view: View?) {
        finish()
    }

    private fun btnCountryListOnClicked() {
        routeToScreen(2018, null)
    }

    /**
     * Registers the mandatory fields, styles the phone field and wires the country picker. It then
     * prefills a stored login ID and decides whether the fingerprint button shows. It needs
     * selectedPhoneCountryVO to be set already, because both the phone-code label and the number
     * formatting use it.
     */
    @SuppressLint("ClickableViewAccessibility", "UseCompatLoadingForDrawables")
    private fun initViews() {
        this.arrMandatoryTextField.add(this.viewBinding.layoutDropdownMobile.tilMobileNumber)
        this.arrMandatoryTextField.add(this.viewBinding.tilUserPwd)
        val et = this.viewBinding.layoutDropdownMobile.tilMobileNumber.customEditText
        et.setCustomClearableEditTextUI(et.resources.getDrawable(R.drawable.icn_clear_grey, null))
        et.setCustomFontWithTypeFace(et.resources.getFont(R.font.sf_pro_text_medium))

        val selectedPhoneCountryVO = this.selectedPhoneCountryVO
        if (selectedPhoneCountryVO != null) {
            // Called here to fill the phone-code label; with rawPhoneNumber still null, its
            // validation disables the login button.
            this.setSelectedPhoneCountry(selectedPhoneCountryVO)
        }

        for (e in this.arrMandatoryTextField) {
            var editText = e.customEditText
            editText.setCustomClearableEditTextOnFocusChangeListener(this)
            editText.setCustomClearableEditTextOnTextChangeListener(this)
        }

        // When the dropdown is turned off, the phone-code area is disabled and restyled, so the
        // country cannot change from the stored or default one.
        if (PartnerConstants.MOBILE_NUMBER_PHONE_CODE_DROPDOWN_ENABLED) {
            this.viewBinding.layoutDropdownMobile.layoutCountryPhoneCode.setOnClickListener { this.btnCountryListOnClicked() }
        } else {
            this.viewBinding.layoutDropdownMobile.layoutCountryPhoneCode.isEnabled = false
            this.viewBinding.layoutDropdownMobile.lblPhoneCode.setTextAppearance(R.style.CustomTextStyle_Subtitle1_Dark_Low)
        }

        this.viewBinding.btnLogin.isEnabled = false
        // Starts with fingerprint and switch-account hidden; the stored-login block below is the
        // only place that shows them again.
        this.resetPhoneInput(false)

        try {
            if (!StringFormatUtil.isEmptyString(SSMobileWalletSdkUserDataHandler.getInstance().loginID)) {
                // The stored login ID has its phone code stripped and is then made into two forms.
                // The E.164 form without plus and code becomes cleanPhoneNumber for sending, and
                // the international form becomes the field text shown.
                val phoneNumberWithPhoneCode = StringFormatUtil.getPhoneNumberWithoutPhoneCode(
                    this.selectedPhoneCountryVO?.phoneCode, SSMobileWalletSdkUserDataHandler.getInstance().loginID)

                this.cleanPhoneNumber = StringFormatUtil.getPhoneNumberWithoutPhoneCode(this.selectedPhoneCountryVO?.phoneCode,
                    SSPhoneNumberUtil.removePlusSymbol(
                        SSPhoneNumberUtil.formatMobileNumberIntoE164Standard(phoneNumberWithPhoneCode, this.selectedPhoneCountryVO?.alpha2Code)))

                val displayPhoneNumber = StringFormatUtil.getPhoneNumberWithoutPhoneCode(this.selectedPhoneCountryVO?.phoneCode,
                    SSPhoneNumberUtil.removePlusSymbol(
                        SSPhoneNumberUtil.formatMobileNumberIntoIntlStandard(phoneNumberWithPhoneCode, this.selectedPhoneCountryVO?.alpha2Code)))
                this.viewBinding.layoutDropdownMobile.tilMobileNumber.setText(displayPhoneNumber)
                this.viewBinding.layoutDropdownMobile.tilMobileNumber.setEditable(true)
                this.viewBinding.btnSwitchAccount.visibility = View.VISIBLE
                // rawPhoneNumber is read back from the field, so it holds the formatted display
                // text that validateInput later checks.
                this.rawPhoneNumber = this.viewBinding.layoutDropdownMobile.tilMobileNumber.text

                // The fingerprint button shows only if the user enabled fingerprint login and the
                // device has fingerprint enabled. Only then can the intent ask for the automatic
                // prompt.
                if (SSMobileWalletSdkUserDataHandler.getInstance().isFingerprintEnabled) {
                    if (SSFingerprintHandler.isDeviceEnabledFingerPrint(this)) {
                        this.shouldHideFingerprint = false
                        this.updateFingerprintVisibility(false)
                        val extras = intent.extras
                        if (extras != null) {
                            this.shouldPromptFingerprintIfAllowed = extras.getBoolean("Login_Prompt_Fingerprint_Intent", false)
                        }
                    }
                }
            }
        } catch (ignored: SSError) {
            // NO ACTION REQUIRED
        }

        // Tapping the background dismisses the keyboard and takes focus from the fields, so their
        // focus-loss validation runs. Returning true consumes the touch.
        this.viewBinding.layoutLoginMain.setOnTouchListener { _, _ ->
            UIUtil.dismissKeyboard(this)
            this.viewBinding.layoutLoginMain.requestFocus()
            true
        }

        val extras = intent.extras
        if (extras != null && extras.getBoolean("Login_From_Onboarding_Intent", false)) {
            this.isFirstTime = true
        }
    }

    /**
     * Checks only that each field is non-empty, not the number format, and stops at the first
     * empty one after clearing its error. It drives the button while typing; validateInput does
     * the full check.
     */
    private fun areMandatoryFieldsFilled(): Boolean {
        for (e in this.arrMandatoryTextField) {
            val text = e.text

            if (text == null || text.isEmpty()) {
                e.removeCustomError()
                return false
            }
        }
        return true
    }

    /**
     * Returns true only when both fields are filled and the number passes, and sets the login
     * button from filled state alone. Example: a number that fails the format check with a
     * password typed leaves the button enabled but returns false. An empty number returns false
     * with the button disabled.
     */
    private fun validateInput(): Boolean {
        this.viewBinding.layoutDropdownMobile.tilMobileNumber.removeCustomError()
        this.viewBinding.tilUserPwd.removeCustomError()

        var phoneOk = true
        var enable = true

        if (!StringFormatUtil.isEmptyString(this.rawPhoneNumber)) {
            // The number must pass the generic check with bounds 8 and 14, and also the
            // country-specific check unless the partner bypass flag is set.
            phoneOk = StringFormatUtil.checkPhoneNumberFormat(this.rawPhoneNumber.toString(), 8, 14) &&
                    (PartnerConstants.BYPASS_MOBILE_NUMBER_FORMAT_CHECK ||
                            SSPhoneNumberUtil.checkMobileNumberFormat(this.rawPhoneNumber.toString(), this.selectedPhoneCountryVO?.alpha2Code))

            if (!phoneOk) {
                // An invalid number shows an error but leaves the button state to the password check
                this.viewBinding.layoutDropdownMobile.tilMobileNumber.setCustomError(getString(R.string.LOGIN_ET_ERR_INVALID_PHONE_NO))
                this.cleanPhoneNumber = ""

            } else {
                // Text that is not purely numeric (such as a formatted display) is accepted only
                // if it already equals its own international format, which it is then turned into
                // the E.164 clean form. Anything else is marked invalid.
                if (!StringFormatUtil.checkNumericFormat(this.rawPhoneNumber.toString())) {
                    val cleanInput = StringFormatUtil.getPhoneNumberWithoutPhoneCode(this.selectedPhoneCountryVO?.phoneCode,
                        SSPhoneNumberUtil.removePlusSymbol(
                            SSPhoneNumberUtil.formatMobileNumberIntoIntlStandard(this.rawPhoneNumber.toString(), this.selectedPhoneCountryVO?.alpha2Code)))
                    if (cleanInput == this.rawPhoneNumber.toString()) {
                        val phoneNumberWithPhoneCode = StringFormatUtil.getPhoneNumberWithoutPhoneCode(this.selectedPhoneCountryVO?.phoneCode,
                            SSPhoneNumberUtil.removePlusSymbol(
                                SSPhoneNumberUtil.formatMobileNumberIntoE164Standard(this.rawPhoneNumber.toString(), this.selectedPhoneCountryVO?.alpha2Code)))
                        this.cleanPhoneNumber = phoneNumberWithPhoneCode
                    } else {
                        phoneOk = false
                        this.viewBinding.layoutDropdownMobile.tilMobileNumber.setCustomError(getString(R.string.LOGIN_ET_ERR_INVALID_PHONE_NO))
                        this.cleanPhoneNumber = ""
                    }
                } else {
                    // Plain digits are replaced in the field by the international display format.
                    // The field's filters become a single length cap equal to that text, so the
                    // display cannot grow until afterTextChanged installs its filters again on the
                    // next focused edit.
                    val phoneNumberWithPhoneCode = StringFormatUtil.getPhoneNumberWithoutPhoneCode(this.selectedPhoneCountryVO?.phoneCode,
                        SSPhoneNumberUtil.removePlusSymbol(
                            SSPhoneNumberUtil.formatMobileNumberIntoIntlStandard(this.rawPhoneNumber.toString(), this.selectedPhoneCountryVO?.alpha2Code)))

                    this.cleanPhoneNumber = StringFormatUtil.getPhoneNumberWithoutPhoneCode(this.selectedPhoneCountryVO?.phoneCode,
                        SSPhoneNumberUtil.removePlusSymbol(
                            SSPhoneNumberUtil.formatMobileNumberIntoE164Standard(this.rawPhoneNumber.toString(), this.selectedPhoneCountryVO?.alpha2Code)))

                    this.viewBinding.layoutDropdownMobile.tilMobileNumber.customEditText.filters =
                        arrayOf<InputFilter>(InputFilter.LengthFilter(phoneNumberWithPhoneCode.length))
                    this.viewBinding.layoutDropdownMobile.tilMobileNumber.setText(phoneNumberWithPhoneCode)
                }
            }
        } else {
            enable = false
        }

        // An empty password disables the button whatever the number's state.
        if (StringFormatUtil.isEmptyString(this.viewBinding.tilUserPwd.text)) {
            enable = false
        }

        this.viewBinding.btnLogin.isEnabled = enable

        return enable && phoneOk
    }

    private fun clearInputFocus() {
        this.viewBinding.layoutDropdownMobile.tilMobileNumber.customEditText.clearFocus()
        this.viewBinding.tilUserPwd.customEditText.clearFocus()
    }

    private fun clearPassword() {
        this.viewBinding.tilUserPwd.setText("")
        this.viewBinding.tilUserPwd.removeCustomError()
    }

    /**
     * Adds the error code in brackets unless the message already contains it. Example: message
     * "Failed" with code "123" becomes "Failed[123]". An empty message stays empty and gets no
     * code. Only business or input-validation errors, or forceAlert, show the alert.
     */
    private fun showError(e: SSError, forceAlert: Boolean) {
        var message = ""
        if (!StringFormatUtil.isEmptyString(e.message)) {
            message = e.message!!
            if (!StringFormatUtil.isEmptyString(e.code)) {
                if (!message.contains(e.code, false)) {
                    message = message + "[" + e.code + "]"
                }
            }
        }
        if (e.type === SSErrorType.SSErrorTypeBusiness || e.type === SSErrorType.SSErrorTypeInputValidationAlert
            || forceAlert) {
            MaterialAlertDialogHandler.showAlert(SSPoshApp.getCurrentActiveContext(),
                null, AlertDialogType.AlertDialogTypeNoAction, 0, resources.getString(R.string.app_name), message,
                resources.getString(R.string.ALERT_BTN_OK), null)
        }
    }

    /**
     * Joins the selected phone code with cleanPhoneNumber, so it depends on validateInput having
     * set that value first.
     */
    private fun getFullPhoneNumber(): String {
        return StringFormatUtil.getPhoneNumberWithPhoneCode(this.selectedPhoneCountryVO?.phoneCode, this.cleanPhoneNumber)
    }

    private fun setInputFilters() {
        // The password takes no spaces and at most 20 characters. onCreate sets these after
        // initViews, so they replace any phone filter set during initViews' validation.
        this.viewBinding.tilUserPwd.customEditText.filters = arrayOf<InputFilter>(SSEditTextInputFilter.NoSpaceInputFilter(), InputFilter.LengthFilter(20))
        this.viewBinding.layoutDropdownMobile.tilMobileNumber.customEditText.filters = arrayOf<InputFilter>(SSEditTextInputFilter.AcceptAsteriskHashNumbersOnly())
    }

    private fun setKeyListener() {
        // Enter released in the password field closes the keyboard and clears focus, which
        // re-validates through onFocusChange. Returning false lets other key handlers still see
        // the event.
        this.viewBinding.tilUserPwd.customEditText.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                UIUtil.dismissKeyboard(this)
                this.clearInputFocus()
            }
            false
        }
    }

    public override fun handleReturnFromBackground() {
        super.handleReturnFromBackground()

        // Coming back from background re-prompts for fingerprint after 500 ms whenever the button
        // is allowed; showFingerprintDialog drops the prompt if the screen is not resumed by then.
        if(!shouldHideFingerprint) {
            SharedHandler.runOnUiThread({
                showFingerprintDialog()
            }, 500)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The onboarding extra sets isAnimated before super.onCreate runs.
        intent.extras?.let { this.isAnimated = it.getBoolean("Login_From_Onboarding_Intent", false) }
        super.onCreate(savedInstanceState)

        this.viewBinding = ActivityLoginBinding.inflate(layoutInflater)
        this.setContentViewWithAnimation(this.viewBinding.root, false)

        this.setKeyListener()

        // The country has to be resolved before initViews, which formats the stored login ID with
        // its codes.
        this.selectedPhoneCountryVO = WalletSessionState.getOrCreateInstance().findCountryByCode(
            SSMobileWalletSdkUserDataHandler.getInstance().userProfile?.mobileNoCountryCode, this)
        if (this.selectedPhoneCountryVO == null) {
            this.selectedPhoneCountryVO = WalletSessionState.getOrCreateInstance().getDefaultCountry(this)
        }

        this.initViews()

        this.setInputFilters()

        // Both flags are final only after initViews, so the automatic prompt is scheduled here,
        // 1500 ms later, only for an enabled stored fingerprint login that the intent asked to
        // prompt.
        if(!shouldHideFingerprint && shouldPromptFingerprintIfAllowed) {
            SharedHandler.runOnUiThread({
                showFingerprintDialog()
            }, 1500)
        }
    }

    /**
     * Losing focus validates and reformats. Gaining focus on a non-empty phone field swaps the
     * display format for the plain clean digits, falling back to raw text if those are empty.
     * Focus on the password hides the fingerprint button, and it comes back on blur only if the
     * password is still empty.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (v is CustomClearableEditText) {
            if (!hasFocus) {
                this.validateInput()

                if (v === this.viewBinding.layoutDropdownMobile.tilMobileNumber.customEditText) {
                    if (this.viewBinding.layoutDropdownMobile.tilMobileNumber.text.isEmpty()) {
                        this.viewBinding.layoutDropdownMobile.tilMobileNumber.removePrefixWithExtraHint(R.color.textfield_hint, this@LoginActivity)
                    }
                }

                if (v === this.viewBinding.tilUserPwd.customEditText) {
                    if (this.viewBinding.tilUserPwd.text.isEmpty() && !this.shouldHideFingerprint) {
                        this.updateFingerprintVisibility(false)
                    }
                }
            } else {
                if (v === this.viewBinding.layoutDropdownMobile.tilMobileNumber.customEditText) {
                    if (this.viewBinding.layoutDropdownMobile.tilMobileNumber.text.isEmpty()) {
                        // The empty phone field gets a prefix with an example hint while focused;
                        // losing focus while still empty removes it.
                        this.viewBinding.layoutDropdownMobile.tilMobileNumber.addPrefixWithExtraHint("", R.color.textfield_text, "129990000",
                            R.color.textfield_hint, 200, 6, this@LoginActivity)
                    } else {
                        if (cleanPhoneNumber.isNotEmpty()) {
                            this.viewBinding.layoutDropdownMobile.tilMobileNumber.setText(cleanPhoneNumber)
                        } else {
                            this.viewBinding.layoutDropdownMobile.tilMobileNumber.setText(rawPhoneNumber)
                        }
                    }
                } else if (v === this.viewBinding.tilUserPwd.customEditText) {
                    if (!this.shouldHideFingerprint) {
                        this.updateFingerprintVisibility(true)
                    }
                }
            }
        }
    }

    override fun onPause() {
        // The dialog is dismissed before the activity pauses; a visible dialog would also block
        // showFingerprintDialog from making a new one.
        if (this.fingerprintDialog != null && fingerprintDialog!!.isVisible) {
            fingerprintDialog!!.dismiss()
        }

        // The password never survives leaving the screen. Intents that need it read it before the
        // next screen starts.
        this.clearPassword()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Marks the login module as current on every resume, since routeToScreen(2002) switches it
        // to register before opening registration.
        SSPoshViewControlManager.getInstance().currentRootModuleType = SSPoshViewControlManager.SSPoshRootModuleType.SSPoshRootModuleTypeLogin
        this.updateActionBar()
        this.updateCreateAccountFooter()
        this.clearInputFocus()
    }

    /**
     * Each branch matches a request code that routeToScreen passes to
     * callForActivityResultLauncher. The 2019, 2020 and 2015 branches continue the login route
     * only with RESULT_OK and non-null data.
     */
    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            2018 -> {
                if (RESULT_OK == resultCode) {
                    // The index is stored even when no country is found for the returned code, in
                    // which case the selection and phone code stay unchanged.
                    data?.let { this.selectedCountryIndex = it.getIntExtra("Country_List_Selected_Index_Arg", 0) }

                    data?.let {
                        it.getStringExtra("Country_List_Selected_Alpha_2_Code_Arg")?.let { alpha2Code ->
                            WalletSessionState.getOrCreateInstance().findCountryByCode(alpha2Code, SSPoshApp.getCurrentActiveContext())?.let { countryVO ->
                                this.setSelectedPhoneCountry(countryVO)
                            }
                        }
                    }
                }
            }

            2002 -> {
                // Registration that ends with result 2004 makes this screen finish with 2004 too.
                if (2004 == resultCode) {
                    this.routeToScreen(2004, null)
                }
            }

            2017 -> {
                if (RESULT_OK == resultCode) {
                    this.routeToScreen(2037, null)
                }
            }

            2019 -> {
                if (RESULT_OK == resultCode && data != null) {
                    this.routeAfterLogin(this.localWalletId)
                }
            }

            2020 -> {
                if (RESULT_OK == resultCode && data != null) {
                    this.routeAfterLogin(this.localWalletId)
                }
            }

            2015 -> {
                if (RESULT_OK == resultCode && data != null) {
                    val isSuccess = data.getBooleanExtra("Otp_Is_Success_Intent", false)
                    val extras = data.extras
                    val responseModelVO = if (extras != null) {
                        // From API 33 the typed getSerializable is used; on older versions the
                        // untyped one is cast, and a wrong type gives null.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            extras.getSerializable("Otp_Model_Vo_Intent", SSOtpModelVO::class.java)
                        } else {
                            extras.getSerializable("Otp_Model_Vo_Intent") as? SSOtpModelVO
                        }
                    } else {
                        null
                    }

                    // Success without a wallet ID leaves the user on this screen.
                    if (isSuccess && responseModelVO?.walletId != null) {
                        this.routeAfterLogin(responseModelVO.walletId)
                    }
                }
            }
        }
    }

    override fun textOnChanged(text: String) {}

    /**
     * Only edits made while the phone field has focus update rawPhoneNumber and the length cap, so
     * text set by validateInput on blur does not overwrite it. The button state is refreshed on
     * every change in either field.
     */
    override fun afterTextChanged(v: View, text: Editable) {
        if (this.viewBinding.layoutDropdownMobile.tilMobileNumber.hasFocus()) {
            val currentText = this.viewBinding.layoutDropdownMobile.tilMobileNumber.text
            this.rawPhoneNumber = currentText

            // The cap comes from the current text and is installed together with the phone filter,
            // replacing the single cap validateInput may have set.
            var maxLength = SSMobilePoshMiniCoreUtil.changeMaxLengthForPhoneNumber(currentText)
            this.viewBinding.layoutDropdownMobile.tilMobileNumber.customEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength), SSEditTextInputFilter.AcceptAsteriskHashNumbersOnly())
        }

        this.viewBinding.btnLogin.isEnabled = areMandatoryFieldsFilled()
    }

    @Suppress("UNUSED_PARAMETER")
    override fun beforeTextChanged(v: View, text: CharSequence) {}

    /**
     * Maps each request code to its action. Codes 2037 and 2031 start a screen without waiting for
     * a result, 2004 finishes with that result, and the rest launch for a result handled in
     * ssOnActivityResult. For 2031 the caller must pass the intent; the other codes ignore it.
     */
    private fun routeToScreen(requestCode: Int, intent: Intent?) {
        when (requestCode) {
            2037 -> {
                val newIntent = Intent(this, SuccessfulScreenActivity::class.java)
                newIntent.putExtra("Successful_Screen_Type_Intent", SuccessfulScreenActivity.SuccessfulScreenType.ForgotPassword.ordinal)
                startActivity(newIntent)
            }

            2002 -> {
                SSPoshViewControlManager.getInstance().currentRootModuleType = SSPoshViewControlManager.SSPoshRootModuleType.SSPoshRootModuleTypeRegister
                this.callForActivityResultLauncher(Intent(this, RegistrationActivity::class.java), 2002)
            }

            2018 -> {
                val newIntent = Intent(this, CountryListActivity::class.java)
                newIntent.putExtra("Country_List_Mode_Arg", Enums.CountryListModeType.WithPhoneCode.ordinal)
                newIntent.putExtra("Country_List_Selected_Alpha_2_Code_Arg", this.selectedPhoneCountryVO?.alpha2Code)
                newIntent.putExtra("Country_List_Selected_Index_Arg", this.selectedCountryIndex)
                this.callForActivityResultLauncher(newIntent, 2018)
            }

            2015 -> {
                val newIntent = Intent(this, OTPActivity::class.java)
                newIntent.putExtra("Left_Menu_Item_Type_Extra", Enums.LeftMenuItemType.Cancel.ordinal)
                // The password is read into the extras before the OTP screen starts, so onPause
                // clearing the field does not affect what is sent.
                newIntent.putExtra("Otp_Model_Vo_Intent", this.rspOTPModelVO)
                newIntent.putExtra("Reset_Password_Current_Password_Intent", this.viewBinding.tilUserPwd.text)
                this.callForActivityResultLauncher(newIntent, 2015)
            }

            2019 -> {
                this.callForActivityResultLauncher(Intent(this, PermissionAccessActivity::class.java), 2019)
            }

            2020 -> {
                val newIntent = Intent(this, FingerPrintPermissionActivity::class.java)
                newIntent.putExtra("Fingerprint_Permission_Wallet_Id_Intent", localWalletId)
                this.callForActivityResultLauncher(newIntent, 2020)
            }

            2004 -> {
                // Ends the login flow; the caller receives 2004 as the result code.
                this.setResult(2004)
                finish()
            }

            2017 -> {
                this.callForActivityResultLauncher(Intent(this, ForgotPasswordActivity::class.java), 2017)
            }

            2031 -> {
                this.startActivity(intent)
            }
        }
    }
}
