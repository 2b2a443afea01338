/*
 * Runs the wallet SDK's CDCVM flows: PIN setup, change, forgot, validation, fingerprint setup,
 * update, reset and cancel. Most perform methods check stored configuration through
 * SdkConfigHolder, put the design into SessionManager and open a PIN screen through
 * CardStore.openCdcvm. The OtpViewCallback they pass reports success to the caller's listener from
 * showCdcvmView. Errors go either to WalletSdkImpl.handleError or to notifyError, which delivers
 * listener.onError on the UI thread. The single shared instance carries state between calls: the
 * last validated transaction type and time (read by isCdcvmValid), the PIN setup time (read when
 * setting up fingerprint), the current listener and the open fingerprint dialog. Forgot-PIN and
 * update work run on a one-thread executor; resetProcess cancels the latest task and clears the
 * state.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;
import android.app.FragmentManager;

import androidx.annotation.NonNull;

import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SSFingerprintHandler;
import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkCdcvmListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSCdcvmVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSLoginModelVO;

import org.junit.Assert;

public class CdcvmModuleHelper {
    private static final String LOG_PREFIX = "CdcvmModuleHelper :: ";

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a half-built instance.
     */
    private static volatile CdcvmModuleHelper sInstance = null;

    /**
     * One worker thread, so forgot-PIN and update tasks run off the caller's thread, one at a
     * time, in the order they were submitted.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Holds only the most recently submitted task; each submit overwrites it, so resetProcess can
     * cancel only that one.
     */
    private Future<?> submittedTask;

    /**
     * Type recorded by the last successful PIN validation; isCdcvmValid rejects any other type,
     * and reset puts it back to Unknown.
     */
    private SSMobileWalletSdkEnum.CdcvmTransactionType transactionType = SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeUnknown;

    /**
     * Epoch millis of the last successful validation; at 0 the elapsed time in isCdcvmValid is far
     * beyond five minutes, so checks fail.
     */
    private long validationTimeMillis = 0L;
    /**
     * Epoch millis at which the create-PIN screen reported success; isPinSetupWindowOpen measures
     * its 60-second window from here.
     */
    private long setupTimeMillis = 0L;

    /**
     * Set by the setup, change and reset PIN flows, but not by validation. The update flow's
     * resolveString and the package callbacks read it through getListener.
     */
    private SSWalletSdkCdcvmListener listener = null;

    /**
     * The one dialog this helper tracks, whether for validation or setup. Both show methods refuse
     * to open a second dialog while this one is visible.
     */
    private FingerprintDialogFragment fingerprintDialog;

    /**
     * Within this class it is only stored, read back and cleared by reset.
     */
    private boolean fingerprintBypassed = false;

    /**
     * Lazy double-checked singleton: the lock is taken only while no instance exists, and the
     * second null check stops two racing threads from both constructing one.
     */
    public static final CdcvmModuleHelper getInstance() {
        if (sInstance == null) {
            synchronized (CdcvmModuleHelper.class) {
                if (sInstance == null) {
                    sInstance = new CdcvmModuleHelper();
                }
            }
        }

        return sInstance;
    }

    /**
     * JUnit's Assert throws AssertionError if the constructor runs after the singleton exists. The
     * call from getInstance passes because sInstance is still null at that point.
     */
    public CdcvmModuleHelper() {
        Assert.assertTrue("Duplication of singleton instance", sInstance == null);
    }

    // Accessors used by the callback classes of this package.
    static SSWalletSdkCdcvmListener getListener(CdcvmModuleHelper helper) {
        return helper.listener;
    }

    static void setTransactionType(CdcvmModuleHelper helper, SSMobileWalletSdkEnum.CdcvmTransactionType transactionType) {
        helper.transactionType = transactionType;
    }

    static void setValidationTimeMillis(CdcvmModuleHelper helper, long validationTimeMillis) {
        helper.validationTimeMillis = validationTimeMillis;
    }

    static void setSetupTimeMillis(CdcvmModuleHelper helper, long setupTimeMillis) {
        helper.setupTimeMillis = setupTimeMillis;
    }

    /**
     * Lets package callbacks run the private unblock step after the user has proved the PIN.
     */
    static void callMarkPinConfigured(CdcvmModuleHelper helper) {
        helper.markPinConfigured();
    }

    static void callEnrollFingerprint(CdcvmModuleHelper helper, Activity activity, boolean enable, SSWalletSdkCdcvmListener listener) {
        helper.enrollFingerprint(activity, enable, listener);
    }

    static void callNotifyError(CdcvmModuleHelper helper, SSError error, SSWalletSdkListener listener) {
        helper.notifyError(error, listener);
    }

    static void callMapFingerprintError(CdcvmModuleHelper helper, SSError error, SSWalletSdkListener listener, boolean notSupported) {
        helper.mapFingerprintError(error, listener, notSupported);
    }

    static void callRunCdcvmChangeFlow(CdcvmModuleHelper helper, Activity activity, SSWalletSdkCdcvmListener listener) {
        helper.runCdcvmChangeFlow(activity, listener);
    }

    public void setFingerprintBypassed(boolean fingerprintBypassed) {
        this.fingerprintBypassed = fingerprintBypassed;
    }

    public boolean isFingerprintBypassed() {
        return fingerprintBypassed;
    }

    /**
     * Requests the CDCVM to be unblocked when it is currently blocked.
     */
    private void markPinConfigured() {
        // An SSError while reading or writing the configuration is swallowed, so a failure leaves
        // the unblock unrequested and the caller is not told.
        try {
            // The unblock request is raised only when the web CDCVM is marked blocked; otherwise
            // nothing changes.
            if (SdkConfigHolder.getInstance().isWebCdcvmBlocked()) {
                SdkConfigHolder.getInstance().setShouldUnblockCdcvm(true);
            }
        } catch (SSError ignored) {
            /* No action required */
        }
    }

    /**
     * Close all the UI elements of the opened fragments
     *
     */
    public final void closeFingerprintDialog() {
        // Any exception while dismissing is swallowed, so cancelling never throws to the caller.
        try {
            // Only a visible dialog is dismissed. When none is visible, CardStore's activities are
            // also left alone.
            if (this.fingerprintDialog != null && this.fingerprintDialog.isVisible()) {
                if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
                    SdkRuntime.getLogger().info(LOG_PREFIX + "===== closeFingerprintDialog =====");
                }

                this.fingerprintDialog.dismiss();
                CardStore.getInstance().clearActivities();
            }
        } catch (Exception ignored) {
            /* No action required */
        }
    }

    // 1.Setup CDCVM
    public final void performSetupCdcvmPIN(@NonNull Activity activity,
                                    @NonNull String sessionStringId,
                                    @NonNull SSDesignVO sdkDesign,
                                    @NonNull SSWalletSdkCdcvmListener listener) {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performSetupCdcvmPIN =====");
        }

        try {
            // Setup is refused with code 80100 when a PIN already exists. That error goes through
            // handleError, not notifyError.
            if (SdkConfigHolder.getInstance().hasCdcvm()) {
                WalletSdkImpl.getInstance().handleError(new SSError(
                        "SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeApplication,
                        "80100",
                        null,
                        SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_CDCVM_HAS_BEEN_CONFIGURED),
                        null,
                        null
                ), listener);
                return;
            }
        } catch (SSError e) { notifyError(e, listener); return; }

        SessionManager.getInstance().setDesign(sdkDesign);
        // The listener is stored only once the checks have passed, so a refused setup leaves the
        // previous listener in place.
        this.listener = listener;

        CardStore.getInstance().openCdcvm(WalletSdkEnum.CDCVMViewType.CDCVMViewTypeCreate,
                new OtpViewCallback() {
                    @Override
                    public void showCdcvmView(WalletSdkEnum.CDCVMViewType viewType) {
                        // Starts the 60-second window in which performSetupCdcvmFingerprint may
                        // enroll without asking for the PIN again.
                        setupTimeMillis = Calendar.getInstance().getTimeInMillis();
                        // isPinSetupWindowOpen later compares the session apiType stored here.
                        SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());

                        SSCdcvmVO sdkResponse = new SSCdcvmVO();
                        try {
                            // fingerprintSupported is set only when both checks pass. An SSError
                            // from either check leaves it false and does not stop the setup from
                            // reporting success.
                            if (SdkHelperKt.isFeatureEnabled() && SSFingerprintHandler.isDeviceEnabledFingerPrint(activity)) { // if is biometrics feature supported
                                sdkResponse.setFingerprintSupported(true);
                            }
                        } catch (SSError e) {
                            /* No action required */
                        }
                        listener.onResponseCompleted(sdkResponse);
                    }
                    @Override
                    public void onComplete() { listener.onCancelledCdcvm(); }
                    @Override
                    public void onCancel() { /* Not used */ }
                    @Override
                    public void onError(SSError e) { notifyError(e, listener); }
                });
    }

    // 2.Change CDCVM
    public final void performChangeCdcvmPIN(@NonNull Activity activity,
                                     @NonNull String sessionStringId,
                                     @NonNull SSDesignVO sdkDesign,
                                     @NonNull SSWalletSdkCdcvmListener listener) {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performChangeCdcvmPIN =====");
        }

        // Unlike setup, the design is stored before the configuration check, so it is replaced
        // even when the change is refused.
        SessionManager.getInstance().setDesign(sdkDesign);

        try {
            if (SdkConfigHolder.getInstance().hasCdcvm()) {
                this.listener = listener;

                CardStore.getInstance().openCdcvm(WalletSdkEnum.CDCVMViewType.CDCVMViewTypeChange,
                        new OtpViewCallback() {
                            @Override
                            public void showCdcvmView(WalletSdkEnum.CDCVMViewType viewType) {
                                SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());

                                SSCdcvmVO sdkResponse = new SSCdcvmVO();
                                // Only cdcvmPinChanged is set; the other flags keep whatever
                                // SSCdcvmVO sets by default.
                                sdkResponse.setCdcvmPinChanged(true);
                                listener.onResponseCompleted(sdkResponse);
                            }
                            @Override
                            public void onComplete() { listener.onCancelledCdcvm(); }
                            @Override
                            public void onCancel() { runCdcvmChangeFlow(activity, listener); }
                            @Override
                            public void onError(SSError e) { notifyError(e, listener); }
                        }
                );
            } else {
                // There is no PIN to change, so the flow stops with error 80101.
                WalletSdkImpl.getInstance().handleError(
                        createNotConfiguredError(),
                        listener
                );
            }

        } catch (SSError e) { notifyError(e, listener); }
    }

    // 3.Forgot CDCVM
    private final void runCdcvmChangeFlow(final Activity activity, final SSWalletSdkCdcvmListener listener) {
        // Show loading indicator for data fetching
        LoadingViewDialog2.showWithMessageResId(SessionManager.getInstance().getContext(),
                R.style.SSFadeInOutAnim);
        // The loading indicator is shown on the calling thread before the task is queued.
        // ForgotCdcvmPinTask receives this helper, the type the package accessors take as their
        // first argument.
        submittedTask = executor.submit(
                new ForgotCdcvmPinTask(this, activity, listener));
    }

    // 4.Validate CDCVM
    public final void performCdcvmValidation(@NonNull Activity activity,
                                      @NonNull String sessionStringId,
                                      @NonNull SSDesignVO sdkDesign,
                                      @NonNull SSMobileWalletSdkEnum.CdcvmTransactionType transactionType,
                                      @NonNull SSWalletSdkCdcvmListener listener) {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCdcvmValidation =====");
        }

        SessionManager.getInstance().setDesign(sdkDesign);

        try {
            // Without a configured PIN, validation stops at once with 80101 and neither
            // fingerprint nor PIN is offered.
            if (!SdkConfigHolder.getInstance().hasCdcvm()) {
                WalletSdkImpl.getInstance().handleError(
                        createNotConfiguredError(),
                        listener
                );
                return;
            } else if (SdkConfigHolder.getInstance().hasExceededCdcvmRetries() == false && SdkConfigHolder.getInstance().isFingerPrintEnabled() && SSFingerprintHandler.isDeviceEnabledFingerPrint(activity)) {
                showFingerprintValidationDialog(activity, sdkDesign, transactionType, listener);
                return;
            }
        } catch (SSError e) { /* No action required */}

        try {
            // Once retries are exceeded, validation ends with 80102, carrying both a title and a
            // message, and no PIN screen opens.
            if (SdkConfigHolder.getInstance().hasExceededCdcvmRetries()) {
                notifyError(new SSError(
                                "SSMobileWalletSdkErrorDomain",
                                SSErrorType.SSErrorTypeApplication,
                                "80102",
                                SessionManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CDCVM_BLOCKED_TITLE),
                                SessionManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CDCVM_BLOCKED_MSG),
                                null,
                                null
                        )
                        , listener);
                return;
            }

            CardStore.getInstance().openCdcvm(WalletSdkEnum.CDCVMViewType.CDCVMViewTypeVerify,
                    new OtpViewCallback() {
                        @Override
                        public void showCdcvmView(WalletSdkEnum.CDCVMViewType viewType) {
                            // User proved they know the PIN - clear any blocked state.
                            markPinConfigured();

                            // isCdcvmValid accepts later checks only for this type and only for
                            // five minutes from this timestamp.
                            validationTimeMillis = Calendar.getInstance().getTimeInMillis();
                            CdcvmModuleHelper.this.transactionType = transactionType;

                            // When CDCVM is validate from topUp, the next API set for WalletSdkApiTypePerformTopUpCheck should be recorded
                            if (CdcvmModuleHelper.this.transactionType == SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeSpending ||
                                    CdcvmModuleHelper.this.transactionType == SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeWithdrawal) {
                                // do nothing
                            } else {
                                SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());
                            }

                            // This comes after the general assignment above, so for ViewTopUp the
                            // top-up check value always wins over WalletSdkImpl.getApiType().
                            if (transactionType == SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeViewTopUp) {
                                SessionManager.getInstance().setApiType(WalletSdkApiType.WalletSdkApiTypePerformTopUpCheck);
                            }

                            SSCdcvmVO sdkResponse = new SSCdcvmVO();
                            sdkResponse.setCdcvmValidated(true);
                            listener.onResponseCompleted(sdkResponse);
                        }

                        @Override
                        public void onComplete() {
                            listener.onCancelledCdcvm();
                        }

                        @Override
                        public void onCancel() { /* Not used */ }

                        @Override
                        public void onError(SSError e) {
                            notifyError(e, listener);
                        }
                    }
            );
        } catch (SSError e) { notifyError(e, listener); }
    }

    private final void showFingerprintValidationDialog(Activity activity,
                                                       SSDesignVO sdkDesign,
                                                       SSMobileWalletSdkEnum.CdcvmTransactionType transactionType,
                                                       SSWalletSdkCdcvmListener listener) {
        // When a dialog is already visible the request returns at once, and this call's listener
        // receives no callback.
        if (this.fingerprintDialog != null && this.fingerprintDialog.isVisible()) {
            return;
        }

        FragmentManager fragmentManager = activity.getFragmentManager();
        this.fingerprintDialog = new FingerprintDialogFragment();
        this.fingerprintDialog.setPopupType(FingerprintDialogFragment.FingerprintPopupType.FingerPrintPopUpTypeCDCVM);
        // CdcvmAuthListener carries the helper, type, listener and activity.
        // CdcvmValidationCallback later reads the helper, type and listener back from it.
        this.fingerprintDialog.setListener(new CdcvmAuthListener(this, transactionType, listener, activity));
        // Shown through the platform FragmentManager of the given activity under a fixed tag, the
        // same tag the setup dialog uses.
        this.fingerprintDialog.show(fragmentManager, "FingerPrintFragment");
    }

    // 5.Setup Fingerprint
    public final void performSetupCdcvmFingerprint(@NonNull Activity activity,
                                             @NonNull String sessionStringId,
                                             @NonNull boolean enable,
                                             @NonNull SSDesignVO sdkDesign,
                                             @NonNull SSWalletSdkCdcvmListener listener) {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performSetupCdcvmFingerprint =====");
        }
        try {
            // Fingerprint can only be added on top of an existing PIN; without one the flow stops
            // with 80101.
            if (SdkConfigHolder.getInstance().hasCdcvm() == false) {
                WalletSdkImpl.getInstance().handleError(
                        createNotConfiguredError(),
                        listener
                );
                return;
            }

            // Reported as 9955 when either the feature flag or the device check is false.
            if (!SdkHelperKt.isFeatureEnabled() || !SSFingerprintHandler.isDeviceEnabledFingerPrint(activity)) {
                WalletSdkImpl.getInstance().handleError(new SSError(
                                "SSMobileWalletSdkErrorDomain",
                                SSErrorType.SSErrorTypeApplication,
                                "9955",
                                null,
                                SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_CDCVM_FINGERPRINT_NOT_SUPPORTED),
                                null,
                                null
                        )
                        , listener);
                return;
            }
            // Blocked retries stop fingerprint setup with the same 80102 error as validation.
            if (SdkConfigHolder.getInstance().hasExceededCdcvmRetries()) {
                notifyError(new SSError(
                                "SSMobileWalletSdkErrorDomain",
                                SSErrorType.SSErrorTypeApplication,
                                "80102",
                                SessionManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CDCVM_BLOCKED_TITLE),
                                SessionManager.getInstance().getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CDCVM_BLOCKED_MSG),
                                null,
                                null
                        )
                        , listener);
                return;
            }
        } catch (SSError e) {
            // With notSupported true, any SSError code other than 9956, 9957 or 9959 from the
            // checks above is rewritten to 9955.
            mapFingerprintError(e, listener, true);
            return;
        }

        // The design is stored only after all the checks have passed.
        SessionManager.getInstance().setDesign(sdkDesign);

        // Skips asking for the PIN again right after setup. For example, with PIN setup at t=0, a
        // call at t=45 s enrolls directly, while a call at t=75 s shows the verify screen first.
        // isPinSetupWindowOpen repeats the apiType comparison.
        if (SessionManager.getInstance().getApiType() == WalletSdkApiType.WalletSdkApiTypePerformSetupCdcvmPIN && isPinSetupWindowOpen()) {
            enrollFingerprint(activity, enable, listener);
        } else {
            CardStore.getInstance().openCdcvm(WalletSdkEnum.CDCVMViewType.CDCVMViewTypeVerify,
                    new OtpViewCallback() {
                        @Override
                        public void showCdcvmView(WalletSdkEnum.CDCVMViewType viewType) {
                            // A verified PIN also clears a blocked state, as in validation.
                            markPinConfigured();
                            // Enrollment shows a dialog through a FragmentManager, so it is posted
                            // to the UI thread, here after a 500 ms delay, rather than run inline.
                            SharedHandler.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    enrollFingerprint(activity, enable, listener);
                                }
                            }, 500);
                        }
                        @Override
                        public void onComplete() { listener.onCancelledCdcvm(); }
                        @Override
                        public void onCancel() { /* Not used */ }
                        @Override
                        public void onError(SSError e) { notifyError(e, listener); }
                    });
        }
    }

    // 5.1 Setup Fingerprint - SetUp Enrollment
    private void enrollFingerprint(final Activity activity, final boolean enable, final SSWalletSdkCdcvmListener listener) {
        try {
            // Enabling first calls performFingerprintEnrollment and then shows the scan dialog.
            // The enabled flag is saved only after a successful scan in that dialog.
            if (enable) {
                SSFingerprintHandler.performFingerprintEnrollment(activity);
                showFingerprintSetupDialog(activity, listener);
            } else {
                // Disabling needs no scan: the flag is cleared and the caller gets
                // enabledFingerprint false at once.
                SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());
                SdkConfigHolder.getInstance().setFingerPrintEnabled(false);
                SSCdcvmVO sdkResponse = new SSCdcvmVO();
                sdkResponse.setEnabledFingerprint(false);
                listener.onResponseCompleted(sdkResponse);
            }
        } catch (SSError e) {
            // notSupported is false here, so an unrecognised code and its message reach the caller
            // unchanged.
            mapFingerprintError(e, listener, false);
        }
    }

    // 5.2 Setup Fingerprint - Fingerprint Auth
    private final void showFingerprintSetupDialog(Activity activity, final SSWalletSdkCdcvmListener listener) {
        // The same visible-dialog guard as validation: a second request returns without any
        // callback.
        if (this.fingerprintDialog != null && this.fingerprintDialog.isVisible()) {
            return;
        }

        this.fingerprintDialog = new FingerprintDialogFragment();
        // Setup uses the Login popup type, while validation uses the CDCVM type.
        this.fingerprintDialog.setPopupType(FingerprintDialogFragment.FingerprintPopupType.FingerPrintPopUpTypeLogin);
        this.fingerprintDialog.setListener(new FingerprintDialogFragment.FingerprintPopupListener() {
            @Override
            public void onSuccess(FingerprintDialogFragment.FingerprintPopupType popupType) {

                // Perform fingerprint enabling
                try {
                    // If saving the flag fails, the error goes through notifyError and no success
                    // is reported.
                    SdkConfigHolder.getInstance().setFingerPrintEnabled(true);
                } catch (SSError e) {
                    notifyError(e, listener);
                    return;
                }

                SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());

                SSCdcvmVO sdkResponse = new SSCdcvmVO();
                sdkResponse.setEnabledFingerprint(true);
                listener.onResponseCompleted(sdkResponse);
            }

            @Override
            public void onCancel() {
                listener.onCancelledCdcvm();
            }

            @Override
            public void onComplete(FingerprintDialogFragment.FingerprintPopupType popupType, boolean success, SSError e) {
                SSError error;
                // A failure that carries no error gets code 9959, which mapFingerprintError turns
                // into the unexpected-error message. The success argument is not read, so every
                // onComplete reaches the caller as an error.
                if (e == null) {
                    error = new SSError(
                            "SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeApplication,
                            "9959",
                            null, null, null, null
                    );
                } else {
                    error = e;
                }
                mapFingerprintError(error, listener, false);
            }
        });

        FragmentManager fragmentManager = activity.getFragmentManager();
        // The dialog is fully configured, popup type and listener included, before it is shown.
        this.fingerprintDialog.show(fragmentManager, "FingerPrintFragment");
    }

    // 6. Update CDCVM
    public final void performUpdateCdcvm(final SSLoginModelVO loginModel, final Activity activity, final BaseServiceHelper.ServiceCallback callback) {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performUpdateCdcvm =====");
        }

        // Show loading indicator for data fetching
        LoadingViewDialog2.showWithMessageResId(SessionManager.getInstance().getContext(),
                R.style.SSFadeInOutAnim);
        // The login-type decision and the service call run on the executor thread. Results come
        // back through the UI-thread hops below.
        submittedTask = executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // A logged-in user is identified by wallet id, anyone else by mobile number.
                    // An SSError from isLoggedIn leaves the login type as it was.
                    if (SdkConfigHolder.getInstance().isLoggedIn()) {
                        loginModel.setLoginType(SSMobileWalletCoreEnumType.LoginType.LoginTypeWalletId);
                    } else {
                        loginModel.setLoginType(SSMobileWalletCoreEnumType.LoginType.LoginTypeMobileNo);
                    }
                } catch (SSError e) {
                    /* No action required */
                }

                WalletAuthService.getInstance().updateCdcvm(activity, loginModel, new BaseServiceHelper.ServiceCallback() {
                    @Override
                    public void onError(final SSMobileWalletCoreEnumType.ServiceType type, final SSError error) {
                        // The loading indicator hidden here was shown before submit. Both outcomes
                        // hide it on the UI thread before handing over to the caller's callback.
                        SharedHandler.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingViewDialog2.hideLoading();
                                callback.onError(type, error);
                            }
                        });
                    }

                    @Override
                    public String resolveString(SSMobileWalletCoreEnumType.ServiceType type, String path, String payload) {
                        // This uses the listener field stored by an earlier setup, change or reset
                        // flow, not the callback passed to this method.
                        return listener.onSubmitUpdateCdcvmRequest(payload, path);
                    }

                    @Override
                    public void onResult(final SSMobileWalletCoreEnumType.ServiceType type, final Object result) {
                        SharedHandler.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingViewDialog2.hideLoading();
                                callback.onResult(type, result);
                            }
                        });
                    }
                });
            }
        });
    }

    // 7. Reset Process
    public final void resetProcess() {
        if (SdkRuntime.getLogger() != null) {
            SdkRuntime.getLogger().verbose(LOG_PREFIX + "resetProcess");
        }

        if (this.submittedTask != null) {
            // cancel(true) interrupts the task if it is running. A task that has already finished
            // is unaffected.
            this.submittedTask.cancel(true);
        }

        // reset drops the fingerprint dialog reference without dismissing it.
        // closeFingerprintDialog therefore has to run before this call if the dialog should also
        // close.
        reset();
    }

    // 8. Cancel CDCVM
    public final void performCancelCdcvm() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCancelCdcvm =====");
        }

        // The PIN screen is closed first, then any visible fingerprint dialog.
        CardStore.getInstance().closeCdcvmActivity();
        closeFingerprintDialog();
    }

    // 9. Reset CDCVM
    public final void performResetCdcvmPIN(@NonNull Activity activity,
                                     @NonNull String sessionStringId,
                                     @NonNull SSDesignVO sdkDesign,
                                     @NonNull SSWalletSdkCdcvmListener listener) {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled()) {
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performResetCdcvmPIN =====");
        }

        SessionManager.getInstance().setDesign(sdkDesign);

        try {
            // Unlike setup, reset requires an existing PIN, yet it opens the Create view so that a
            // new PIN replaces the old one.
            if (SdkConfigHolder.getInstance().hasCdcvm()) {
                this.listener = listener;

                CardStore.getInstance().openCdcvm(WalletSdkEnum.CDCVMViewType.CDCVMViewTypeCreate,
                        new OtpViewCallback() {
                            @Override
                            public void showCdcvmView(WalletSdkEnum.CDCVMViewType viewType) {
                                SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());

                                // Once the new PIN is accepted, the OTP helper's own process state
                                // is cleared as well.
                                OtpModuleHelper.getInstance().resetProcess();

                                SSCdcvmVO sdkResponse = new SSCdcvmVO();
                                sdkResponse.setCdcvmPinReset(true);
                                listener.onResponseCompleted(sdkResponse);
                            }
                            @Override
                            public void onComplete() { listener.onCancelledCdcvm(); }
                            @Override
                            public void onCancel() { /* Not used */ }
                            @Override
                            public void onError(SSError e) { notifyError(e, listener); }
                        }
                );
            } else {
                WalletSdkImpl.getInstance().handleError(
                        createNotConfiguredError(),
                        listener
                );
            }

        } catch (SSError e) { notifyError(e, listener); }
    }

    public final boolean isCdcvmValid(SSMobileWalletSdkEnum.CdcvmTransactionType transactionType, SSWalletSdkListener listener) {
        // Fails on an Unknown type, a type different from the last validation, or five minutes or
        // more since it. For example, with Spending validated at t=0, a Spending check at 299 999
        // ms passes, one at 300 000 ms fails, and a Withdrawal check fails at any time. Passing
        // does not use up the validation, so repeated checks within the window all pass.
        if (transactionType == SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeUnknown || transactionType != this.transactionType ||
                (Calendar.getInstance().getTimeInMillis() - validationTimeMillis) >= 5 * 60 * 1000L) { // 5 minutes
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
                SdkRuntime.getLogger().error("Error occurred due to CDCVM validation not performed/ expired");
            }

            // Failure is reported with 80104 through handleError, and false tells the caller to
            // stop.
            WalletSdkImpl.getInstance().handleError(new SSError(
                    "SSMobileWalletSdkErrorDomain",
                    SSErrorType.SSErrorTypeApplication,
                    "80104",
                    null,
                    SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_CDCVM_NOT_PERFORMED),
                    null,
                    null), listener);
            return false;
        }

        return true;
    }

    /**
     * Map SDK fingerprint plugin error codes to user-visible messages and dispatch the error.
     * When {@code notSupported} is set and the code is none of the known fingerprint errors,
     * the error is reported with code 9955 (fingerprint not supported).
     */
    private void mapFingerprintError(SSError error, SSWalletSdkListener listener, boolean notSupported) {
        // Codes are compared ignoring case, and the passed error's message, and for 9955 its code,
        // is changed in place. Known codes: 9957 means no lock screen, 9956 means no enrolled
        // fingerprint, 9959 means unexpected. Any other code keeps its own message unless
        // notSupported is set.
        if (error.getCode().equalsIgnoreCase("9957")) {
            error.setMessage(SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_CDCVM_FINGERPRINT_ERROR_LOCK_SCREEN_NOT_SETUP));
        } else if (error.getCode().equalsIgnoreCase("9956")) {
            error.setMessage(SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_CDCVM_FINGERPRINT_ERROR_FINGERPRINT_NOT_ENROLLED));
        } else if (error.getCode().equalsIgnoreCase("9959")) {
            error.setMessage(SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_CDCVM_FINGERPRINT_ERROR_UNEXPECTED));
        } else if (notSupported) {
            error.setCode("9955");
            error.setMessage(SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_CDCVM_FINGERPRINT_NOT_SUPPORTED));
        }
        // A new SSError carries only the mapped code and message, so the domain and type are
        // always the SDK application ones, whatever the incoming error had.
        WalletSdkImpl.getInstance().handleError(new SSError(
                "SSMobileWalletSdkErrorDomain",
                SSErrorType.SSErrorTypeApplication,
                error.getCode(),
                null,
                error.getMessage(),
                null,
                null
        ), listener);
    }

    /**
     * The error is logged with its code before dispatch, when error logging is enabled.
     */
    private void notifyError(SSError error, SSWalletSdkListener listener) {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled()) {
            SdkRuntime.getLogger().error(SdkHelper.appendErrorCode(error.getCode(), error.getMessage()));
        }

        final Runnable task = new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        };
        // Posting to the UI thread means listeners get onError there even when the failure arose
        // on the executor thread.
        SharedHandler.runOnUiThread(task);
    }

    /**
     * Code 80101, shared by every flow that needs an existing PIN.
     */
    private final SSError createNotConfiguredError() {
        return new SSError(
                "SSMobileWalletSdkErrorDomain",
                SSErrorType.SSErrorTypeApplication,
                "80101",
                null,
                SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_CDCVM_HAS_NOT_BEEN_CONFIGURED),
                null,
                null
        );
    }

    private final boolean isPinSetupWindowOpen() {
        // True only when the session apiType is PIN setup and less than 60 000 ms have passed
        // since setupTimeMillis. For example, setup at 10 000 ms is still open at 69 999 ms but
        // closed at 70 000 ms. After reset, the time is 0, so the window is closed.
        return (SessionManager.getInstance().getApiType() == WalletSdkApiType.WalletSdkApiTypePerformSetupCdcvmPIN && (Calendar.getInstance().getTimeInMillis() - setupTimeMillis) < 60 * 1000L); // 60 sec
    }

    /**
     * Clears the state shared between flows. The executor and submittedTask are kept, so later
     * flows reuse the same worker thread.
     */
    private void reset() {
        this.transactionType = SSMobileWalletSdkEnum.CdcvmTransactionType.CdcvmTransactionTypeUnknown;
        this.validationTimeMillis = 0L;
        this.setupTimeMillis = 0L;
        this.listener = null;
        this.fingerprintDialog = null;
        this.fingerprintBypassed = false;
    }

}
