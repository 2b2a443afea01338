/*
 * Asks the user to turn on fingerprint login and reports the choice to the calling screen. Tapping
 * allow first runs fingerprint enrollment, then shows either the wallet SDK's CDCVM prompt (when a
 * wallet config exists) or the app's own fingerprint dialog. A successful scan from either path
 * leads to loginWithBiometric, which logs in with the wallet id taken from the launch intent in
 * onCreate. A successful login finishes the activity with true. Skipping finishes it with false.
 * Skipping, cancelling or some failures clear the stored fingerprint-enabled flag.
 */
package my.com.elnefen.posh.ui.register

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSFingerprintHandler
import my.com.elnefen.SSMobilePoshMiniCore.internal.CdcvmController
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionManager
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSLoginModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.common.SSPoshAppAPI
import my.com.elnefen.posh.databinding.ActivityFingerPrintPermissionBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.cdcvm.FingerprintAuthenticationDialogFragment
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager

class FingerPrintPermissionActivity : CustomUIAppBaseActivity() {
    /**
     * Inflated in onCreate; nothing may touch it before that call.
     */
    private lateinit var vb: ActivityFingerPrintPermissionBinding
    /**
     * Kept so that a second tap does not stack another dialog, and so that onPause can dismiss it;
     * after dismissal it keeps the old instance.
     */
    private var fingerprintDialog: FingerprintAuthenticationDialogFragment? = null
    /**
     * Null if the launch intent lacks the extra; it is passed to login unchanged.
     */
    private var localWalletId: String? = null

    private fun showFingerprintDialog() {
        // A null dialog counts as not shown, so the first tap creates one; while an earlier dialog
        // is still visible, further taps do nothing.
        val isShownAlready = fingerprintDialog?.isVisible ?: false

        if (!isShownAlready) {
            fingerprintDialog = FingerprintAuthenticationDialogFragment().apply {
                setFingerPrintPopUpType(FingerprintAuthenticationDialogFragment.FingerPrintPopUpType.FingerPrintPopUpTypeLogin)
            }

            fingerprintDialog?.setDelegate(object : FingerprintAuthenticationDialogFragment.FingerprintAuthenticationDialogFragmentDelegate {
                override fun fingerprintAuthenticationDialogFragmentDelegateDidFallBack(fingerPrintPopUpType: FingerprintAuthenticationDialogFragment.FingerPrintPopUpType, showPasscodeFallback: Boolean, error: SSError?) {
                    // A missing error is given code 9959 so it falls into the unexpected-error
                    // branch below, which shows a toast and disables fingerprint.
                    val sslError = error ?: SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeApplication, "9959", null, null, null, null)
                    val context: Context = this@FingerPrintPermissionActivity

                    // Codes other than these three fall through silently: no toast, and the
                    // fingerprint flag is left as it was.
                    if (sslError.code.equals("9957", ignoreCase = true)) {
                        // No screen lock was set up
                        val message = context.getString(R.string.FINGER_PRINT_POPUP_ERROR_LOCK_SCREEN_NOT_SETUP)
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                    } else if (sslError.code.equals("9956", ignoreCase = true)) {
                        // No fingerprint was enrolled
                        val message = context.getString(R.string.FINGER_PRINT_POPUP_ERROR_FINGERPRINT_NOT_ENROLLED)
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                    } else if (sslError.code.equals("9959", ignoreCase = true)) {
                        // Unexpected fingerprint error
                        val message = context.getString(R.string.FINGER_PRINT_POPUP_ERROR_UNEXPECTED)
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                        // Only this branch clears the flag; the lock-screen and enrollment cases
                        // just inform the user.
                        SSMobileWalletSdkUserDataHandler.getInstance().isFingerprintEnabled = false
                    }
                }

                override fun fingerprintAuthenticationDialogFragmentDelegateDidCancelled() {
                    SSMobileWalletSdkUserDataHandler.getInstance().isFingerprintEnabled = false
                }

                override fun fingerprintAuthenticationDialogFragmentDelegateDidAuthenticated(fingerPrintPopUpType: FingerprintAuthenticationDialogFragment.FingerPrintPopUpType) {
                    // Authentication only unlocks the step; the actual session comes from the
                    // login call.
                    loginWithBiometric()
                }
            })

            fingerprintDialog?.show(supportFragmentManager, "FingerPrintFragment")
        }
    }

    private fun promptWalletSDKFingerprintPopUp() {
        val thisActivity = this
        val controller = CdcvmController.getInstance()
        // The walletID passed here comes from the SDK user data. The later login instead uses
        // localWalletId from the intent.
        controller.setupCdcvmFingerprint(
            thisActivity,
            SSMobileWalletSdkUserDataHandler.getInstance().walletID,
            SSPoshViewControlManager.getInstance().getCdcvmDesignVO(thisActivity),
            true,
            object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnResult(any: Any?) {
                    // The result value is ignored; reaching this callback is enough to start the
                    // login.
                    loginWithBiometric()
                }

                override fun sharedModelServiceOnError(error: SSError?) {
                    // Disable biometrics if error.
                    SSMobileWalletSdkUserDataHandler.getInstance().isFingerprintEnabled = false
                }
            },
            object: CdcvmController.CdcvmCancelListener {
                override fun onCancelledCdcvm() {
                    // Disable biometrics if user cancel.
                    SSMobileWalletSdkUserDataHandler.getInstance().isFingerprintEnabled = false
                }
            },
        )
    }

    private fun loginWithBiometric() {
        // The spinner is attached to the app's current active context rather than directly to this
        // activity.
        val appContext = SSPoshApp.getCurrentActiveContext()

        LoadingViewDialog.startLoadingView(appContext, R.style.fade_in_out_animation)

        val loginModel = SSLoginModelVO().apply {
            walletId = localWalletId
            // This marks the login as biometric so the session manager does not expect a passcode
            // in the model.
            setBiometricEnabled(true)
        }

        WalletSessionManager.getInstance().login(
            this,
            loginModel,
            object : SharedModelService.SharedModelServiceListener {
                override fun sharedModelServiceOnResult(any: Any?) {
                    // The activity finishes before the spinner is stopped. stopLoadingView takes
                    // no context, so it works on the dialog started above.
                    finishWithResult(true)
                    LoadingViewDialog.stopLoadingView()
                }

                override fun sharedModelServiceOnError(error: SSError?) {
                    // Only business errors get an alert. Other errors just stop the spinner and
                    // leave the user on this screen to tap again.
                    if (error?.type == SSErrorType.SSErrorTypeBusiness) {
                        MaterialAlertDialogHandler.showAlert(
                            SSPoshApp.getCurrentActiveContext(),
                            null,
                            AlertDialogType.AlertDialogTypeNoAction,
                            0,
                            resources.getString(R.string.app_name),
                            error?.message,
                            resources.getString(R.string.ALERT_BTN_OK),
                            null
                        )
                    }
                    LoadingViewDialog.stopLoadingView()
                }
            }
        )
    }

    private fun finishWithResult(resultCode: Boolean) {
        // The incoming intent is reused as the result data, so the caller receives the launch
        // extras plus this flag. RESULT_OK is sent even for a skip, so callers must read the
        // boolean to tell allow from skip.
        intent.putExtra("Touch_Id_Permission_Given_Intent", resultCode)
        setResult(RESULT_OK, intent)
        finish()
    }

    fun btnAllowPermissionOnClicked(sender: View?) {
        try {
            // If enrollment throws SSError, neither prompt is shown and the catch below reports
            // the error code.
            SSFingerprintHandler.performFingerprintEnrollment(this)

            // A non-null wallet config selects the SDK-driven CDCVM prompt; otherwise the app
            // shows its own dialog.
            if (SSMobileWalletSdkUserDataHandler.getInstance().walletConfig != null) {
                promptWalletSDKFingerprintPopUp()
            } else {
                showFingerprintDialog()
            }
        } catch (e: SSError) {
            SSPoshAppAPI.getLogger().info("performFingerprintEnrollment error :: " + e.code)

            MaterialAlertDialogHandler.showAlert(
                SSPoshApp.getCurrentActiveContext(),
                null,
                AlertDialogType.AlertDialogTypeNoAction,
                0,
                resources.getString(R.string.app_name),
                getString(R.string.FINGER_PRINT_POPUP_ERROR_FAILED_TO_INITIALIZE) + "(" + e.code + ")",
                resources.getString(R.string.ALERT_BTN_OK),
                null
            )
        }
    }

    fun btnSkipPermissionOnClicked(sender: View?) {
        // Skipping also turns off fingerprint so later logins do not try biometrics.
        SSMobileWalletSdkUserDataHandler.getInstance().isFingerprintEnabled = false
        finishWithResult(false)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vb = ActivityFingerPrintPermissionBinding.inflate(layoutInflater)
        setContentView(vb.root)

        // This must run before any button can be tapped, because loginWithBiometric reads this
        // value.
        localWalletId = intent.getStringExtra("Fingerprint_Permission_Wallet_Id_Intent")

        vb.btnAllowPermission.setOnClickListener { view -> btnAllowPermissionOnClicked(view) }
        vb.btnSkipPermission.setOnClickListener { view -> btnSkipPermissionOnClicked(view) }
    }

    override fun onPause() {
        // Dismissing on pause keeps a fingerprint dialog from staying up after the screen leaves
        // the foreground; a later tap creates a new one.
        if (fingerprintDialog?.isVisible == true) {
            fingerprintDialog?.dismiss()
        }

        super.onPause()
    }
}
