/*
 * Runs a signed-in user's password change and then walks them through the follow-up setup screens.
 * It opens on an expiry fragment, which calls back either with the existing password (change mode)
 * or with a reset choice, and each choice swaps in a password fragment. The new password is sent
 * with the stored old one through WalletSessionManager. On success a result screen opens, and when
 * it returns, proceedAfterReset picks the next step in a fixed order: CDCVM PIN, fingerprint
 * permission, permission access, then home. Screen codes double as request codes, so each screen
 * that returns feeds back into ssOnActivityResult, which calls proceedAfterReset again until the
 * chain reaches home.
 */
package my.com.elnefen.posh.ui.profile

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSFingerprintHandler
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.ActivityPreferences
import my.com.elnefen.SSMobilePoshMiniCore.internal.CdcvmController
import my.com.elnefen.SSMobilePoshMiniCore.internal.CdcvmController.CdcvmCancelListener
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService.SharedModelServiceListener
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionManager
import my.com.elnefen.SSMobilePoshMiniCore.util.SSMobilePoshMiniCoreUtil
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.SSMobileWalletSdk
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSChangePasswordModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.Enums
import my.com.elnefen.posh.databinding.ActivityProfileResetPasswordBinding
import my.com.elnefen.posh.ui.acknowledgement.SuccessfulScreenActivity
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager
import my.com.elnefen.posh.ui.register.FingerPrintPermissionActivity
import my.com.elnefen.posh.ui.register.PasswordFragment
import my.com.elnefen.posh.ui.register.PermissionAccessActivity

/**
 * Implements both fragment listener interfaces, so the expiry fragment and the password fragment
 * report user actions back through the override methods at the end of the class.
 */
class ProfileResetPasswordActivity : CustomUIAppBaseActivity(), PasswordFragment.PasswordFragmentListener,
    PasswordExpiryFragment.PasswordExpiryFragmentListener {

    companion object {
        /**
         * Every fragment swap targets this single container, so the expiry fragment and the
         * password fragment take turns in the same slot.
         */
        private val FRAGMENT_CONTAINER_ID = R.id.layout_password_fragment_container
    }

    /**
     * Inflated on first access, which happens in onCreate through binding.root; the click listener
     * later uses the same instance.
     */
    private val binding: ActivityProfileResetPasswordBinding by lazy { ActivityProfileResetPasswordBinding.inflate(layoutInflater) }

    /**
     * False while the expiry fragment is showing, and set to true once an existing password has
     * been accepted and the change-mode fragment is shown.
     */
    private var isChangePasswordMode: Boolean = false

    private var passwordFragment: PasswordFragment? = null
    private var passwordExpiryFragment: PasswordExpiryFragment? = null

    /**
     * Holds the old password, either from the intent extra or from
     * existingPasswordFragmentDidProceed; changePassword sends it as loginPassword.
     */
    private var currentPassword: String? = null
    /**
     * Used as the login id for the change, the wallet id for the card refresh, the extra sent to
     * the fingerprint screen, and the argument to CDCVM setup, where it is force-unwrapped.
     */
    private var currentWalletId: String? = null

    private fun initViews() {
        isChangePasswordMode = false
        passwordExpiryFragment = PasswordExpiryFragment()
        replaceFragment(passwordExpiryFragment!!, FRAGMENT_CONTAINER_ID, true, null, true)
    }

    /**
     * Appends the code in brackets only when the message does not already contain it, e.g. message
     * "Invalid input" with code "E12" gives "Invalid input[E12]", while "E12 Invalid input" stays
     * as is. A null error throws at the force-unwrap.
     */
    private fun handleError(error: SSError?, displayAlert: Boolean) {

        var alertMessage: String? = ""
        if (!StringFormatUtil.isEmptyString(error!!.message)) {
            alertMessage = error.message
            if (!StringFormatUtil.isEmptyString(error.code)) {
                if (!error.message!!.contains(error.code!!)) {
                    alertMessage += "[" + error.code + "]"
                }
            }
        }

        // Business and input-validation errors always alert; other types alert only when
        // displayAlert is true. An empty message leaves alertMessage as "", which is non-null, so
        // the alert still opens with no body text.
        if (error.type == SSErrorType.SSErrorTypeBusiness || error.type == SSErrorType.SSErrorTypeInputValidationAlert || displayAlert) {
            if (alertMessage != null) {
                showErrorAlert(
                    alertMessage,
                    AlertDialogType.AlertDialogTypeNoAction,
                    null,
                    null
                )
            }
        }
    }

    /**
     * An extra overwrites a field only when it is present. The wallet id falls back to the stored
     * walletID, so it is null only if that value is null too.
     */
    private fun readIntentExtras() {
        val resetPwdCurrentPwd = intent.getStringExtra("Reset_Password_Current_Password_Intent")
        if (resetPwdCurrentPwd != null) {
            currentPassword = resetPwdCurrentPwd
        }

        val resetPwdLoginId = intent.getStringExtra("Reset_Password_LoginId_Intent")
        if (resetPwdLoginId != null) {
            currentWalletId = resetPwdLoginId
        }

        if (currentWalletId == null) {
            currentWalletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
        }
    }

    private fun setupListeners() {
        binding.layoutResetPasswordMain.setOnClickListener {
            dismissKeyboardAndFocus()
        }
    }

    /**
     * Builds a new fragment on each call and replaces the stored reference, so later error
     * handling clears the fields of the fragment most recently shown.
     */
    private fun showPasswordFragment(mode: Enums.PasswordEntryMode) {
        passwordFragment = PasswordFragment.newInstance(mode.ordinal)
        replaceFragment(passwordFragment!!, FRAGMENT_CONTAINER_ID, true, null, true)
    }

    private fun dismissKeyboardAndFocus() {
        UIUtil.dismissKeyboard(this)
        binding.layoutResetPasswordMain.requestFocus()
    }

    /**
     * The parameter holds the new password even though its name says current; the old password
     * comes from the field through this.currentPassword. The login type is looked up from the
     * stored loginTypeID, and isResetPassword is false for this flow.
     */
    private fun changePassword(currentPassword: String?) {
        showLoading(true)

        val changePasswordModelVO = SSChangePasswordModelVO()
        changePasswordModelVO.loginId = this.currentWalletId
        changePasswordModelVO.loginType = SSMobileWalletCoreEnumType.LoginType.fromId(SSMobileWalletSdkUserDataHandler.getInstance().loginTypeID)
        changePasswordModelVO.loginPassword = this.currentPassword
        changePasswordModelVO.loginPasswordNew = currentPassword
        changePasswordModelVO.isResetPassword = false

        WalletSessionManager.instance()
            .performChangePassword(this, changePasswordModelVO, object : SharedModelServiceListener {

                override fun sharedModelServiceOnResult(result: Any?) {
                    showLoading(false)
                    routeToScreen(2037)
                }

                override fun sharedModelServiceOnError(error: SSError?) {
                    // Non-null here because the change callback only comes after
                    // showPasswordFragment has created the fragment. The fields are cleared for
                    // every error type.
                    passwordFragment!!.clearAllEditText()
                    passwordFragment!!.clearEditTextFocus()

                    // Only business errors show their message. Any other error type clears the
                    // fields and hides the loading view without an alert.
                    if (error!!.type == SSErrorType.SSErrorTypeBusiness) {
                        val alertMessage = error.message
                        if (alertMessage != null) {
                            showErrorAlert(
                                alertMessage,
                                AlertDialogType.AlertDialogTypeNoAction,
                                null,
                                null
                            )
                        }
                    }
                    showLoading(false)
                }
            })
    }

    /**
     * Each code except 2004 launches its screen with the code as the request code, so the result
     * comes back to ssOnActivityResult under the same number. Codes not listed do nothing.
     */
    private fun routeToScreen(screenCode: Int) {
        when (screenCode) {
            // home
            2004 -> {
                SSPoshViewControlManager.backToHome()
            }

            // password change success screen
            2037 -> {
                callForActivityResultLauncher(
                    Intent(
                        this@ProfileResetPasswordActivity,
                        SuccessfulScreenActivity::class.java
                    ).also {
                        it.putExtra(
                            "Successful_Screen_Type_Intent",
                            SuccessfulScreenActivity.SuccessfulScreenType.ForgotPassword.ordinal
                        )
                    }, screenCode
                )
            }

            // fingerprint permission
            2020 -> {
                callForActivityResultLauncher(
                    Intent(
                        this@ProfileResetPasswordActivity,
                        FingerPrintPermissionActivity::class.java
                    ).also {
                        it.putExtra(
                            "Fingerprint_Permission_Wallet_Id_Intent",
                            currentWalletId
                        )
                    }, screenCode
                )
            }

            // permission access
            2019 -> {
                callForActivityResultLauncher(
                    Intent(
                        this@ProfileResetPasswordActivity,
                        PermissionAccessActivity::class.java
                    ), screenCode
                )
            }
        }
    }

    /**
     * Refreshes all cards for the current wallet. On success proceedAfterReset runs before the
     * loading view is hidden. On failure the chain stops here, with an alert only for business
     * errors.
     */
    private fun refreshWalletCard() {
        showLoading(true)
        val walletCardModelVO = SSWalletCardModelVO()
        walletCardModelVO.walletId = this.currentWalletId
        walletCardModelVO.isRefreshAll = true

        ActivityPreferences.shared.instance().updateWalletCardList(
            this, walletCardModelVO, false, object : SharedModelServiceListener {

                override fun sharedModelServiceOnResult(result: Any?) {
                    proceedAfterReset()
                    showLoading(false)
                }

                override fun sharedModelServiceOnError(error: SSError?) {
                    if (error!!.type == SSErrorType.SSErrorTypeBusiness) {
                        val alertMessage = error.message
                        if (alertMessage != null) {
                            showErrorAlert(
                                alertMessage, AlertDialogType.AlertDialogTypeNoAction, null, null
                            )
                        }
                    }
                    showLoading(false)
                }
            })
    }

    /**
     * Checks run in order, and the first match wins. Example: CDCVM already configured,
     * fingerprint not configured, OS supported and fingerprint enabled on the device, so code 2020
     * opens. When it returns OK with data, this runs again and, if the fingerprint flag now reads
     * configured, moves on to 2019 or 2004.
     */
    private fun proceedAfterReset() {
        try {
            if (SSMobileWalletSdkUserDataHandler.getInstance().walletConfig != null && !SSMobileWalletSdkUserDataHandler.getInstance().isCDCVMConfigured) {
                setupCdcvmPin()
            } else if (!SSMobileWalletSdkUserDataHandler.getInstance().isFingerprintSettingsConfigured && SSMobilePoshMiniCoreUtil.checkAndroidVersionSupportFingerprint() && SSFingerprintHandler.isDeviceEnabledFingerPrint(
                    this
                )
            ) {
                routeToScreen(2020)
            } else {
                if (!SSMobileWalletSdkUserDataHandler.getInstance().isPermissionAccessPrompted) {
                    routeToScreen(2019)
                } else {
                    routeToScreen(2004)
                }
            }
        } catch (e: SSError) {
            if (!SSMobileWalletSdkUserDataHandler.getInstance().isPermissionAccessPrompted) {
                routeToScreen(2019)
            } else {
                routeToScreen(2004)
            }
        }
    }

    /**
     * Both outcomes cancel the CDCVM session first. Success then re-enters proceedAfterReset,
     * which skips this step once isCDCVMConfigured reads true. Failure goes through handleError
     * with displayAlert false, so only business and validation errors alert.
     */
    private fun setupCdcvmPin() {
        CdcvmController.instance().setupCdcvmPin(
            this,
            currentWalletId!!,
            SSPoshViewControlManager.getInstance().getCdcvmDesignVO(this),
            object : SharedModelServiceListener {

                override fun sharedModelServiceOnResult(result: Any?) {
                    SSMobileWalletSdk.performCancelCdcvm()
                    proceedAfterReset()
                }

                override fun sharedModelServiceOnError(error: SSError?) {
                    SSMobileWalletSdk.performCancelCdcvm()
                    handleError(error, false)
                }
            },
            object : CdcvmCancelListener {
                // A user cancel triggers nothing here, so the activity stays on its current screen
                // and the chain does not advance.
                override fun onCancelledCdcvm() {

                }
            }
        )
    }

    /**
     * Alerts open on the app's current active context rather than this activity, with the app name
     * as the title and an OK button. The single-action branch shows nothing unless both tag and
     * buttonAction are non-null. Every caller here passes the no-action type.
     */
    private fun showErrorAlert(
        errorMessage: String, alertDialogType: AlertDialogType, tag: Int?, buttonAction: Unit?
    ) {
        when (alertDialogType) {
            AlertDialogType.AlertDialogTypeNoAction -> MaterialAlertDialogHandler.showAlert(
                SSPoshApp.getCurrentActiveContext(),
                null,
                alertDialogType,
                0,
                resources.getString(R.string.app_name),
                errorMessage,
                resources.getString(R.string.ALERT_BTN_OK),
                null
            )

            AlertDialogType.AlertDialogTypeSingleAction -> {
                if (buttonAction != null && tag != null) {
                    val tagValue = tag.toInt()
                    MaterialAlertDialogHandler.showAlert(
                        SSPoshApp.getCurrentActiveContext(),
                        { _: Int, _: Int -> buttonAction },
                        alertDialogType, tagValue, getString(R.string.app_name), errorMessage, getString(R.string.ALERT_BTN_OK), null
                    )
                }
            }

            else -> {

            }
        }
    }

    private fun showLoading(loading: Boolean) {
        if (loading) {
            LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
        } else {
            LoadingViewDialog.stopLoadingView()
        }
    }

    /**
     * With one back-stack entry, back is handed to cancel, which closes the activity. With more
     * entries it pops one. With zero it does nothing.
     */
    override fun btnBackOnClicked(view: View?) {
        if (this.supportFragmentManager.backStackEntryCount == 1) {
            this.btnCancelOnClicked(null)
        } else if (this.supportFragmentManager.backStackEntryCount > 1) {
            this.supportFragmentManager.popBackStack()
        }
    }

    /**
     * With any count other than one this defers to back, and back with zero entries returns
     * without calling cancel again, so the two methods do not recurse forever.
     */
    override fun btnCancelOnClicked(view: View?) {
        if (this.supportFragmentManager.backStackEntryCount == 1) {
            // RESULT_CANCELED tells the launching screen that no password change was completed.
            setResult(RESULT_CANCELED)
            UIUtil.dismissKeyboard(this)
            finish()
        } else {
            this.btnBackOnClicked(null)
        }
    }

    override fun changePasswordFragmentDidProceed(view: View?, newPassword: String?) {
        // The password fragment delivers only the new password; the old one was stored earlier.
        changePassword(newPassword)
    }

    /**
     * Create mode is not used in this flow, so its callback does nothing.
     */
    override fun createPasswordFragmentDidProceed(view: View?, newPassword: String?) {
    }

    override fun existingPasswordFragmentDidProceed(view: View?, currentPassword: String?) {
        // The existing password must be stored before the change-mode fragment appears, because
        // changePassword reads it from this field.
        this.currentPassword = currentPassword
        UIUtil.dismissKeyboard(this)

        isChangePasswordMode = true
        showPasswordFragment(Enums.PasswordEntryMode.Change)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content view is set from the binding before the theme and title setters run and
        // before the expiry fragment is placed in its container.
        super.setContentViewWithAnimation(binding.root, false)

        super.setNavBackButtonHidden(false, false)
        super.setBannerTheme(Enums.BannerUITheme.Normal)
        super.setTitle("")

        // Extras are read before any fragment exists, so the fields are already set when fragment
        // callbacks arrive.
        readIntentExtras()
        initViews()
        setupListeners()
    }

    override fun resetPasswordFragmentDidSelect() {
        // Goes straight to reset mode without asking for the existing password, so currentPassword
        // keeps whatever the intent extra supplied, possibly null.
        showPasswordFragment(Enums.PasswordEntryMode.Reset)
    }

    override fun ssOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.ssOnActivityResult(requestCode, resultCode, data)

        // 2002 and 2017 act only on RESULT_OK. 2015 also needs the boolean extra to be true. 2019
        // and 2020 need RESULT_OK and non-null data before the chain continues.
        if (requestCode == 2002) {
            if (resultCode == RESULT_OK) {
                routeToScreen(2004)
            }
        } else if (requestCode == 2015) {
            if (resultCode == RESULT_OK && data != null) {
                val otpIsSuccess = data.getBooleanExtra("Otp_Is_Success_Intent", false)
                if (otpIsSuccess) {
                    proceedAfterReset()
                }
            }
        } else if (requestCode == 2017) {
            if (resultCode == RESULT_OK) {
                routeToScreen(2037)
            }
        } else if (requestCode == 2037) {
            // The success screen continues the flow whatever its resultCode. The wallet cards are
            // refreshed first only when a wallet config exists.
            if (SSMobileWalletSdkUserDataHandler.getInstance().walletConfig != null) {
                refreshWalletCard()
            } else {
                proceedAfterReset()
            }
        } else if (requestCode == 2019) {
            if (resultCode == RESULT_OK && data != null) {
                proceedAfterReset()
            }
        } else if (requestCode == 2020) {
            if (resultCode == RESULT_OK && data != null) {
                proceedAfterReset()
            }
        }
    }

}
