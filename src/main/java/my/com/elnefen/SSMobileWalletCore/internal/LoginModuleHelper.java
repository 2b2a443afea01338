/*
 * Runs the wallet's account operations (init, login, account removal, password handling, referral
 * and registration) as tasks on a single-thread executor, so the tasks start one at a time in the
 * order they were submitted. Each public entry point submits a runnable that checks its model
 * where needed and calls WalletAuthService with a callback. That callback hands the outcome to
 * dispatchResponse or dispatchError, which post the listener call to the UI thread. The busy flag
 * is cleared when init starts, set when init reports a refresh result, and read by login to skip
 * the login service for a session that is already in place. resetProcess cancels the latest task
 * and clears the flag.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.LoginMode;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.LoginType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.ServiceType;
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.modelVo.SSReferralModelVO;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkLoginListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkRegistrationListener;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSChangePasswordModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSForgotPasswordModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSInitModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSLoginModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;

import org.junit.Assert;

public class LoginModuleHelper {
    private static final String logPrefix = "LoginModuleHelper :: ";
    private static final String separator = ", ";
    /**
     * Assigned once by getInstance; the constructor's assertion reads it to refuse a second
     * instance.
     */
    private static volatile LoginModuleHelper instance = null;
    /**
     * One worker thread, so a later request's runnable never starts before an earlier one's run
     * method returns. Callbacks fired by the services may still arrive on other threads.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * True only after init reports ServiceTypeRefreshInit, and false again after a new init starts
     * or resetProcess runs; LoginRunnable reads it to decide whether the login service can be
     * skipped.
     */
    private boolean busy = false;
    /**
     * Holds only the most recently submitted future, because every entry point overwrites it, so
     * resetProcess can cancel just that one task and any tasks queued before it still run.
     */
    private Future<?> task = null;

    // Accessors used by the tasks declared outside this class
    static boolean isBusy(LoginModuleHelper helper) {
        return helper.busy;
    }

    static void setBusy(LoginModuleHelper helper, boolean busy) {
        helper.busy = busy;
    }

    /**
     * Gives tasks declared outside this class a way into the private registerRequest, whose
     * callbacks use this helper's dispatch methods.
     */
    static void performRegisterRequest(LoginModuleHelper helper, Activity context, SSRegisterModelVO registerModel, SSWalletSdkRegistrationListener registrationListener, boolean isContinueRegis) {
        helper.registerRequest(context, registerModel, registrationListener, isContinueRegis);
    }

    /**
     * Routes through dispatchError, so the error is logged and the listener is called on the UI
     * thread.
     */
    static void postError(LoginModuleHelper helper, SSError error, SSWalletSdkListener listener) {
        helper.dispatchError(error, listener);
    }

    static void postResponse(LoginModuleHelper helper, SSResponseVO model, SSWalletSdkListener listener) {
        helper.dispatchResponse(model, listener);
    }

    /**
     * Double-checked lazy creation; the field is volatile, so another thread sees a fully built
     * instance.
     */
    public static final LoginModuleHelper getInstance() {
        if (instance == null) {
            synchronized (LoginModuleHelper.class) {
                if (instance == null) {
                    instance = new LoginModuleHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Init task: clears busy, stores the application key and config values, then starts the init
     * service for the given wallet id and waits for InitCallback to report back.
     */
    static class InitRunnable implements Runnable {
        final String applicationKey;
        final LoginModuleHelper helper;
        final SSWalletSdkListener listener;
        final Context context;
        final String walletId;

        InitRunnable(LoginModuleHelper helper, String applicationKey, Context context, String walletId, SSWalletSdkListener listener) {
            this.helper = helper;
            this.applicationKey = applicationKey;
            this.context = context;
            this.walletId = walletId;
            this.listener = listener;
        }

        @Override // java.lang.Runnable
        public void run() {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
                SdkRuntime.getLogger().info("LoginModuleHelper :: ===== performInit =====");
            }
            // Clearing the flag here means a login queued after this init cannot take the skip
            // path until this init has delivered a refresh result.
            this.helper.busy = false;
            CoreKeyHandler.getInstance().setApplicationKey(this.applicationKey);
            SdkConfigHolder.getInstance();
            // Any exception from these two steps is swallowed so that the init service call still
            // goes ahead; if setAppUniqueName throws, applyLocale is not reached.
            try {
                SdkConfigHolder.getInstance().setAppUniqueName(SessionManager.getInstance().getConfig().getAppUniqueName());
                CardStore.getInstance().applyLocale(this.context);
            } catch (Exception unused) {
            }
            SSInitModelVO initModelVO = new SSInitModelVO();
            initModelVO.setWalletId(this.walletId);
            WalletAuthService.getInstance().initialize(this.context, initModelVO, new InitCallback(this));
        }

        /**
         * Bridges the init service back to the caller: errors and results go to the stored
         * listener through the helper's UI-thread dispatch.
         */
        static class InitCallback implements BaseServiceHelper.ServiceCallback {
            final InitRunnable runnable;

            InitCallback(InitRunnable initRunnable) {
                this.runnable = initRunnable;
            }

            @Override // my.com.elnefen.SSMobileWalletCore.internal.BaseServiceHelper.ServiceCallback
            public void onError(ServiceType serviceType, SSError error) {
                this.runnable.helper.dispatchError(error, this.runnable.listener);
            }

            @Override // my.com.elnefen.SSMobileWalletCore.internal.BaseServiceHelper.ServiceCallback
            public String resolveString(ServiceType serviceType, String path, String payload) {
                // The service's request is passed to the host app's listener with the payload
                // first and the path second, and whatever string the listener returns goes back to
                // the service.
                return this.runnable.listener.onSubmitRequest(payload, path);
            }

            @Override // my.com.elnefen.SSMobileWalletCore.internal.BaseServiceHelper.ServiceCallback
            public void onResult(ServiceType serviceType, Object result) {
                // Only a refresh-type init sets busy; any other service type leaves the flag as
                // run cleared it.
                if (serviceType == ServiceType.ServiceTypeRefreshInit) {
                    this.runnable.helper.busy = true;
                }
                SessionManager.getInstance().setDebugMode(true);
                SessionManager.getInstance().setApiType(UamSdkImpl.getApiType());
                // The cast assumes the init service always reports an SSInitModelVO; any other
                // type raises ClassCastException here.
                this.runnable.helper.dispatchResponse((SSInitModelVO) result, this.runnable.listener);
            }
        }
    }

    public final void initialize(@NonNull Context context, @NonNull String applicationKey, @NonNull String walletId, @NonNull SSWalletSdkListener sdkListener) {
        this.task = executor.submit(new InitRunnable(this, applicationKey, context, walletId, sdkListener));
    }

    static class LoginRunnable implements Runnable {
        final boolean biometricLogin;
        final Activity context;
        final LoginModuleHelper helper;
        final SSWalletSdkLoginListener listener;
        final SSLoginModelVO model;

        LoginRunnable(LoginModuleHelper helper, SSLoginModelVO model, boolean biometricLogin, SSWalletSdkLoginListener listener, Activity activity) {
            this.helper = helper;
            this.model = model;
            this.biometricLogin = biometricLogin;
            this.listener = listener;
            this.context = activity;
        }

        @Override // java.lang.Runnable
        public void run() {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
                SdkRuntime.getLogger().info("LoginModuleHelper :: ===== performLogin =====");
            }
            // Collects the names of missing fields, each followed by ", ". For example, an empty
            // login id and a null type give "LoginId, LoginType, ".
            String missingFields = "" + (StringFormatUtil.isEmptyString(this.model.getLoginId()) ? "LoginId, " : "");
            if (this.model.getLoginType() == null) {
                missingFields = missingFields + "LoginType, ";
            }
            // A password is demanded only for a biometric request whose model has biometrics off
            // and an empty password; a non-biometric request may pass with no password.
            if (this.biometricLogin && !this.model.getBiometricEnabled() && StringFormatUtil.isEmptyString(this.model.getLoginPassword())) {
                missingFields = missingFields + "LoginPassword, ";
            }
            // Returning here also keeps getLoginType().equals below from ever being called on a
            // null type.
            if (!StringFormatUtil.isEmptyString(missingFields)) {
                // The substring drops the last ", ", so "LoginId, LoginType, " is reported as
                // "LoginId, LoginType". Validation errors go through WalletSdkImpl.handleError
                // rather than dispatchError.
                WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null, "SSLoginModelVO :: " + missingFields.substring(0, missingFields.length() - 2)), this.listener);
                return;
            }
            if (this.model.getLoginType().equals(LoginType.LoginTypeEmail)) {
                // Email logins must also pass the format check, which fails with code "80007" and
                // no field list.
                if (!StringFormatUtil.checkEmailFormat(this.model.getLoginId())) {
                    WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80007", null, null, null, null), this.listener);
                    return;
                }
            } else if (this.model.getLoginType().equals(LoginType.LoginTypeMobileNo)) {
                // For mobile logins only the country code is checked here, since the login id was
                // already checked above. Other login types get no format check.
                String missingMobileFields = "" + (StringFormatUtil.isEmptyString(this.model.getMobileNoCountryCode()) ? "MobileNoCountryCode, " : "");
                if (!StringFormatUtil.isEmptyString(missingMobileFields)) {
                    WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null, "SSLoginModelVO :: " + missingMobileFields.substring(0, missingMobileFields.length() - 2)), this.listener);
                    return;
                }
            }
            boolean shouldPerformLogin = true;
            // An SSError thrown by any of the session checks is caught and ignored, so the request
            // falls through to the normal login service.
            try {
                // All four must hold to skip the service: refresh init done, a session logged in,
                // a wallet-id login, and a login id that matches the stored wallet and session.
                if (this.helper.busy && SdkConfigHolder.getInstance().isLoggedIn() && this.model.getLoginType() == LoginType.LoginTypeWalletId && SdkConfigHolder.getInstance().isWalletIdAndSession(this.model.getLoginId())) {
                    if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
                        SdkRuntime.getLogger().debug("LoginModuleHelper :: RefreshInit done! Skip Login service! ");
                    }
                    // On the skip path the request model itself is the response: its wallet id is
                    // copied from the login id and its mode is set to Normal before it is
                    // dispatched.
                    this.model.setWalletId(this.model.getLoginId());
                    shouldPerformLogin = false;
                    SessionManager.getInstance().setApiType(UamSdkImpl.getApiType());
                    this.model.setLoginMode(LoginMode.LoginModeNormal);
                    this.helper.dispatchResponse(this.model, this.listener);
                    return;
                }
            } catch (SSError unused) {
            }
            // Null-guarded like the other log calls.
            if (SdkRuntime.getLogger() != null) {
                SdkRuntime.getLogger().debug("LoginModuleHelper :: ===== shouldPerformLogin : " + shouldPerformLogin);
            }
            // The skip path has already returned, so every request that reaches this line calls
            // the login service.
            if (shouldPerformLogin) {
                WalletAuthService.getInstance().login(this.context, this.model, new LoginCallback(this), this.biometricLogin);
            }
        }

        /**
         * Sends login results back to the caller: Normal and ChangePassword results go straight to
         * the listener, OTP results are handed to OtpLoginRunnable.
         */
        static class LoginCallback implements BaseServiceHelper.ServiceCallback {
            final LoginRunnable runnable;

            LoginCallback(LoginRunnable loginRunnable) {
                this.runnable = loginRunnable;
            }

            @Override // my.com.elnefen.SSMobileWalletCore.internal.BaseServiceHelper.ServiceCallback
            public void onError(ServiceType serviceType, SSError error) {
                this.runnable.helper.dispatchError(error, this.runnable.listener);
            }

            @Override // my.com.elnefen.SSMobileWalletCore.internal.BaseServiceHelper.ServiceCallback
            public String resolveString(ServiceType serviceType, String path, String payload) {
                return this.runnable.listener.onSubmitRequest(payload, path);
            }

            @Override // my.com.elnefen.SSMobileWalletCore.internal.BaseServiceHelper.ServiceCallback
            public void onResult(ServiceType serviceType, Object result) {
                SessionManager.getInstance().setApiType(UamSdkImpl.getApiType());
                SSLoginModelVO loginModelVO = (SSLoginModelVO) result;
                // Only these two modes and OTP are handled; a result with any other login mode
                // produces no listener call from this callback.
                if (loginModelVO.getLoginMode() == LoginMode.LoginModeNormal || loginModelVO.getLoginMode() == LoginMode.LoginModeChangePassword) {
                    this.runnable.helper.dispatchResponse(loginModelVO, this.runnable.listener);
                } else if (loginModelVO.getLoginMode() == LoginMode.LoginModeOTP) {
                    // The OTP step runs on the UI thread because it calls the listener directly,
                    // without going through dispatchResponse.
                    SharedHandler.runOnUiThread(new OtpLoginRunnable(this, loginModelVO));
                }
            }

            static class OtpLoginRunnable implements Runnable {
                final LoginCallback loginCallback;
                final SSLoginModelVO loginModel;

                OtpLoginRunnable(LoginCallback loginCallback, SSLoginModelVO loginModel) {
                    this.loginCallback = loginCallback;
                    this.loginModel = loginModel;
                }

                @Override // java.lang.Runnable
                public void run() {
                    // Every field of the OTP model comes from the login result, not from the
                    // original request.
                    SSOtpModelVO otpModelVO = new SSOtpModelVO();
                    otpModelVO.setLoginId(this.loginModel.getLoginId());
                    otpModelVO.setLoginType(this.loginModel.getLoginType());
                    otpModelVO.setWalletId(this.loginModel.getWalletId());
                    otpModelVO.setOtp(this.loginModel.getOtp());
                    // The OTP model is stored under the login API type before the listener is
                    // asked to validate, so it is already in place when the listener reacts.
                    OtpModuleHelper.getInstance().storeOtpModel(otpModelVO, WalletSdkApiType.WalletSdkApiTypePerformLogin);
                    this.loginCallback.runnable.listener.shouldPerformOTPValidation(otpModelVO);
                }
            }
        }
    }

    public final void login(@NonNull Activity context, @NonNull SSLoginModelVO loginModel, @NonNull SSWalletSdkLoginListener sdkLoginListener, boolean isBiometric) {
        this.task = this.executor.submit(new LoginRunnable(this, loginModel, isBiometric, sdkLoginListener, context));
    }

    static class AccountRemovalRunnable implements Runnable {
        final Activity context;
        final LoginModuleHelper helper;
        final SSWalletSdkLoginListener listener;
        final SSLoginModelVO model;

        AccountRemovalRunnable(LoginModuleHelper helper, Activity context, SSLoginModelVO model, SSWalletSdkLoginListener listener) {
            this.helper = helper;
            this.context = context;
            this.model = model;
            this.listener = listener;
        }

        @Override // java.lang.Runnable
        public void run() {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
                SdkRuntime.getLogger().info("LoginModuleHelper :: ===== performAccountRemoval =====");
            }
            // No input check is made here; the request model goes to the service as given.
            WalletAuthService.getInstance().removeAccount(this.context, this.model, new AccountRemovalCallback(this));
        }

        static class AccountRemovalCallback implements BaseServiceHelper.ServiceCallback {
            final AccountRemovalRunnable runnable;

            AccountRemovalCallback(AccountRemovalRunnable AccountRemovalRunnable) {
                this.runnable = AccountRemovalRunnable;
            }

            @Override // my.com.elnefen.SSMobileWalletCore.internal.BaseServiceHelper.ServiceCallback
            public void onError(ServiceType serviceType, SSError error) {
                this.runnable.helper.dispatchError(error, this.runnable.listener);
            }

            @Override // my.com.elnefen.SSMobileWalletCore.internal.BaseServiceHelper.ServiceCallback
            public String resolveString(ServiceType serviceType, String path, String payload) {
                return this.runnable.listener.onSubmitRequest(payload, path);
            }

            @Override // my.com.elnefen.SSMobileWalletCore.internal.BaseServiceHelper.ServiceCallback
            public void onResult(ServiceType serviceType, Object result) {
                SessionManager.getInstance().setApiType(UamSdkImpl.getApiType());
                SSLoginModelVO loginModelVO = (SSLoginModelVO) result;
                SSOtpModelVO otpModelVO = new SSOtpModelVO();
                // Login id, type and wallet id come from the request model, while the OTP comes
                // from the service result.
                otpModelVO.setLoginId(this.runnable.model.getLoginId());
                otpModelVO.setLoginType(this.runnable.model.getLoginType());
                otpModelVO.setWalletId(this.runnable.model.getWalletId());
                otpModelVO.setOtp(loginModelVO.getOtp());
                OtpModuleHelper.getInstance().storeOtpModel(otpModelVO, WalletSdkApiType.WalletSdkApiTypePerformAccountRemoval);
                // Posted to the UI thread, as the OTP login path is.
                SharedHandler.runOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        runnable.listener.shouldPerformOTPValidation(otpModelVO);
                    }
                });
            }
        }
    }

    public final void removeAccount(@NonNull Activity context, @NonNull SSLoginModelVO loginModel, @NonNull SSWalletSdkLoginListener sdkLoginListener) {
        this.task = this.executor.submit(new AccountRemovalRunnable(this, context, loginModel, sdkLoginListener));
    }

    public final void forgotPassword(@NonNull Activity context, @NonNull SSForgotPasswordModelVO forgotPasswordModel, @NonNull SSWalletSdkLoginListener sdkLoginListener) {
        this.task = this.executor.submit(new ForgotPasswordTask(this, forgotPasswordModel, sdkLoginListener, context));
    }

    public final void changePassword(@NonNull Activity context, @NonNull SSChangePasswordModelVO vo, @NonNull SSWalletSdkListener sdkListener) {
        this.task = this.executor.submit(new ChangePasswordTask(this, vo, sdkListener, context));
    }

    public final void submitReferral(@NonNull Activity context, @NonNull SSReferralModelVO referralModel, @NonNull SSWalletSdkListener sdkReferralListener) {
        this.task = this.executor.submit(new ValidateReferralRunnable(this, referralModel, sdkReferralListener, context));
    }

    public final void registerWithDesign(@NonNull Activity context, @NonNull SSRegisterModelVO registerModel, @NonNull SSDesignVO design, @NonNull SSWalletSdkRegistrationListener registrationListener, boolean isContinueRegis) {
        this.task = this.executor.submit(new RegisterContinueRunnable(this, isContinueRegis, registerModel, registrationListener, design, context));
    }

    /**
     * Runs the continue-registration service. Both outcomes close the loading dialog and, for a
     * model that has already been validated, cancel the profile validation before the listener is
     * told the result.
     */
    private void registerRequest(@NonNull Activity context, @NonNull SSRegisterModelVO registerModel, @NonNull SSWalletSdkRegistrationListener registrationListener, boolean isContinueRegis) {
        WalletAuthService.getInstance().registerContinue(context, registerModel, new BaseServiceHelper.ServiceCallback() {
            @Override // my.com.elnefen.SSMobileWalletCore.internal.BaseServiceHelper.ServiceCallback
            public String resolveString(ServiceType serviceType, String path, String payload) {
                return registrationListener.onSubmitRequest(payload, path);
            }

            @Override // my.com.elnefen.SSMobileWalletCore.internal.BaseServiceHelper.ServiceCallback
            public void onError(ServiceType serviceType, SSError error) {
                // On error the dialog is hidden without checking, while onResult first checks
                // isLoadingShowing.
                LoadingViewDialog2.hideLoading();
                if (registerModel.isValidated()) {
                    UpdateProfileHelper.getInstance().cancelValidateProfile(false);
                }
                LoginModuleHelper.this.dispatchError(error, registrationListener);
            }

            @Override // my.com.elnefen.SSMobileWalletCore.internal.BaseServiceHelper.ServiceCallback
            public void onResult(ServiceType serviceType, Object result) {
                if (LoadingViewDialog2.isLoadingShowing()) {
                    LoadingViewDialog2.hideLoading();
                }
                if (registerModel.isValidated()) {
                    UpdateProfileHelper.getInstance().cancelValidateProfile(false);
                }
                SessionManager.getInstance().setApiType(UamSdkImpl.getApiType());
                // The OTP helper's state is reset only on success, before the registered model is
                // handed to the listener.
                OtpModuleHelper.getInstance().resetProcess();
                LoginModuleHelper.this.dispatchResponse((SSRegisterModelVO) result, registrationListener);
            }
        }, isContinueRegis);
    }

    public final void register(@NonNull Activity context, @NonNull SSRegisterModelVO model, @NonNull SSWalletSdkRegistrationListener listener) {
        this.task = this.executor.submit(new RegisterRunnable(this, model, listener, context));
    }

    /**
     * walletId is not used; the logout task ends the session of the stored wallet.
     */
    public final void logout(@NonNull Context context, @NonNull String walletId, @NonNull SSWalletSdkListener sdkListener) {
        this.task = this.executor.submit(new LogoutRunnable(this, context, sdkListener));
    }

    public final void loginWithListener(@NonNull Activity context, @NonNull SSLoginModelVO loginModel, @NonNull SSWalletSdkListener sdkListener) {
        // Submits ConfirmBiometricTask for the given model; the result reaches the plain SDK
        // listener.
        this.task = this.executor.submit(new ConfirmBiometricTask(this, context, loginModel, sdkListener));
    }

    public final void verifyPassword(@NonNull Activity activity, @NonNull SSChangePasswordModelVO vo, @NonNull SSWalletSdkListener listener) {
        this.task = this.executor.submit(new VerifyPasswordRunnable(this, vo, listener, activity));
    }

    static class VerifyPasswordRunnable implements Runnable {
        final Activity context;
        final LoginModuleHelper helper;
        final SSWalletSdkListener listener;
        final SSChangePasswordModelVO vo;

        VerifyPasswordRunnable(LoginModuleHelper helper, SSChangePasswordModelVO vo, SSWalletSdkListener listener, Activity context) {
            this.helper = helper;
            this.vo = vo;
            this.listener = listener;
            this.context = context;
        }

        @Override // java.lang.Runnable
        public void run() {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
                SdkRuntime.getLogger().info("LoginModuleHelper :: ===== performVerifyPassword =====");
            }
            // Same scheme as login, only with LoginId and LoginType. For example, a null type
            // alone gives "LoginType, ", which is reported as "LoginType".
            String missingFields = "" + (StringFormatUtil.isEmptyString(this.vo.getLoginId()) ? "LoginId, " : "");
            if (this.vo.getLoginType() == null) {
                missingFields = missingFields + "LoginType, ";
            }
            // An if/else takes the place of an early return: the service is called only when no
            // field is missing.
            if (!StringFormatUtil.isEmptyString(missingFields)) {
                WalletSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain", SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null, "SSChangePasswordModelVO :: " + missingFields.substring(0, missingFields.length() - 2)), this.listener);
            } else {
                WalletAuthService.getInstance().verifyPassword(this.context, this.vo, new VerifyPasswordCallback(this));
            }
        }

        static class VerifyPasswordCallback implements BaseServiceHelper.ServiceCallback {
            final VerifyPasswordRunnable runnable;

            VerifyPasswordCallback(VerifyPasswordRunnable VerifyPasswordRunnable) {
                this.runnable = VerifyPasswordRunnable;
            }

            @Override // my.com.elnefen.SSMobileWalletCore.internal.BaseServiceHelper.ServiceCallback
            public void onError(ServiceType serviceType, SSError error) {
                this.runnable.helper.dispatchError(error, this.runnable.listener);
            }

            @Override // my.com.elnefen.SSMobileWalletCore.internal.BaseServiceHelper.ServiceCallback
            public String resolveString(ServiceType serviceType, String path, String payload) {
                return this.runnable.listener.onSubmitRequest(payload, path);
            }

            @Override // my.com.elnefen.SSMobileWalletCore.internal.BaseServiceHelper.ServiceCallback
            public void onResult(ServiceType serviceType, Object result) {
                SessionManager.getInstance().setApiType(UamSdkImpl.getApiType());
                // The cast assumes the service reports an SSChangePasswordModelVO.
                this.runnable.helper.dispatchResponse((SSChangePasswordModelVO) result, this.runnable.listener);
            }
        }
    }

    /**
     * Stops the most recent task and clears busy, so the next login cannot skip the service based
     * on an earlier refresh result.
     */
    public final void resetProcess() {
        if (SdkRuntime.getLogger() != null) {
            SdkRuntime.getLogger().verbose("LoginModuleHelper :: resetProcess");
        }
        if (this.task != null) {
            // cancel(true) interrupts the task if it is running, drops it if it is still queued,
            // and has no effect if it has already finished. Service callbacks the task has already
            // started are not stopped.
            this.task.cancel(true);
        }
        clearBusy();
    }

    public LoginModuleHelper() {
        // JUnit's assertTrue throws AssertionError if an instance already exists. The first call
        // through getInstance passes, and so does a direct call made before getInstance has ever
        // run.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * Posts the listener call to the UI thread, so the caller's thread continues without waiting
     * for the listener.
     */
    private void dispatchResponse(SSResponseVO model, SSWalletSdkListener listener) {
        SharedHandler.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                listener.onResponseCompleted(model);
            }
        });
    }

    /**
     * Logs the code and message only when a logger is set and error logging is enabled. In that
     * case a null error fails here, before anything is posted to the listener.
     */
    private void dispatchError(SSError error, SSWalletSdkListener listener) {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
            SdkRuntime.getLogger().error(SdkHelper.appendErrorCode(error.getCode(), error.getMessage()));
        }
        SharedHandler.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                listener.onError(error);
            }
        });
    }

    private boolean hasMultipleWords(String text) {
        // Splits on runs of whitespace, so "two words" gives ["two", "words"], which is true, and
        // "word" gives one element, which is false.
        return text.split("\\s+").length >= 2;
    }

    /**
     * Called only by resetProcess.
     */
    private void clearBusy() {
        this.busy = false;
    }
}
