/*
 * Runs one OTP resend request on the helper's executor thread. It requires an OTP type, checks the
 * request against the stored model, and only then asks OtpController to resend, with an
 * OtpResendCallback that reports back.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;

// ─────────────────────────────────────────────────────────────────────────────
// Tasks
// ─────────────────────────────────────────────────────────────────────────────
    class OtpResendTask implements Runnable {

        final OtpModuleHelper helper;
        final SSOtpModelVO vo;
        final SSWalletSdkListener listener;
        final Activity activity;

        OtpResendTask(OtpModuleHelper helper, SSOtpModelVO vo,
                      SSWalletSdkListener listener, Activity activity) {
            this.helper = helper;
            this.vo = vo;
            this.listener = listener;
            this.activity = activity;
        }

        @Override public void run() {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled())
                SdkRuntime.getLogger().info("OtpModuleHelper :: ===== performOTPResend =====");

            // make sure these non-nullable requirement for incoming otpModelVO

            String otpReError = "";
            // Only OtpType is required for a resend, and vo.getOtp() must be non-null because only
            // its type is tested; with the type missing the message becomes "SSOtpModelVO ::
            // OtpType" once the two-character separator is cut.
            if (vo.getOtp().getOtpType() == null) otpReError += "OtpType, ";

            if (!StringFormatUtil.isEmptyString(otpReError)) {
                String errorMsg1 = "SSOtpModelVO :: ";
                errorMsg1 += otpReError.substring(0, otpReError.length() - 2);
                WalletSdkImpl.getInstance().handleError(
                        new SSError("SSMobileWalletSdkErrorDomain",
                                SSErrorType.SSErrorTypeInputValidationAlert,
                                "80001", null, null, null, errorMsg1), listener);
                return;
            }

            // The API type now held by SessionManager is taken as the incoming API; on failure
            // checkRequest has already reported the error, so the task just stops.
            if (!OtpModuleHelper.checkRequest(helper, vo, SessionManager.getInstance().getApiType(), listener)) return;

            OtpController.getInstance().resendOtp(activity, vo, new OtpResendCallback(this));
        }
    }
