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
class OtpValidationTask implements Runnable {
        final OtpModuleHelper helper;
        final SSOtpModelVO vo;
        final SSWalletSdkListener listener;
        final Activity activity;

        OtpValidationTask(OtpModuleHelper helper, SSOtpModelVO vo,
                          SSWalletSdkListener listener, Activity activity) {
            this.helper = helper;
            this.vo = vo;
            this.listener = listener;
            this.activity = activity;
        }

        /**
         * Runs on the helper's executor thread. Required fields are checked first, then the
         * request is compared with the stored state, and only then is the controller called.
         */
        @Override public void run() {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled())
                SdkRuntime.getLogger().info("OtpModuleHelper :: ===== performOTPValidation =====");

            // make sure these non-nullable requirement for incoming otpModelVO

            String otpVerError = "";
            // A validation request needs the OTP type, PAC number and value. Each missing one adds
            // its name and a trailing ", ".
            if (vo.getOtp().getOtpType() == null)                            otpVerError += "OtpType, ";
            if (StringFormatUtil.isEmptyString(vo.getOtp().getOtpPacNo()))  otpVerError += "OtpPacNo, ";
            if (StringFormatUtil.isEmptyString(vo.getOtp().getOtpValue()))  otpVerError += "OtpValue, ";

            if (!StringFormatUtil.isEmptyString(otpVerError)) {
                String errorMsg1 = "SSOtpModelVO :: ";
                // The 2 removes the final ", ", so "OtpType, OtpValue, " becomes "OtpType,
                // OtpValue".
                errorMsg1 += otpVerError.substring(0, otpVerError.length() - 2);
                WalletSdkImpl.getInstance().handleError(
                        new SSError("SSMobileWalletSdkErrorDomain",
                                SSErrorType.SSErrorTypeInputValidationAlert,
                                "80001", null, null, null, errorMsg1), listener);
                return;
            }

            // The cached API type is passed as the incoming API, so it must match the API that
            // stored the OTP.
            if (!OtpModuleHelper.checkRequest(helper, vo, WalletDataCache.getInstance().getApiType(), listener)) return;

            OtpController.getInstance().validateOtp(activity, vo, new OtpValidationCallback(this));
        }
    }
