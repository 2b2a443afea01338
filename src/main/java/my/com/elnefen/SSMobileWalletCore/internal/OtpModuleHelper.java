/*
 * Keeps the one OTP model and API type stored by the last OTP-producing step, and checks each
 * later OTP validation or resend request against them. validateOtp and resendOtp wrap the request
 * in a task and submit it to a single-thread executor, so requests run one at a time in submission
 * order. Each task calls checkRequest, and its callback reports back through notifyResponse or
 * notifyError, which post to the listener on the UI thread. storeOtpModel sets the stored pair,
 * resetProcess cancels pending work and clears it, and getInstance supplies the one shared
 * instance.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOtpVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;

import org.junit.Assert;

public class OtpModuleHelper {

    private static final String LOG_TAG ="OtpModuleHelper :: ";
    private static final String SEPARATOR = ", ";

    private static volatile OtpModuleHelper instance;

    /**
     * Set together by storeOtpModel and cleared together by clearState; validateRequest and
     * getOtpModelFor treat the pair as absent unless both are non-null.
     */
    private WalletSdkApiType lastApiType;
    private SSOtpModelVO lastOtpModel;

    /**
     * One worker thread, so validation and resend tasks never overlap and run in the order
     * submitted; resetProcess replaces it because a shut-down executor rejects new tasks.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Only the most recently submitted task is tracked; resetProcess also drops the earlier queued
     * ones.
     */
    private Future<?> pendingTask;

    // Accessors used by the OTP tasks and callbacks
    static WalletSdkApiType getLastApiType(OtpModuleHelper helper) {
        return helper.lastApiType;
    }

    static SSOtpModelVO getLastOtpModel(OtpModuleHelper helper) {
        return helper.lastOtpModel;
    }

    static void notifyError(OtpModuleHelper helper, SSError error, SSWalletSdkListener sdkListener) {
        helper.dispatchError(error, sdkListener);
    }

    static void notifyResponse(OtpModuleHelper helper, SSResponseVO responseVO, SSWalletSdkListener sdkListener) {
        helper.dispatchResponse(responseVO, sdkListener);
    }

    /**
     * Failures are already reported to the listener inside validateRequest, so a caller only needs
     * to stop when this returns false.
     */
    static boolean checkRequest(OtpModuleHelper helper, SSOtpModelVO otpModelVO, WalletSdkApiType apiType,
                                SSWalletSdkListener sdkListener) {
        return helper.validateRequest(otpModelVO, apiType, sdkListener);
    }

    // Returns the stored OTP model only when it was created by the given API
    public final SSOtpModelVO getOtpModelFor(WalletSdkApiType incomingApi) {
        // Hands back the stored object itself, so a caller that changes it changes the state later
        // requests are checked against; a model stored under PerformChangeCdcvmPIN is returned for
        // that type and null for any other.
        if (lastApiType != null && lastOtpModel != null) {
            if (lastApiType == incomingApi) {
                return lastOtpModel;
            }
        }
        return null;
    }
    public final void validateOtp(@NonNull Activity activity,
                                  @NonNull SSOtpModelVO otpModelVO,
                                  @NonNull SSWalletSdkListener sdkListener) {
        // Returns at once; the result or error reaches sdkListener later on the UI thread through
        // the task's callback.
        pendingTask = executor.submit(new OtpValidationTask(this, otpModelVO, sdkListener, activity));
    }
    public final void resendOtp(@NonNull Activity activity,
                                @NonNull SSOtpModelVO otpModelVo,
                                @NonNull SSWalletSdkListener sdkListener) {
        // Shares the executor with validateOtp, so a resend submitted after a validation waits
        // until that validation task's run method returns.
        pendingTask = executor.submit(new OtpResendTask(this, otpModelVo, sdkListener, activity));
    }
    public final void storeOtpModel(SSOtpModelVO otpModelVO, WalletSdkApiType apiType) {
        // Copies each field into new objects so later changes to the caller's model, such as a
        // result handed on to the listener, do not alter the stored one; otpModelVO and its OTP
        // must be non-null.
        SSOtpModelVO copyOtpModelVO = new SSOtpModelVO();

        copyOtpModelVO.setWalletId(otpModelVO.getWalletId());
        copyOtpModelVO.setLoginId(otpModelVO.getLoginId());
        copyOtpModelVO.setLoginType(otpModelVO.getLoginType());

        SSOtpVO copyOtpVO = new SSOtpVO();
        copyOtpVO.setOtpType(otpModelVO.getOtp().getOtpType());
        copyOtpVO.setOtpPacNo(otpModelVO.getOtp().getOtpPacNo());
        copyOtpVO.setOtpValue(otpModelVO.getOtp().getOtpValue());
        copyOtpModelVO.setOtp(copyOtpVO);

        lastOtpModel = copyOtpModelVO;
        lastApiType = apiType;
    }
    /**
     * Double-checked lazy creation. The field is volatile, so other threads only see a fully
     * constructed instance.
     */
    public static final OtpModuleHelper getInstance() {
        if (instance == null) {
            synchronized (OtpModuleHelper.class) {
                if (instance == null) {
                    instance = new OtpModuleHelper();
                }
            }
        }
        return instance;
    }
    /**
     * cancel(true) interrupts the tracked task if it is running, shutdownNow interrupts the worker
     * and discards queued tasks, the fresh executor lets later submits work, and clearState makes
     * every following validateRequest fail with 80000 until a model is stored again.
     */
    public final void resetProcess() {
        if (SdkRuntime.getLogger() != null) {
            SdkRuntime.getLogger().verbose(LOG_TAG + "resetProcess");
        }

        if (pendingTask != null) {
            pendingTask.cancel(true);
        }
        executor.shutdownNow();
        executor = Executors.newSingleThreadExecutor();
        clearState();
    }

    // Validates the previous completed api and OTP model; CDCVM validation skips the API equality check
    private boolean validateRequest(SSOtpModelVO incomingOtpModel,
                                    WalletSdkApiType incomingApi,
                                    SSWalletSdkListener sdkListener){
        boolean validFlag = true;
        String errorMsg = LOG_TAG;
        SSOtpModelVO lastOtpModel = this.lastOtpModel;
        WalletSdkApiType lastApiType = this.lastApiType;

        // The API check passes when the incoming type equals the stored one, or whenever the
        // incoming type is PerformCdcvmValidation; a model stored under PerformChangeCdcvmPIN with
        // incoming PerformCdcvmValidation goes on to the OtpType check, while an empty stored pair
        // falls to the 80000 error below.
        if (lastApiType != null && lastOtpModel != null
                && (incomingApi == WalletSdkApiType.WalletSdkApiTypePerformCdcvmValidation || lastApiType == incomingApi)) {
            // Validate the OtpType
            if (lastOtpModel.getOtp().getOtpType() == incomingOtpModel.getOtp().getOtpType()) {
                // Validate the key objects at both OTP
                switch (incomingOtpModel.getOtp().getOtpType()) {
                    // login details
                    case OtpTypeForgotPassword:
                    case OtpTypeLogin:
                    case OtpTypeLoginSwitchDevice:
                    case OtpTypeRegistration:

                        // non-loginId error
                        String nonLoginIdError = "";

                        // Re-check incoming login id and login type
                        if (StringFormatUtil.isEmptyString(lastOtpModel.getLoginId()) || StringFormatUtil.isEmptyString(incomingOtpModel.getLoginId())){
                            nonLoginIdError = "LoginId" + SEPARATOR;
                        }
                        if (lastOtpModel.getLoginType() == null || incomingOtpModel.getLoginType() == null){
                            nonLoginIdError += "LoginType" + SEPARATOR;
                        }

                        if (!StringFormatUtil.isEmptyString(nonLoginIdError)){
                            errorMsg = "SSOtpModelVO :: ";
                            // With both fields missing, nonLoginIdError is "LoginId, LoginType, "
                            // and cutting the last separator gives "SSOtpModelVO :: LoginId,
                            // LoginType", sent as an 80001 input alert.
                            errorMsg += nonLoginIdError.substring(0, nonLoginIdError.length()-SEPARATOR.length());
                            WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null, errorMsg), sdkListener);
                            return false;
                        }

                        // compare both login-id
                        if (!lastOtpModel.getLoginId().equalsIgnoreCase(incomingOtpModel.getLoginId()) ||
                                lastOtpModel.getLoginType() != incomingOtpModel.getLoginType()) {
                            // Login IDs match ignoring case, but login types must be the same
                            // constant; a mismatch sends 80001 with the localized invalid-login
                            // text, while errorMsg is only logged.
                            validFlag = false;
                            errorMsg = "Error occurred due to mismatch loginID & loginType!";
                            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
                                SdkRuntime.getLogger().error(errorMsg);
                            }

                            int stringResId = R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_INVALID_LOGIN_INFO;
                            WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, (SdkRuntime.getContext().getResources().getString(stringResId)), null, null), sdkListener);
                            return false;
                        }
                        break;

                    // wallet details
                    case OtpTypeForgotCdcvmPin:
                    case OtpTypeChangeMobileNo:
                    case OtpTypeAccountRemoval:
                    case OtpTypeWithdrawal:
                    case OtpTypeResetCardPin:
                    case OtpTypeUnbindCard:

                        // Re-check incoming wallet id
                        String wIdError = "";
                        // An empty wallet ID on either side gives an 80001 alert naming WalletId.
                        if (StringFormatUtil.isEmptyString(lastOtpModel.getWalletId()) || StringFormatUtil.isEmptyString(incomingOtpModel.getWalletId())){
                            wIdError += "WalletId" + SEPARATOR;
                        }

                        if (!StringFormatUtil.isEmptyString(wIdError)){
                            errorMsg = "SSOtpModelVO :: ";
                            errorMsg += wIdError.substring(0, wIdError.length()-SEPARATOR.length());
                            WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null, errorMsg), sdkListener);
                            return false;
                        }

                        // compare wid
                        if (!lastOtpModel.getWalletId().equalsIgnoreCase(incomingOtpModel.getWalletId())){
                            // Wallet IDs compare ignoring case; a mismatch sends 80002 as an
                            // application error carrying no message.
                            validFlag = false;

                            errorMsg = "Error occurred due to missing/mismatch walletID!";
                            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
                                SdkRuntime.getLogger().error(errorMsg);
                            }
                            WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeApplication, "80002", null, null, null, null), sdkListener);
                            return false;
                        }
                        break;
                    default:
                        // OTP types outside both groups fail with the generic 80000 error, whose
                        // message is still just LOG_TAG.
                        validFlag = false;
                        break;
                }

            } else {
                validFlag = false;
                errorMsg = LOG_TAG + "Param OtpModelVo.OtpType :" + incomingOtpModel.getOtp().getOtpType() + " does not match with last created OtpModelVo.OtpType :" + lastOtpModel.getOtp().getOtpType();
            }
        } else {
            validFlag = false;
            errorMsg = LOG_TAG + "Previous completed api :" + incomingApi + " does not match with OTP creation API :" + lastApiType;
        }
        // The early returns above report their own errors, so this path covers only the API,
        // OtpType and unlisted-type failures, each sent as 80000 with errorMsg as the message.
        if (!validFlag) {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
                SdkRuntime.getLogger().error(errorMsg);
            }
            WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeApplication, "80000", null, errorMsg, null, null), sdkListener);
        }

        return validFlag;
    }
    /**
     * Logs the code and message on the calling thread, then posts onError so the listener runs on
     * the UI thread whichever worker thread reported the error.
     */
    private void dispatchError(SSError error, SSWalletSdkListener sdkListener) {

        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
            SdkRuntime.getLogger().error(SdkHelper.appendErrorCode(error.getCode(), error.getMessage()));
        }

        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkListener.onError(error);
            }
        });
    }
    private void dispatchResponse(SSResponseVO responseVO,
                                  SSWalletSdkListener sdkListener) {
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkListener.onResponseCompleted(responseVO);
            }
        });
    }
    private final void clearState() {
        lastOtpModel = null;
        lastApiType = null;
    }
    /**
     * Throws AssertionError when an instance already exists, because the inner assertion is
     * reached only when instance is non-null; getInstance constructs only while instance is null,
     * so it passes.
     */
    public OtpModuleHelper() {
        if (instance != null) {
            Assert.assertTrue("Duplication of singleton instance", (instance == null));
        }
    }
}
