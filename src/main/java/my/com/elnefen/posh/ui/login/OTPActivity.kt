/*
 * Shows an OTP entry screen that checks a six-digit code through either the wallet OTP service or
 * a third-party transaction OTP service, and reports the outcome to the caller through the
 * activity result. onCreate reads the launch extras into fields that the verify and resend paths
 * share: the third-party flag, the transaction request id, the OTP model and the current password.
 * It also builds a masked phone-number subtitle and starts a 60-second countdown that keeps the
 * resend button disabled. A complete pin goes to verifyWalletOtp or verifyThirdPartyOtp, and a
 * success may chain into a top-up, a wallet card refresh or a bind-card fetch before
 * finishWithOtpResult returns RESULT_OK. A local broadcast receiver, registered only between
 * onResume and onPause, fills in codes from SMS.
 */
package my.com.elnefen.posh.ui.login

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.auth.api.phone.SmsRetriever
import java.util.concurrent.TimeUnit
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSPhoneNumberUtil
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler
import my.com.elnefen.SSMobileAndroidUtilEngine.ui.UIUtil
import my.com.elnefen.SSMobilePoshMiniCore.internal.ActivityPreferences
import my.com.elnefen.SSMobilePoshMiniCore.internal.MobileNumberMasker
import my.com.elnefen.SSMobilePoshMiniCore.internal.OtpServiceHolder
import my.com.elnefen.SSMobilePoshMiniCore.internal.SharedModelService.SharedModelServiceListener
import my.com.elnefen.SSMobilePoshMiniCore.internal.TopUpServiceProvider
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSdkController
import my.com.elnefen.SSMobilePoshMiniCore.internal.WalletSessionState
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType
import my.com.elnefen.SSMobileUIComponent.alertDialog.MaterialAlertDialogHandler
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil
import my.com.elnefen.SSMobileUtilEngine.exception.SSError
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType
import my.com.elnefen.SSMobileWalletSDK.inHouse.common.SSMobileWalletSdkUserDataHandler
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOtpVO
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletCardVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletCardModelVO
import my.com.elnefen.posh.R
import my.com.elnefen.posh.SSPoshApp
import my.com.elnefen.posh.databinding.ActivityOtpBinding
import my.com.elnefen.posh.ui.base.CustomUIAppBaseActivity
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager
import my.com.elnefen.posh.ui.profile.ProfileResetPasswordActivity

/**
 * Result codes returned to the caller: RESULT_OK with "Otp_Is_Success_Intent" set to true and the
 * verified model (or null after card flows), RESULT_CANCELED on cancel or a failed card refresh,
 * -2 from the back button, and -4 when verification fails with error code 20045.
 */
class OTPActivity : CustomUIAppBaseActivity() {
    /**
     * View binding inflated in onCreate; every listener and service callback below reads views
     * through it.
     */
    private lateinit var vb: ActivityOtpBinding

    /**
     * Created in onCreate; startResendTimer calls it null-safely, so a call made before the timer
     * exists only disables the button.
     */
    private  var  otpTimer: CountDownTimer? = null
    /**
     * Reset to OTP_TRIES_BEFORE_RESEND after each successful resend of either kind.
     */
    private var otpTriesLeft = OTP_TRIES_BEFORE_RESEND
    /**
     * OTP context taken from the launch intent. Its otpType decides which identity fields each
     * request carries. A wallet resend replaces only its otp, while a third-party resend replaces
     * the whole object.
     */
    private var currentOtpModelVO: SSOtpModelVO? = null
    /**
     * Copied from the "Reset_Password_Current_Password_Intent" extra and passed on to the
     * reset-password screen when a login verification comes back in change-password mode.
     */
    private var currentPassword: String? = null

    /**
     * Read from the "Otp_Is_Third_Party" extra and false when that extra is absent. It selects the
     * third-party verify and resend calls and hides the PAC row.
     */
    private var isThirdParty = false
    /**
     * Read from the launch extras and replaced by each successful third-party resend, so the next
     * verify targets the newest transaction.
     */
    private var mTransactionRequestId: String? = null

    /**
     * Handles local broadcasts whose action matches "SMS_OTP_Retrieve_Intent", compared
     * case-insensitively. It writes the extra into the pin entry only when it is exactly six
     * characters long, the same length onPinComplete requires; any other length is ignored.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action.equals("SMS_OTP_Retrieve_Intent", true)) {
                val otpMessage = intent.getStringExtra("SMS_OTP_Retrieve_Intent_Extra")

                // Auto-fill otp field
                if (otpMessage!!.length == 6) {
                    vb.otpPinEntry!!.setText(otpMessage)
                }
            }
        }
    }

    /**
     * Requests a new wallet OTP for the current otpType. On success it takes the new otp into
     * currentOtpModelVO, shows the new PAC number, hides the inline error, re-enables and
     * refocuses the input, and restarts the 60-second countdown. A business error shows an alert;
     * every error stops the loading view and leaves the previous OTP in place.
     */
    private fun resendWalletOtp() {
        LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)

        val otpModelToResendVO = SSOtpModelVO()

        // Login, switch-device, registration and forgot-password OTPs are tied to loginId and
        // loginType. Every other type, including a null otpType, sends the current walletID
        // instead. For example, OtpTypeLogin sends loginId and loginType but no walletId.
        when (currentOtpModelVO?.otp?.otpType) {
            SSMobileWalletCoreEnumType.OtpType.OtpTypeRegistration  ,
            SSMobileWalletCoreEnumType.OtpType.OtpTypeLogin         ,
            SSMobileWalletCoreEnumType.OtpType.OtpTypeLoginSwitchDevice,
            SSMobileWalletCoreEnumType.OtpType.OtpTypeForgotPassword -> {
                otpModelToResendVO.loginId = currentOtpModelVO?.loginId
                otpModelToResendVO.loginType = currentOtpModelVO?.loginType
            }
            else -> {
                otpModelToResendVO.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID;
            }
        }

        val otpToResendVO = SSOtpVO()
        otpToResendVO.otpType = currentOtpModelVO?.otp?.otpType
        otpModelToResendVO.otp = otpToResendVO

        OtpServiceHolder.getInstance().resendOtp(this, otpModelToResendVO, object : SharedModelServiceListener {
            override fun sharedModelServiceOnError(error: SSError?) {
                if (error != null && error.type == SSErrorType.SSErrorTypeBusiness) {

                    MaterialAlertDialogHandler.showAlert(
                        SSPoshApp.getCurrentActiveContext(),
                        null,
                        AlertDialogType.AlertDialogTypeNoAction,
                        0,
                        resources.getString(R.string.app_name),
                        error.message,
                        resources.getString(R.string.ALERT_BTN_OK),
                        null
                    )
                }

                LoadingViewDialog.stopLoadingView()
            }

            override fun sharedModelServiceOnResult(`object`: Any?) {
                // Only the otp part is replaced, so loginId, loginType and the selected card from
                // the launch model are kept for the next verify, which reads the new PAC number
                // from here.
                currentOtpModelVO?.otp = (`object` as SSOtpModelVO).otp

                vb.lblOtpPac.text = currentOtpModelVO?.otp?.otpPacNo
                vb.lblOtpError.visibility = View.INVISIBLE

                // The input is reset 100 ms later, which runs it after the current callback has
                // returned.
                SharedHandler.runOnUiThread({
                    vb.otpPinEntry.isEnabled = true
                    vb.otpPinEntry.clearText()
                    vb.otpPinEntry.focus()
                }, 100)

                otpTriesLeft = OTP_TRIES_BEFORE_RESEND
                startResendTimer()

                LoadingViewDialog.stopLoadingView()
            }
        })
    }

    /**
     * Sends the typed code for verification. The value is stored into currentOtpModelVO first and
     * then copied, together with the PAC number and type, into a fresh SSOtpVO. The request always
     * carries the current walletID and selected card, and carries login fields only for the
     * login-family types. Error handling depends on the code; success dispatches on the otpType
     * returned by the service.
     */
    private fun verifyWalletOtp(otpValue: String) {
        LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)
        currentOtpModelVO?.otp?.otpValue = otpValue

        val otpModelToVerifyVO = SSOtpModelVO()

        val transactionRequestId = mTransactionRequestId
        // The transaction id is attached only when present and non-empty; otherwise the request
        // has none.
        if (transactionRequestId!= null && !StringFormatUtil.isEmptyString(transactionRequestId)) {
            otpModelToVerifyVO.transactionRequestId = transactionRequestId
        }

        // Only the four login-family types add identity fields. All other types add nothing beyond
        // the walletId set below.
        when (currentOtpModelVO?.otp?.otpType) {
            SSMobileWalletCoreEnumType.OtpType.OtpTypeRegistration  ,
            SSMobileWalletCoreEnumType.OtpType.OtpTypeLogin         ,
            SSMobileWalletCoreEnumType.OtpType.OtpTypeLoginSwitchDevice,
            SSMobileWalletCoreEnumType.OtpType.OtpTypeForgotPassword -> {
                otpModelToVerifyVO.loginId = currentOtpModelVO?.loginId
                otpModelToVerifyVO.loginType = currentOtpModelVO?.loginType
            }
            else -> {}
        }

        val otpToVerifyVO = SSOtpVO()

        otpToVerifyVO.otpPacNo = currentOtpModelVO?.otp?.otpPacNo
        otpToVerifyVO.otpType = currentOtpModelVO?.otp?.otpType
        otpToVerifyVO.otpValue = currentOtpModelVO?.otp?.otpValue
        otpModelToVerifyVO.otp = otpToVerifyVO

        otpModelToVerifyVO.selectedWalletCard = currentOtpModelVO?.selectedWalletCard
        otpModelToVerifyVO.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID

        OtpServiceHolder.getInstance().verifyOtp(this, otpModelToVerifyVO, object : SharedModelServiceListener {
            // The input is cleared on every error. Business codes: 4021 shows the inline error and
            // shakes the input but leaves it enabled for another try. 20040 also disables the
            // input and, after OK, dismisses the keyboard. Other codes show an alert whose OK logs
            // out for 20039, finishes with -4 for 20045, and does nothing more for any other code.
            // Non-business errors only clear the input and stop the loading view.
            override fun sharedModelServiceOnError(error: SSError?) {
                vb.otpPinEntry.clearText()

                if (error != null && error.type == SSErrorType.SSErrorTypeBusiness) {
                    if (error.code.equals("4021", true)) {
                        vb.lblOtpError.visibility = View.VISIBLE
                        vb.otpPinEntry.startShakingAnimation(applicationContext, R.anim.anim_shake)
                        vb.otpPinEntry.clearText()
                    } else if (error.code.equals("20040", true)) {
                        vb.lblOtpError.visibility = View.VISIBLE
                        vb.otpPinEntry.startShakingAnimation(applicationContext, R.anim.anim_shake)
                        vb.otpPinEntry.isEnabled = false
                        vb.otpPinEntry.clearText()

                        MaterialAlertDialogHandler.showAlert(
                            SSPoshApp.getCurrentActiveContext(),
                            { _, _ ->
                                SharedHandler.runOnUiThread({
                                    // Clicking the main layout runs its onCreate listener, which
                                    // hides the keyboard and moves focus off the now-disabled pin
                                    // entry.
                                    vb.mainLayoutOtp!!.callOnClick()
                                }, 100)
                            },
                            AlertDialogType.AlertDialogTypeSingleAction,
                            0,
                            resources.getString(R.string.app_name),
                            error.message,
                            SSPoshApp.getCurrentActiveContext().resources.getString(R.string.ALERT_BTN_OK),
                            null
                        )
                    } else {
                        vb.otpPinEntry.clearText()
                        MaterialAlertDialogHandler.showAlert(
                            SSPoshApp.getCurrentActiveContext(),
                            { _, _ ->
                                if (error.code.equals("20039", true)) {
                                    SharedHandler.runOnUiThread({
                                        SSPoshApp.performLogout(this@OTPActivity);
                                        }, 300
                                    )
                                } else if (error.code.equals("20045", true)) {
                                    SharedHandler.runOnUiThread({
                                        setResult(-4)
                                        finish()
                                        }, 300
                                    )
                                }
                            },
                            AlertDialogType.AlertDialogTypeSingleAction,
                            0,
                            resources.getString(R.string.app_name),
                            error.message,
                            SSPoshApp.getCurrentActiveContext().resources.getString(R.string.ALERT_BTN_OK),
                            null
                        )
                    }
                }

                LoadingViewDialog.stopLoadingView()
            }

            // Dispatches on the otpType of the returned model rather than the request. The first
            // group finishes at once with the model, and login types finish unless the login mode
            // asks for a password change. Withdrawal and unbind-card keep the loading view up
            // through a card refresh or bind-card fetch, whose callbacks stop it. Any other type
            // stops loading and stays on this screen.
            override fun sharedModelServiceOnResult(`object`: Any?) {
                val modelToVerifyVO = `object` as SSOtpModelVO

                when (modelToVerifyVO.otp.otpType) {
                    SSMobileWalletCoreEnumType.OtpType.OtpTypeRegistration  ,
                    SSMobileWalletCoreEnumType.OtpType.OtpTypeForgotPassword,
                    SSMobileWalletCoreEnumType.OtpType.OtpTypeForgotCdcvmPin,
                    SSMobileWalletCoreEnumType.OtpType.OtpTypeChangeMobileNo,
                    SSMobileWalletCoreEnumType.OtpType.OtpTypeResetCardPin  ,
                    SSMobileWalletCoreEnumType.OtpType.OtpTypeAccountRemoval -> {
                        LoadingViewDialog.stopLoadingView()
                        finishWithOtpResult(modelToVerifyVO)
                    }

                    SSMobileWalletCoreEnumType.OtpType.OtpTypeLogin,
                    SSMobileWalletCoreEnumType.OtpType.OtpTypeLoginSwitchDevice -> {
                        if (modelToVerifyVO.loginMode == SSMobileWalletCoreEnumType.LoginMode.LoginModeChangePassword) {
                            LoadingViewDialog.stopLoadingView()
                            val intent = Intent()
                            intent.putExtra("Reset_Password_LoginId_Intent", modelToVerifyVO.walletId)
                            intent.putExtra("Reset_Password_Current_Password_Intent", currentPassword)
                            // Opens ProfileResetPasswordActivity with the wallet id as login id
                            // and the current password. This activity is not finished here, so it
                            // stays under the new screen.
                            routeToScreen(2031, intent)
                        } else {
                            LoadingViewDialog.stopLoadingView()
                            finishWithOtpResult(modelToVerifyVO)
                        }
                    }

                    SSMobileWalletCoreEnumType.OtpType.OtpTypeWithdrawal -> {
                        refreshWalletCards(modelToVerifyVO.walletId)
                    }

                    SSMobileWalletCoreEnumType.OtpType.OtpTypeUnbindCard -> {
                        // A present walletConfig leads to a card-list refresh; a null one fetches
                        // the bind-card list instead. Both end in finishWithOtpResult(null) on
                        // success.
                        val prevState = SSMobileWalletSdkUserDataHandler.getInstance().walletConfig
                        if (prevState != null) {
                            refreshWalletCards(modelToVerifyVO.walletId)
                        } else {
                            bindWalletCard(modelToVerifyVO.walletId)
                        }
                    }

                    else -> LoadingViewDialog.stopLoadingView()
                }
            }
        })
    }

    /**
     * Requests a new third-party OTP using only the transaction request id and the walletID. On
     * success the whole response replaces currentOtpModelVO and supplies the new transaction id.
     * The PAC label is not touched because that row is hidden in third-party mode.
     */
    private fun resendThirdPartyOtp() {
        LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)

        val otpModelToResendVO = SSOtpModelVO()

        otpModelToResendVO.transactionRequestId = mTransactionRequestId
        otpModelToResendVO.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID;

        OtpServiceHolder.getInstance().resendThirdPartyOtp(this, otpModelToResendVO, object : SharedModelServiceListener {
            override fun sharedModelServiceOnError(error: SSError?) {
                if (error != null && error.type == SSErrorType.SSErrorTypeBusiness) {
                    MaterialAlertDialogHandler.showAlert(
                        SSPoshApp.getCurrentActiveContext(),
                        null,
                        AlertDialogType.AlertDialogTypeNoAction,
                        0,
                        resources.getString(R.string.app_name),
                        error.message,
                        resources.getString(R.string.ALERT_BTN_OK),
                        null
                    )
                }

                LoadingViewDialog.stopLoadingView()
            }

            override fun sharedModelServiceOnResult(`object`: Any?) {
                currentOtpModelVO = `object` as SSOtpModelVO
                mTransactionRequestId = currentOtpModelVO!!.transactionRequestId
                vb.lblOtpError.visibility = View.INVISIBLE

                SharedHandler.runOnUiThread({
                    vb.otpPinEntry.isEnabled = true
                    vb.otpPinEntry.clearText()
                    vb.otpPinEntry.focus()
                }, 100)

                otpTriesLeft = OTP_TRIES_BEFORE_RESEND
                startResendTimer()

                LoadingViewDialog.stopLoadingView()
            }
        })
    }

    /**
     * Verifies a third-party OTP with only the transaction id, walletID and the typed value; no
     * PAC number or otp type is sent.
     */
    private fun verifyThirdPartyOtp(otpValue: String) {
        LoadingViewDialog.startLoadingView(this, R.style.fade_in_out_animation)

        val otpModelToVerifyVO = SSOtpModelVO()

        otpModelToVerifyVO.transactionRequestId = mTransactionRequestId
        otpModelToVerifyVO.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID;

        val otpToVerifyVO = SSOtpVO()

        otpToVerifyVO.otpValue = otpValue
        otpModelToVerifyVO.otp = otpToVerifyVO

        OtpServiceHolder.getInstance().verifyThirdPartyOtp(this, otpModelToVerifyVO, object : SharedModelServiceListener {
            // Same error handling as the wallet verify, except for the alert's OK action: 20039
            // cancels this screen with RESULT_CANCELED instead of logging out, and 50070 returns
            // to the home screen.
            override fun sharedModelServiceOnError(error: SSError?) {
                vb.otpPinEntry.clearText()

                if (error != null && error.type == SSErrorType.SSErrorTypeBusiness) {
                    if (error.code.equals("4021", true)) {
                        vb.lblOtpError.visibility = View.VISIBLE
                        vb.otpPinEntry.startShakingAnimation(applicationContext, R.anim.anim_shake)
                        vb.otpPinEntry.clearText()
                    } else if (error.code.equals("20040", true)) {
                        vb.lblOtpError.visibility = View.VISIBLE
                        vb.otpPinEntry.startShakingAnimation(applicationContext, R.anim.anim_shake)
                        vb.otpPinEntry.isEnabled = false
                        vb.otpPinEntry.clearText()

                        MaterialAlertDialogHandler.showAlert(
                            SSPoshApp.getCurrentActiveContext(),
                            { _, _ ->
                                SharedHandler.runOnUiThread({
                                    vb.mainLayoutOtp!!.callOnClick()
                                }, 100)
                            },
                            AlertDialogType.AlertDialogTypeSingleAction,
                            0,
                            resources.getString(R.string.app_name),
                            error.message,
                            SSPoshApp.getCurrentActiveContext().resources.getString(R.string.ALERT_BTN_OK),
                            null
                        )
                    } else {

                        vb.otpPinEntry.clearText()
                        MaterialAlertDialogHandler.showAlert(
                            SSPoshApp.getCurrentActiveContext(),
                            { _, _ ->
                                if (error.code.equals("20039", true)) {
                                    SharedHandler.runOnUiThread({
                                        btnCancelOnClicked(null)
                                    }, 300)

                                } else if (error.code.equals("20045", true)) {
                                    SharedHandler.runOnUiThread({
                                        setResult(-4)
                                        finish()
                                        }, 300
                                    )
                                } else if (error.code.equals("50070", true)) {
                                    SharedHandler.runOnUiThread({
                                        SSPoshViewControlManager.backToHome()
                                        }, 300
                                    )
                                }
                            },
                            AlertDialogType.AlertDialogTypeSingleAction,
                            0,
                            resources.getString(R.string.app_name),
                            error.message,
                            SSPoshApp.getCurrentActiveContext().resources.getString(R.string.ALERT_BTN_OK),
                            null
                        )
                    }
                }

                LoadingViewDialog.stopLoadingView()
            }

            // A response with top-up details goes on to submit the top-up. Otherwise the response
            // branches on walletConfig exactly as the unbind-card case does. The loading view
            // stays visible until the last call in the chain stops it.
            override fun sharedModelServiceOnResult(`object`: Any?) {
                val modelToVerifyVO = `object` as SSOtpModelVO

                if (modelToVerifyVO.topUpDetail != null) {
                    // Falls back to an empty card id when the response has no selected card.
                    val cardID = modelToVerifyVO.selectedWalletCard?.cardId ?: ""
                    submitTopUp(cardID)
                } else {
                    val prevState = SSMobileWalletSdkUserDataHandler.getInstance().walletConfig
                    if (prevState != null) {
                        refreshWalletCards(modelToVerifyVO.walletId)
                    } else {
                        bindWalletCard(modelToVerifyVO.walletId)
                    }
                }
            }
        })
    }

    /**
     * Submits the top-up synchronously (isAsyncCheck false) using only the walletID and card id. A
     * business error shows an alert and the screen stays open. On success the card list is
     * refreshed even when the response has no top-up detail.
     */
    private fun submitTopUp(cardID: String) {
        val _OriginalRequestModelVO = SSTopUpModelVO()
        _OriginalRequestModelVO.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID
        _OriginalRequestModelVO.isAsyncCheck = false

        val selectedWalletCardMobileVO = SSWalletCardVO()
        selectedWalletCardMobileVO.cardId = cardID


        _OriginalRequestModelVO.selectedWalletCard = selectedWalletCardMobileVO
        TopUpServiceProvider.getInstance().submitTopUp(SSPoshApp.getCurrentActiveContext(), _OriginalRequestModelVO, object: SharedModelServiceListener{
            override fun sharedModelServiceOnError(error: SSError?) {
                if (error != null && error.type == SSErrorType.SSErrorTypeBusiness) {
                    MaterialAlertDialogHandler.showAlert(
                        SSPoshApp.getCurrentActiveContext(),
                        null,
                        AlertDialogType.AlertDialogTypeNoAction,
                        0,
                        resources.getString(R.string.app_name),
                        error.message,
                        resources.getString(R.string.ALERT_BTN_OK),
                        null
                    )
                }

                LoadingViewDialog.stopLoadingView()
            }

            override fun sharedModelServiceOnResult(`object`: Any?) {
                val topupModelVO: SSTopUpModelVO = `object` as SSTopUpModelVO

                if (topupModelVO.topUpDetail != null) {
                    // Stores a copy holding only the detail, card, transaction id and status in
                    // the shared WalletSessionState.
                    val sessionState: WalletSessionState = WalletSessionState.getOrCreateInstance()

                    val topUpModelAlt = SSTopUpModelVO()
                    topUpModelAlt.topUpDetail = topupModelVO.topUpDetail
                    topUpModelAlt.selectedWalletCard = topupModelVO.selectedWalletCard
                    topUpModelAlt.transactionId  = topupModelVO.transactionId
                    topUpModelAlt.status  = topupModelVO.status

                    sessionState.topUpModelAlt = topUpModelAlt
                }

                val walletID = SSMobileWalletSdkUserDataHandler.getInstance().walletID
                refreshWalletCards(walletID)
            }
        })
    }

    /**
     * Refreshes all wallet cards. Success finishes with RESULT_OK and a null model. A business
     * error shows an alert whose OK cancels the screen. Code 1000 cancels after a 1000 ms delay. A
     * null error matches neither branch and only stops the loading view.
     */
    private fun refreshWalletCards(walletId: String) {
        val refreshWalletCardListVO = SSWalletCardModelVO()
        refreshWalletCardListVO.walletId = walletId
        refreshWalletCardListVO.isRefreshAll = true

        ActivityPreferences.shared.getInstance().updateWalletCardList(this, refreshWalletCardListVO, false, object : SharedModelServiceListener {
            override fun sharedModelServiceOnError(error: SSError?) {
                if (error != null && error.type == SSErrorType.SSErrorTypeBusiness) {
                    MaterialAlertDialogHandler.showAlert(
                        SSPoshApp.getCurrentActiveContext(),
                        { _, _ ->
                            setResult(RESULT_CANCELED)
                            finish()
                        },
                        AlertDialogType.AlertDialogTypeSingleAction,
                        0,
                        resources.getString(R.string.app_name),
                        error.message,
                        resources.getString(R.string.ALERT_BTN_OK),
                        null
                    )

                } else if (error?.code.equals("1000", true)) {
                    SharedHandler.runOnUiThread({
                        setResult(RESULT_CANCELED)
                        finish()
                    }, 1000)
                }

                LoadingViewDialog.stopLoadingView()
            }

            override fun sharedModelServiceOnResult(`object`: Any?) {
                LoadingViewDialog.stopLoadingView()
                finishWithOtpResult(null)
            }
        })
    }

    /**
     * The disabled branch sets no text because the countdown's onTick writes the remaining time
     * into the button; the enabled branch puts back the resend label.
     */
    private fun setResendButtonEnabled(enabled: Boolean) {
        val resendButton = vb.customBtnOtpResend

        if (enabled) {
            resendButton.text = getString(R.string.OTP_RESEND_BTN)
            resendButton.setTextAppearance(R.style.CustomTextStyle_Subtitle2_Primary)
            resendButton.isEnabled = true
        } else {
            resendButton.visibility = View.VISIBLE
            resendButton.setTextAppearance(R.style.CustomTextStyle_Subtitle2_Dark_Low)
            resendButton.isEnabled = false
        }
    }

    /**
     * CountDownTimer.start restarts the full 60-second countdown each time, so a resend always
     * disables the button for a fresh minute.
     */
    private fun startResendTimer() {
        setResendButtonEnabled(false)
        otpTimer?.start()
    }

    /**
     * Starts a Google Play services SMS Retriever session. Both task listeners are empty, so the
     * screen behaves the same whether or not the session starts.
     */
    private fun startSmsRetriever(){
        val task =  SmsRetriever.getClient(this).startSmsRetriever()
        task.addOnSuccessListener { }

        task.addOnFailureListener { }
    }

    /**
     * Reachable only while the resend button is enabled, which happens once the countdown's
     * onFinish runs.
     */
    private fun onResendClicked(view: View?) {
        vb.otpPinEntry!!.clearText()

        resendOtp()
    }

    /**
     * Reuses the launching intent as the result, so the caller gets back the original extras with
     * the success flag added. The model extra is overwritten with the given value, which may be
     * null.
     */
    private fun finishWithOtpResult(model: SSOtpModelVO?) {
        val intent: Intent = getIntent()
        intent.putExtra("Otp_Is_Success_Intent", true)
        intent.putExtra("Otp_Model_Vo_Intent", model)

        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * A completed pin triggers onPinComplete. The touch listener returns false so touches keep
     * their default handling. A back key pressed in the pin entry is consumed after clicking the
     * main layout, so it hides the keyboard instead of leaving the screen.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupInputListeners() {
        vb.otpPinEntry!!.setOnPinEnteredListener { onPinComplete() }
        vb.otpPinEntry.setOnTouchListener { v, event -> false}
        vb.otpPinEntry.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                vb.mainLayoutOtp?.performClick()
                return@OnKeyListener true // event consumed
            }

            false  // event still needs processing
        })
    }

    /**
     * Only screen 2031 is handled; any other id does nothing. The extras are copied into the new
     * intent when given.
     */
    private fun routeToScreen(screen: Int, parameters: Intent?) {
        if (screen == 2031) {
            val intent = Intent(this, ProfileResetPasswordActivity::class.java)
            if (parameters != null) {
                intent.putExtras(parameters)
            }
            startActivity(intent)
        }
    }

    /**
     * Any non-empty completion hides the inline error, but verification starts only at exactly six
     * characters. For example, a five-character entry hides the error and sends nothing.
     */
    private fun onPinComplete() {
        if (!StringFormatUtil.isEmptyString(vb.otpPinEntry.text.toString())) {

            if (vb.lblOtpError.visibility == View.VISIBLE) {
                vb.lblOtpError.visibility = View.INVISIBLE
            }

            if (vb.otpPinEntry.text.toString().length == 6) {
                if (isThirdParty) {
                    verifyThirdPartyOtp(vb.otpPinEntry.text.toString())
                } else {
                    verifyWalletOtp(vb.otpPinEntry.text.toString())
                }
            }
        }
    }

    private fun resendOtp() {
        if (isThirdParty) {
            resendThirdPartyOtp()
        } else {
            resendWalletOtp()
        }
    }

    /**
     * Fetches the bind-card list for the current walletID, with the same result and error handling
     * as refreshWalletCards.
     */
    private fun bindWalletCard(walletId: String?) {
        val _BindCardRequestModelVO = SSBindCardModelVO()
        _BindCardRequestModelVO.walletId = SSMobileWalletSdkUserDataHandler.getInstance().walletID

        WalletSdkController.getSingleton().performGetBindCardList(SSPoshApp.getCurrentActiveContext(), _BindCardRequestModelVO, object: SharedModelServiceListener{
            override fun sharedModelServiceOnError(error: SSError?) {

                if (error != null && error.type == SSErrorType.SSErrorTypeBusiness) {
                    MaterialAlertDialogHandler.showAlert(
                        SSPoshApp.getCurrentActiveContext(),
                        { _, _ ->
                            setResult(RESULT_CANCELED)
                            finish()
                        },
                        AlertDialogType.AlertDialogTypeSingleAction, 0,
                        resources.getString(R.string.app_name), error.message,
                        resources.getString(R.string.ALERT_BTN_OK), null
                    )
                } else if (error?.code.equals("1000", true)) {
                    SharedHandler.runOnUiThread({
                        setResult(RESULT_CANCELED)
                        finish();
                    }, 1000)
                }

                LoadingViewDialog.stopLoadingView()
            }

            override fun sharedModelServiceOnResult(`object`: Any?) {
                LoadingViewDialog.stopLoadingView()
                finishWithOtpResult(null)
            }
        })
    }

    /**
     * Returns -2 so the caller can tell a back press from a cancel.
     */
    override fun btnBackOnClicked(view: View?) {
        setResult(-2)
        finish()
    }

    override fun btnCancelOnClicked(view: View?) {
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * onCreate shows the nav back button, so a system back press normally maps to btnBackOnClicked
     * and returns -2.
     */
    override fun ssOnBackPressed() {
        if (!isNavBackButtonHidden) {
            btnBackOnClicked(null)
        } else {
            super.ssOnBackPressed()
        }
    }

    /**
     * The binding must be inflated before it is set as content and before any of the listeners
     * below touch vb.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        vb = ActivityOtpBinding.inflate(layoutInflater)

        super.setContentViewWithAnimation(vb.getRoot(), false)

        super.setActionBarTransparentWithButtons(false)
        setNavBackButtonHidden(false, false)
        setNavCancelButtonHidden(true, false)

        // Without extras, both fields keep their defaults: wallet mode and no transaction id.
        if (intent.extras != null) {
            isThirdParty = intent.extras!!.getBoolean("Otp_Is_Third_Party")
            mTransactionRequestId = intent.extras!!.getString("Otp_Transaction_Request_Id")
        }

        // API 33 and above use the typed getSerializable; older versions cast with as?, so a value
        // of the wrong type becomes null rather than throwing.
        val otpModelVo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.extras?.getSerializable("Otp_Model_Vo_Intent", SSOtpModelVO::class.java)
        } else {
            @Suppress("DEPRECATION") 
            intent.extras?.getSerializable("Otp_Model_Vo_Intent") as? SSOtpModelVO
        }

        // Stays empty when there is no model and the flow is not third-party, leaving only the
        // prefix text in the subtitle.
        var mobileNumber: String? = ""
        if (otpModelVo != null) {
            currentOtpModelVO = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.extras?.getSerializable("Otp_Model_Vo_Intent", SSOtpModelVO::class.java)
            } else {
                @Suppress("DEPRECATION") intent.extras?.getSerializable("Otp_Model_Vo_Intent") as? SSOtpModelVO
            }

            vb.lblOtpPac.text = currentOtpModelVO?.otp?.otpPacNo

            // Falls back to the default country when the OTP's country code matches none, so
            // countryModel is never null here.
            val countryModel = WalletSessionState.getOrCreateInstance().findCountryByCode(currentOtpModelVO?.otp?.otpMobileNoCountryCode, applicationContext) ?:
                                WalletSessionState.getOrCreateInstance().getDefaultCountry(applicationContext)

            mobileNumber = currentOtpModelVO?.otp?.otpMobileNo
            // The number is put into international format for the country's alpha-2 code and then
            // masked before display.
            mobileNumber = SSPhoneNumberUtil.formatMobileNumberIntoIntlStandard(mobileNumber, countryModel.alpha2Code)

            mobileNumber = MobileNumberMasker.getInstance().mask(mobileNumber)
        }

        if (isThirdParty) {
            // Third-party mode takes the number from the user profile instead. There is no
            // default-country fallback here, so the alpha-2 code passed on may be null.
            val countryModel = WalletSessionState.getOrCreateInstance().findCountryByCode(WalletSessionState.getOrCreateInstance().userProfile2?.mobileNoCountryCode, applicationContext)

            val mobileNo = WalletSessionState.getOrCreateInstance().userProfile2?.mobileNo
            mobileNumber = SSPhoneNumberUtil.formatMobileNumberIntoIntlStandard(mobileNo, countryModel?.alpha2Code)
            mobileNumber = MobileNumberMasker.getInstance().mask(mobileNumber)

            vb.layoutOtpPac.visibility = View.GONE
        } else {
            vb.layoutOtpPac.visibility = View.VISIBLE
        }

        val builder = SpannableStringBuilder()
        builder.append(resources.getString(R.string.OTP_SUBTITLE) + " ")

        // The span covers only the appended number. For example, with a ten-character subtitle
        // plus a space, the bold black span starts at index 11.
        val semiBoldStart = builder.length
        builder.append(mobileNumber)
        builder.setSpan(StyleSpan(Typeface.BOLD), semiBoldStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(ForegroundColorSpan(Color.BLACK), semiBoldStart, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        vb.lblOtpSubtitle.text = builder

        // This click handler is what the back key listener and the 20040 alert trigger to hide the
        // keyboard and pull focus off the pin entry.
        vb.mainLayoutOtp?.setOnClickListener {
            UIUtil.dismissKeyboard(this@OTPActivity)
            vb.mainLayoutOtp!!.requestFocus()
        }

        // Runs for 60 s with 1 s ticks. onFinish re-enables the resend button.
        otpTimer = object: CountDownTimer(60000, 1000){
            override fun onFinish() {
                otpTimer?.cancel()
                setResendButtonEnabled(true)
            }

            override fun onTick(millisUntilFinished: Long) {
                // Splits the remaining time into whole minutes and leftover seconds. For example,
                // 59,400 ms gives 0 minutes and 59 seconds, shown as "0:59", and 60,000 ms shows
                // "1:00".
                val timerText =
                    String.format(
                        "%01d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(
                                    TimeUnit.MILLISECONDS.toMinutes(
                                        millisUntilFinished
                                    )
                                )
                    )
                vb.customBtnOtpResend.setText(
                    String.format(resources.getString(R.string.OTP_RESEND_TITLE) + " " + timerText)
                )
            }
        }

        vb.lblOtpError.visibility = View.INVISIBLE

        setupInputListeners()
        // Listeners are attached before the first countdown starts, so the resend button is
        // disabled for the first minute after the screen opens.
        startResendTimer()

        vb.customBtnOtpResend.setOnClickListener(View.OnClickListener { v: View? -> onResendClicked(v) })
        if (intent.getStringExtra("Reset_Password_Current_Password_Intent") != null) {
            currentPassword = intent.getStringExtra("Reset_Password_Current_Password_Intent")
        }

        // Start the SmsRetriever
        startSmsRetriever()
    }

    /**
     * Unregistering here pairs with the registration in onResume, so autofill only works while the
     * screen is in front. A partly typed code is cleared whenever the screen is paused.
     */
    override fun onPause() {
        super.onPause()

        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
        vb.otpPinEntry?.clearText()
    }

    override fun onResume() {
        super.onResume()

        // Matches the action string that the receiver checks, so autofill works only while this
        // screen is resumed.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, IntentFilter("SMS_OTP_Retrieve_Intent"))
        vb.otpPinEntry?.requestFocus()
    }

    override fun onDestroy() {
        // Cancelling stops further onTick calls from writing to the button after the activity is
        // destroyed.
        otpTimer?.cancel()
        super.onDestroy()
    }

    companion object {
        /**
         * Value that otpTriesLeft starts at and is reset to after each successful resend.
         */
        private const val OTP_TRIES_BEFORE_RESEND = 3
        private const val ON_TICK_EVERY_MILLIS = 1000
    }
}
