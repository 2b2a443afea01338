/*
 * Sends a request to change the user's mobile number and turns the reply into an OTP result for
 * the caller. changeMobileNumber copies the new number, and optionally the login credentials, from
 * the caller's value object into a ChangeMobileNumberModelDAO. It then starts the service with two
 * callbacks: a string callback that routes the path and payload through dispatchString, and a
 * result listener. On success the listener may redo fingerprint enrollment, builds an SSOtpVO from
 * the reply and posts it through onResultOnMainThread. On failure it stores the handled error in
 * the inherited lastError field and notifies the callback.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSFingerprintHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.LoginType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.ChangeMobileNumberModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.LoginModelDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOtpVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSChangeMobileNumberModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSLoginModelVO;

import org.junit.Assert;

public class ChangeMobileNumberService extends BaseServiceHelper {
    /**
     * Declared volatile so that the double-checked locking in getInstance gives other threads a
     * fully constructed object, not one that is only partly built.
     */
    private static volatile ChangeMobileNumberService instance = null;

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both passed the first check from each building an instance.
     */
    public static ChangeMobileNumberService getInstance() {
        if (instance == null) {
            synchronized (ChangeMobileNumberService.class) {
                if (instance == null) {
                    instance = new ChangeMobileNumberService();
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is public but guarded. During getInstance the field is still null, so the
     * check passes. Any later direct construction fails the JUnit assertion with an
     * AssertionError.
     */
    public ChangeMobileNumberService() {
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    public void changeMobileNumber(final Context context1,
                                   @NonNull final SSChangeMobileNumberModelVO changeMobileNumberModelVo,
                                   final ServiceCallback serviceCallback,
                                   boolean includeLoginInfo) {
        // Overwrites the inherited context field, so the last caller's context is the one that
        // later base-class calls see.
        context = context1;

        final ServiceType serviceType = ServiceType.ServiceTypeChangeMobileNumber;

        ChangeMobileNumberModelDAO changeMobileNumberModelDAO = new ChangeMobileNumberModelDAO();
        changeMobileNumberModelDAO.setNewMobileNo(changeMobileNumberModelVo.getNewMobileNo());
        changeMobileNumberModelDAO.setNewMobileNoCountryCode(changeMobileNumberModelVo.getNewMobileNoCountryCode());

        // When this flag is false, only the new number and its country code are sent. The login
        // fields stay unset.
        if (includeLoginInfo) {
            changeMobileNumberModelDAO.setLoginId(changeMobileNumberModelVo.getLoginId());
            // When includeLoginInfo is true, the login type must be non-null, or getId throws a
            // NullPointerException here.
            changeMobileNumberModelDAO.setLoginTypeId(changeMobileNumberModelVo.getLoginType().getId());
            changeMobileNumberModelDAO.setLoginPassword(changeMobileNumberModelVo.getLoginPassword());
            changeMobileNumberModelDAO.setBiometricEnabled(changeMobileNumberModelVo.getBiometricEnabled());

            // For mobile-number logins, the country code comes from the session's current user
            // profile, not from the value object.
            if (changeMobileNumberModelDAO.getLoginTypeId() == LoginType.LoginTypeMobileNo.getId()) {
                changeMobileNumberModelDAO.setMobileNoCountryCode(SessionManager.getInstance().getUserProfile().getMobileNoCountryCode());
            }
        }

        ServiceLauncher.startServiceWithCallbacks(context1, serviceType, changeMobileNumberModelDAO, new ServiceStringCallback() {
            @Override
            public String process(ServiceType serviceStringType, String path, String payload) {
                return dispatchString(serviceStringType, path, payload, serviceCallback);
            }
        }, new ServiceResultListener() {
            @Override
            public void onServiceSuccess(ServiceType serviceType, Object data) {
                onResult(serviceType, data);
                try {
                    // Enrollment runs only when the fingerprint is both bypassed and enabled. The
                    // enabled flag is cleared before enrolling and set again only if enrollment
                    // returns. If it throws SSError, both flags stay false, the error code is only
                    // logged, and the OTP is still built.
                    if (CdcvmModuleHelper.getInstance().isFingerprintBypassed() && SdkConfigHolder.getInstance().isFingerPrintEnabled()) {
                        CdcvmModuleHelper.getInstance().setFingerprintBypassed(false);
                        SdkConfigHolder.getInstance().setFingerPrintEnabled(false);
                        SSFingerprintHandler.performFingerprintEnrollment(context1);
                        SdkConfigHolder.getInstance().setFingerPrintEnabled(true);
                    }
                } catch (SSError e) {
                    SdkRuntime.getLogger().info("performFingerprintEnrollment error :: "+e.getCode());
                }
                // The parsed reply is cast to ChangeMobileNumberModelDAO and held as a
                // LoginModelDAO. Its getOtp must be non-null, or the lines below throw.
                LoginModelDAO responseDAO = (ChangeMobileNumberModelDAO) data;

                SSOtpVO otp = new SSOtpVO();
                otp.setOtpType(SSMobileWalletCoreEnumType.OtpType.fromId(responseDAO.getOtp().getOtpTypeId()));
                otp.setOtpPacNo(responseDAO.getOtp().getOtpPacNo());
                otp.setOtpMobileNo(responseDAO.getOtp().getOtpMobileNo());
                otp.setOtpMobileNoCountryCode(responseDAO.getOtp().getOtpMobileNoCountryCode());
                // The resend timer is fixed at 10000 ms (10 seconds), whatever the reply says.
                otp.setAllowResendTimerMilliseconds(10000L);

                // The result object carries only the OTP. No other reply field is copied.
                SSLoginModelVO changeMobileResponseModelVo = new SSChangeMobileNumberModelVO();
                changeMobileResponseModelVo.setOtp(otp);

                onResultOnMainThread(serviceType, changeMobileResponseModelVo, serviceCallback);
            }

            @Override
            public void onServiceError(ServiceType serviceType, SSError error) {
                // Business errors and all other errors take the same path, because both branches
                // below are empty. handleError's result is kept in lastError and then passed to
                // notifyError.
                lastError = handleError(serviceType, error, serviceCallback);
                if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {
                    // We know what business error it is
                } else {
                    // unknown error
                }
                notifyError(serviceType, lastError, serviceCallback);
            }
        });
    }
}
