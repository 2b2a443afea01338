/*
 * Validates and sequences the user-account calls of the wallet SDK (initialization, login,
 * registration, password, OTP, profile, merchant, notification and account-removal requests), then
 * hands each accepted call to a module helper. Most public perform methods follow one pattern:
 * check arguments, check the required earlier call through checkApiType or checkOtpValidated,
 * record the call in the static apiType field, then pass a SuccessErrorCallback to
 * dispatchRequest. dispatchRequest applies the shared init, rooted-device, wallet-id and login
 * gates and then runs the callback's onSuccess or onError synchronously. Every failure is routed
 * into handleError, which either shows an alert or posts listener.onError on the UI thread. The
 * static initialize must run before performInit, and resetSdkSession clears the state of every
 * helper between sessions.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.PermissionUtil;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.CrmConfigDAO;
import my.com.elnefen.SSMobileWalletSDK.SSMobileWalletSdk;
import my.com.elnefen.SSMobileWalletSDK.common.NullArgumentException;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.modelVo.SSReferralModelVO;
import my.com.elnefen.SSMobileWalletSDK.inHouse.vo.modelVo.SSSyncDataModelVO;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkChangeMobileNumberListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkLoginListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkProfileValidationListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkRegistrationListener;
import my.com.elnefen.SSMobileWalletSDK.vo.SSConfigVO;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSChangeMobileNumberModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSChangePasswordModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSForgotPasswordModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSLoginModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSMerchantModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSNotificationModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSRegisterModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSUpdateProfileModelVO;

import org.junit.Assert;
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType;

/**
 * One process-wide object reached through getInstance(); the public perform methods are static and
 * reach the instance methods through that accessor, while apiType and initialized are static and
 * shared by all callers.
 */
public class UamSdkImpl {
    /* ===========================================================================================================
         Singleton
    ============================================================================================================== */
    private static volatile UamSdkImpl instance = null;


    /**
     * Double-checked locking: the volatile instance field makes a fully constructed object visible
     * to other threads, and the second null check inside the lock stops two threads that both saw
     * null from each creating one.
     */
    public static UamSdkImpl getInstance() {
        if(instance == null) {
            synchronized (UamSdkImpl.class) {
                if (instance == null) {
                    instance = new UamSdkImpl();
                }
            }
        }

        return instance;
    }


    /* ===========================================================================================================
         Constant
    ============================================================================================================== */
    private final static String logPrefix           = "SSMobileUamSdkImpl :: ";

    /* ===========================================================================================================
         Members
    ============================================================================================================== */
    static private boolean                  initialized     = false;

    /**
     * Records the most recent perform call; each perform method sets it just before
     * dispatchRequest, which reads it both for the init gate and for the switch that decides
     * whether a login is required.
     */
    static private WalletSdkApiType         apiType         = WalletSdkApiType.WalletSdkApiTypeUnknown;

    /**
     * Handling for receiving broadcasted permission result
     */
    private BroadcastReceiver permissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs for each local broadcast that matches the filter registered in
            // registerPermissionReceiver; the intent extras are read in handlePermissionResult.
            handlePermissionResult(intent);
        }
    };

    /* ===========================================================================================================
         Logic
    ============================================================================================================== */

    public UamSdkImpl() {
        // Uses the JUnit Assert, which throws AssertionError when a singleton already exists, so
        // calling new directly after getInstance() has run fails instead of creating a second
        // instance with its own receiver.
        Assert.assertTrue("Duplication of singleton instance", UamSdkImpl.instance == null);
    }

    /**
     * Returns the static field written by the perform methods, not the API type held by
     * SessionManager that checkApiType compares against.
     */
    public static WalletSdkApiType getApiType() {
        return apiType;
    }

    /**
     * Central error path for every failure in this class; a null error is ignored, so callers can
     * pass a possibly absent error without checking it.
     */
    public void handleError(SSError error, SSWalletSdkListener walletSdkListener) {
        if (error != null) {
            // Only an error without a message gets one built from its code, so a message set by
            // the caller is kept unchanged.
            if (StringFormatUtil.isEmptyString(error.getMessage())) {
                error.setMessage(SdkHelper.getErrorMessageWithCode(error.getCode()));
                // For input-validation alerts the inner message names the offending field, and it
                // is appended as a new line; when no SDK context is available the English fallback
                // text is used instead of the localized resource string.
                if(error.getType() == SSErrorType.SSErrorTypeInputValidationAlert && error.getInnerMessage() != null) {
                    if(SdkRuntime.getContext() == null) {
                        error.setMessage(error.getMessage() + "\n- [" + error.getInnerMessage() + "] can not be Null.");
                    }
                    else {
                        error.setMessage(error.getMessage() + "\n- [" + error.getInnerMessage() +
                                SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_NULL_PARAMETER));
                    }
                }
            }

            // The error is logged with its code after the message has been filled in, so the log
            // line holds the same text the user sees.
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
                SdkRuntime.getLogger().error(SdkHelper.appendErrorCode(error.getCode(),error.getMessage()));
            }

            // An alert dialog is shown only when the session context is an Activity and the error
            // is of application type; business and validation errors, or a non-Activity context,
            // go straight to the listener.
            if (SessionManager.getInstance().getContext() != null &&
                    SessionManager.getInstance().getContext() instanceof Activity &&
                    error.getType() == SSErrorType.SSErrorTypeApplication) {
                // Defaults used when SdkRuntime has no context to load the localized title and
                // button text from.
                String title = "Error";
                String buttonTitle = "OK";
                if(SdkRuntime.getContext() == null) {
                    title = "Error";
                    buttonTitle = "OK";
                }
                else {
                    title = SdkRuntime.getContext().getResources().getString(
                            R.string.SSMOBILEWALLETSDK_ALERT_GENERAL_ERROR_TITLE);
                    buttonTitle = SdkRuntime.getContext().getResources().getString(
                            R.string.SSMOBILEWALLETSDK_GENERAL_BTN_TITLE_OK);
                }

                String message = error.getMessage();
                // Appends the code once: a message "Invalid workflow" with code "80000" becomes
                // "Invalid workflow [80000]", while a message already holding "80000" is left as
                // it is.
                if(!message.contains(error.getCode())) {
                    message = error.getMessage() + " [" + error.getCode() + "]";
                }

                // The listener's onError is called from the dialog's progress callback, so the
                // caller learns of the error only after the dialog has acted on it, not when it is
                // shown.
                AlertDialogManager.show(
                        SessionManager.getInstance().getContext(),
                        new ProgressListener() {
                            @Override
                            public void onProgress(int progressAction, int progressType) {
                                if (walletSdkListener != null) {
                                    walletSdkListener.onError(error);
                                }
                            }
                        },
                        AlertDialogType.AlertDialogTypeSingleAction,
                        1000,
                        title,
                        message,
                        buttonTitle,
                        null);
            }
            else {
                // Without a dialog, onError is still posted to the UI thread, so listeners get
                // errors on the UI thread in both branches.
                SharedHandler.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (walletSdkListener != null) {
                            walletSdkListener.onError(error);
                        }
                    }
                });
            }
        }
    }

    /**
     * Must succeed before performInit, which checks the initialized flag set at the end of this
     * method. A null config or listener or a null application context throws
     * NullArgumentException, while an empty app unique name is reported to the listener and leaves
     * the SDK uninitialized.
     */
    public static void initialize(@NonNull SSConfigVO config, @NonNull SSWalletSdkListener walletSdkListener) throws NullArgumentException {
        // Validate parameters
        try {
            // SdkHelper.requireNonNull signals null with NullPointerException, which is turned
            // into the SDK's checked NullArgumentException naming the parameter.
            SdkHelper.requireNonNull(config);
        }
        catch (NullPointerException npe) {
            throwNullArgument("config");
        }

        // Also stores the application context in SessionManager as a side effect, although the
        // resetApiType calls below clear that session state again.
        validateContextAndListener(config.getApplicationContext(), walletSdkListener);

        // An empty unique name ends initialization with error 80001 through handleError rather
        // than an exception, and the early return keeps initialized false.
        if (StringFormatUtil.isEmptyString(config.getAppUniqueName())) {
            getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeInputValidationAlert,
                            "80001",
                            null,
                            null,
                            null,
                            logPrefix + "AppUniqueName"),
                    walletSdkListener);

            return;
        }

        // Runs before the receiver is registered, because registerPermissionReceiver skips
        // registration whenever SdkRuntime has no context.
        SdkRuntime.initialize(config);

        // Both this class and WalletSdkImpl drop their recorded API type, so a re-initialization
        // starts every workflow from the unknown state.
        getInstance().resetApiType();
        WalletSdkImpl.getInstance().resetApiType();

        // The config is stored after resetApiType, because that reset clears the SessionManager
        // instance and would otherwise discard it.
        SessionManager.getInstance().setConfig(config);

        // Re-register the permission receiver
        getInstance().unregisterPermissionReceiver();
        // Unregistering first means calling initialize twice still leaves one registration of the
        // same receiver object; LocalBroadcastManager ignores an unregister for a receiver it does
        // not hold.
        getInstance().registerPermissionReceiver();

        // Set only after every earlier step has succeeded; checkInitialized reads this flag for
        // performInit.
        initialized = true;
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled()) {
            // The info line sits inside the debug check, so it is written only when debug logging
            // is enabled.
            SdkRuntime.getLogger().info(logPrefix + "===== Initialized!! =====");
            SdkRuntime.getLogger().debug(logPrefix + "APP_PLATFORM :: " + "sdk_android");
            SdkRuntime.getLogger().debug(logPrefix + "VERSION_CODE :: " + "30902");
            SdkRuntime.getLogger().debug(logPrefix + "PREFERRED_LOCALE :: " + SdkRuntime.getCoreManager().getPreferredLocale());
        }

        // Completion is reported synchronously on the calling thread with no response object,
        // unlike the errors that handleError delivers on the UI thread.
        walletSdkListener.onResponseCompleted(null /* responseObj */);
    }

    /**
     * Clears per-session state of this class, WalletSdkImpl, every listed module helper and
     * SdkConfigHolder, while keeping the SDK config; performInit and handleSessionTimeout both
     * call it.
     */
    public void resetSdkSession() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isVerboseEnabled()) {
            SdkRuntime.getLogger().verbose(logPrefix + "resetSdkSession");
        }

        // Keep the config across the cache reset
        SSConfigVO config = SessionManager.getInstance().getConfig();
        // resetApiType clears the SessionManager instance, so the config read just before is
        // written back to the new session right after.
        getInstance().resetApiType();
        WalletSdkImpl.getInstance().resetApiType();
        SessionManager.getInstance().setConfig(config);

        // Each helper's resetProcess or reset drops any workflow that was in progress, so no
        // half-finished login, OTP or payment flow survives into the next session.
        ChangeMobileNumberHelper.getInstance().resetProcess();
        LoginModuleHelper.getInstance().resetProcess();
        MerchantModuleHelper.getInstance().resetProcess();
        NotificationModuleHelper.getInstance().resetProcess();
        OtpModuleHelper.getInstance().resetProcess();
        UamSyncDataHelper.getInstance().resetProcess();
        UpdateProfileHelper.getInstance().reset();

        BillPaymentModuleHelper.getInstance().reset();
        BindCardModuleHelper.getInstance().resetProcess();
        CardMaintenanceModuleHelper.getInstance().resetProcess();
        CdcvmModuleHelper.getInstance().resetProcess();
        DetachModuleHelper.getInstance().reset();
        InAppPurchaseHelper.getInstance().resetProcess();
        MyInfoModuleHelper.getInstance().resetProcess();
        PreAuthModuleHelper.getInstance().reset();
        SpendingModuleHelper.getInstance().resetProcess();
        SpendingPassthroughModuleHelper.getInstance().reset();
        ThirdPartyOtpHelper.getInstance().reset();
        TopUpModuleHelper.getInstance().resetProcess();
        TransactionHistoryHelper.getInstance().resetProcess();
        UserProfileModuleHelper.getInstance().reset();
        VisaModuleHelper.getInstance().resetProcess();
        WalletActionHelper.getInstance().resetProcess();
        WalletCardModuleHelper.getInstance().resetProcess();
        WalletProfileHelper.getInstance().reset();
        WalletSyncDataHelper.getInstance().resetProcess();
        WalletTransferModuleHelper.getInstance().resetProcess();
        WithdrawalModuleHelper.getInstance().resetProcess();

        // Reset last, after every helper, so the login flag and wallet data read by
        // dispatchRequest are cleared as well.
        SdkConfigHolder.resetInstance();
    }

    public void handleSessionTimeout() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isVerboseEnabled()) {
            SdkRuntime.getLogger().verbose(logPrefix + "sessionTimeout");
        }

        // Marks the user as logged out; an SSError from SdkConfigHolder is swallowed so that the
        // session reset below still runs.
        try {
            SdkConfigHolder.getInstance().setLoggedIn(false);
        }
        catch (SSError error) {}

        resetSdkSession();
    }

    /**
     * Skipped when SdkRuntime has no context, because LocalBroadcastManager needs one to be looked
     * up.
     */
    private void unregisterPermissionReceiver() {
        if (SdkRuntime.getContext() != null) {
            LocalBroadcastManager.getInstance(SdkRuntime.getContext()).unregisterReceiver(permissionReceiver);
        }
    }

    private void registerPermissionReceiver() {
        if (SdkRuntime.getContext() != null) {
            // Only local broadcasts with this exact action reach the receiver; other permission
            // intents are not seen.
            LocalBroadcastManager.getInstance(SdkRuntime.getContext()).registerReceiver(permissionReceiver, new IntentFilter("my.com.elnefen.location.PERMISSION"));
        }
    }

    private void handlePermissionResult(Intent intent) {
        // A missing "data" extra reads as 0, which matches neither action handled below, so such a
        // broadcast is ignored.
        int action              = intent.getIntExtra("data", 0);
        // A missing "status" extra defaults to NOT_GRANT, so a broadcast without a status is
        // treated as a denial.
        int permissionStateInt  = intent.getIntExtra("status", PermissionUtil.PermissionState.NOT_GRANT.value());

        // Granted results need no work here; only denials are acted on.
        if (permissionStateInt != PermissionUtil.PermissionState.GRANT.value()) {
            // Action 10000 re-runs SdkHelper.checkLocationPermission with false, while action
            // 10001 only writes an Android log line about storage permission; any other action is
            // dropped.
            if (action == 10000) {
                SdkHelper.checkLocationPermission(false);
            }
            else if (action == 10001) {
                Log.e(SSMobileWalletSdk.class.getSimpleName(), "Write permission denied. Please enable Storage permission setting to allow write to storage log file.");
            }
        }
    }

    /**
     * Shared by checkApiType to report a call made out of order; apiTypeStr names the call that
     * had to come first, and it appears only in the log, not in the user message.
     */
    private void notifyWorkflowOrderError(@NonNull String apiTypeStr, SSWalletSdkListener walletListener) {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
            SdkRuntime.getLogger().error("Error occurred due to invalid workflow! \n" +
                    apiTypeStr +
                    " should be called first.");
        }

        // The localized message is used when SdkRuntime has a context, and the English literal
        // otherwise.
        String errorMessage = (SdkRuntime.getContext() == null) ?
                "Error occurred due to invalid workflow." :
                SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SDK_INVALID_WORKFLOW);
        // Uses the application error type, so handleError may show an alert dialog when the
        // session context is an Activity.
        getInstance().handleError(
                new SSError("SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeApplication,
                        "80000",
                        null,
                        errorMessage,
                        null,
                        null),
                walletListener);
    }

    /**
     * Shared gate for the perform calls. On each path it calls exactly one of
     * resourceHolder.onError, resourceHolder.onSuccess or SdkHelper.beginLocationCheck, and it
     * does so synchronously before returning.
     */
    private void dispatchRequest(String walletId,
                                 boolean initialLoad,
                                 SuccessErrorCallback resourceHolder) throws NullArgumentException {
        // Perform some initial checks
        if (resourceHolder == null) {
            // Only a null callback is thrown; every later failure goes to the callback's onError,
            // which the perform methods forward to handleError.
            throw new NullArgumentException();
        }

        // Stored in SessionManager before any check, so the holder of the current request is
        // replaced even when the request is then rejected.
        SessionManager.getInstance().setResourceHolder(resourceHolder);

        // Init gate: the request passes only when SdkRuntime has a context and either the static
        // apiType is PerformInit or SessionManager is in debug mode. For example, performLogin
        // sets apiType to PerformLogin first, so it passes here only while debug mode is on.
        String errorMessage;
        // If not initialized
        if (SdkRuntime.getContext() == null ||
                (apiType != WalletSdkApiType.WalletSdkApiTypePerformInit &&
                        !SessionManager.getInstance().isDebugMode())) {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
                SdkRuntime.getLogger().error("Error occurred due to performInit() not done yet!");
            }

            errorMessage = (SdkRuntime.getContext() == null) ?
                    "Error occurred due to init not done yet!" :
                    SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SDK_INIT_NOT_DONE);
            SSError error = new SSError("SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeApplication,
                    "80000",
                    null,
                    errorMessage,
                    null,
                    null);
            resourceHolder.onError(error);

            return;
        }

        // If root detection enabled
        if(SdkRuntime.getCoreManager().isCheckDeviceMandatory()) {
            // Applies only when the core manager makes the device check mandatory; any exception
            // from the rooted-device check becomes error 9990 with the SDK's generic error
            // message.
            try {
                AndroidDeviceUtil.checkDeviceRooted(SdkRuntime.getContext());
            }
            catch (Exception ex) {
                SSError error = new SSError("SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeApplication,
                        "9990",
                        SdkHelper.getSdkErrorMessage(),
                        null,
                        null,
                        null);
                resourceHolder.onError(error);

                return;
            }
        }

        // If it is not the first call, must logged in
        switch (apiType) {
            // These types skip the wallet-id and login checks below, because they run before a
            // user is logged in or as part of that flow; any other type needs a logged-in user.
            case WalletSdkApiTypePerformInit:
            case WalletSdkApiTypePerformLogin:
            case WalletSdkApiTypePerformRegister:
            case WalletSdkApiTypePerformRegisterContinue:
            case WalletSdkApiTypePerformForgotPassword:
            case WalletSdkApiTypePerformOTPValidation:
            case WalletSdkApiTypePerformOTPResend:
            case WalletSdkApiTypePerformChangePassword:
            case WalletSdkApiTypePerformVerifyPassword:
                break;
            // Types not listed above must belong to the logged-in wallet: a given walletId is
            // compared first, then the logged-in flag is checked.
            default:
                // If walletId is passed in
                if (!StringFormatUtil.isEmptyString(walletId)) {
                    // An empty or null walletId skips the comparison, so only the logged-in check
                    // below applies.
                    try {
                        // The comparison ignores case, so "ABC123" matches a stored "abc123"; a
                        // mismatch is reported with the login-not-done message, the same one a
                        // missing login gets.
                        if (!walletId.equalsIgnoreCase(SdkConfigHolder.getInstance().getWalletId())) {
                            errorMessage = (SdkRuntime.getContext() == null) ?
                                    "Error occurred due to login not done yet!" :
                                    SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SDK_LOGIN_NOT_DONE);
                            resourceHolder.onError(new SSError("SSMobileWalletSdkErrorDomain",
                                    SSErrorType.SSErrorTypeApplication,
                                    "80000",
                                    null,
                                    errorMessage,
                                    null,
                                    null));

                            return;
                        }
                    }
                    catch (SSError error) {
                        // User Data Not Found
                        resourceHolder.onError(error);

                        return;
                    }
                }

                // SdkConfigHolder may throw SSError when no user data is found; that error is
                // passed to the callback unchanged instead of the login-not-done error.
                try {
                    if (!SdkConfigHolder.getInstance().isLoggedIn()) {
                        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
                            SdkRuntime.getLogger().error("Error occurred due to login/register not done yet!");
                        }

                        errorMessage = (SdkRuntime.getContext() == null) ?
                                "Error occurred due to login not done yet!" :
                                SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SDK_LOGIN_NOT_DONE);
                        SSError error = new SSError("SSMobileWalletSdkErrorDomain",
                                SSErrorType.SSErrorTypeApplication,
                                "80000",
                                null,
                                errorMessage,
                                null,
                                null);
                        resourceHolder.onError(error);

                        return;
                    }
                } catch (SSError error) {
                    // User Data Not Found
                    resourceHolder.onError(error);

                    return;
                }
                break;
        }

        // Once all initial checks passed
        // Must check if the API is triggered through initial load
        if (initialLoad) {
            // Initial-load requests do not call onSuccess here; the resource holder goes to
            // SdkHelper.beginLocationCheck instead, and of the methods in this class only
            // performGetMerchantDetailByQR passes true.
            SdkHelper.beginLocationCheck(resourceHolder);
        } else {
            // Every other request continues at once, still on the calling thread.
            resourceHolder.onSuccess();
        }
    }

    /**
     * Compares against the API type held by SessionManager, not the static apiType field. A
     * secondary type of Unknown allows only an exact match; otherwise either type passes. For
     * example, with requested CdcvmValidation, secondary ChangeMobileNumber and a session type of
     * ChangeMobileNumber, the first test is true but the second is false, so the call passes; a
     * session type of Login fails both.
     */
    private boolean checkApiType(WalletSdkApiType requestedApiType,
                                 WalletSdkApiType secondaryApiType,
                                 SSWalletSdkListener listener) {
        if ((requestedApiType != SessionManager.getInstance().getApiType()) &&
                ((secondaryApiType == WalletSdkApiType.WalletSdkApiTypeUnknown) ||
                        (secondaryApiType != SessionManager.getInstance().getApiType()))) {
            String stingOfApiType;
            stingOfApiType = requestedApiType.name();
            // The error names the requested type, not the secondary one, even when both were
            // allowed.
            notifyWorkflowOrderError(stingOfApiType, listener);
            return false;
        }

        return true;
    }

    private boolean checkCurrentApiType(WalletSdkApiType requestedApiType, SSWalletSdkListener listener) {
        // Passing Unknown as the secondary type means only an exact match of the session's current
        // API type passes.
        return checkApiType(requestedApiType,  WalletSdkApiType.WalletSdkApiTypeUnknown, listener);
    }

    private boolean checkInitialized(SSWalletSdkListener listener) {
        // Reads the static flag set at the end of initialize; the error text here is a fixed
        // literal, not a localized resource.
        if (! initialized) {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
                SdkRuntime.getLogger().error("Error occurred due to SDK not initialized yet!");
            }

            SSError error = new SSError("SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeApplication,
                    "80000",
                    null,
                    "Error occurred due to SDK not initialized yet!",
                    null,
                    null);
            UamSdkImpl.getInstance().handleError(error, listener);
        }

        // The caller must stop on false, because the error has already been sent through
        // handleError.
        return initialized;
    }

    private boolean checkOtpValidated(WalletSdkApiType requestedApiType, SSWalletSdkListener listener) {
        // A null OTP model for the given type means no OTP validation was stored for that flow, so
        // the caller is rejected as out of order.
        if (OtpModuleHelper.getInstance().getOtpModelFor(requestedApiType) == null) {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
                SdkRuntime.getLogger().error("Error occurred due to invalid workflow! \n" +
                        requestedApiType.name() +
                        " should be calling OTP Validation first.");
            }

            String errorMessage = (SdkRuntime.getContext() == null) ?
                    "Error occurred due to invalid workflow." :
                    SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SDK_INVALID_WORKFLOW);
            UamSdkImpl.getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeApplication,
                            "80000",
                            null,
                            errorMessage,
                            null,
                            null),
                    listener);

            return false;
        }

        return true;
    }

    /**
     * Reports error 80009 for a feature the configuration does not enable; performValidateReferral
     * uses it when the referral program is off.
     */
    private void notifyTransactionNotSupported(@NonNull SSWalletSdkListener listener) {
        String errorMessage = "Error occurred due to transaction feature not supported.";

        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
            SdkRuntime.getLogger().error(errorMessage);
        }

        // The English text is logged in every case, while the user sees the localized message
        // whenever SdkRuntime has a context.
        errorMessage =  (SdkRuntime.getContext() == null) ?
                errorMessage :
                SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SDK_TRANSACTION_FEATURE_NOT_SUPPORTED);

        UamSdkImpl.getInstance().handleError(
                new SSError("SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeApplication,
                        "80009",
                        null,
                        errorMessage,
                        null,
                        null),
                listener);
    }


    /**
     * Also clears the SessionManager instance, so callers that need the config or context
     * afterwards must set them again, as initialize, resetSdkSession and performInit do.
     */
    private void resetApiType() {
        apiType = WalletSdkApiType.WalletSdkApiTypeUnknown;
        SessionManager.clearInstance();
    }

    /* ===========================================================================================================
         API
    ============================================================================================================== */
    /**
     * Perform initialize.
     * @param context         Context
     * @param appKey          Application key
     * @param extraKey        Wallet id passed on to the request, may be null
     * @param walletSdkListener Listener for the result
     * @throws NullArgumentException { context / appKey / walletSdkListener }
     */
    public static void performInit(@NonNull Context context,
                                   @NonNull String appKey,
                                   String extraKey,
                                   @NonNull SSWalletSdkListener walletSdkListener) throws NullArgumentException {
        // Starts a new session: the SDK must have been initialized, any previous session is reset,
        // and dispatchRequest then hands the app key and extraKey to LoginModuleHelper.initialize.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(UamSdkImpl.logPrefix + "===== performInit =====");
        }

        // Validate resource holder first
        validateContextAndListener(context, walletSdkListener);

        // Check required parameter, if any
        if (StringFormatUtil.isEmptyString(appKey)) {
            // An empty or null app key throws NullArgumentException before any state is touched,
            // so a failed call leaves the previous session in place.
            throwNullArgument("applicationKey");
        }

        // Must be initialized first
        if (! getInstance().checkInitialized(walletSdkListener)) {
            // checkInitialized has already reported the error to the listener, so only a return is
            // needed.
            return;
        }

        // Runs before the context and debug mode are set below, because the reset clears the
        // SessionManager instance that holds them.
        getInstance().resetSdkSession();

        // Debug mode off means later calls pass dispatchRequest's init gate only with the
        // PerformInit type, unless something else turns debug mode on again.
        SessionManager.getInstance().setDebugMode(false);
        SessionManager.getInstance().setContext(context);

        // With PerformInit recorded, dispatchRequest's init gate passes and its switch skips the
        // login checks, so extraKey is never compared with a stored wallet id.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformInit;
        final Context ctx = context;
        final String applicationKey = appKey;
        final String deviceId = extraKey;
        // extraKey goes to dispatchRequest as the wallet id and on to LoginModuleHelper.initialize
        // as the device id; the final locals make these values available to the anonymous
        // callback.
        getInstance().dispatchRequest(
                deviceId,
                false,
                new SuccessErrorCallback() {
                    @Override
                    public void onSuccess() {
                        // Start initial workflow
                        LoginModuleHelper.getInstance().initialize(ctx, applicationKey, deviceId, walletSdkListener);
                    }

                    @Override
                    public void onError(SSError error) {
                        // Must check if Alert is needed
                        UamSdkImpl.getInstance().handleError(error, walletSdkListener);
                    }
                });
    }


    /**
     * Goes straight to MerchantModuleHelper without dispatchRequest, so the init, rooted-device
     * and login gates do not apply; performGetMerchantGroupList and performGetMerchantDetail work
     * the same way.
     */
    public static void performGetMerchantList(@NonNull Activity activity,
            @NonNull SSMerchantModelVO merchantModelVO,
            @NonNull SSWalletSdkListener walletSdkListener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(UamSdkImpl.logPrefix + "===== performGetMerchantList =====");
        }

        // Validate resource holder first
        validateContextAndListener(activity, walletSdkListener);

        // Check required parameter, if any
        String errorValidate  = "merchantModelVO";
        try {
            SdkHelper.requireNonNull(merchantModelVO);
        } catch (NullPointerException npe) {
            throwNullArgument(errorValidate);
        }

        // The API type is still recorded, so a later call that checks the type of the last request
        // sees this one.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformGetMerchantList;
        MerchantModuleHelper.getInstance().getMerchantList(activity, merchantModelVO, walletSdkListener);
    }

    /**
     * Perform login process
     * @param activity Activity context
     * @param loginModelVO Login Model Object
     * @param walletSdkListener Click event on loginCallback Interface
     * @throws NullArgumentException .
     * @see SSLoginModelVO
     */
    public static void performLogin(@NonNull Activity activity,
            @NonNull SSLoginModelVO loginModelVO,
            @NonNull SSWalletSdkLoginListener walletSdkListener,
            boolean biometricPending) throws NullArgumentException {
        // Login must directly follow performInit as seen by SessionManager's API type;
        // PerformLogin is in dispatchRequest's skip list, so no earlier login is required.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(UamSdkImpl.logPrefix + "===== performLogin =====");
        }
        // Validate resource holder first
        validateContextAndListener(activity, walletSdkListener);

        // errorValidate names the argument reported if requireNonNull throws.
        String errorValidate  = "loginModelVO";
        try {
            SdkHelper.requireNonNull(loginModelVO);
        } catch (NullPointerException npe) {
            throwNullArgument(errorValidate);
        }

        // Must follow performInit
        if (! getInstance().checkCurrentApiType(WalletSdkApiType.WalletSdkApiTypePerformInit,walletSdkListener)) {
            // checkCurrentApiType has already reported the workflow error, so no state is changed.
            return;
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformLogin;
        getInstance().dispatchRequest(null /* walletId */,
                false /* initialLoad */,
            new SuccessErrorCallback() {
                @Override
                public void onSuccess() {
                    // Start initial workflow
                    LoginModuleHelper.getInstance().login(activity, loginModelVO, walletSdkListener, biometricPending);
                }

                @Override
                public void onError(SSError error) {
                    // Must check if Alert is needed
                    UamSdkImpl.getInstance().handleError(error, walletSdkListener);
                }
            });
    }



    public static void performLogout(@NonNull Activity activity,
            @NonNull String walletId,
            @NonNull SSWalletSdkListener walletSdkListener) throws NullArgumentException {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(UamSdkImpl.logPrefix + "===== performLogout =====");
        }

        // Outside debug mode the listener receives business error 80014 through handleError and no
        // request is dispatched; only in debug mode is the logged-in flag checked.
        if(!SessionManager.getInstance().isDebugMode()) {
            String errorMessage = activity.getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_USER_NOT_LOGGED_IN);
            getInstance().handleError(
                    new SSError("SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeBusiness,
                            "80014",
                            null,
                            errorMessage,
                            null,
                            null),
                    walletSdkListener);
        }
        else {
            // SSError from SdkConfigHolder, for example when no user data exists, is caught at the
            // bottom of this block and sent to handleError.
            try {
                if (!SdkConfigHolder.getInstance().isLoggedIn()) {
                    String errorMessage = activity.getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_USER_NOT_LOGGED_IN);
                    getInstance().handleError(
                            new SSError("SSMobileWalletSdkErrorDomain",
                                    SSErrorType.SSErrorTypeBusiness,
                                    "80014",
                                    null,
                                    errorMessage,
                                    null,
                                    null),
                            walletSdkListener);
                }
                else {
                    // Validate resource holder first
                    validateContextAndListener(activity, walletSdkListener);

                    apiType = WalletSdkApiType.WalletSdkApiTypePerformLogout;
                    // PerformLogout is not in dispatchRequest's skip list, so the walletId must
                    // also match the logged-in wallet there, ignoring case.
                    getInstance().dispatchRequest(walletId,
                            false /* initialLoad */,
                            new SuccessErrorCallback() {
                                @Override
                                public void onSuccess() {
                                    LoginModuleHelper.getInstance().logout(activity, walletId, walletSdkListener);
                                }

                                @Override
                                public void onError(SSError error) {
                                    // Must check if Alert is needed
                                    UamSdkImpl.getInstance().handleError(error, walletSdkListener);
                                }
                            });
                }
            }
            catch(SSError ex) {
                getInstance().handleError(ex, walletSdkListener);
            }
        }
    }

    /**
     * Perform registration process
     * @param activity Activity context
     * @param registerModelVO Register Model Object
     * @param walletSdkListener Click event on singleButtonCallback Interface
     * @throws NullArgumentException .
     * @see SSRegisterModelVO
     */
    public static void performRegister(@NonNull Activity activity,
            @NonNull SSRegisterModelVO registerModelVO,
            @NonNull SSWalletSdkRegistrationListener walletSdkListener) throws NullArgumentException {
        // Registration must follow performInit; the model and its user profile are both required
        // before anything is dispatched.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(UamSdkImpl.logPrefix + "===== performRegister =====");
        }

        // Validate resource holder first
        validateContextAndListener(activity, walletSdkListener);

        // errorValidate is updated before each check, so the exception names the deepest null: a
        // model with a null user profile reports "registerModelVO.userProfile".
        String errorValidate  = "registerModelVO";
        try {
            SdkHelper.requireNonNull(registerModelVO);
            errorValidate  = "registerModelVO.userProfile";
            SdkHelper.requireNonNull(registerModelVO.getUserProfile());
        } catch (NullPointerException npe) {
            throwNullArgument(errorValidate);
        }

        // Must follow performInit
        if (! getInstance().checkCurrentApiType(WalletSdkApiType.WalletSdkApiTypePerformInit,walletSdkListener)) {
            return;
        }

        // PerformRegister is in dispatchRequest's skip list, so registration runs without a
        // logged-in user.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformRegister;
        getInstance().dispatchRequest(null /* walletId */,
                false /* initialLoad */,
                new SuccessErrorCallback() {
                    @Override
                    public void onSuccess() {
                        // Start initial workflow
                        LoginModuleHelper.getInstance().register(activity, registerModelVO, walletSdkListener);
                    }

                    @Override
                    public void onError(SSError error) {
                        // Must check if Alert is needed
                        UamSdkImpl.getInstance().handleError(error, walletSdkListener);
                    }
                });
    }

    /**
     * Perform registration process through the Register Design flow
     * @param activity Activity context
     * @param registerModelVO Register Model Object
     * @param designVO Design Object
     * @param walletSdkListener Click event on multiButtonCallback Interface
     * @param isFinalStep Whether this is final retry step
     * @throws NullArgumentException .
     * @see SSRegisterModelVO
     * @see SSDesignVO
     */
    public static void performRegisterContinue(@NonNull Activity activity,
            @NonNull SSRegisterModelVO registerModelVO,
            @NonNull SSDesignVO designVO,
            @NonNull SSWalletSdkRegistrationListener walletSdkListener,
            boolean isFinalStep) throws NullArgumentException {
        // Second registration step: the session's last API type must be OTP validation, and an OTP
        // model must exist for PerformRegister, before the design-based registration runs.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(UamSdkImpl.logPrefix + "===== performRegisterContinue =====");
        }

        // Validate resource holder first
        validateContextAndListener(activity, walletSdkListener);

        // The design object is checked before the register model, so when both are null the error
        // names "design".
        try {
            SdkHelper.requireNonNull(designVO);
        } catch (NullPointerException npe) {
            throwNullArgument("design");
        }
        String errorValidate  = null;
        try {
            // Starting errorValidate at null and assigning it inside the try keeps the name in
            // step with whichever check throws.
            errorValidate  = "registerModelVO";
            SdkHelper.requireNonNull(registerModelVO);
            errorValidate  = "registerModelVO.userProfile";
            SdkHelper.requireNonNull(registerModelVO.getUserProfile());
        } catch (NullPointerException npe) {
            throwNullArgument(errorValidate);
        }

        // Only an exact match with PerformOTPValidation passes, because checkCurrentApiType uses
        // Unknown as the secondary type.
        if (! getInstance().checkCurrentApiType(WalletSdkApiType.WalletSdkApiTypePerformOTPValidation,walletSdkListener)) {
            return;
        }

        // Check if OTP is validated previously
        if (! getInstance().checkOtpValidated(WalletSdkApiType.WalletSdkApiTypePerformRegister, walletSdkListener)) {
            // checkOtpValidated looks up the OTP stored for PerformRegister, not for the
            // OTP-validation call itself, tying this step to an OTP validated during registration.
            return;
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformRegisterContinue;
        getInstance().dispatchRequest(null /* walletId */,
                false /* initialLoad */,
                new SuccessErrorCallback() {
                    @Override
                    public void onSuccess() {
                        // Start initial workflow
                        LoginModuleHelper.getInstance().registerWithDesign(activity, registerModelVO, designVO, walletSdkListener, isFinalStep);
                    }

                    @Override
                    public void onError(SSError error) {
                        // Must check if Alert is needed
                        UamSdkImpl.getInstance().handleError(error, walletSdkListener);
                    }
                });
    }

    /**
     * Forget password. Do OTP validation later through OTP Validation
     * @param activity Activity context
     * @param forgotPasswordModelVO Forgot Password Model Object
     * @param walletSdkListener Click event on loginCallback Interface
     * @throws NullArgumentException .
     * @see SSForgotPasswordModelVO
     */
    public static void performForgotPassword(@NonNull Activity activity,
            @NonNull SSForgotPasswordModelVO forgotPasswordModelVO,
            @NonNull SSWalletSdkLoginListener walletSdkListener) throws NullArgumentException {
        // Forgot-password must follow performInit; the OTP it triggers is checked later through
        // performOtpValidation, and performChangePassword with reset set reads it.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(UamSdkImpl.logPrefix + "===== performForgotPassword =====");
        }
        // Validate resource holder first
        validateContextAndListener(activity, walletSdkListener);

        // Both the model and its user profile are required; the reported name follows the same
        // pattern as in performRegister.
        String errorValidate  = "forgotPasswordModelVO";
        try {
            SdkHelper.requireNonNull(forgotPasswordModelVO);
            errorValidate  = "forgotPasswordModelVO.userProfile";
            SdkHelper.requireNonNull(forgotPasswordModelVO.getUserProfile());
        } catch (NullPointerException npe) {
            throwNullArgument(errorValidate);
        }

        // Must follow performInit
        if (! getInstance().checkCurrentApiType(WalletSdkApiType.WalletSdkApiTypePerformInit,walletSdkListener)) {
            return;
        }

        // PerformForgotPassword is in dispatchRequest's skip list, so it runs without a logged-in
        // user.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformForgotPassword;
        getInstance().dispatchRequest(null /* walletId */,
                false /* initialLoad */,
                new SuccessErrorCallback() {
                    @Override
                    public void onSuccess() {
                        // Start initial workflow
                        LoginModuleHelper.getInstance().forgotPassword(activity, forgotPasswordModelVO, walletSdkListener);
                    }

                    @Override
                    public void onError(SSError error) {
                        // Must check if Alert is needed
                        UamSdkImpl.getInstance().handleError(error, walletSdkListener);
                    }
                });
    }

    /**
     * Submit new password for login
     * @param activity Activity context
     * @param changePasswordModelVO Change Password Model Object
     * @param walletSdkListener Click event on loginCallback Interface
     * @throws NullArgumentException .
     * @see SSChangePasswordModelVO
     */
    public static void performChangePassword(@NonNull Activity activity,
            @NonNull SSChangePasswordModelVO changePasswordModelVO,
            @NonNull SSWalletSdkListener walletSdkListener) throws NullArgumentException {
        // Handles both a reset after forgot-password and an ordinary password change; only the
        // reset path has workflow checks here.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(UamSdkImpl.logPrefix + "===== performChangePassword =====");
        }
        // Validate resource holder first
        validateContextAndListener(activity, walletSdkListener);

        String errorValidate  = "changePasswordModelVO";
        try {
            SdkHelper.requireNonNull(changePasswordModelVO);
        } catch (NullPointerException npe) {
            throwNullArgument(errorValidate);
        }

        // With reset set, the session must be at OTP validation, an OTP must exist for
        // PerformForgotPassword, and the user must not be logged in.
        if(changePasswordModelVO.isResetPassword()) {
            try {
                // The || short-circuits, so when the API type check fails the OTP check is not run
                // and only one workflow error reaches the listener.
                if (!getInstance().checkCurrentApiType(WalletSdkApiType.WalletSdkApiTypePerformOTPValidation, walletSdkListener) ||
                        !instance.checkOtpValidated(WalletSdkApiType.WalletSdkApiTypePerformForgotPassword, walletSdkListener)) {
                    return;
                }

                // Should not be logged in
                if(SdkConfigHolder.getInstance().isLoggedIn()) {
                    // A reset is rejected while a user is logged in, with the same
                    // invalid-workflow error 80000 used for out-of-order calls.
                    if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
                        SdkRuntime.getLogger().error("Error occurred due to invalid workflow! \n" +
                                " Reset Password should be done before login");
                    }
                    String errorMessage = (SdkRuntime.getContext() == null) ?
                            "Error occurred due to invalid workflow." :
                            SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SDK_INVALID_WORKFLOW);
                    getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain",
                                    SSErrorType.SSErrorTypeApplication,
                                    "80000",
                                    null,
                                    errorMessage,
                                    null,
                                    null),

                            walletSdkListener);
                    return;
                }
            }
            catch (SSError error) {
                // User data not found
            }
        }

        // Reached also when SdkConfigHolder threw SSError in the reset block above, since that
        // catch only swallows the error; PerformChangePassword is in dispatchRequest's skip list,
        // so no login is required.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformChangePassword;
        getInstance().dispatchRequest(null /* walletId */,
                false /* initialLoad */,
                new SuccessErrorCallback() {
                    @Override
                    public void onSuccess() {
                        // Start initial workflow
                        LoginModuleHelper.getInstance().changePassword(activity, changePasswordModelVO, walletSdkListener);
                    }

                    @Override
                    public void onError(SSError error) {
                        // Must check if Alert is needed
                        UamSdkImpl.getInstance().handleError(error, walletSdkListener);
                    }
                });
    }

    /**
     * Verify the current password
     * @param activity Activity context
     * @param changePasswordModelVO Change Password Model Object
     * @param walletSdkListener Click event on singleButtonCallback Interface
     * @throws NullArgumentException .
     * @see SSChangePasswordModelVO
     */
    public static void performVerifyPassword(@NonNull Activity activity,
            @NonNull SSChangePasswordModelVO changePasswordModelVO,
            @NonNull SSWalletSdkListener walletSdkListener) throws NullArgumentException {
        // No workflow order is checked here; PerformVerifyPassword is in dispatchRequest's skip
        // list, so only the init and rooted-device gates apply.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(UamSdkImpl.logPrefix + "===== performVerifyPassword =====");
        }
        // Validate resource holder first
        validateContextAndListener(activity, walletSdkListener);

        String errorValidate  = "changePasswordModelVO";
        try {
            SdkHelper.requireNonNull(changePasswordModelVO);
        } catch (NullPointerException npe) {
            throwNullArgument(errorValidate);
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformVerifyPassword;
        getInstance().dispatchRequest(null /* walletId */,
                false /* initialLoad */,
                new SuccessErrorCallback() {
                    @Override
                    public void onSuccess() {
                        // Start initial workflow
                        LoginModuleHelper.getInstance().verifyPassword(activity, changePasswordModelVO, walletSdkListener);
                    }

                    @Override
                    public void onError(SSError error) {
                        // Must check if Alert is needed
                        UamSdkImpl.getInstance().handleError(error, walletSdkListener);
                    }
                });
    }

    /**
     * Perform Confirm Biometric
     *
     * @param activity Activity context
     * @param loginModelVO Login Model Object
     * @param walletSdkListener Click event on singleButtonCallback Interface
     * @throws NullArgumentException .
     * @see SSLoginModelVO
     */
    public static void performConfirmBiometric(@NonNull Activity activity,
            @NonNull SSLoginModelVO loginModelVO,
            @NonNull SSWalletSdkListener walletSdkListener) throws NullArgumentException {
        // PerformConfirmBiometric is not in the skip list, so dispatchRequest requires a logged-in
        // user and, when the model carries a wallet id, that it matches the stored one.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(UamSdkImpl.logPrefix + "===== performConfirmBiometric =====");
        }
        // Validate resource holder first
        validateContextAndListener(activity, walletSdkListener);

        String errorValidate  = "loginModelVO";
        try {
            SdkHelper.requireNonNull(loginModelVO);
        } catch (NullPointerException npe) {
            throwNullArgument(errorValidate);
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformConfirmBiometric;
        // The wallet id comes from the login model; a null or empty id skips only the comparison,
        // not the logged-in check.
        getInstance().dispatchRequest(loginModelVO.getWalletId() /* walletId */,
                false /* initialLoad */,
                new SuccessErrorCallback() {
                    @Override
                    public void onSuccess() {
                        // Start initial workflow
                        LoginModuleHelper.getInstance().loginWithListener(activity, loginModelVO, walletSdkListener);
                    }

                    @Override
                    public void onError(SSError error) {
                        // Must check if Alert is needed
                        UamSdkImpl.getInstance().handleError(error, walletSdkListener);
                    }
                });
    }

    /**
     * Resend OTP to be validated later using OTP Validation
     * @param activity Activity context
     * @param otpModelVO OTP Object
     * @param walletSdkListener Click event on singleButtonCallback Interface
     * @throws NullArgumentException .
     * @see SSOtpModelVO
     */
    public static void performOtpResend(@NonNull Activity activity,
            @NonNull SSOtpModelVO otpModelVO,
            @NonNull SSWalletSdkListener walletSdkListener) throws NullArgumentException {
        // Resend is allowed only while SessionManager's API type is one of the eleven flows listed
        // below that send an OTP; any other state gets the invalid-workflow error.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(UamSdkImpl.logPrefix + "===== performOTPResend =====");
        }

        // Validate resource holder first
        validateContextAndListener(activity, walletSdkListener);

        // Both the model and its OTP value must be present; a null OTP is reported as
        // "otpModelVO.Otp".
        String errorValidate  = "otpModelVO";
        try {
            SdkHelper.requireNonNull(otpModelVO);
            errorValidate  = "otpModelVO.Otp";
            SdkHelper.requireNonNull(otpModelVO.getOtp());
        } catch (NullPointerException npe) {
            throwNullArgument(errorValidate);
        }

        // Each of the eleven types listed is allowed; the log message below names only some of
        // them, and the user sees the shared invalid-workflow text.
        if (SessionManager.getInstance().getApiType() != WalletSdkApiType.WalletSdkApiTypePerformLogin &&
                SessionManager.getInstance().getApiType() != WalletSdkApiType.WalletSdkApiTypePerformRegister &&
                SessionManager.getInstance().getApiType() != WalletSdkApiType.WalletSdkApiTypePerformChangeCdcvmPIN &&
                SessionManager.getInstance().getApiType() != WalletSdkApiType.WalletSdkApiTypePerformChangeMobileNumber &&
                SessionManager.getInstance().getApiType() != WalletSdkApiType.WalletSdkApiTypePerformForgotPassword &&
                SessionManager.getInstance().getApiType() != WalletSdkApiType.WalletSdkApiTypePerformChangeCardPIN &&
                SessionManager.getInstance().getApiType() != WalletSdkApiType.WalletSdkApiTypePerformForgotCardPIN &&
                SessionManager.getInstance().getApiType() != WalletSdkApiType.WalletSdkApiTypePerformUnbindCard &&
                SessionManager.getInstance().getApiType() != WalletSdkApiType.WalletSdkApiTypePerformConfirmWithdrawal &&
                SessionManager.getInstance().getApiType() != WalletSdkApiType.WalletSdkApiTypePerformCdcvmValidation &&
                SessionManager.getInstance().getApiType() != WalletSdkApiType.WalletSdkApiTypePerformAccountRemoval) {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
                SdkRuntime.getLogger().error("Error occurred due to invalid workflow! Should be called " +
                        "after " +
                        "WalletSdkApiTypePerformLogin / " +
                        "WalletSdkApiTypePerformRegister / " +
                        "WalletSdkApiTypePerformChangeCdcvmPIN / " +
                        "WalletSdkApiTypePerformChangeMobileNumber / " +
                        "WalletSdkApiTypePerformConfirmWithdrawal" +
                        ".");
            }

            String errorMessage = (SdkRuntime.getContext() == null) ?
                    "Error occurred due to invalid workflow." :
                    SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SDK_INVALID_WORKFLOW);
            getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeApplication,
                            "80000",
                            null,
                            errorMessage,
                            null,
                            null),
                    walletSdkListener);

            return;
        }

        // PerformOTPResend is in dispatchRequest's skip list, so a resend during login or
        // registration needs no logged-in user.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformOTPResend;
        getInstance().dispatchRequest(null /* walletId */,
                false /* initialLoad */,
                new SuccessErrorCallback() {
                    @Override
                    public void onSuccess() {
                        OtpModuleHelper.getInstance().resendOtp(activity, otpModelVO, walletSdkListener);
                    }

                    @Override
                    public void onError(SSError error) {
                        // Must check if Alert is needed
                        UamSdkImpl.getInstance().handleError(error, walletSdkListener);
                    }
                });
    }

    /**
     * Validate OTP that was previously Sent
     * @param activity Activity context
     * @param otpModelVO OTP Object
     * @param walletSdkListener Click event on singleButtonCallback Interface
     * @throws NullArgumentException .
     * @see SSOtpModelVO
     */
    public static void performOtpValidation(@NonNull Activity activity,
            @NonNull SSOtpModelVO otpModelVO,
            @NonNull SSWalletSdkListener walletSdkListener) throws NullArgumentException {

        // Accepts the same eleven prior API types as performOtpResend; the validated OTP is later
        // looked up by checkOtpValidated in the register-continue, password-reset and other
        // follow-up flows.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(UamSdkImpl.logPrefix + "===== performOTPValidation =====");
        }

        // Validate resource holder first
        validateContextAndListener(activity, walletSdkListener);

        // Model and OTP value are required, with the same field names as in performOtpResend.
        String errorValidate  = "otpModelVO";
        try {
            SdkHelper.requireNonNull(otpModelVO);
            errorValidate  = "otpModelVO.Otp";
            SdkHelper.requireNonNull(otpModelVO.getOtp());
        } catch (NullPointerException npe) {
            throwNullArgument(errorValidate);
        }
        // Any API type outside the eleven listed rejects the call before apiType is changed, so
        // the recorded state stays as it was.
        if (SessionManager.getInstance().getApiType() != WalletSdkApiType.WalletSdkApiTypePerformLogin &&
                SessionManager.getInstance().getApiType() != WalletSdkApiType.WalletSdkApiTypePerformRegister &&
                SessionManager.getInstance().getApiType() != WalletSdkApiType.WalletSdkApiTypePerformChangeCdcvmPIN &&
                SessionManager.getInstance().getApiType() != WalletSdkApiType.WalletSdkApiTypePerformChangeMobileNumber &&
                SessionManager.getInstance().getApiType() != WalletSdkApiType.WalletSdkApiTypePerformForgotPassword &&
                SessionManager.getInstance().getApiType() != WalletSdkApiType.WalletSdkApiTypePerformChangeCardPIN &&
                SessionManager.getInstance().getApiType() != WalletSdkApiType.WalletSdkApiTypePerformForgotCardPIN &&
                SessionManager.getInstance().getApiType() != WalletSdkApiType.WalletSdkApiTypePerformConfirmWithdrawal &&
                SessionManager.getInstance().getApiType() != WalletSdkApiType.WalletSdkApiTypePerformUnbindCard &&
                SessionManager.getInstance().getApiType() != WalletSdkApiType.WalletSdkApiTypePerformCdcvmValidation &&
                SessionManager.getInstance().getApiType() != WalletSdkApiType.WalletSdkApiTypePerformAccountRemoval) {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
                SdkRuntime.getLogger().error("Error occurred due to invalid workflow! Should be called after " +
                        "WalletSdkApiTypePerformLogin / " +
                        "WalletSdkApiTypePerformRegister / " +
                        "WalletSdkApiTypePerformChangeCdcvmPIN / " +
                        "WalletSdkApiTypePerformChangeMobileNumber / " +
                        "WalletSdkApiTypePerformConfirmWithdrawal" +
                        ".");
            }

            String errorMessage = (SdkRuntime.getContext() == null) ?
                    "Error occurred due to invalid workflow." :
                    SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_SDK_INVALID_WORKFLOW);
            getInstance().handleError(new SSError("SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeApplication,
                            "80000",
                            null,
                            errorMessage,
                            null,
                            null),
                    walletSdkListener);

            return;
        }

        // PerformOTPValidation is in the skip list, and checkCurrentApiType in
        // performRegisterContinue and performChangePassword expects it as the session's last API
        // type.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformOTPValidation;
        getInstance().dispatchRequest(null /* walletId */,
                false /* initialLoad */,
                new SuccessErrorCallback() {
                    @Override
                    public void onSuccess() {
                        // Start initial workflow
                        OtpModuleHelper.getInstance().validateOtp(activity, otpModelVO, walletSdkListener);
                    }

                    @Override
                    public void onError(SSError error) {
                        // Must check if Alert is needed
                        UamSdkImpl.getInstance().handleError(error, walletSdkListener);
                    }
                });
    }

    /**
     * Update Profile Info
     * @param activity Activity context
     * @param updateProfileModelVO Update Profile Model Object
     * @param walletSdkListener Click event on singleButtonCallback Interface
     * @throws NullArgumentException .
     * @see SSUpdateProfileModelVO
     */
    public static void performUpdateProfile(@NonNull Activity activity,
            @NonNull SSUpdateProfileModelVO updateProfileModelVO,
            @NonNull SSWalletSdkListener walletSdkListener) throws NullArgumentException {
        // Requires a logged-in user through dispatchRequest; the model's wallet id, when set, must
        // match the logged-in wallet.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(UamSdkImpl.logPrefix + "===== performUpdateProfile =====");
        }

        // Validate resource holder first
        validateContextAndListener(activity, walletSdkListener);

        String errorValidate  = "updateProfileModelVO";
        try {
            SdkHelper.requireNonNull(updateProfileModelVO);

            // A refresh-all update needs no user profile, so a null profile is accepted only when
            // isRefreshAll() is true.
            if (!updateProfileModelVO.isRefreshAll()) {
                errorValidate  = "updateProfileModelVO.userProfile";
                SdkHelper.requireNonNull(updateProfileModelVO.getUserProfile());
            }
        }
        catch (NullPointerException npe) {
            throwNullArgument(errorValidate);
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformUpdateProfile;
        getInstance().dispatchRequest(updateProfileModelVO.getWalletId() /* walletId */,
                false /* initialLoad */,
                new SuccessErrorCallback() {
                    @Override
                    public void onSuccess() {
                        // Start initial workflow
                        UpdateProfileHelper.getInstance().performUpdateProfile(activity, updateProfileModelVO, walletSdkListener);
                    }

                    @Override
                    public void onError(SSError error) {
                        // Must check if Alert is needed
                        UamSdkImpl.getInstance().handleError(error, walletSdkListener);
                    }
                });
    }

    /**
     * Validate Profile Info
     * @param activity Activity context
     * @param updateProfileModelVO Update Profile Model Object
     * @param designVO Design Object
     * @param walletSdkListener Click event on multiButtonCallback Interface
     * @throws NullArgumentException .
     * @see SSUpdateProfileModelVO
     */
    public static void performValidateProfile(@NonNull Activity activity,
            @NonNull SSUpdateProfileModelVO updateProfileModelVO,
            @NonNull SSDesignVO designVO,
            @NonNull SSWalletSdkProfileValidationListener walletSdkListener) throws NullArgumentException {
        // Validation needs the model, its user profile, an occupation for premium personal
        // profiles, and a design object, checked in that order.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(UamSdkImpl.logPrefix + "===== performValidateProfile =====");
        }

        // Validate resource holder first
        validateContextAndListener(activity, walletSdkListener);

        String errorValidate  = "updateProfileModelVO";
        try {
            SdkHelper.requireNonNull(updateProfileModelVO);
            errorValidate  = "updateProfileModelVO.UserProfileVO";
            SdkHelper.requireNonNull(updateProfileModelVO.getUserProfile());
            // Occupation is required only for the ProfileTypePersonalPremium type; other profile
            // types may leave it null.
            if(updateProfileModelVO.getUserProfile().getProfileType() == SSMobileWalletCoreEnumType.ProfileType.ProfileTypePersonalPremium) {
                errorValidate = "updateProfileModelVO.Occupation";
                SdkHelper.requireNonNull(updateProfileModelVO.getUserProfile().getOccupation());
            }
            // The design object is checked last, so an earlier null model field is reported before
            // a null design.
            errorValidate  = "designVO";
            SdkHelper.requireNonNull(designVO);
        }
        catch (NullPointerException npe) {
            throwNullArgument(errorValidate);
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformValidateProfile;
        getInstance().dispatchRequest(updateProfileModelVO.getWalletId() /* walletId */,
                false /* initialLoad */,
                new SuccessErrorCallback() {
                    @Override
                    public void onSuccess() {
                        // Start initial workflow
                        UpdateProfileHelper.getInstance().validateProfile(activity, updateProfileModelVO, designVO, walletSdkListener);
                    }

                    @Override
                    public void onError(SSError error) {
                        // Must check if Alert is needed
                        UamSdkImpl.getInstance().handleError(error, walletSdkListener);
                    }
                });
    }

    /**
     * Cancel Validate Profile Info
     * @param cancel
     */
    public static void performCancelValidateProfile(boolean cancel) {
        // Forwards the flag to UpdateProfileHelper with no argument, init or login checks, and
        // without changing the recorded API type.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(UamSdkImpl.logPrefix + "===== performCancelValidateProfile =====");
        }

        UpdateProfileHelper.getInstance().cancelValidateProfile(cancel);

    }

    /**
     * To Capture User QR
     * @param activity Activity context
     * @param updateProfileModelVO Update Profile Model Object
     * @param walletSdkListener Click event on singleButtonCallback Interface
     * @throws NullArgumentException .
     * @see SSUpdateProfileModelVO
     */
    public static void performUserQrRequest(@NonNull Activity activity,
            @NonNull SSUpdateProfileModelVO updateProfileModelVO,
            @NonNull SSWalletSdkListener walletSdkListener) throws NullArgumentException {
        // Requires only the model itself; after dispatchRequest's login gate, the work goes to
        // UpdateProfileHelper.updateProfile, not to performUpdateProfile.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(UamSdkImpl.logPrefix + "===== performUserQrRequest =====");
        }

        // Validate resource holder first
        validateContextAndListener(activity, walletSdkListener);

        String errorValidate  = "updateProfileModelVO";
        try {
            SdkHelper.requireNonNull(updateProfileModelVO);
        }
        catch (NullPointerException npe) {
            throwNullArgument(errorValidate);
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformUserQrRequest;
        // A non-empty wallet id in the model must match the logged-in wallet, ignoring case.
        getInstance().dispatchRequest(updateProfileModelVO.getWalletId() /* walletId */,
                false /* initialLoad */,
                new SuccessErrorCallback() {
                    @Override
                    public void onSuccess() {
                        // Start initial workflow
                        UpdateProfileHelper.getInstance().updateProfile(activity, updateProfileModelVO, walletSdkListener);
                    }

                    @Override
                    public void onError(SSError error) {
                        // Must check if Alert is needed
                        UamSdkImpl.getInstance().handleError(error, walletSdkListener);
                    }
                });
    }


    /**
     * Update Mobile Number Info. Do performSendOtp next
     * @param activity Activity context
     * @param changeMobileNumberModelVO Change Mobile Number Model Object
     * @param walletSdkListener Click event on singleButtonCallback Interface
     * @param bypassCdcvm Whether the CDCVM checks are skipped
     * @throws NullArgumentException .
     * @see SSChangeMobileNumberModelVO
     */
    public static void performChangeMobileNumber(@NonNull Activity activity,
            @NonNull SSChangeMobileNumberModelVO changeMobileNumberModelVO,
            @NonNull SSWalletSdkChangeMobileNumberListener walletSdkListener,
                                                 boolean bypassCdcvm) throws NullArgumentException {
        // Needs a logged-in user; unless bypassCdcvm is true, CDCVM must be valid for the
        // change-mobile-number transaction before the change is dispatched.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(UamSdkImpl.logPrefix + "===== performChangeMobileNumber =====");
        }

        // Validate resource holder first
        validateContextAndListener(activity, walletSdkListener);

        String errorValidate  = "changeMobileNumberModelVO";
        try {
            SdkHelper.requireNonNull(changeMobileNumberModelVO);
        }
        catch (NullPointerException npe) {
            throwNullArgument(errorValidate);
        }

        // Unless bypassed, CDCVM must have been validated first
        if (!bypassCdcvm && (!getInstance().checkApiType(WalletSdkApiType.WalletSdkApiTypePerformCdcvmValidation,WalletSdkApiType.WalletSdkApiTypePerformChangeMobileNumber, walletSdkListener) ||
                !CdcvmModuleHelper.getInstance().isCdcvmValid(SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeChangeMobileNo, walletSdkListener))) {
            // The bypass flag short-circuits both checks. Otherwise the session's API type must be
            // CdcvmValidation or ChangeMobileNumber, so a repeat after an earlier change is still
            // accepted, and only then is isCdcvmValid asked, with the listener passed in.
            return;
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformChangeMobileNumber;
        getInstance().dispatchRequest(changeMobileNumberModelVO.getWalletId() /* walletId */,
                false /* initialLoad */,
                new SuccessErrorCallback() {
                    @Override
                    public void onSuccess() {
                        // Start initial workflow
                        ChangeMobileNumberHelper.getInstance().performChangeMobileNumber(activity, changeMobileNumberModelVO, walletSdkListener, bypassCdcvm);
                    }

                    @Override
                    public void onError(SSError error) {
                        // Must check if Alert is needed
                        UamSdkImpl.getInstance().handleError(error, walletSdkListener);
                    }
                });
    }


    /**
     * Sync All Wallet Data
     * @param activity Activity context
     * @param syncDataModelVO Sync Data Model Object
     * @param walletSdkListener Click event on singleButtonCallback Interface
     * @throws NullArgumentException .
     * @see SSSyncDataModelVO
     */
    public static void performUamSyncData(@NonNull Activity activity,
            @NonNull SSSyncDataModelVO syncDataModelVO,
            @NonNull SSWalletSdkListener walletSdkListener) throws NullArgumentException {
        // Requires a logged-in user; the model's wallet id, when set, must match, and the sync
        // itself runs in UamSyncDataHelper.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(UamSdkImpl.logPrefix + "===== performUamSyncData =====");
        }

        // Validate resource holder first
        validateContextAndListener(activity, walletSdkListener);

        String errorValidate  = "syncDataModelVO";
        try {
            SdkHelper.requireNonNull(syncDataModelVO);
        }
        catch (NullPointerException npe) {
            throwNullArgument(errorValidate);
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformUAMSyncData;
        getInstance().dispatchRequest(syncDataModelVO.getWalletId() /* walletId */,
                false /* initialLoad */,
                new SuccessErrorCallback() {
                    @Override
                    public void onSuccess() {
                        // Start initial workflow
                        UamSyncDataHelper.getInstance().performSync(activity, syncDataModelVO, walletSdkListener);
                    }

                    @Override
                    public void onError(SSError error) {
                        // Must check if Alert is needed
                        UamSdkImpl.getInstance().handleError(error, walletSdkListener);
                    }
                });
    }

    /**
     * Validate referral code
     * @param activity Activity context
     * @param referralModelVO Validate Referral Model Object
     * @param walletSdkListener Click event on singleButtonCallback Interface
     * @throws NullArgumentException .
     * @see SSReferralModelVO
     */
    public static void performValidateReferral(@NonNull Activity activity,
            @NonNull SSReferralModelVO referralModelVO,
            @NonNull SSWalletSdkListener walletSdkListener) throws NullArgumentException {
        // After the login gate, onSuccess decides at run time whether the referral feature is
        // enabled, so a disabled feature fails only once the request has passed dispatchRequest.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(UamSdkImpl.logPrefix + "===== performValidateReferral =====");
        }

        // Validate resource holder first
        validateContextAndListener(activity, walletSdkListener);

        String errorValidate  = "referralModelVO";
        try {
            SdkHelper.requireNonNull(referralModelVO);
        }
        catch (NullPointerException npe) {
            throwNullArgument(errorValidate);
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformValidateReferral;
        getInstance().dispatchRequest(referralModelVO.getWalletId() /* walletId */,
                false /* initialLoad */,
                new SuccessErrorCallback() {
                    @Override
                    public void onSuccess() {
                        CrmConfigDAO crmConfigDAO;
                        try {
                            // SdkConfigHolder may throw SSError when no data is stored; it is sent
                            // to handleError and the referral is not submitted.
                            crmConfigDAO = SdkConfigHolder.getInstance().getCrmConfig();
                        }
                        catch(SSError error) {
                            UamSdkImpl.getInstance().handleError(error, walletSdkListener);
                            return;
                        }
                        // A null CRM config and a disabled referral program both end in error
                        // 80009 from notifyTransactionNotSupported.
                        if (crmConfigDAO != null && crmConfigDAO.getPartnerCRMFeatureConfig().isReferralProgramEnabled()) {
                            // Start initial workflow
                            LoginModuleHelper.getInstance().submitReferral(activity, referralModelVO, walletSdkListener);
                        }
                        else {
                            getInstance().notifyTransactionNotSupported(walletSdkListener);
                            return;
                        }
                    }

                    @Override
                    public void onError(SSError error) {
                        // Must check if Alert is needed
                        UamSdkImpl.getInstance().handleError(error, walletSdkListener);
                    }
                });
    }

    /**
     * Get merchant group list
     * @param activity Activity context
     * @param merchantModelVO Merchant Model Object
     * @param walletSdkListener Click event on singleButtonCallback Interface
     * @throws NullArgumentException .
     * @see SSMerchantModelVO
     */
    public static void performGetMerchantGroupList(@NonNull Activity activity,
            @NonNull SSMerchantModelVO merchantModelVO,
            @NonNull SSWalletSdkListener walletSdkListener) throws NullArgumentException {
        // Like performGetMerchantList, calls MerchantModuleHelper directly, so dispatchRequest's
        // init, rooted-device and login gates are not applied.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(UamSdkImpl.logPrefix + "===== performGetMerchantGroupList =====");
        }

        // Validate resource holder first
        validateContextAndListener(activity, walletSdkListener);

        // Check required parameter, if any
        String errorValidate  = "merchantModelVO";
        try {
            SdkHelper.requireNonNull(merchantModelVO);
        } catch (NullPointerException npe) {
            throwNullArgument(errorValidate);
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformGetMerchantGroupList;
        MerchantModuleHelper.getInstance().getMerchantGroupList(activity, merchantModelVO, walletSdkListener);
    }

    /**
     * Get merchant detail
     * @param activity Activity context
     * @param merchantModelVO Merchant Model Object
     * @param walletSdkListener Click event on singleButtonCallback Interface
     * @throws NullArgumentException .
     * @see SSMerchantModelVO
     */
    public static void performGetMerchantDetail(@NonNull Activity activity,
            @NonNull SSMerchantModelVO merchantModelVO,
            @NonNull SSWalletSdkListener walletSdkListener) throws NullArgumentException {
        // Also bypasses dispatchRequest; only the arguments are validated before the helper runs.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(UamSdkImpl.logPrefix + "===== performGetMerchantDetail =====");
        }

        // Validate resource holder first
        validateContextAndListener(activity, walletSdkListener);

        // Check required parameter, if any
        String errorValidate  = "merchantModelVO";
        try {
            SdkHelper.requireNonNull(merchantModelVO);
        } catch (NullPointerException npe) {
            throwNullArgument(errorValidate);
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformGetMerchantDetail;
        MerchantModuleHelper.getInstance().getMerchantDetail(activity, merchantModelVO, walletSdkListener);
    }

    /**
     * Get Merchant profile information
     * @param activity Activity context
     * @param merchantModelVO Merchant Model Object
     * @param walletSdkListener Click event on singleButtonCallback Interface
     * @throws NullArgumentException .
     * @see SSMerchantModelVO
     */
    public static void performGetMerchantDetailByQR(@NonNull Activity activity,
            @NonNull SSMerchantModelVO merchantModelVO,
            @NonNull SSWalletSdkListener walletSdkListener) throws NullArgumentException {
        // The only perform method in this class that dispatches with initialLoad true, so after
        // the gates pass SdkHelper.beginLocationCheck receives the callback instead of onSuccess
        // being called at once.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(UamSdkImpl.logPrefix + "===== performGetMerchantDetailByQR =====");
        }

        // Validate resource holder first
        validateContextAndListener(activity, walletSdkListener);

        // Check required parameter, if any
        String errorValidate  = "merchantModelVO";
        try {
            SdkHelper.requireNonNull(merchantModelVO);
        } catch (NullPointerException npe) {
            throwNullArgument(errorValidate);
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformGetMerchantDetailByQR;
        // When given, the wallet id must match the logged-in wallet, because
        // PerformGetMerchantDetailByQR is not in dispatchRequest's skip list.
        getInstance().dispatchRequest(merchantModelVO.getWalletId() /* walletId */,
                true /* initialLoad */,
                new SuccessErrorCallback() {
                    @Override
                    public void onSuccess() {
                        // Start initial workflow
                        MerchantModuleHelper.getInstance().getMerchantDetailByQr(activity, merchantModelVO, walletSdkListener);
                    }

                    @Override
                    public void onError(SSError error) {
                        // Must check if Alert is needed
                        UamSdkImpl.getInstance().handleError(error, walletSdkListener);
                    }
                });
    }

    /**
     * Get notification information
     * @param activity Activity context
     * @param notificationModelVO Notification Model Object
     * @param walletSdkListener Click event on singleButtonCallback Interface
     * @throws NullArgumentException .
     * @see SSNotificationModelVO
     */
    public static void performGetNotificationList(@NonNull Activity activity,
            @NonNull SSNotificationModelVO notificationModelVO,
            @NonNull SSWalletSdkListener walletSdkListener) throws NullArgumentException {
        // Requires a logged-in user; a non-empty wallet id in the model must match the stored one,
        // ignoring case.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(UamSdkImpl.logPrefix + "===== performGetNotificationList =====");
        }

        // Validate resource holder first
        validateContextAndListener(activity, walletSdkListener);

        // Check required parameter, if any
        String errorValidate  = "notificationModelVO";
        try {
            SdkHelper.requireNonNull(notificationModelVO);
        } catch (NullPointerException npe) {
            throwNullArgument(errorValidate);
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformGetNotificationList;
        getInstance().dispatchRequest(notificationModelVO.getWalletId(),
                false,
                new SuccessErrorCallback() {
                    @Override
                    public void onSuccess() {
                        // Start initial workflow
                        NotificationModuleHelper.getInstance().getNotificationList(activity, notificationModelVO, walletSdkListener);
                    }

                    @Override
                    public void onError(SSError error) {
                        // Must check if Alert is needed
                        UamSdkImpl.getInstance().handleError(error, walletSdkListener);
                    }
                });
    }

    /**
     * Delete notifications information
     * @param activity Activity context
     * @param notificationModelVO Notification Model Object
     * @param walletSdkListener Click event on singleButtonCallback Interface
     * @throws NullArgumentException .
     * @see SSNotificationModelVO
     */
    public static void performNotificationDelete(@NonNull Activity activity,
            @NonNull SSNotificationModelVO notificationModelVO,
            @NonNull SSWalletSdkListener walletSdkListener) throws NullArgumentException {
        // Same gates as performGetNotificationList; the deletion itself runs in
        // NotificationModuleHelper.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(UamSdkImpl.logPrefix + "===== performNotificationDelete =====");
        }

        // Validate resource holder first
        validateContextAndListener(activity, walletSdkListener);

        // Check required parameter, if any
        String errorValidate  = "notificationModelVO";
        try {
            SdkHelper.requireNonNull(notificationModelVO);
        } catch (NullPointerException npe) {
            throwNullArgument(errorValidate);
        }

        apiType = WalletSdkApiType.WalletSdkApiTypePerformNotificationDelete;
        getInstance().dispatchRequest(notificationModelVO.getWalletId(),
                false,
                new SuccessErrorCallback() {
                    @Override
                    public void onSuccess() {
                        // Start initial workflow
                        NotificationModuleHelper.getInstance().deleteNotifications(activity, notificationModelVO, walletSdkListener);
                    }

                    @Override
                    public void onError(SSError error) {
                        // Must check if Alert is needed
                        UamSdkImpl.getInstance().handleError(error, walletSdkListener);
                    }
                });
    }

    /**
     * Account Removal
     * @param activity Activity context
     * @param loginModelVO Login Model Object
     * @param walletSdkListener Click event on singleButtonCallback Interface
     * @throws NullArgumentException .
     * @see SSLoginModelVO
     */
    public static void performAccountRemoval(@NonNull Activity activity,
            @NonNull SSLoginModelVO loginModelVO,
            @NonNull SSWalletSdkLoginListener walletSdkListener) throws NullArgumentException {
        // Requires a logged-in user whose wallet matches any given id. PerformAccountRemoval is
        // also one of the prior types that allow performOtpResend and performOtpValidation.
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(UamSdkImpl.logPrefix + "===== performAccountRemoval =====");
        }

        // Validate resource holder first
        validateContextAndListener(activity, walletSdkListener);

        // Check required parameter, if any
        String errorValidate  = "loginModelVO";
        try {
            SdkHelper.requireNonNull(loginModelVO);
        } catch (NullPointerException npe) {
            throwNullArgument(errorValidate);
        }

        // Recorded before dispatch, so even when the login gate then rejects the request,
        // SessionManager's own API type is not changed here.
        apiType = WalletSdkApiType.WalletSdkApiTypePerformAccountRemoval;
        getInstance().dispatchRequest(loginModelVO.getWalletId(),
                false,
                new SuccessErrorCallback() {
                    @Override
                    public void onSuccess() {
                        // Start account removal
                        LoginModuleHelper.getInstance().removeAccount(activity, loginModelVO, walletSdkListener);
                    }

                    @Override
                    public void onError(SSError error) {
                        UamSdkImpl.getInstance().handleError(error, walletSdkListener);
                    }
                });
    }

    /* ===========================================================================================================
         Validation
    ============================================================================================================== */
    private static void throwNullArgument(@NonNull String errorParameterName) throws NullArgumentException {
        // The message names the parameter as the caller passed it, for example
        // "registerModelVO.userProfile", and is logged before being thrown.
        String errorMessage = "Error occurred due to NULL or empty parameter! \n" +
                "( '" + errorParameterName + "' can not be NULL )";
        if(SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
            SdkRuntime.getLogger().error(errorMessage);
        }

        // Always throws; callers put it in catch blocks so argument validation never continues
        // after a null is found.
        throw new NullArgumentException(errorMessage);
    }


    private static void validateContextAndListener(@NonNull Context context, @NonNull SSWalletSdkListener walletSdkListener) throws NullArgumentException {
        if (context == null) {
            throwNullArgument("Context");
        }
        else {
            // Side effect: the latest valid context becomes the session context, which handleError
            // later tests for being an Activity before showing a dialog.
            SessionManager.getInstance().setContext(context);
        }

        // Reached only when the context was non-null, since a null context has already thrown
        // above.
        if (walletSdkListener == null) {
            throwNullArgument("SSWalletSdkListener");
        }
    }
}
