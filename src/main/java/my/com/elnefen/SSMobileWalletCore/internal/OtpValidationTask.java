/*
 * Runs one of three OTP jobs, picked in run by which constructor built the task. The SDK path
 * checks required fields and the stored model, then calls OtpController with an
 * OtpValidationCallback. The forgot-PIN path builds and stores a wallet-ID model and asks the app
 * listener to collect the OTP. The top-up path closes card screens and asks for the OTP of the
 * top-up model.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTopUpModelVO;

// ─────────────────────────────────────────────────────────────────────────────
// Tasks
// ─────────────────────────────────────────────────────────────────────────────
/**
 * OTP validation of an SDK request, the OTP step of a forgotten CDCVM PIN, or of a top-up, by the
 * constructor used.
 */
class OtpValidationTask implements Runnable {
        OtpModuleHelper helper;
        SSOtpModelVO vo;
        SSWalletSdkListener listener;
        Activity activity;

        OtpValidationTask(OtpModuleHelper helper, SSOtpModelVO vo,
                          SSWalletSdkListener listener, Activity activity) {
            this.helper = helper;
            this.vo = vo;
            this.listener = listener;
            this.activity = activity;
        }

        private void validateOtp() {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled())
                SdkRuntime.getLogger().info("OtpModuleHelper :: ===== performOTPValidation =====");

            // make sure these non-nullable requirement for incoming otpModelVO

            String otpVerError = "";
            // Each check also tests for a null OTP object, so a missing OTP lists all three
            // fields: "OtpType, OtpPacNo, OtpValue, " trims to "SSOtpModelVO :: OtpType, OtpPacNo,
            // OtpValue" and goes out as 80001.
            if (vo.getOtp() == null || vo.getOtp().getOtpType() == null)                           otpVerError += "OtpType, ";
            if (vo.getOtp() == null || StringFormatUtil.isEmptyString(vo.getOtp().getOtpPacNo()))  otpVerError += "OtpPacNo, ";
            if (vo.getOtp() == null || StringFormatUtil.isEmptyString(vo.getOtp().getOtpValue()))  otpVerError += "OtpValue, ";

            if (!StringFormatUtil.isEmptyString(otpVerError)) {
                String errorMsg1 = "SSOtpModelVO :: ";
                errorMsg1 += otpVerError.substring(0, otpVerError.length() - 2);
                WalletSdkImpl.getInstance().handleError(
                        new SSError("SSMobileWalletSdkErrorDomain",
                                SSErrorType.SSErrorTypeInputValidationAlert,
                                "80001", null, null, null, errorMsg1), listener);
                return;
            }

            // No service call is made when the request does not match the stored model; the error
            // has already been reported.
            if (!OtpModuleHelper.checkRequest(helper, vo, SessionManager.getInstance().getApiType(), listener)) return;

            OtpController.getInstance().validateOtp(activity, vo, new OtpValidationCallback(this));
        }
    

  private void requestForgotPinOtpValidation() {
    SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());

    // This local shadows the field, so the field is reached as this.otpModel; only its OTP object
    // is reused, shared rather than copied, until storeOtpModel copies it.
    final SSOtpModelVO otpModel = new SSOtpModelVO();
    otpModel.setOtp(this.otpModel.getOtp());

    try {
      // If the wallet ID cannot be read, the error is reported to the listener and no model is
      // stored.
      otpModel.setWalletId(SdkConfigHolder.getInstance().getWalletId());
    } catch (SSError error) {
      // The loading view and CDCVM screen are closed on the error path as well as on success, so
      // neither stays open.
      LoadingViewDialog2.hideLoading();
      CardStore.getInstance().closeCdcvmActivity();
      WalletSdkImpl.getInstance().handleError(error, forgotPinOtpListener.task.listener);
      return;
    }

    // The wallet ID doubles as login ID with LoginTypeWalletId, so both the login and wallet
    // fields of the stored model are set.
    otpModel.setLoginId(otpModel.getWalletId());
    otpModel.setLoginType(SSMobileWalletCoreEnumType.LoginType.LoginTypeWalletId);

    // Stored under PerformChangeCdcvmPIN; a later validation whose incoming API is
    // PerformCdcvmValidation still passes the API check, since that type skips the equality test.
    OtpModuleHelper.getInstance()
        .storeOtpModel(otpModel, WalletSdkApiType.WalletSdkApiTypePerformChangeCdcvmPIN);

    // Hide loading & close CVM view
    LoadingViewDialog2.hideLoading();
    CardStore.getInstance().closeCdcvmActivity();

    // Notify the listener of the OTP validation request
    forgotPinOtpListener.task.listener.shouldPerformOTPValidation(otpModel);
  }

  private ForgotPinOtpListener forgotPinOtpListener;
  private SSOtpModelVO otpModel;

  /**
   * Forgot-PIN constructor; helper stays null, so run takes the second branch.
   */
  OtpValidationTask(ForgotPinOtpListener forgotPinOtpListener, SSOtpModelVO otpModel) {
    this.forgotPinOtpListener = forgotPinOtpListener;
    this.otpModel = otpModel;
  }


    TopUpServiceListener serviceListener;
    SSTopUpModelVO topUpModel;

    /**
     * Top-up constructor; helper and forgotPinOtpListener stay null, so run falls through to the
     * top-up branch.
     */
    OtpValidationTask(TopUpServiceListener serviceListener, SSTopUpModelVO topUpModel) {
        this.serviceListener = serviceListener;
        this.topUpModel = topUpModel;
    }

    private void requestTopUpOtpValidation() {
        // Closes the bind-card and card-detail screens before asking the app to collect the OTP
        // for the top-up.
        CardStore.getInstance().closeBindCardActivity();
        CardStore.getInstance().closeCardDetailActivity();
        serviceListener.listener.shouldPerformOTPValidation(topUpModel);
    }

    @Override
    public void run() {
        // Only the first constructor sets helper and only the forgot-PIN one sets
        // forgotPinOtpListener, so each task built by these constructors takes exactly one branch.
        if (helper != null) {
            validateOtp();
        }
        else if (forgotPinOtpListener != null) {
            requestForgotPinOtpValidation();
        }
        else {
            requestTopUpOtpValidation();
        }
    }
}
