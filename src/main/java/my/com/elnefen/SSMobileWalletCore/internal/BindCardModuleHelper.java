/*
 * Runs the wallet SDK's card binding, card unbinding, online-payment registration, top-up binding
 * and bind-card list requests on one background thread, then reports each outcome to a
 * caller-supplied listener. Each public entry point submits a Runnable to a single-thread executor
 * and keeps only the latest Future in bindFuture, which resetProcess can cancel. The tasks check
 * the input model against session and config singletons. Failed checks go to
 * WalletSdkImpl.handleError; everything else goes to BindCardHandler. Handler results, errors and
 * OTP requests come back through service callbacks and reach the listener on the UI thread via
 * dispatchResponse, dispatchError and dispatchOtpValidation.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.service.dao.EcomMethodDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.GatewayTypeConfigDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UserProfileDAO;
import my.com.elnefen.SSMobileWalletSDK.common.internal.WalletSdkEnum;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkBindCardListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSBindCardDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSUserProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSWalletProfileVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBindCardModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSOtpModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;

import org.junit.Assert;

public class BindCardModuleHelper {

    /**
     * Prepended to every log message written by this class and its tasks.
     */
    private static final String LOG_PREFIX = "BindCardModuleHelper :: ";
    /**
     * Each missing field name is appended with this separator, and the trailing one is cut off
     * before reporting. For example, "WalletID, BankID, " loses its last two characters and
     * becomes "WalletID, BankID".
     */
    private final static String SEPARATOR = ", ";

    /**
     * Volatile, so a thread that reads a non-null value in getInstance's unlocked check sees a
     * fully constructed object.
     */
    private static volatile BindCardModuleHelper INSTANCE;

    /**
     * A single worker thread runs the submitted tasks one at a time, in submission order. A bind
     * request made while an unbind is running waits until the unbind finishes.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Each submit overwrites this field, so it refers only to the most recently submitted task.
     */
    private Future<?> bindFuture;
    
    /**
     * Set from outside through the setters. checkBindCardStatusFromTopUp starts its status check
     * only when both flags are false.
     */
    boolean bindCardActive;
    boolean topUpWebViewActive;

    public void setTopUpWebViewActive(boolean topUpWebViewActive) {
        this.topUpWebViewActive = topUpWebViewActive;
    }

    public void setBindCardActive(boolean bindCardActive) { this.bindCardActive = bindCardActive; }

    public boolean getBindCardActive() { return bindCardActive; }

    protected boolean cancelRequested = false;

    private void clearState() {
        // No extra state to clear
    }

    /**
     * cancel(true) interrupts the latest task if it is running, or stops it from ever starting if
     * it is still queued. Tasks submitted before it are not tracked and are not cancelled.
     */
    public final void resetProcess() {
        if (SdkRuntime.getLogger() != null)
            SdkRuntime.getLogger().verbose(LOG_PREFIX + "resetProcess");
        if (bindFuture != null) bindFuture.cancel(true);
        clearState();
    }

    /**
     * Hides the loading dialog and closes the scanner, bind-card and card-detail screens through
     * CardStore. It does not cancel bindFuture; resetProcess does that separately.
     */
    public final void cancelBindCard() {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled())
            SdkRuntime.getLogger().info(LOG_PREFIX + "===== performCancelBindCard =====");

        LoadingViewDialog2.hideLoading();

        CardStore.getInstance().closeCardScannerActivity();
        CardStore.getInstance().closeBindCardActivity();
        CardStore.getInstance().closeCardDetailActivity();
    }

    public static final BindCardModuleHelper getInstance() {
        // Double-checked lazy creation on the volatile INSTANCE.
        if (INSTANCE == null) {
            synchronized (BindCardModuleHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BindCardModuleHelper();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * JUnit's assertTrue throws AssertionError, so calling this public constructor after
     * getInstance has created the instance fails.
     */
    public BindCardModuleHelper() {
        Assert.assertTrue("Duplication of singleton instance", INSTANCE == null);
    }

    public boolean getTopUpWebViewActive() {
        return topUpWebViewActive;
    }

    /**
     * Returns at once. The checks and the binding run later on the executor thread, and results
     * reach the listener through its callbacks.
     */
    public final void bindCard(@NonNull Activity activity, @NonNull SSDesignVO design, @NonNull SSBindCardModelVO bindCardModel, @NonNull SSWalletSdkBindCardListener listener) {
        bindFuture = executor.submit(new BindCardTask(this, design, bindCardModel, listener, activity));
    }

    /**
     * Reports the first failure in this order: missing fields (80001), a profile that is not in
     * the user's wallet profiles (80006), a missing mobile number (80001), a failed gateway lookup
     * or screen opening (80017). If all checks pass, it either binds directly or opens the card
     * entry screen.
     */
    private static class BindCardTask implements Runnable {
        final BindCardModuleHelper helper;
        final SSDesignVO design;
        final SSBindCardModelVO bindCardModel;
        final SSWalletSdkBindCardListener listener;
        final Activity activity;

        BindCardTask(BindCardModuleHelper helper, SSDesignVO design, SSBindCardModelVO bindCardModel, SSWalletSdkBindCardListener listener, Activity activity) {
            this.helper = helper;
            this.design = design;
            this.bindCardModel = bindCardModel;
            this.listener = listener;
            this.activity = activity;
        }

        @Override
        public void run() {

            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled())
                SdkRuntime.getLogger().info(LOG_PREFIX + "===== performBindCard =====");

            // The design is stored in the session first, even when a later check rejects the
            // request.
            SessionManager.getInstance().setDesign(design);

            String errMessage = "";

            if (StringFormatUtil.isEmptyString(bindCardModel.getWalletId()))
                errMessage += "WalletID" + SEPARATOR;

            // ProfileID is required only while isWalletSdkUnavailable returns false. The
            // profile-membership check further down uses the same condition.
            if (!SessionManager.getInstance().isWalletSdkUnavailable()) {
                if (StringFormatUtil.isEmptyString(bindCardModel.getBindCardDetail().getCreditDebitCard().getProfileId()))
                    errMessage += "ProfileID" + SEPARATOR;
            }

            try {
                // findFirst().get() throws NoSuchElementException when no configured method
                // matches the requested id. The catch below absorbs that, so the BankID check is
                // skipped and the other collected errors still apply.
                EcomMethodDAO selectedMethod = SdkConfigHolder.getInstance().getEcomConfig().getEcomMethodList().stream().filter(ecomMethodDAO ->
                                ecomMethodDAO.getMethodId() == bindCardModel.getBindCardDetail().getEcomMethod().getId())
                        .findFirst().get();

                // When the method supports bank selection, a bank id of 0 or less counts as
                // missing.
                if (selectedMethod.isSupportBankSelection()) {
                    if (bindCardModel.getBindCardDetail().getCreditDebitCard().getBankId() <= 0)
                        errMessage += "BankID" + SEPARATOR;
                }

            } catch (Exception e) {
            }
            // A non-empty message means at least one field was missing. For example, "WalletID,
            // BankID, " is reported as "SSBindCardModelVO :: WalletID, BankID".
            if (!StringFormatUtil.isEmptyString(errMessage)) {
                errMessage = "SSBindCardModelVO :: " + errMessage.substring(0, errMessage.length() - SEPARATOR.length());
                SSError sdkError = new SSError(
                        "SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert,
                        "80001",
                        null,
                        null,
                        null,
                        errMessage);
                WalletSdkImpl.getInstance().handleError(sdkError, this.listener);
                return;
            }
            // The requested profile id must equal, by String.equals through List.contains, one of
            // the session user's wallet profile ids.
            if (!SessionManager.getInstance().isWalletSdkUnavailable()) {
                List<String> profileList = new ArrayList<>();
                for (SSWalletProfileVO profile : SessionManager.getInstance().getUserProfile().getWalletProfileList()) {
                    profileList.add(profile.getProfileId());
                }
                if (!profileList.contains(bindCardModel.getBindCardDetail().getCreditDebitCard().getProfileId())) {
                    SSError sdkError = new SSError(
                            "SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeInputValidationAlert,
                            "80006",
                            null,
                            null,
                            null,
                            null);
                    WalletSdkImpl.getInstance().handleError(sdkError, this.listener);
                    return;
                }
            }
            try {
                UserProfileDAO userProfile = UserSessionManager.getInstance().getUserProfile();
                // A mobile number is required because it is copied into the bind request; if it is
                // missing, validation error 80001 is reported. Any exception thrown inside this
                // block is reported as an error and the task stops.
                if (userProfile != null && !StringFormatUtil.isEmptyString(userProfile.getMobileNo())) {
                    SSUserProfileVO userProfileVO = new SSUserProfileVO();
                    userProfileVO.setEmail(userProfile.getEmail());
                    userProfileVO.setMobileNo(userProfile.getMobileNo());
                    bindCardModel.getBindCardDetail().setUserProfile(userProfileVO);
                    // The first system MID whose param id matches the e-commerce target server
                    // type becomes the detail's mid. If none matches, mid is left as it was.
                    UserSessionManager.getInstance().getUamConfig().getSystemMidList().stream().filter(m -> m.getParamId() == SSMobileWalletCoreEnumType.TargetProductServerType.TargetProductServerTypeEcom.getId())
                            .findFirst()
                            .ifPresent(n -> bindCardModel.getBindCardDetail().setMid(n.getParamName()));
                } else {
                    SSError sdkError = new SSError(
                            "SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeInputValidationAlert,
                            "80001",
                            null,
                            null,
                            null,
                            "SSBindCardModelVO :: userProfile.mobileNo");
                    WalletSdkImpl.getInstance().handleError(sdkError, this.listener);
                    return;
                }
            } catch (Exception e) {
                // An SSError thrown in the block is passed on unchanged. Any other exception is
                // reported as the 80001 mobile-number error.
                SSError sdkError = e instanceof SSError ? (SSError) e : new SSError(
                        "SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert,
                        "80001",
                        null,
                        null,
                        null,
                        "SSBindCardModelVO :: userProfile.mobileNo");
                WalletSdkImpl.getInstance().handleError(sdkError, this.listener);
                return;
            }
            GatewayTypeConfigDAO gatewayTypeConfig = null;
            try {
                // A gateway type id with no configured match makes get() throw, which ends in
                // error 80017 below.
                gatewayTypeConfig = SdkConfigHolder.getInstance().getEcomConfig().getGatewayTypeConfigList().stream().filter(gatewayTypeConfigDAO ->
                                gatewayTypeConfigDAO.getGatewayTypeId() == bindCardModel.getBindCardDetail().getGatewayType().getId())
                        .findFirst().get();
                // Binding goes straight to startCardBinding (with no entry screen) when any of
                // these is true: online banking with no bank-account fields, any other method
                // with no card fields, or online-banking registration.
                if ((bindCardModel.getBindCardDetail().getEcomMethod() == SSMobileWalletCoreEnumType.TopUpMethodType.TopUpMethodTypeOnlineBanking ? (gatewayTypeConfig.getBankAccFieldList() == null || gatewayTypeConfig.getBankAccFieldList().isEmpty())
                        : (gatewayTypeConfig.getCardFieldList() == null || gatewayTypeConfig.getCardFieldList().isEmpty()))
                        || bindCardModel.isRegisterOnlineBanking()) {
                    helper.startCardBinding(this.activity, this.bindCardModel, this.listener);
                } else {
                    // Opens the new-entry screen and returns, so run() finishes here. Binding
                    // resumes later from onDetailLoaded, with the details the user entered.
                    CardStore.getInstance().openBindCard(
                            WalletSdkEnum.BindCardViewType.BindCardNewEntry,
                            true,
                            this.bindCardModel.getBindCardDetail(),
                            new BindCardCallback() {
                                @Override
                                public void onProcessing() {
                                    // The screen's processing signal is passed to the listener as
                                    // a cancelled card-detail entry.
                                    listener.onCancelledCardDetailEntry();
                                }

                                @Override
                                public void onSuccess(SSBindCardModelVO response, boolean isBindCardCompleted) {
                                }

                                @Override
                                public void onDetailLoaded(SSBindCardDetailVO bindCardDetail) {

                                    // The loading dialog is shown before binding. Within this
                                    // method it is hidden only when the holder-name lookup fails.
                                    LoadingViewDialog2.showWithMessageResId(SessionManager.getInstance().getContext(), R.style.SSFadeInOutAnim);
                                    // A fresh model that carries only the entered detail. This
                                    // local variable shadows the task's field, which is why the
                                    // original is reached through BindCardTask.this below.
                                    SSBindCardModelVO bindCardModel = new SSBindCardModelVO();
                                    try {
                                        // The card holder name falls back to the profile's full
                                        // name when left blank. If that lookup throws, the error
                                        // is dispatched and binding stops.
                                        bindCardDetail.getCreditDebitCard().setCardHolderName(
                                                !StringFormatUtil.isEmptyString(bindCardDetail.getCreditDebitCard().getCardHolderName()) ?
                                                        bindCardDetail.getCreditDebitCard().getCardHolderName() :
                                                        SdkConfigHolder.getInstance().getUserProfile().getFullName());
                                    } catch (SSError error) {
                                        LoadingViewDialog2.hideLoading();
                                        helper.dispatchError(error, listener);
                                        return;
                                    }

                                    // Blank user-profile fields are filled from the profile
                                    // attached before the screen opened.
                                    if (bindCardDetail.getUserProfile() == null) {
                                        // With no profile on the entered detail, the profile
                                        // attached to the original model before the screen opened
                                        // is reused as a whole.
                                        bindCardDetail.setUserProfile(BindCardTask.this.bindCardModel.getBindCardDetail().getUserProfile());
                                    } else {
                                        if (StringFormatUtil.isEmptyString(bindCardDetail.getUserProfile().getMobileNo())) {
                                            bindCardDetail.getUserProfile().setMobileNo(BindCardTask.this.bindCardModel.getBindCardDetail().getUserProfile().getMobileNo());
                                        }
                                        if (StringFormatUtil.isEmptyString(bindCardDetail.getUserProfile().getEmail())) {
                                            bindCardDetail.getUserProfile().setEmail(BindCardTask.this.bindCardModel.getBindCardDetail().getUserProfile().getEmail());
                                        }
                                    }
                                    bindCardModel.setBindCardDetail(bindCardDetail);
                                    // Continues on the same path as direct binding, with the
                                    // rebuilt model.
                                    helper.startCardBinding(activity, bindCardModel, listener);
                                }

                                @Override
                                public void onError(SSError error) {
                                    // Errors raised by the screen are logged and posted to the
                                    // listener on the UI thread.
                                    helper.dispatchError(error, listener);
                                }
                            });
                }
            } catch (Exception e) {
                // Any exception from the gateway lookup, the field-list checks, direct binding or
                // opening the screen ends here with validation error 80017.
                SSError sdkError = new SSError(
                        "SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert,
                        "80017",
                        null,
                        null,
                        null,
                        null);
                WalletSdkImpl.getInstance().handleError(sdkError, this.listener);
            }
        }
    }

    /**
     * Queues a task that requires a wallet id and a gateway type, then hands the model to
     * BindCardHandler.registerOnlinePayment.
     */
    public final void registerOnlinePayment(@NonNull Activity activity, @NonNull SSBindCardModelVO bindCardModel, @NonNull SSWalletSdkListener sdkCallback) {
        bindFuture = executor.submit(new RegisterOnlinePaymentTask(this, bindCardModel, sdkCallback, activity));
    }

    private static class RegisterOnlinePaymentTask implements Runnable {
        final BindCardModuleHelper helper;
        final SSBindCardModelVO bindCardModel;
        final SSWalletSdkListener listener;
        final Activity activity;

        RegisterOnlinePaymentTask(BindCardModuleHelper helper, SSBindCardModelVO bindCardModel, SSWalletSdkListener listener, Activity activity) {
            this.helper = helper;
            this.bindCardModel = bindCardModel;
            this.listener = listener;
            this.activity = activity;
        }

        @Override
        public void run() {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled())
                SdkRuntime.getLogger().info(LOG_PREFIX + "===== performRegisterOnlinePayment =====");

            String errMessage = "";

            // WalletID and GatewayType are collected together, so both can appear in one 80001
            // message.
            if (StringFormatUtil.isEmptyString(bindCardModel.getWalletId()))
                errMessage += "WalletID" + SEPARATOR;

            if (bindCardModel.getBindCardDetail().getGatewayType() == null) {
                errMessage += "GatewayType" + SEPARATOR;
            }

            if (!StringFormatUtil.isEmptyString(errMessage)) {
                errMessage = "SSBindCardModelVO :: " + errMessage.substring(0, errMessage.length() - SEPARATOR.length());
                SSError sdkError = new SSError(
                        "SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert,
                        "80001",
                        null,
                        null,
                        null,
                        errMessage);
                WalletSdkImpl.getInstance().handleError(sdkError, this.listener);
                return;
            }

            // resolveString passes each request payload and path to the host's onSubmitRequest and
            // returns the host's reply string to the handler. Errors and results first hide the
            // loading dialog.
            BindCardHandler.getInstance().registerOnlinePayment(this.activity, this.bindCardModel, new BaseServiceHelper.ServiceCallback() {
                @Override
                public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError sdkError) {
                    LoadingViewDialog2.hideLoading();
                    helper.dispatchError(sdkError, listener);
                }

                @Override
                public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                    return listener.onSubmitRequest(payload, path);
                }

                @Override
                public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
                    LoadingViewDialog2.hideLoading();

                    // The handler's result is cast to SSBindCardModelVO. Any other type would
                    // throw ClassCastException on the calling thread.
                    SSBindCardModelVO bindCardModelResponse = (SSBindCardModelVO) result;

                    // The API type is recorded in the session before the response is delivered.
                    SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());

                    helper.dispatchResponse(bindCardModelResponse, listener);
                }
            });
        }
    }

    public final void startTopUpBindCard(@NonNull Activity activity, @NonNull SSBindCardModelVO bindCardModel, @NonNull SSWalletSdkListener sdkCallback) {
        bindFuture = executor.submit(new TopUpBindCardTask(this, bindCardModel, sdkCallback, activity));
    }

    /**
     * Fetches the cards bound for e-commerce payment (performGetBindCardList); the list is also
     * cached as the wallet card list.
     */
    public final void getBindCardList(@NonNull final Activity activity, @NonNull final SSBindCardModelVO bindCardModel, @NonNull final SSWalletSdkListener listener) {
        bindFuture = executor.submit(new Runnable() {
            @Override
            public void run() {
                // No input checks are done here; the model goes straight to the handler, and
                // results are dispatched without touching the loading dialog.
                BindCardHandler.getInstance().getBindCardList(activity, bindCardModel, new BaseServiceHelper.ServiceCallback() {
                    @Override
                    public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError sdkError) {
                        dispatchError(sdkError, listener);
                    }

                    @Override
                    public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                        return listener.onSubmitRequest(payload, path);
                    }

                    @Override
                    public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
                        SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());
                        dispatchResponse((SSBindCardModelVO) result, listener);
                    }
                });
            }
        });
    }

    /**
     * Queues an unbind that requires a card id already present in the session's wallet card list.
     */
    public final void unbindCard(@NonNull Activity activity, @NonNull SSBindCardModelVO bindCardModel, @NonNull SSWalletSdkBindCardListener listener) {
        bindFuture = executor.submit(new UnbindCardTask(this, bindCardModel, activity, listener));
    }

    private static class UnbindCardTask implements Runnable {
        final BindCardModuleHelper helper;
        final SSBindCardModelVO bindCardModel;
        final Activity activity;
        final SSWalletSdkBindCardListener listener;

        UnbindCardTask(BindCardModuleHelper helper, SSBindCardModelVO bindCardModel, Activity activity, SSWalletSdkBindCardListener listener) {
            this.helper = helper;
            this.bindCardModel = bindCardModel;
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        public void run() {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled())
                SdkRuntime.getLogger().info(LOG_PREFIX + "===== performUnbindCard =====");

            String errMessage = "";
            // Requires getSelectedWalletCard() to be non-null. An empty card id is reported as a
            // missing CardId field.
            if (StringFormatUtil.isEmptyString(this.bindCardModel.getSelectedWalletCard().getCardId()))
                errMessage += "CardId" + SEPARATOR;

            if (!StringFormatUtil.isEmptyString(errMessage)) {
                errMessage = "SSBindCardModelVO :: " + errMessage.substring(0, errMessage.length() - SEPARATOR.length());
                SSError sdkError = new SSError(
                        "SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert,
                        "80001",
                        null,
                        null,
                        null,
                        errMessage);
                // The caller's listener is passed here, so this error reaches the caller.
                WalletSdkImpl.getInstance().handleError(sdkError, this.listener);
                return;
            }

            // A card id that cannot be found in the session's wallet card list is rejected with
            // error 80003.
            if (SessionManager.getInstance().findWalletCardInList(this.bindCardModel.getSelectedWalletCard().getCardId()) == null) {
                SSError sdkError = new SSError(
                        "SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert,
                        "80003",
                        null,
                        null,
                        null,
                        null);
                WalletSdkImpl.getInstance().handleError(sdkError, this.listener);
                return;
            }
            try {
                // The new detail replaces any existing one on the model and carries only the
                // e-commerce MID. If the MID lookup throws, the exception is ignored and the model
                // keeps its previous detail.
                SSBindCardDetailVO bindCardDetail = new SSBindCardDetailVO();
                UserSessionManager.getInstance().getUamConfig().getSystemMidList().stream().filter(m -> m.getParamId() == SSMobileWalletCoreEnumType.TargetProductServerType.TargetProductServerTypeEcom.getId())
                        .findFirst()
                        .ifPresent(n -> bindCardDetail.setMid(n.getParamName()));
                this.bindCardModel.setBindCardDetail(bindCardDetail);
            } catch (Exception ignored) {
            }
            // The callback holds this task, so it can reach its helper and listener after run()
            // has returned.
            BindCardHandler.getInstance().unbindCard(this.activity, this.bindCardModel, new UnbindCardCallback(this));
        }

        private static class UnbindCardCallback implements BaseServiceHelper.ServiceCallback {
            final UnbindCardTask task;

            UnbindCardCallback(UnbindCardTask task) { this.task = task; }

            @Override
            public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError sdkError) {
                task.helper.dispatchError(sdkError, task.listener);
            }

            @Override
            public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                return task.listener.onSubmitRequest(payload, path);
            }

            @Override
            public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
                SSBindCardModelVO bindCardModelResponse = (SSBindCardModelVO) result;
                // A response that carries an OTP turns into an OTP validation request instead of a
                // completed response. The OTP model uses the wallet id as its login id, is stored
                // with OtpModuleHelper under the current API type, and is handed to
                // shouldPerformOTPValidation.
                if (bindCardModelResponse.getOtp() != null) {
                    SSOtpModelVO otpModel = new SSOtpModelVO();
                    otpModel.setOtp(bindCardModelResponse.getOtp());
                    try {
                        otpModel.setWalletId(SdkConfigHolder.getInstance().getWalletId());
                    } catch (SSError e) {
                        // If the wallet id cannot be read, the error goes through the same onError
                        // path, and no OTP model is stored or dispatched.
                        onError(serviceType, e);
                        return;
                    }
                    otpModel.setLoginId(otpModel.getWalletId());
                    otpModel.setLoginType(SSMobileWalletCoreEnumType.LoginType.LoginTypeWalletId);
                    otpModel.setSelectedWalletCard(bindCardModelResponse.getSelectedWalletCard());

                    OtpModuleHelper.getInstance().storeOtpModel(otpModel, WalletSdkImpl.getApiType());

                    SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());
                    task.helper.dispatchOtpValidation(otpModel, task.listener);
                } else {
                    task.helper.dispatchResponse(bindCardModelResponse, task.listener);
                }
            }
        }
    }

    /**
     * Shared by the direct-binding path and onDetailLoaded. The result callback also receives the
     * activity and the model it was given.
     */
    void startCardBinding(Activity activity, SSBindCardModelVO bindCardModel, SSWalletSdkBindCardListener listener) {
        BindCardHandler.getInstance().bindCard(activity, bindCardModel, new BindCardResultCallback(this, listener, activity, bindCardModel));
    }

    /**
     * Does nothing while a bind or the top-up web view is active. Otherwise it shows the loading
     * dialog on the calling thread and then queues the status check.
     */
    void checkBindCardStatusFromTopUp(Activity activity, SSBindCardModelVO bindCardModel, boolean isFromWebView, SSWalletSdkBindCardListener listener) {
        if (!bindCardActive && !topUpWebViewActive) {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled())
                SdkRuntime.getLogger().info(LOG_PREFIX + "===== performBindCardCheckStatusFromTopUpWebView =====");

            LoadingViewDialog2.showWithMessageResId(SessionManager.getInstance().getContext(), R.style.SSFadeInOutAnim);
            bindFuture = executor.submit(new CheckBindCardStatusTask(this, bindCardModel, activity, listener, isFromWebView));
        }
    }

    /**
     * Logs the code and message on the calling thread, then posts listener.onError through
     * SharedHandler.runOnUiThread.
     */
    void dispatchError(final SSError sdkError, final SSWalletSdkListener listener) {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled())
            SdkRuntime.getLogger().error(SdkHelper.appendErrorCode(sdkError.getCode(), sdkError.getMessage()));
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(sdkError);
            }
        });
    }

    /**
     * Posted through SharedHandler.runOnUiThread, so the listener is asked to run OTP validation
     * on the UI thread, not on the executor thread.
     */
    void dispatchOtpValidation(final SSOtpModelVO otpModel, final SSWalletSdkBindCardListener listener) {
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.shouldPerformOTPValidation(otpModel);
            }
        });
    }

    /**
     * Posted through SharedHandler.runOnUiThread, so onResponseCompleted runs on the UI thread.
     */
    void dispatchResponse(final SSResponseVO response, final SSWalletSdkListener listener) {
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onResponseCompleted(response);
            }
        });
    }
}
