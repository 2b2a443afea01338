/*
 * Runs the wallet account and authentication flows (init, register, login, password change and
 * recovery, biometric and CDCVM updates, referral checks, logout and account removal) on one
 * shared singleton. Each public flow copies the caller's VO into a DAO and passes it, with a
 * service type, to ServiceLauncher.startServiceWithCallbacks. It also supplies a string callback
 * that forwards the path and payload to dispatchString, in some flows after appending a path
 * suffix. On failure the listener turns the SSError into lastError through handleError and passes
 * it to notifyError. On success it calls onResult, maps the returned DAO into a fresh VO, updates
 * SdkConfigHolder, and, in every flow but logout, delivers the VO through onResultOnMainThread.
 * login and registerContinue persist sessions through storeUserSession, and storeUserSession and
 * initialize both run checkDailyReset.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.service.dao.EcomConfigDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.AddressDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.BiometricIdentificationDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.OccupationDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.OtpDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UamConfigDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UserProfileDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UserSessionCreatedDataDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.ChangePasswordModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.InitModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.LoginModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.LogoutModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.ReferralModelDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.modelDao.RegisterModelDAO;
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.modelVo.SSReferralModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSOtpVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSChangePasswordModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSForgotPasswordModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSInitModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSLoginModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;

import org.junit.Assert;

/**
 * Extends BaseServiceHelper and uses its context and lastError fields and its dispatchString,
 * handleError, notifyError, onResult and onResultOnMainThread helpers. Callers reach the single
 * instance through getInstance, so those inherited fields are shared by every flow started on it.
 */
public class WalletAuthService extends BaseServiceHelper {

    /**
     * Holds the single instance that getInstance creates lazily. It is volatile so that a thread
     * which sees a non-null value outside the lock also sees a fully constructed object, which the
     * double-checked locking in getInstance depends on.
     */
    private static volatile WalletAuthService instance = null;

    /**
     * Starts account removal for the wallet in loginModelVO, and only the wallet id is sent. On
     * success the caller receives a new SSLoginModelVO holding the returned wallet id and the OTP
     * details the server sent back, so the caller can show the OTP and offer a resend.
     */
    public void removeAccount(Context aContext, @NonNull SSLoginModelVO loginModelVO, @NonNull ServiceCallback serviceCallback) {
        
        // Overwrites the context field inherited from BaseServiceHelper. Because the service is a
        // singleton, the most recent call of any flow decides its value.
        this.context = aContext;
        
        // Prepare input
        LoginModelDAO loginModelDAO = new LoginModelDAO();
        loginModelDAO.setWalletId(loginModelVO.getWalletId());
        
        // Launch service
        ServiceLauncher.startServiceWithCallbacks(
            aContext, SSMobileWalletCoreEnumType.ServiceType.ServiceTypeAccRemoval, loginModelDAO, new ServiceStringCallback() {
            // The launcher calls this string callback with the service type, request path and
            // payload string, and it returns the response string that dispatchString produces.
            // Here the path passes through unchanged, whereas changePassword, login and
            // registerContinue may append a suffix first.
            @Override
            public String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                return dispatchString(serviceType, path, payload, serviceCallback);
            }
        }, new ServiceResultListener() {
            // On failure, handleError turns the SSError into the internal error stored in
            // lastError. That same object is then handed to notifyError, so lastError keeps the
            // most recent failure of any flow on the singleton.
            @Override
            public void onServiceError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError serviceErrorObj) {
                
                // Prepare internal error
                lastError = handleError(serviceType, serviceErrorObj, serviceCallback);
                
                // No extra handling for business errors
                if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {
                }
                
                // Notify error to caller
                notifyError(serviceType, lastError, serviceCallback);
            }
            
            // On success, onResult receives the raw DAO first. Only after that is the DAO mapped
            // into a new VO and sent to the caller through onResultOnMainThread.
            @Override
            public void onServiceSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
                
                // Store result
                onResult(serviceType, result);
                
                // Handle success
                SSLoginModelVO loginModel_serviceResult = new SSLoginModelVO();
                
                // The cast expects the launcher to return the same DAO type that was submitted for
                // this service type. Any other type throws ClassCastException inside the callback.
                LoginModelDAO loginModelDAO_serviceResult = (LoginModelDAO) result;
                
                loginModel_serviceResult.setWalletId(loginModelDAO_serviceResult.getWalletId());

                //Prepare otp data for resend otp functionality
                OtpDAO otpDAOObj = loginModelDAO_serviceResult.getOtp();
                SSOtpVO otpVoObj = new SSOtpVO();
                otpVoObj.setOtpPacNo(otpDAOObj.getOtpPacNo());
                // OtpType.fromId turns the numeric OTP type id from the DAO back into the enum the
                // SDK VO carries. changePassword and registerContinue do the reverse, calling
                // getId() on the enum.
                otpVoObj.setOtpType(SSMobileWalletCoreEnumType.OtpType.fromId(otpDAOObj.getOtpTypeId()));
                otpVoObj.setOtpMobileNo(otpDAOObj.getOtpMobileNo());
                otpVoObj.setOtpMobileNoCountryCode(otpDAOObj.getOtpMobileNoCountryCode());
                // The resend timer is fixed at 10 * 1000 = 10000 ms, which is ten seconds.
                // forgotPassword, login and register use the same value.
                otpVoObj.setAllowResendTimerMilliseconds(10 * 1000);
                loginModel_serviceResult.setOtp(otpVoObj);
                // Notify success to caller
                onResultOnMainThread(serviceType, loginModel_serviceResult, serviceCallback);
            }
        });
    }

    /**
     * Sends the wallet id and the requested biometric flag. On success the flag returned by the
     * server is given to the caller and also saved in SdkConfigHolder as the fingerprint setting.
     */
    public void confirmBiometric(Context aContext, @NonNull SSLoginModelVO loginModelVO, @NonNull ServiceCallback serviceCallback) {
        this.context = aContext;

        // Prepare input
        LoginModelDAO loginModelDAO = new LoginModelDAO();
        loginModelDAO.setWalletId(loginModelVO.getWalletId());
        loginModelDAO.setBiometricEnabled(loginModelVO.getBiometricEnabled());

        // Launch service
        ServiceLauncher.startServiceWithCallbacks(
                aContext, SSMobileWalletCoreEnumType.ServiceType.ServiceTypeConfirmBiometric, loginModelDAO, new ServiceStringCallback() {
                    @Override
                    public String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                        return dispatchString(serviceType, path, payload, serviceCallback);
                    }
                }, new ServiceResultListener() {
                    @Override
                    public void onServiceError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError serviceErrorObj) {

                        // Prepare internal error
                        lastError = handleError(serviceType, serviceErrorObj, serviceCallback);

                        // No extra handling for business errors
                        if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {
                        }

                        // Notify error to caller
                        notifyError(serviceType, lastError, serviceCallback);
                    }

                    @Override
                    public void onServiceSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {

                        // Store result
                        onResult(serviceType, result);

                        // Handle success
                        SSLoginModelVO loginModel_serviceResult = new SSLoginModelVO();

                        LoginModelDAO loginModelDAO_serviceResult = (LoginModelDAO) result;

                        loginModel_serviceResult.setWalletId(loginModelDAO_serviceResult.getWalletId());
                        loginModel_serviceResult.setBiometricEnabled(loginModelDAO_serviceResult.getBiometricEnabled());

                        // Update device biometric preference
                        try {
                            // Stores the flag the server returned rather than the one requested,
                            // so the local setting follows the server's answer. An SSError here is
                            // swallowed, and the caller still gets the success result.
                            SdkConfigHolder.getInstance().setFingerPrintEnabled(loginModelDAO_serviceResult.getBiometricEnabled());
                        } catch (SSError ssError) {
                            // do nothing
                        }
                        // Notify success to caller
                        onResultOnMainThread(serviceType, loginModel_serviceResult, serviceCallback);
                    }
                });
    }

    /**
     * Double-checked locking. The first null test skips the lock once the instance exists. The
     * second test, inside the lock, stops two threads that both saw null from each constructing an
     * instance, which the constructor's assertion would reject.
     */
    public static WalletAuthService getInstance() {

        if (instance == null) {
            synchronized (WalletAuthService.class) {

                if (instance == null) {
                    instance = new WalletAuthService();
                }
            }
        }

        return instance;
    }

    /**
     * Serves both a normal password change and a password reset. isResetPassword is sent to the
     * server and also picks the endpoint suffix, and an OTP is attached only when the VO carries
     * one. getLoginType() is dereferenced directly, so it must be set.
     */
    public void changePassword(Context aContext, @NonNull SSChangePasswordModelVO changePasswordModelVO, @NonNull ServiceCallback serviceCallback) {
        
        this.context = aContext;

        // Prepare input
        ChangePasswordModelDAO changePasswordModelDAO = new ChangePasswordModelDAO();
        changePasswordModelDAO.setWalletId(changePasswordModelVO.getWalletId());
        changePasswordModelDAO.setLoginId(changePasswordModelVO.getLoginId());
        changePasswordModelDAO.setLoginTypeId(changePasswordModelVO.getLoginType().getId());
        changePasswordModelDAO.setLoginPassword(changePasswordModelVO.getLoginPassword());
        changePasswordModelDAO.setLoginPasswordNew(changePasswordModelVO.getLoginPasswordNew());
        changePasswordModelDAO.setResetPassword(changePasswordModelVO.isResetPassword());

        // When an OTP is present, its type id, PAC number and entered value are copied. The OTP
        // type must be non-null because getId() is called on it.
        if(changePasswordModelVO.getOtp() != null) {
            OtpDAO otpDAOObj = new OtpDAO();
            otpDAOObj.setOtpTypeId(changePasswordModelVO.getOtp().getOtpType().getId());
            otpDAOObj.setOtpPacNo(changePasswordModelVO.getOtp().getOtpPacNo());
            otpDAOObj.setOtpValue(changePasswordModelVO.getOtp().getOtpValue());
            changePasswordModelDAO.setOtp(otpDAOObj);
        }

        // Launch service
        ServiceLauncher.startServiceWithCallbacks(
            aContext, SSMobileWalletCoreEnumType.ServiceType.ServiceTypeChangePassword, changePasswordModelDAO, new ServiceStringCallback() {
            @Override
            public String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                // The suffix is chosen from the VO captured by this closure. With launcher path P,
                // a reset request goes to P followed by /xauth, and a normal change goes to P
                // followed by /auth.
                if(changePasswordModelVO.isResetPassword()) {
                    path = path + "/xauth";
                } else {
                    path = path + "/auth";
                }
                return dispatchString(serviceType, path, payload, serviceCallback);
            }
        }, new ServiceResultListener() {
            @Override
            public void onServiceError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError serviceErrorObj) {
                
                // Prepare internal error
                lastError = handleError(serviceType, serviceErrorObj, serviceCallback);
                
                // No extra handling for business errors
                if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {
                }
                
                // Notify error to caller
                notifyError(serviceType, lastError, serviceCallback);
            }
            
            @Override
            public void onServiceSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
                
                // Store result
                onResult(serviceType, result);
                
                // Handle success
                SSChangePasswordModelVO changePasswordModelVO_serviceResult = new SSChangePasswordModelVO();
                
                ChangePasswordModelDAO changePasswordModelDAO_serviceResult = (ChangePasswordModelDAO) result;

                // Clear user authentication data if switch device
                if(changePasswordModelDAO_serviceResult.isSwitchDevice()) {
                    try {
                        SdkConfigHolder.getInstance().clearCdcvm();
                     } catch (SSError e) {
                        SdkRuntime.getLogger().error("switchDeviceClearUserAuthenticationData error :: " + e.getCode());
                    }
                }
                changePasswordModelVO_serviceResult.setWalletId(changePasswordModelDAO_serviceResult.getWalletId());
                changePasswordModelVO_serviceResult.setResetPassword(changePasswordModelDAO_serviceResult.isResetPassword());
                changePasswordModelVO_serviceResult.setLoginId(changePasswordModelDAO_serviceResult.getLoginId());
                // LoginType.fromId maps the returned numeric login type id back to the enum. The
                // reset flag and wallet id come from the server result, not from the request VO.
                changePasswordModelVO_serviceResult.setLoginType(SSMobileWalletCoreEnumType.LoginType.fromId(changePasswordModelDAO_serviceResult.getLoginTypeId()));
                // Notify success to caller
                onResultOnMainThread(serviceType, changePasswordModelVO_serviceResult, serviceCallback);
            }
        });
    }

    /**
     * Checks a login id, login type and password, with no wallet id or OTP. The success VO carries
     * back only the login id and type, so the caller learns the outcome from whether the success
     * or the error callback fires.
     */
    public void verifyPassword(Context aContext, @NonNull SSChangePasswordModelVO changePasswordModelVO, @NonNull ServiceCallback serviceCallback) {

        this.context = aContext;

        // Prepare input
        ChangePasswordModelDAO changePasswordModelDAO = new ChangePasswordModelDAO();
        changePasswordModelDAO.setLoginId(changePasswordModelVO.getLoginId());
        changePasswordModelDAO.setLoginTypeId(changePasswordModelVO.getLoginType().getId());
        changePasswordModelDAO.setLoginPassword(changePasswordModelVO.getLoginPassword());

        // Launch service
        ServiceLauncher.startServiceWithCallbacks(
                aContext, SSMobileWalletCoreEnumType.ServiceType.ServiceTypeVerifyPassword, changePasswordModelDAO, new ServiceStringCallback() {
                    @Override
                    public String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                        return dispatchString(serviceType, path, payload, serviceCallback);
                    }
                }, new ServiceResultListener() {
                    @Override
                    public void onServiceError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError serviceErrorObj) {

                        // Prepare internal error
                        lastError = handleError(serviceType, serviceErrorObj, serviceCallback);

                        // No extra handling for business errors
                        if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {
                        }

                        // Notify error to caller
                        notifyError(serviceType, lastError, serviceCallback);
                    }

                    @Override
                    public void onServiceSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {

                        // Store result
                        onResult(serviceType, result);

                        // Handle success
                        SSChangePasswordModelVO changePasswordModelVO_serviceResult = new SSChangePasswordModelVO();

                        ChangePasswordModelDAO changePasswordModelDAO_serviceResult = (ChangePasswordModelDAO) result;

                        changePasswordModelVO_serviceResult.setLoginId(changePasswordModelDAO_serviceResult.getLoginId());
                        changePasswordModelVO_serviceResult.setLoginType(SSMobileWalletCoreEnumType.LoginType.fromId(changePasswordModelDAO_serviceResult.getLoginTypeId()));
                        // Notify success to caller
                        onResultOnMainThread(serviceType, changePasswordModelVO_serviceResult, serviceCallback);
                    }
                });
    }

    /**
     * Resets the eKYC retry count to zero when the stored eKYC timestamp falls on an earlier
     * calendar day than now, and replaces the stored timestamp with the current time. When no
     * timestamp is stored, nothing is read, written or reset. SSError and ParseException are
     * swallowed.
     */
    public void checkDailyReset() {
        try {
            // The stored value is read as a millisecond epoch in decimal text. If it is not
            // numeric, Long.parseLong below throws NumberFormatException, which is not one of the
            // caught types and so escapes this method.
            String lastEkycDate = SdkConfigHolder.getInstance().getLastEkycDate();

            if(!StringFormatUtil.isEmptyString(lastEkycDate)) {
                // The stored timestamp is overwritten before the comparison. The comparison still
                // uses the previous value, because it works on the local lastEkycDate read above.
                SdkConfigHolder.getInstance().setLastEkycDate(String.valueOf(System.currentTimeMillis()));

                // Formatting each instant as yyyy-MM-dd and parsing it back truncates it to local
                // midnight, so only calendar days are compared. Example: last 23:50 and now 00:10
                // the next day give different midnights, so dateNow.after(dateLast) is true. Last
                // 08:00 and now 20:00 on the same day give equal midnights, so there is no reset.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calNow = Calendar.getInstance();
                calNow.setTimeInMillis(System.currentTimeMillis());
                Date dateNow = dateFormat.parse(dateFormat.format(calNow.getTime()));

                Calendar calLast = Calendar.getInstance();
                calLast.setTimeInMillis(Long.parseLong(lastEkycDate));
                Date dateLast = dateFormat.parse(dateFormat.format(calLast.getTime()));

                // DateFormat.parse(String) throws ParseException on failure rather than returning
                // null. This Java assert also runs only when assertions are enabled.
                assert dateNow != null;
                // Only a later day resets the count. The same day, or a stored timestamp that is
                // in the future, leaves the count unchanged.
                if (dateNow.after(dateLast)) {
                    SdkConfigHolder.getInstance().setEkycRetryCount(0);
                }
            }
        } catch (SSError | ParseException ssError) {
            // do nothing
        }
    }

    /**
     * Starts password recovery by sending the login id and login type, plus identifying profile
     * fields when a profile is supplied. The success result is an SSRegisterModelVO that carries
     * only OTP details, and only when the server returns them.
     */
    public void forgotPassword(Context aContext, @NonNull SSForgotPasswordModelVO forgotPasswordModelVO, @NonNull ServiceCallback serviceCallback) {
        this.context = aContext;

        // Prepare input
        RegisterModelDAO registerModelDAO = new RegisterModelDAO();
        registerModelDAO.setLoginId(forgotPasswordModelVO.getLoginId());
        registerModelDAO.setLoginTypeId(forgotPasswordModelVO.getLoginType().getId());
        if(forgotPasswordModelVO.getUserProfile() != null) {
            UserProfileDAO userProfileDAO = new UserProfileDAO();
            userProfileDAO.setMobileNo(forgotPasswordModelVO.getUserProfile().getMobileNo());
            userProfileDAO.setMobileNoCountryCode(forgotPasswordModelVO.getUserProfile().getMobileNoCountryCode());
            userProfileDAO.setEmail(forgotPasswordModelVO.getUserProfile().getEmail());
            userProfileDAO.setIdentificationNo(forgotPasswordModelVO.getUserProfile().getIdentificationNo());
            // getIdentificationType() is dereferenced, so a supplied profile must carry an
            // identification type.
            userProfileDAO.setIdentificationTypeId(forgotPasswordModelVO.getUserProfile().getIdentificationType().getId());
            userProfileDAO.setNationalityCountryCode(forgotPasswordModelVO.getUserProfile().getNationalityCountryCode());
            registerModelDAO.setUserProfile(userProfileDAO);
        }
        // Launch service
        ServiceLauncher.startServiceWithCallbacks(
                aContext, SSMobileWalletCoreEnumType.ServiceType.ServiceTypeForgotPassword, registerModelDAO, new ServiceStringCallback() {
                    @Override
                    public String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                        return dispatchString(serviceType, path, payload, serviceCallback);
                    }
                }, new ServiceResultListener() {
                    @Override
                    public void onServiceError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError serviceErrorObj) {

                        // Prepare internal error
                        lastError = handleError(serviceType, serviceErrorObj, serviceCallback);

                        // No extra handling for business errors
                        if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {
                        }

                        // Notify error to caller
                        notifyError(serviceType, lastError, serviceCallback);
                    }

                    @Override
                    public void onServiceSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {

                        // Store result
                        onResult(serviceType, result);

                        // Handle success
                        SSRegisterModelVO registermodelVO_serviceResult = new SSRegisterModelVO();

                        RegisterModelDAO registerModelDAO_serviceResult = (RegisterModelDAO) result;

                        // If the result has no OTP, the caller receives an empty
                        // SSRegisterModelVO.
                        if(registerModelDAO_serviceResult.getOtp() != null) {
                            //Prepare otp data for resend otp functionality
                            SSOtpVO otpVoObj = new SSOtpVO();
                            otpVoObj.setOtpPacNo(registerModelDAO_serviceResult.getOtp().getOtpPacNo());
                            otpVoObj.setOtpType(SSMobileWalletCoreEnumType.OtpType.fromId(registerModelDAO_serviceResult.getOtp().getOtpTypeId()));
                            otpVoObj.setOtpMobileNo(registerModelDAO_serviceResult.getOtp().getOtpMobileNo());
                            otpVoObj.setOtpMobileNoCountryCode(registerModelDAO_serviceResult.getOtp().getOtpMobileNoCountryCode());
                            otpVoObj.setAllowResendTimerMilliseconds(10 * 1000);
                            registermodelVO_serviceResult.setOtp(otpVoObj);
                        }
                        // Notify success to caller
                        onResultOnMainThread(serviceType, registermodelVO_serviceResult, serviceCallback);
                    }
                });
    }

    public void initialize(Context aContext, @NonNull SSInitModelVO initModelVO, ServiceCallback serviceCallback) {
        
        this.context = aContext;
        
        // Prepare input
        InitModelDAO initModelDAO = new InitModelDAO();

        // Defaults to a full init. It stays a full init if any check below throws SSError, because
        // the reassignment is then skipped.
        SSMobileWalletCoreEnumType.ServiceType serviceType = SSMobileWalletCoreEnumType.ServiceType.ServiceTypeInit;
        try {
            // The && chain stops at the first false test, so the holder is never asked about an
            // empty wallet id. Example: a non-empty id with a matching session but logged-in false
            // falls to the else branch and runs a full init.
            if(!StringFormatUtil.isEmptyString(initModelVO.getWalletId()) && SdkConfigHolder.getInstance().isWalletIdAndSession(initModelVO.getWalletId()) && SdkConfigHolder.getInstance().isLoggedIn()) {
                 serviceType = SSMobileWalletCoreEnumType.ServiceType.ServiceTypeRefreshInit;
            } else {
                // Marks the SDK logged out whenever a full init is chosen. isLoggedIn then reads
                // false until storeUserSession sets it true again.
                SdkConfigHolder.getInstance().setLoggedIn(false);
            }
        } catch (SSError e) {
            // do nothing
        }
        // Launch service
        ServiceLauncher.startServiceWithCallbacks(
            aContext, serviceType, initModelDAO, new ServiceStringCallback() {
            @Override
            public String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                return dispatchString(serviceType, path, payload, serviceCallback);
            }
        }, new ServiceResultListener() {
            @Override
            public void onServiceError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError serviceErrorObj) {
                
                // Prepare internal error
                lastError = handleError(serviceType, serviceErrorObj, serviceCallback);
                
                // No extra handling for business errors
                if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {
                }
                
                // Notify error to caller
                notifyError(serviceType, lastError, serviceCallback);
            }
            
            @Override
            public void onServiceSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
                
                // Store result
                onResult(serviceType, result);
                
                // Handle success
                SSInitModelVO initModelVO_serviceResult = new SSInitModelVO();
                
                InitModelDAO initModelDAO_serviceResult = (InitModelDAO) result;
                
                initModelVO_serviceResult.setWalletId(initModelDAO_serviceResult.getWalletId());
                
                // Update device preference
                try {
                    // The UI config list and the configuration parameters are stored only when the
                    // server sent them, so a null list keeps whatever was stored before.
                    if(initModelDAO_serviceResult.getSsUiConfigList() != null) {
                        SdkConfigHolder.getInstance().setUiConfigList(initModelDAO_serviceResult.getSsUiConfigList());
                    }

                    if(initModelDAO_serviceResult.getConfigurationList() != null) {
                        SdkConfigHolder.getInstance().applyParameters(initModelDAO_serviceResult.getConfigurationList());
                    }

                    // Runs the daily eKYC reset after the config is stored. An SSError from the
                    // steps above skips this call, yet success is still delivered to the caller.
                    checkDailyReset();
                } catch (SSError ssError) {
                    // do nothing
                }
                
                // Notify success to caller
                onResultOnMainThread(serviceType, initModelVO_serviceResult, serviceCallback);
            }
        });
    }

    /**
     * authRequired decides whether /auth is appended to the path. On success the login mode shapes
     * the result. OTP mode returns OTP details. Normal and change-password modes persist the
     * session and report the wallet id and whether CDCVM setup is still needed. Any other mode
     * returns only the login id, type and mode.
     */
    public void login(Context aContext, @NonNull SSLoginModelVO loginModelVO, @NonNull ServiceCallback serviceCallback, boolean authRequired) {
        this.context = aContext;

        // Prepare input
        LoginModelDAO loginModelDAO = new LoginModelDAO();
        loginModelDAO.setLoginId(loginModelVO.getLoginId());
        loginModelDAO.setLoginTypeId(loginModelVO.getLoginType().getId());
        loginModelDAO.setLoginPassword(loginModelVO.getLoginPassword());
        loginModelDAO.setBiometricEnabled(loginModelVO.getBiometricEnabled());
        loginModelDAO.setMobileNoCountryCode(loginModelVO.getMobileNoCountryCode());

        // Launch service
        ServiceLauncher.startServiceWithCallbacks(
                aContext, SSMobileWalletCoreEnumType.ServiceType.ServiceTypeLogin, loginModelDAO, new ServiceStringCallback() {
                    @Override
                    public String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                        // With launcher path P, authRequired set to true sends the request to P
                        // followed by /auth. When it is false, P is left unchanged.
                        if (authRequired) {
                            path = path + "/auth";
                        }
                        return dispatchString(serviceType, path, payload, serviceCallback);
                      }
                }, new ServiceResultListener() {
                    @Override
                    public void onServiceError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError serviceErrorObj) {

                        // Prepare internal error
                        lastError = handleError(serviceType, serviceErrorObj, serviceCallback);

                        // No extra handling for business errors
                        if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {
                        }

                        // Notify error to caller
                        notifyError(serviceType, lastError, serviceCallback);
                    }

                    @Override
                    public void onServiceSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {

                        // Store result
                        onResult(serviceType, result);

                        // Handle success
                        LoginModelDAO loginModelDAO_serviceResult = (LoginModelDAO) result;
                        SSLoginModelVO loginModelVOResult = new SSLoginModelVO();
                        loginModelVOResult.setLoginId(loginModelDAO_serviceResult.getLoginId());
                        loginModelVOResult.setLoginType(SSMobileWalletCoreEnumType.LoginType.fromId(loginModelDAO_serviceResult.getLoginTypeId()));
                        // The DAO's login mode is a numeric id mapped through LoginMode.fromId.
                        // The branches below compare the resulting enum.
                        loginModelVOResult.setLoginMode(SSMobileWalletCoreEnumType.LoginMode.fromId(loginModelDAO_serviceResult.getLoginMode()));

                        if (loginModelVOResult.getLoginMode() == SSMobileWalletCoreEnumType.LoginMode.LoginModeOTP) {
                            //Prepare otp data for resend otp functionality
                            if(loginModelDAO_serviceResult.getOtp() != null) {
                                SSOtpVO otpVoObj = new SSOtpVO();
                                otpVoObj.setOtpPacNo(loginModelDAO_serviceResult.getOtp().getOtpPacNo());
                                otpVoObj.setOtpType(SSMobileWalletCoreEnumType.OtpType.fromId(loginModelDAO_serviceResult.getOtp().getOtpTypeId()));
                                otpVoObj.setOtpMobileNo(loginModelDAO_serviceResult.getOtp().getOtpMobileNo());
                                otpVoObj.setOtpMobileNoCountryCode(loginModelDAO_serviceResult.getOtp().getOtpMobileNoCountryCode());
                                otpVoObj.setAllowResendTimerMilliseconds(10 * 1000);
                                loginModelVOResult.setOtp(otpVoObj);
                            }
                        } else if (loginModelVOResult.getLoginMode() ==  SSMobileWalletCoreEnumType.LoginMode.LoginModeNormal || loginModelVOResult.getLoginMode() == SSMobileWalletCoreEnumType.LoginMode.LoginModeChangePassword) {
                            // Session data is stored only when the server returned it. Without it,
                            // the logged-in flag is not set here, and only the wallet id is added
                            // to the result.
                            if (loginModelDAO_serviceResult.getUserSessionCreatedData() != null) {
                                // Save user session and config
                                storeUserSession(
                                        loginModelDAO_serviceResult.getWalletId(),
                                        loginModelDAO_serviceResult.getLoginId(),
                                        loginModelDAO_serviceResult.getLoginTypeId(),
                                        loginModelDAO_serviceResult.getUserSessionCreatedData()
                                );
                            }
                            loginModelVOResult.setWalletId(loginModelDAO_serviceResult.getWalletId());
                            try {
                                // CDCVM setup is reported as required only when a wallet config
                                // exists and hasCdcvm is false. With no wallet config, the VO
                                // keeps its default. This runs after storeUserSession, so it reads
                                // the wallet config just stored.
                                if(SdkConfigHolder.getInstance().getWalletConfig() != null) {
                                    loginModelVOResult.setCDCVMSetupRequired(!SdkConfigHolder.getInstance().hasCdcvm());
                                }
                            } catch (SSError ssError) {
                                // do nothing
                            }
                        }

                        // Every login mode reaches this call, so the caller always gets at least
                        // the login id, type and mode.
                        onResultOnMainThread(serviceType, loginModelVOResult, serviceCallback);
                    }
                });
    }

    /**
     * Sends an empty LogoutModelDAO. On success the logged-in flag is cleared and the session
     * token is dropped before the caller is told. The raw service result then goes straight to
     * serviceCallback.onResult, not as a mapped VO through onResultOnMainThread.
     */
    public void logout(Context aContext, @NonNull ServiceCallback serviceCallback) {
        
        this.context = aContext;
        
        // Launch service
        ServiceLauncher.startServiceWithCallbacks(
            aContext, SSMobileWalletCoreEnumType.ServiceType.ServiceTypeLogout, new LogoutModelDAO(), new ServiceStringCallback() {
            @Override
            public String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                return dispatchString(serviceType, path, payload, serviceCallback);
            }
        }, new ServiceResultListener() {
            @Override
            public void onServiceError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError serviceErrorObj) {
                
                // Prepare internal error
                lastError = handleError(serviceType, serviceErrorObj, serviceCallback);
                
                // No extra handling for business errors
                if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {
                }
                
                // Notify error to caller
                notifyError(serviceType, lastError, serviceCallback);
            }
            
            @Override
            public void onServiceSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
                
                // Store result
                onResult(serviceType, result);

                // Handle success
                try {
                    // Both steps share one try. If setLoggedIn throws SSError, the session token
                    // is left as it was, and the caller is still notified.
                    SdkConfigHolder.getInstance().setLoggedIn(false);
                    UserSessionManager.getInstance().setSessionToken(null);
                } catch (SSError ignored) {
                }

                // Notify success to caller
                serviceCallback.onResult(serviceType, result);
            }
        });
    }

    /**
     * First registration step. Sends the login id and type and, when a profile is given, the
     * mobile number and country code. The caller receives whether the user already exists, OTP
     * details when present, and, for an existing user, profile fields returned by the server.
     */
    public void register(Context aContext, @NonNull SSRegisterModelVO registerModelVO, @NonNull ServiceCallback serviceCallback) {
        this.context = aContext;

        // Prepare input
        RegisterModelDAO registerModelDAO = new RegisterModelDAO();
        registerModelDAO.setLoginId(registerModelVO.getLoginId());
        registerModelDAO.setLoginTypeId(registerModelVO.getLoginType().getId());
        if(registerModelVO.getUserProfile() != null) {
            UserProfileDAO userProfileDAO = new UserProfileDAO();
            userProfileDAO.setMobileNo(registerModelVO.getUserProfile().getMobileNo());
            userProfileDAO.setMobileNoCountryCode(registerModelVO.getUserProfile().getMobileNoCountryCode());
            registerModelDAO.setUserProfile(userProfileDAO);
        }
        // Launch service
        ServiceLauncher.startServiceWithCallbacks(
                aContext, SSMobileWalletCoreEnumType.ServiceType.ServiceTypeRegister, registerModelDAO, new ServiceStringCallback() {
                    @Override
                    public String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                        return dispatchString(serviceType, path, payload, serviceCallback);
                    }
                }, new ServiceResultListener() {
                    @Override
                    public void onServiceError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError serviceErrorObj) {

                        // Prepare internal error
                        lastError = handleError(serviceType, serviceErrorObj, serviceCallback);

                        // No extra handling for business errors
                        if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {
                        }

                        // Notify error to caller
                        notifyError(serviceType, lastError, serviceCallback);
                    }

                    @Override
                    public void onServiceSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {

                        // Store result
                        onResult(serviceType, result);

                        // Handle success
                        SSRegisterModelVO registermodelVO_serviceResult = new SSRegisterModelVO();

                        RegisterModelDAO registerModelDAO_serviceResult = (RegisterModelDAO) result;
                        registermodelVO_serviceResult.setExistingUser(registerModelDAO_serviceResult.isExistingUser());

                        if(registerModelDAO_serviceResult.getOtp() != null) {
                            //Prepare otp data for resend otp functionality
                            SSOtpVO otpVoObj = new SSOtpVO();
                            otpVoObj.setOtpPacNo(registerModelDAO_serviceResult.getOtp().getOtpPacNo());
                            otpVoObj.setOtpType(SSMobileWalletCoreEnumType.OtpType.fromId(registerModelDAO_serviceResult.getOtp().getOtpTypeId()));
                            otpVoObj.setOtpMobileNo(registerModelDAO_serviceResult.getOtp().getOtpMobileNo());
                            otpVoObj.setOtpMobileNoCountryCode(registerModelDAO_serviceResult.getOtp().getOtpMobileNoCountryCode());
                            otpVoObj.setAllowResendTimerMilliseconds(10 * 1000);
                            registermodelVO_serviceResult.setOtp(otpVoObj);
                        }

                        // Profile data is exposed only for an existing user whose result includes
                        // a profile. A new user gets no profile even if the server sent one.
                        if(registerModelDAO_serviceResult.isExistingUser()) {
                            if(registerModelDAO_serviceResult.getUserProfile() != null) {
                                SSUserProfileVO userProfileVO = new SSUserProfileVO();
                                userProfileVO.setMobileNo(registerModelDAO_serviceResult.getUserProfile().getMobileNo());
                                userProfileVO.setEmail(registerModelDAO_serviceResult.getUserProfile().getEmail());
                                userProfileVO.setFullName(registerModelDAO_serviceResult.getUserProfile().getFullName());
                                userProfileVO.setNickName(registerModelDAO_serviceResult.getUserProfile().getNickName());
                                userProfileVO.setIdentificationNo(registerModelDAO_serviceResult.getUserProfile().getIdentificationNo());
                                userProfileVO.setDateOfBirth(registerModelDAO_serviceResult.getUserProfile().getDateOfBirth());
                                userProfileVO.setNationalityCountryCode(registerModelDAO_serviceResult.getUserProfile().getNationalityCountryCode());
                                //Gender Type
                                userProfileVO.setGenderType(SSMobileWalletCoreEnumType.GenderType.fromId(registerModelDAO_serviceResult.getUserProfile().getGenderTypeId()));
                                registermodelVO_serviceResult.setUserProfile(userProfileVO);
                            }
                        }
                        // Notify success to caller
                        onResultOnMainThread(serviceType, registermodelVO_serviceResult, serviceCallback);
                    }
                });
    }

    /**
     * Completes registration with the password, validation and consent flags, referral merchant
     * code, full profile, selected card and OTP; authRequired decides whether /auth is appended.
     * On success, returned session data is stored through storeUserSession and the tutorial flags
     * are reset. The caller is told CDCVM setup is required whenever a wallet config exists.
     */
    public void registerContinue(Context aContext, @NonNull SSRegisterModelVO registerModelVO, @NonNull ServiceCallback serviceCallback, boolean authRequired) {
        this.context = aContext;

        // Prepare input
        RegisterModelDAO registerModelDAO = new RegisterModelDAO();
        // Both DAOs are built up front. The card DAO is attached only when a card is selected, and
        // the profile DAO only when the VO has a profile; otherwise they are not sent.
        WalletCardDAO walletCardDAOObj = new WalletCardDAO();
        UserProfileDAO userProfileDAO = new UserProfileDAO();

        registerModelDAO.setLoginId(registerModelVO.getLoginId());
        registerModelDAO.setLoginTypeId(registerModelVO.getLoginType().getId());
        registerModelDAO.setLoginPassword(registerModelVO.getLoginPassword());
        registerModelDAO.setValidated(registerModelVO.isValidated());
        registerModelDAO.setAgreeTermAndConditions(registerModelVO.isAgreeTermAndConditions());
        registerModelDAO.setReferralMerchantCode(registerModelVO.getReferralMerchantCode());
        if(registerModelVO.getUserProfile() != null) {
            // The delivery address and the structured residential address are copied field by
            // field into new AddressDAOs only when present. getResidentialAddress is passed
            // through as is.
            if(registerModelVO.getUserProfile().getDeliveryAddress() != null) {
                AddressDAO deliveryAddressDAO = new AddressDAO();
                deliveryAddressDAO.setAddressLine1(registerModelVO.getUserProfile().getDeliveryAddress().getAddressLine1());
                deliveryAddressDAO.setAddressLine2(registerModelVO.getUserProfile().getDeliveryAddress().getAddressLine2());
                deliveryAddressDAO.setPostalCode(registerModelVO.getUserProfile().getDeliveryAddress().getPostalCode());
                deliveryAddressDAO.setState(registerModelVO.getUserProfile().getDeliveryAddress().getState());
                deliveryAddressDAO.setCity(registerModelVO.getUserProfile().getDeliveryAddress().getCity());
                userProfileDAO.setDeliveryAddress(deliveryAddressDAO);
            }
            userProfileDAO.setResidentialAddress(registerModelVO.getUserProfile().getResidentialAddress());
            if(registerModelVO.getUserProfile().getResidentialAddressObj() != null) {
                AddressDAO residentialAddressObjDAO = new AddressDAO();
                residentialAddressObjDAO.setAddressLine1(registerModelVO.getUserProfile().getResidentialAddressObj().getAddressLine1());
                residentialAddressObjDAO.setAddressLine2(registerModelVO.getUserProfile().getResidentialAddressObj().getAddressLine2());
                residentialAddressObjDAO.setPostalCode(registerModelVO.getUserProfile().getResidentialAddressObj().getPostalCode());
                residentialAddressObjDAO.setState(registerModelVO.getUserProfile().getResidentialAddressObj().getState());
                residentialAddressObjDAO.setCity(registerModelVO.getUserProfile().getResidentialAddressObj().getCity());
                userProfileDAO.setResidentialAddressObj(residentialAddressObjDAO);
            }
            // getProfileType() and getIdentificationType() are dereferenced without checks, so a
            // supplied profile must carry both. Gender, biometric identification and occupation
            // are optional and copied only when non-null.
            userProfileDAO.setProfileTypeId(registerModelVO.getUserProfile().getProfileType().getId());
            userProfileDAO.setMobileNo(registerModelVO.getUserProfile().getMobileNo());
            userProfileDAO.setMobileNoCountryCode(registerModelVO.getUserProfile().getMobileNoCountryCode());
            userProfileDAO.setIdentificationNo(registerModelVO.getUserProfile().getIdentificationNo());
            userProfileDAO.setEmail(registerModelVO.getUserProfile().getEmail());
            userProfileDAO.setFullName(registerModelVO.getUserProfile().getFullName());
            userProfileDAO.setNickName(registerModelVO.getUserProfile().getNickName());
            userProfileDAO.setIdentificationImage(registerModelVO.getUserProfile().getIdentificationImage());
            userProfileDAO.setIdentificationImageAlt(registerModelVO.getUserProfile().getIdentificationImageAlt());
            userProfileDAO.setIdentificationTypeId(registerModelVO.getUserProfile().getIdentificationType().getId());
            userProfileDAO.setNationalityCountryCode(registerModelVO.getUserProfile().getNationalityCountryCode());
            userProfileDAO.setProfileTypeId(registerModelVO.getUserProfile().getProfileType().getId());
            userProfileDAO.setDateOfBirth(registerModelVO.getUserProfile().getDateOfBirth());
            if(registerModelVO.getUserProfile().getGenderType() != null) {
                userProfileDAO.setGenderTypeId(registerModelVO.getUserProfile().getGenderType().getId());
            }

            if(registerModelVO.getUserProfile().getBiometricIdentification() != null) {
                BiometricIdentificationDAO biometricIdentificationDAO = new BiometricIdentificationDAO();
                // A supplied biometric identification must have a biometric type, and an
                // occupation must have both an industry type and an occupation type, because
                // getId() is called on each.
                biometricIdentificationDAO.setBiometricTypeId(registerModelVO.getUserProfile().getBiometricIdentification().getBiometricType().getId());
                biometricIdentificationDAO.setBiometricValue(registerModelVO.getUserProfile().getBiometricIdentification().getBiometricValue());
                userProfileDAO.setBiometricIdentification(biometricIdentificationDAO);
            }

            if(registerModelVO.getUserProfile().getOccupation() != null) {
                OccupationDAO occupationDAO = new OccupationDAO();
                occupationDAO.setIndustryTypeId(registerModelVO.getUserProfile().getOccupation().getIndustryType().getId());
                occupationDAO.setOccupationTypeId(registerModelVO.getUserProfile().getOccupation().getOccupationType().getId());
                occupationDAO.setIndustryValue(registerModelVO.getUserProfile().getOccupation().getIndustryValue());
                userProfileDAO.setOccupation(occupationDAO);
            }

            registerModelDAO.setUserProfile(userProfileDAO);
        }
        if(registerModelVO.getSelectedWalletCard() != null) {
            // Only the selected card's name is sent.
            walletCardDAOObj.setCardName(registerModelVO.getSelectedWalletCard().getCardName());
            registerModelDAO.setSelectedWalletCard(walletCardDAOObj);
        }
        if(registerModelVO.getOtp() != null) {
            OtpDAO otpDAOObj = new OtpDAO();
            otpDAOObj.setOtpTypeId(registerModelVO.getOtp().getOtpType().getId());
            otpDAOObj.setOtpPacNo(registerModelVO.getOtp().getOtpPacNo());
            otpDAOObj.setOtpValue(registerModelVO.getOtp().getOtpValue());
            registerModelDAO.setOtp(otpDAOObj);
        }
        // Launch service
        ServiceLauncher.startServiceWithCallbacks(
                aContext, SSMobileWalletCoreEnumType.ServiceType.ServiceTypeRegisterContinue, registerModelDAO, new ServiceStringCallback() {
                    @Override
                    public String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                        // With launcher path P, authRequired set to true sends the request to P
                        // followed by /auth. Otherwise P is unchanged, the same rule as in login.
                        if(authRequired) {
                            path = path + "/auth";
                        }
                        return dispatchString(serviceType, path, payload, serviceCallback);
                    }
                }, new ServiceResultListener() {
                    @Override
                    public void onServiceError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError serviceErrorObj) {

                        // Prepare internal error
                        lastError = handleError(serviceType, serviceErrorObj, serviceCallback);

                        // No extra handling for business errors
                        if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {
                        }

                        // Notify error to caller
                        notifyError(serviceType, lastError, serviceCallback);
                    }

                    @Override
                    public void onServiceSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {

                        // Store result
                        onResult(serviceType, result);

                        // Handle success
                        SSRegisterModelVO registermodelVO_serviceResult = new SSRegisterModelVO();
                        RegisterModelDAO registerModelDAO_serviceResult = (RegisterModelDAO) result;
                        registermodelVO_serviceResult.setLoginId(registerModelDAO_serviceResult.getLoginId());
                        registermodelVO_serviceResult.setLoginType(SSMobileWalletCoreEnumType.LoginType.fromId(registerModelDAO_serviceResult.getLoginTypeId()));
                        registermodelVO_serviceResult.setWalletId(registerModelDAO_serviceResult.getWalletId());
                        // Both storing the session and resetting the tutorial flags happen only
                        // when the server returned session data.
                        if(registerModelDAO_serviceResult.getUserSessionCreatedData() != null) {
                            // Save user session and config
                            storeUserSession(
                                    registerModelDAO_serviceResult.getWalletId(),
                                    registerModelDAO_serviceResult.getLoginId(),
                                    registerModelDAO_serviceResult.getLoginTypeId(),
                                    registerModelDAO_serviceResult.getUserSessionCreatedData()
                            );
                            // Reset tutorial flags
                            SdkConfigHolder.getInstance().resetTutorialFlags();
                        }
                        try {
                            // Unlike login, hasCdcvm is not consulted. A newly registered user is
                            // marked as needing CDCVM setup whenever a wallet config is stored,
                            // including one just stored by storeUserSession.
                            if(SdkConfigHolder.getInstance().getWalletConfig() != null) {
                                registermodelVO_serviceResult.setCDCVMSetupRequired(true);
                            }
                        } catch (SSError ssError) {
                            // do nothing
                        }
                        onResultOnMainThread(serviceType, registermodelVO_serviceResult, serviceCallback);
                    }
                });
    }

    /**
     * Checks a referral code. On success the caller gets the validated and reward-redeemed flags,
     * and the redeemed flag is also written into the user profile held by SdkConfigHolder.
     */
    public void validateReferral(Context aContext, @NonNull SSReferralModelVO referralModelVO, @NonNull ServiceCallback serviceCallback) {
        this.context = aContext;

        // Prepare input
        ReferralModelDAO referralModelDAO = new ReferralModelDAO();
        referralModelDAO.setReferralCode(referralModelVO.getReferralCode());
        // Launch service
        ServiceLauncher.startServiceWithCallbacks(
                aContext, SSMobileWalletCoreEnumType.ServiceType.ServiceTypeValidateReferral, referralModelDAO, new ServiceStringCallback() {
                    @Override
                    public String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                        return dispatchString(serviceType, path, payload, serviceCallback);
                    }
                }, new ServiceResultListener() {
                    @Override
                    public void onServiceError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError serviceErrorObj) {

                        // Prepare internal error
                        lastError = handleError(serviceType, serviceErrorObj, serviceCallback);

                        // No extra handling for business errors
                        if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {
                        }

                        // Notify error to caller
                        notifyError(serviceType, lastError, serviceCallback);
                    }

                    @Override
                    public void onServiceSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {

                        // Store result
                        onResult(serviceType, result);

                        // Handle success
                        SSReferralModelVO referralModelVO_serviceResult = new SSReferralModelVO();

                        ReferralModelDAO referralModelDAO_serviceResult = (ReferralModelDAO) result;

                        referralModelVO_serviceResult.setValidated(referralModelDAO_serviceResult.getValidated());
                        referralModelVO_serviceResult.setReferralRewardRedeemed(referralModelDAO_serviceResult.getReferralRewardRedeemed());
                        try {
                            // Reads the stored profile, updates it and saves it back, then clears
                            // SessionManager's own user profile. If any step throws SSError, the
                            // later steps are skipped and the error code is logged, but success is
                            // still delivered.
                            UserProfileDAO userProfileDAO = SdkConfigHolder.getInstance().getUserProfile();
                            userProfileDAO.setReferralRewardRedeemed(referralModelDAO_serviceResult.getReferralRewardRedeemed());
                            SdkConfigHolder.getInstance().setUserProfile(userProfileDAO);

                            SessionManager.getInstance().clearUserProfile();
                        } catch (SSError ssError) {
                            SdkRuntime.getLogger().error("switchDeviceClearUserAuthenticationData error :: " + ssError.getCode());
                        }
                        // Notify success to caller
                        onResultOnMainThread(serviceType, referralModelVO_serviceResult, serviceCallback);
                    }
                });
    }

    /**
     * Persists session data from login or registerContinue into SdkConfigHolder. It stores the
     * login identity, sync time, profile, parameters, currency formats and feature configs, then
     * the logged-in flag, app name, daily eKYC reset and device language. All steps share one try,
     * so the first SSError silently stops the rest. For example, a failure in setUserProfile
     * leaves the configs unset and the logged-in flag unchanged. createSessionData and its app
     * feature config must be non-null.
     */
    public void storeUserSession(String walletId, String loginId, int loginTypeId, UserSessionCreatedDataDAO createSessionData) {
        try {
            // Runs first, with the wallet id, before any per-user value is written.
            SdkConfigHolder.getInstance().forwardAppSetting(walletId);
            SdkConfigHolder.getInstance().setLoginId(loginId);
            SdkConfigHolder.getInstance().setLoginIdType(loginTypeId);
            SdkConfigHolder.getInstance().setLastSyncDateTime(createSessionData.getLastSyncDateTime());
            SdkConfigHolder.getInstance().setSdkVersionNo(Integer.valueOf(30902).toString());
            SdkConfigHolder.getInstance().setUserProfile(createSessionData.getUserProfile());
            SdkConfigHolder.getInstance().applyParameters(createSessionData.getParameterList());
            SdkConfigHolder.getInstance().setCurrencyFormatList(createSessionData.getCurrencyFormatList());
            // store current user app feature config
            SdkConfigHolder.getInstance().setUamConfig(createSessionData.getAppFeatureConfig().getUamConfig());
            SdkConfigHolder.getInstance().setAppContentConfig(createSessionData.getAppFeatureConfig().getAppContentConfig());
            SdkConfigHolder.getInstance().setWalletConfig(createSessionData.getAppFeatureConfig().getWalletConfig());
            SdkConfigHolder.getInstance().setCrmConfig(createSessionData.getAppFeatureConfig().getCrmConfig());
            SdkConfigHolder.getInstance().setPosOrderingConfig(createSessionData.getAppFeatureConfig().getPosOrderingConfig());

            // If ecomConfig is missing but walletConfig is present,
            // populate ecomConfig from walletConfig
            if(createSessionData.getAppFeatureConfig().getEcomConfig() == null && createSessionData.getAppFeatureConfig().getWalletConfig() != null) {
                // An EcomConfigDAO is built from the wallet config only when the ecom config is
                // absent and the wallet config is present. In every other case, including both
                // being absent, the server's ecom config is stored as given, even if it is null.
                EcomConfigDAO ecomConfigDao = new EcomConfigDAO(createSessionData.getAppFeatureConfig().getWalletConfig());
                SdkConfigHolder.getInstance().setEcomConfig(ecomConfigDao);
            } else {
                SdkConfigHolder.getInstance().setEcomConfig(createSessionData.getAppFeatureConfig().getEcomConfig());
            }
            // Set only after the configs above are stored, so an earlier failure leaves the
            // logged-in flag unchanged.
            SdkConfigHolder.getInstance().setLoggedIn(true);
            // The app unique name is copied from SessionManager's config.
            SdkConfigHolder.getInstance().setAppUniqueName(SessionManager.getInstance().getConfig().getAppUniqueName());

            // Reset the ekyc retry count on the first login of the day
            checkDailyReset();

            // Store the device language
            SdkConfigHolder.getInstance().setDeviceLanguage(AndroidDeviceUtil.getDeviceLanguage());
        } catch (SSError ssError) {
            // do nothing
        }
    }

    /**
     * The JUnit assertion throws AssertionError if an instance already exists. Once getInstance
     * has created the singleton, any further construction fails.
     */
    public WalletAuthService() {
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * Sends the wallet id, login type and CDCVM PIN hash. On success the caller gets the wallet id
     * and the updated flag. Local state is then marked CDCVM-synced, with web blocking and the
     * pending unblock both cleared.
     */
    public void updateCdcvm(Context aContext, @NonNull SSLoginModelVO loginModelVO, @NonNull ServiceCallback serviceCallback) {
        
        this.context = aContext;
        
        // Prepare input
        LoginModelDAO loginModelDAO = new LoginModelDAO();
        loginModelDAO.setWalletId(loginModelVO.getWalletId());
        loginModelDAO.setCdcvmPinHash(loginModelVO.getCdcvmPinHash());
        loginModelDAO.setLoginTypeId(loginModelVO.getLoginType().getId());
        // Launch service
        ServiceLauncher.startServiceWithCallbacks(
            aContext, SSMobileWalletCoreEnumType.ServiceType.ServiceTypeUpdateCdcvm, loginModelDAO, new ServiceStringCallback() {
            @Override
            public String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                return dispatchString(serviceType, path, payload, serviceCallback);
            }
        }, new ServiceResultListener() {
            @Override
            public void onServiceError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError serviceErrorObj) {
                
                // Prepare internal error
                lastError = handleError(serviceType, serviceErrorObj, serviceCallback);
                
                // No extra handling for business errors
                if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {
                }
                
                // Notify error to caller
                notifyError(serviceType, lastError, serviceCallback);
            }
            
            @Override
            public void onServiceSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
                
                // Store result
                onResult(serviceType, result);
                
                // Handle success
                SSLoginModelVO loginModel_serviceResult = new SSLoginModelVO();
                
                LoginModelDAO loginModelDAO_serviceResult = (LoginModelDAO) result;
                
                loginModel_serviceResult.setWalletId(loginModelDAO_serviceResult.getWalletId());
                loginModel_serviceResult.setCdcvmUpdated(loginModelDAO_serviceResult.getCdcvmUpdated());
                try {
                    // Reads the stored UAM config, updates it and saves it back. If any call here
                    // throws SSError, the remaining flags keep their old values and success is
                    // still delivered.
                    UamConfigDAO uamConfigDAO = SdkConfigHolder.getInstance().getUamConfig();
                    uamConfigDAO.setCdcvmSynced(true);
                    SdkConfigHolder.getInstance().setUamConfig(uamConfigDAO);
                    SdkConfigHolder.getInstance().setWebCdcvmBlocked(false);
                    SdkConfigHolder.getInstance().setShouldUnblockCdcvm(false);
                } catch (SSError ssError) {
                    // do nothing
                }

                // Notify success to caller
                onResultOnMainThread(serviceType, loginModel_serviceResult, serviceCallback);
            }
        });
    }
}
