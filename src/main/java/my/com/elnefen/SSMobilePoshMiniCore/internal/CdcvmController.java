package my.com.elnefen.SSMobilePoshMiniCore.internal;

import android.app.Activity;
import android.content.Context;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletSDK.SSMobileWalletSdk;
import my.com.elnefen.SSMobileWalletSDK.common.NullArgumentException;
import my.com.elnefen.SSMobileWalletSDK.common.SSMobileWalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkCdcvmListener;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.posh.SSPoshApp;
import my.com.elnefen.posh.common.SSPoshAppAPI;
import my.com.elnefen.posh.ui.control.SSPoshViewControlManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.junit.Assert;

/**
 * Singleton that runs the CDCVM flows of the wallet SDK
 */
public final class CdcvmController extends SharedModelService {
    // region Companion Singleton
    
    private static volatile @Nullable CdcvmController instance;
    
    /**
     * Holder for the lazily created shared controller; the getInstance method here is the only
     * path that creates it.
     */
    public static final class Companion {
        private Companion() {}
        
      /**
       * Double-checked locking: the outer null test skips the lock once the instance exists, and
       * the inner test stops a second thread that waited on the lock from creating another one.
       * The field is volatile, so a thread that sees the reference also sees the fully constructed
       * controller.
       */
      public @NotNull
      final CdcvmController getInstance() {
            if (instance == null) {
                synchronized (CdcvmController.class) {
                    if (instance == null) {
                        instance = new CdcvmController();
                    }
                }
            }
          // The field is declared nullable, but it is set by the time it is returned.
          return instance;
        }
    }
    
    /**
     * Built eagerly when the class loads, so the static getInstance can delegate to it without a
     * null check.
     */
    public static final @NotNull Companion companion = new Companion();
    
    // endregion Companion Singleton

    // region Public Constructors

    public CdcvmController() {
        // The public constructor is guarded by an assertion: a second direct construction after
        // the singleton exists fails with an AssertionError instead of quietly producing a second
        // controller.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    // endregion Public Constructors

    // region Public Callbacks

    public interface CdcvmCancelListener {

        /**
         * This callback indicates the user has cancelled the cdcvm flow.
         */
        void onCancelledCdcvm();
    }
    
    // endregion Public Callbacks
    
    // region Public Static Methods
    
    public static final @NotNull
    CdcvmController getInstance()  {
        // Every static caller shares the one instance created by the companion.
        return companion.getInstance();
    }

    public static final @NotNull
    CdcvmController instance() {
        return companion.getInstance();
    }

    // endregion Public Static Methods
    
    // region Public Methods
    
    /**
     * @param cdcvmTransactionType the type of transaction
     * @param listener the listener instance for performed operation callback
     * @param cdcvmListener the listener instance for the performed operation callback on cancel
     */
    public void validateCdcvm(@NotNull Context activityContext,
                              @NotNull String walletId,
                              @NotNull SSDesignVO design,
                              @NotNull SSMobileWalletSdkEnum.CdcvmTransactionType cdcvmTransactionType,
                              @NotNull SharedModelServiceListener listener,
                              @NotNull CdcvmCancelListener cdcvmListener) {
        // Binds this call's context in the shared service before the SDK starts, so the request
        // and error helpers used by the listener act on the screen that began the flow.
        super.prepare(activityContext);

        // Marks the start of a background period before the SDK shows its own UI, so leaving the
        // app for the verification screen can be told apart from a real backgrounding. The cancel
        // callbacks later reroute the screen with that in mind.
        SSPoshApp.startEnterBackgroundTimestamp();

        try {
            // The context is cast to Activity, so passing a non-Activity context throws
            // ClassCastException before the SDK is reached; that is not caught here.
            SSMobileWalletSdk.performCdcvmValidation((Activity)activityContext,
                    walletId,
                    design,
                    cdcvmTransactionType,
                    new CdcvmValidationListener(cdcvmListener, this, activityContext, listener));
        }
        catch (NullArgumentException exception) {
            // A null argument rejected by the SDK is logged and reported with its own message, but
            // the listener only ever receives the generic default error.
            SSPoshAppAPI.getLogger().error("performCdcvmValidation: NullArgumentException - " + exception.getMessage());
            reportError(createError(exception.getMessage(), listener));
            deliverError(defaultError(), listener);
        }
    }

    /**
     * Perform change CDCVM PIN
     * @param listener the listener instance for performed operation callback
     * @param cdcvmListener the listener instance for the performed operation callback on cancel
     */
    public void changeCdcvmPin(@NotNull Context activityContext,
                               @NotNull String walletId,
                               @NotNull SSDesignVO design,
                               @NotNull SharedModelServiceListener listener,
                               @NotNull CdcvmCancelListener cdcvmListener) {
        // Same order as validateCdcvm: prepare the shared service, start the background timestamp,
        // then hand control to the SDK.
        super.prepare(activityContext);

        SSPoshApp.startEnterBackgroundTimestamp();

        try {
            // Unlike the other flows, this one uses an inline listener, and it is the only one
            // that forwards OTP validation requests to the caller.
            SSMobileWalletSdk.performChangeCdcvmPIN((Activity)activityContext,
                    walletId,
                    design,
                    new SSWalletSdkCdcvmListener() {
                        @Override
                        public void shouldPerformOTPValidation(@NotNull SSOtpModelVO mapper) {
                            // The OTP model goes both to the shared response notification and to
                            // the caller's success callback, so callers treat an OTP prompt as a
                            // successful step rather than the end of the flow.
                            notifyResponse(mapper);

                            SSPoshAppAPI.getLogger().info("performChangeCdcvmPIN: shouldPerformOTPValidation");
                            notifySuccess(mapper, listener);
                        }

                        @NotNull
                        @Override
                        public String onSubmitUpdateCdcvmRequest(@NotNull String requestPayload,
                                                                 @NotNull String payloadUrl) {
                            // Both submit callbacks go through the same shared request path and
                            // return its result string to the SDK as the server response.
                            SSPoshAppAPI.getLogger().verbose("performChangeCdcvmPIN: onSubmitUpdateCdcvmRequest :: " + payloadUrl);
                            return CdcvmController.this.submitRequest(activityContext, requestPayload, payloadUrl, listener);
                        }

                        @NotNull
                        @Override
                        public String onSubmitRequest(@NotNull String requestPayload,
                                                      @NotNull String payloadUrl) {
                            SSPoshAppAPI.getLogger().verbose("performChangeCdcvmPIN: onSubmitRequest :: " + payloadUrl);
                            return CdcvmController.this.submitRequest(activityContext, requestPayload, payloadUrl, listener);
                        }

                        // Unlike validation and fingerprint setup, completing a PIN change does
                        // not call performCancelCdcvm before reporting success.
                        @Override
                        public void onResponseCompleted(@NotNull SSResponseVO mapper) {
                            notifyResponse(mapper);

                            SSPoshAppAPI.getLogger().info("performChangeCdcvmPIN: onResponseCompleted");
                            notifySuccess(mapper, listener);
                        }

                        @Override
                        public void onCancelledCdcvm() {
                            SSPoshAppAPI.getLogger().info("performChangeCdcvmPIN: onCancelCdcvm");
                            SSMobileWalletSdk.performCancelCdcvm();
                            cdcvmListener.onCancelledCdcvm();
                            SSPoshViewControlManager.Companion.routeScreenAfterReturnFromBackground(true);
                        }

                        @Override
                        public void onError(@NotNull SSError error) {

                            SSPoshAppAPI.getLogger().error("performChangeCdcvmPIN: onError - " + error.getMessage());
                            // The business-error check has no effect. Every error is delivered
                            // unchanged through deliverError.
                            if (wrapError(error).getType() == SSErrorType.SSErrorTypeBusiness) {
                                // no extra handling for business errors
                            }

                            deliverError(error, listener);
                        }
                    }
            );
        }
        catch (NullArgumentException exception) {
            SSPoshAppAPI.getLogger().error("performChangeCdcvmPIN: NullArgumentException - " + exception.getMessage());
            reportError(createError(exception.getMessage(), listener));
            deliverError(defaultError(), listener);
        }
    }

    /**
     * Perform reset CDCVM PIN
     * @param listener the listener instance for performed operation callback
     * @param cdcvmListener the listener instance for the performed operation callback on cancel
     */
    public void resetCdcvmPin(@NotNull Context activityContext,
                              @NotNull String walletId,
                              @NotNull SSDesignVO design,
                              @NotNull SharedModelServiceListener listener,
                              @NotNull CdcvmCancelListener cdcvmListener) {
        // Same preparation order as the other flows. The reset callbacks live in ResetPinListener.
        super.prepare(activityContext);

        SSPoshApp.startEnterBackgroundTimestamp();
        
        try {
            SSMobileWalletSdk.performResetCdcvmPIN((Activity)activityContext,
                    walletId,
                    design,
                    new ResetPinListener(cdcvmListener, this, activityContext, listener));
        }
        catch (NullArgumentException exception) {
            SSPoshAppAPI.getLogger().error("performResetCdcvmPIN: NullArgumentException - " + exception.getMessage());
            reportError(createError(exception.getMessage(), listener));
            deliverError(defaultError(), listener);
        }
    }

    /**
     * Perform setup CDCVM fingerprint
     * @param changeToFingerPrint flag passed on to the SDK's fingerprint setup
     * @param listener the listener instance for performed operation callback
     * @param cdcvmListener the listener instance for the performed operation callback on cancel
     */
    public void setupCdcvmFingerprint(@NotNull Context activityContext,
                                      @NotNull String walletId,
                                      @NotNull SSDesignVO design,
                                      boolean changeToFingerPrint,
                                      @NotNull SharedModelServiceListener listener,
                                      @NotNull CdcvmCancelListener cdcvmListener) {
        // changeToFingerPrint is passed to the SDK before the design argument, which is a
        // different position from the other flows.
        super.prepare(activityContext);

        SSPoshApp.startEnterBackgroundTimestamp();
        
        try {
            SSMobileWalletSdk.performSetupCdcvmFingerprint((Activity)activityContext,
                    walletId,
                    changeToFingerPrint,
                    design,
                    new SetupFingerprintListener(cdcvmListener, this, activityContext, listener));
        }
        catch (NullArgumentException exception) {
            SSPoshAppAPI.getLogger().error("performSetupCdcvmFingerprint: NullArgumentException - " + exception.getMessage());
            reportError(createError(exception.getMessage(), listener));
            deliverError(defaultError(), listener);
        }
    }

    /**
     * Perform setup CDCVM PIN
     * @param listener the listener instance for performed operation callback
     * @param cdcvmListener the listener instance for the performed operation callback on cancel
     */
    public void setupCdcvmPin(@NotNull Context activityContext,
                              @NotNull String walletId,
                              @NotNull SSDesignVO design,
                              @NotNull SharedModelServiceListener listener,
                              @NotNull CdcvmCancelListener cdcvmListener) {
        super.prepare(activityContext);

        SSPoshApp.startEnterBackgroundTimestamp();
        
        try {
            SSMobileWalletSdk.performSetupCdcvmPIN((Activity)activityContext,
                    walletId,
                    design,
                    new SetupPinListener(cdcvmListener, this, activityContext, listener));
        }
        catch (NullArgumentException exception) {
            SSPoshAppAPI.getLogger().error("performSetupCdcvmPIN: NullArgumentException - " + exception.getMessage());
            reportError(createError(exception.getMessage(), listener));
            deliverError(defaultError(), listener);
        }
    }

    // endregion Public Methods
}
