/*
 * Runs the wallet SDK's spending flows from an Android Activity and reports each outcome to a
 * SharedModelService listener given by the caller. Each public request method casts the context to
 * Activity and starts one SDK operation with an anonymous callback object. That callback forwards
 * the SDK's network submissions to the inherited sendRequest, stores completed responses and
 * passes them on, and routes SDK errors to handleError. A NullArgumentException raised while the
 * operation starts is turned into an error by createError and reported to the same listener. One
 * shared instance is created lazily by the companion's getInstance under a class-level lock.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;

import my.com.elnefen.SSMobilePoshMiniCore.common.SSMobilePoshMiniCoreEnumType;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.SSMobileWalletSdk;
import my.com.elnefen.SSMobileWalletSDK.common.NullArgumentException;
import my.com.elnefen.SSMobileWalletSDK.inHouse.SSMobileWalletSdkInHouse;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSpendingListener;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkSpendingPassthroughListener;
import my.com.elnefen.SSMobileWalletSDK.vo.designVo.SSDesignVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingPassthroughModelVO;
import my.com.elnefen.posh.common.SSPoshAppAPI;
import my.com.elnefen.posh.ui.component.customViews.LoadingViewDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.junit.Assert;

/**
 * Keeps its single instance in a volatile static field, so a thread that sees the field as
 * non-null outside the lock in getInstance also sees the fully constructed object.
 */
public final class SpendingManager extends SharedModelService{
    ///////////////////////////// Singleton
    @Nullable
    private static volatile SpendingManager instance;

    ///////////////////////////// MARK: - Member Variable
    @NotNull
    private SSMobilePoshMiniCoreEnumType.TargetProductServerType targetProductServerType;

    /**
     * Created once when the class loads; sharedInstance and other callers reach getInstance
     * through it.
     */
    @NotNull
    public static final Companion companion = new Companion(null);

    /**
     * The constructor is public, but the assertion below makes any further construction fail once
     * the shared instance exists.
     */
    public SpendingManager() {
        super();

        this.targetProductServerType = SSMobilePoshMiniCoreEnumType.TargetProductServerType.TargetProductServerTypeUnknown;
        // assertTrue throws AssertionError when the field is already set. The first creation
        // inside getInstance passes because the field is assigned only after this constructor
        // returns.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * These static forwarders let the companion and the anonymous callbacks reach the private
     * instance field and the inherited base-class methods. Each one passes its arguments on
     * unchanged.
     */
    public static final SpendingManager access$getInstance$cp() {
        return instance;
    }

    public static final SSError mapError(SpendingManager manager, SSError error) {
        return manager.translateError(error);
    }

    public static final void storeResponse(SpendingManager manager, Object response) {
        manager.saveResponse(response);
    }

    public static final void access$setInstance$cp(SpendingManager manager) {
        SpendingManager.instance = manager;
    }

    public static final void notifyError(SpendingManager manager, SSError error, SharedModelService.SharedModelServiceListener listener) {
        manager.handleError(error, listener);
    }

    /**
     * Unlike the four-argument sendRequest used by the other flows, this call passes an explicit
     * target server type. That type may be null when a passthrough caller gives none.
     */
    public static final String submitRequest(SpendingManager manager, Context context, String requestPayload, String payloadUrl,
            SharedModelService.SharedModelServiceListener listener,
            SSMobilePoshMiniCoreEnumType.TargetProductServerType targetType) {
        return manager.sendRequest(context, requestPayload, payloadUrl, listener, targetType);
    }

    public static final void notifyCompleted(SpendingManager manager, Object response, SharedModelService.SharedModelServiceListener listener) {
        manager.handleResponse(response, listener);
    }

    /**
     * The target type starts as TargetProductServerTypeUnknown. Because the field is private, it
     * is reached only through this getter and the setter. None of the request methods read it;
     * they either take a targetType argument or use the four-argument sendRequest.
     */
    @NotNull
    public final SSMobilePoshMiniCoreEnumType.TargetProductServerType getTargetProductServerType() {
        return this.targetProductServerType;
    }

    public final void setTargetProductServerType(@NotNull SSMobilePoshMiniCoreEnumType.TargetProductServerType targetProductServerType) {
        // Rejects null, matching the @NotNull contract, before the stored type is replaced.
        Intrinsics.checkNotNullParameter(targetProductServerType, "<set-?>");
        this.targetProductServerType = targetProductServerType;
    }

    ///////////////////////////// Singleton
    @JvmStatic
    @NotNull
    public static final SpendingManager sharedInstance() {
        // Static entry point for Java callers; it gives the same result as
        // companion.getInstance().
        return companion.getInstance();
    }

    ///////////////////////////// Public Request APIs

    public final void confirmSpending(@Nullable Context context, @NotNull SSSpendingModelVO spendingModelVO, @NotNull SharedModelService.SharedModelServiceListener listener) {
        // Runs the SDK's confirm-spending flow. On success the response is stored, the card list
        // is refreshed and the listener gets the response. On an SDK error the listener is told
        // through handleError.
        Intrinsics.checkNotNullParameter(spendingModelVO, "spendingModelVO");
        Intrinsics.checkNotNullParameter(listener, "listener");

        // Hands the context to the base class before the SDK call starts, so it is already set by
        // the time any callback fires.
        super.setContext(context);

        try {
            // Precondition: context must be a non-null Activity. A null context gets through the
            // cast and then fails the check with NullPointerException, while a context that is not
            // an Activity throws ClassCastException. Neither exception is caught below, because
            // the catch handles only NullArgumentException.
            Activity activity = (Activity) context;
            Intrinsics.checkNotNull(activity);
            // The callback object captures context and listener, so every SDK callback for this
            // operation reports to the listener given here.
            SSMobileWalletSdk.performConfirmSpending(activity, spendingModelVO, new SSWalletSdkSpendingListener() {
                @Override
                public void onBarcodeDataProcessed(boolean passed, @NotNull SSSpendingDetailVO spendingDetailVO) {
                    Intrinsics.checkNotNullParameter(spendingDetailVO, "SSSpendingDetailVO");

                    // This flow only logs here; the result reaches the listener through
                    // onResponseCompleted.
                    SSPoshAppAPI.getLogger().verbose("performConfirmSpending: onBarcodeDataProcessed");
                }

                @Override
                public void onError(@NotNull SSError sdkError) {
                    Intrinsics.checkNotNullParameter(sdkError, "error");

                    SSPoshAppAPI.getLogger().error("performConfirmSpending: onError - " + sdkError.getMessage());

                    SpendingManager.mapError(SpendingManager.this, sdkError).getType();
                    SSErrorType errorType = SSErrorType.SSErrorTypeBusiness;
                    // The listener learns of the failure through handleError, which receives the
                    // SDK's own error object.
                    SpendingManager.notifyError(SpendingManager.this, sdkError, listener);
                }

                @Override
                public void onResponseCompleted(@NotNull SSResponseVO mapper) {
                    Intrinsics.checkNotNullParameter(mapper, "mapper");

                    // The SDK must deliver an SSSpendingModelVO here. Any other SSResponseVO
                    // subtype throws ClassCastException before anything is stored or reported.
                    SSSpendingModelVO castMapper = (SSSpendingModelVO) mapper;
                    SpendingManager.storeResponse(SpendingManager.this, castMapper);

                    // Refreshes the card list through ActivityPreferences after the response is
                    // stored and before the listener is called.
                    ActivityPreferences.shared.getInstance().fetchCardList();

                    SSPoshAppAPI.getLogger().verbose("performConfirmSpending: onResponseCompleted");
                    // Passes the original mapper rather than the cast variable; both refer to the
                    // same object.
                    SpendingManager.notifyCompleted(SpendingManager.this, mapper, listener);
                }

                @Override
                @NotNull
                public String onSubmitRequest(@NotNull final String requestPayload, @NotNull final String payloadUrl) {
                    Intrinsics.checkNotNullParameter(requestPayload, "requestPayload");
                    Intrinsics.checkNotNullParameter(payloadUrl, "payloadUrl");

                    SSPoshAppAPI.getLogger().verbose("performConfirmSpending: onSubmitRequest :: " + payloadUrl);

                    // Sends with the default target server type. A null response fails the check below instead of being
                    // returned to the SDK.
                    String response = SpendingManager.this.sendRequest(context, requestPayload, payloadUrl, listener);
                    Intrinsics.checkNotNull(response);
                    return response;
                }
            });
        } catch(NullArgumentException exception) {
            // Failures at startup are reported through the same listener. createError builds an
            // error from the exception message, setError keeps it in the base class, and
            // handleError delivers that stored error.
            SSPoshAppAPI.getLogger().error("performSpending: NullArgumentException - " + exception.getMessage());

            setError(createError(exception.getMessage(), listener));

            handleError(getError(), listener);
        }
    }

    /**
     * Runs the SDK's spending flow, in which this class sends no network request. The listener
     * receives the scanned spending detail from onBarcodeDataProcessed, while onResponseCompleted
     * only logs.
     */
    public final void spend(@Nullable Context context, @NotNull SSSpendingModelVO spendingModelVO, @NotNull SharedModelService.SharedModelServiceListener listener) {
        Intrinsics.checkNotNullParameter(spendingModelVO, "spendingModelVO");
        Intrinsics.checkNotNullParameter(listener, "listener");

        super.setContext(context);

        try {
            Activity activity = (Activity) context;
            Intrinsics.checkNotNull(activity);
            SSMobileWalletSdk.performSpending(activity, spendingModelVO, new SSWalletSdkSpendingListener() {
                @Override
                @Nullable
                public String onSubmitRequest(@NotNull String requestPayload, @NotNull String payloadUrl) {
                    Intrinsics.checkNotNullParameter(requestPayload, "requestPayload");
                    Intrinsics.checkNotNullParameter(payloadUrl, "payloadUrl");
                    SSPoshAppAPI.getLogger().verbose("performSpending: onSubmitRequest :: " + payloadUrl);

                    // No request is sent from this flow; the SDK gets null as the response.
                    return null;
                }

                @Override
                public void onBarcodeDataProcessed(boolean passed, @NotNull SSSpendingDetailVO spendingDetailVO) {
                    Intrinsics.checkNotNullParameter(spendingDetailVO, "SSSpendingDetailVO");
                    SSPoshAppAPI.getLogger().verbose("performSpending: onBarcodeDataProcessed");

                    // Wraps the detail in a new SSSpendingModelVO, separate from the model passed
                    // to spend. The listener therefore receives the same model type as in the
                    // other spending flows.
                    SSSpendingModelVO spendingModelVO = new SSSpendingModelVO();
                    spendingModelVO.setSpendingDetail(spendingDetailVO);
                    SpendingManager.notifyCompleted(SpendingManager.this, spendingModelVO, listener);
                }

                @Override
                public void onResponseCompleted(@NotNull SSResponseVO  mapper) {
                    Intrinsics.checkNotNullParameter(mapper, "mapper");
                    // Only logs; in this flow the listener is notified from
                    // onBarcodeDataProcessed, not here.
                    SSPoshAppAPI.getLogger().verbose("performSpending: onResponseCompleted");
                }

                @Override
                public void onError(@NotNull SSError sdkError) {
                    Intrinsics.checkNotNullParameter(sdkError, "error");

                    SSPoshAppAPI.getLogger().error("performSpending: onError - " + sdkError.getMessage());

                    SpendingManager.mapError(SpendingManager.this, sdkError).getType();
                    SSErrorType errorType = SSErrorType.SSErrorTypeBusiness;
                    SpendingManager.notifyError(SpendingManager.this, sdkError, listener);
                }
            });
        } catch(NullArgumentException exception) {
            SSPoshAppAPI.getLogger().error("performSpending: NullArgumentException - " + exception.getMessage());

            setError(createError(exception.getMessage(), listener));

            handleError(getError(), listener);
        }
    }

    /**
     * Runs the SDK's passthrough spending flow, with a design object for its UI. Both submission
     * callbacks send through submitRequest with the caller's targetType. Unlike the other flows,
     * an SDK error or a cancelled card entry also tells the SDK to cancel the passthrough.
     */
    public final void spendPassthrough(@Nullable Context context, @NotNull SSDesignVO designVO,
                                       @Nullable SSMobilePoshMiniCoreEnumType.TargetProductServerType targetType,
                                       @NotNull SSSpendingPassthroughModelVO ssSpendingPassthroughModelVO, @NotNull SharedModelService.SharedModelServiceListener listener) {
        Intrinsics.checkNotNullParameter(designVO, "designVO");
        Intrinsics.checkNotNullParameter(ssSpendingPassthroughModelVO, "ssSpendingPassthroughModelVO");
        Intrinsics.checkNotNullParameter(listener, "listener");

        super.setContext(context);

        try {
            Activity activity = (Activity) context;
            Intrinsics.checkNotNull(activity);
            SSMobileWalletSdk.performSpendingPassthrough(activity, ssSpendingPassthroughModelVO, designVO,  new SSWalletSdkSpendingPassthroughListener() {
                @Override
                public void onCancelledCardDetailEntry() {
                    // Cancels the SDK passthrough and then hides the loading view; the listener is
                    // not called on this path.
                    SSMobileWalletSdk.performCancelSpendingPassthrough();
                    LoadingViewDialog.Companion.stopLoadingView();
                }

                @Override
                @NotNull
                public String onSubmitRequest(@NotNull final String requestPayload, @NotNull final String payloadUrl) {
                    Intrinsics.checkNotNullParameter(requestPayload, "requestPayload");
                    Intrinsics.checkNotNullParameter(payloadUrl, "payloadUrl");

                    SSPoshAppAPI.getLogger().verbose("performSpendingPassthrough: onSubmitRequest :: " + payloadUrl);

                    // Forwards the caller's targetType unchanged, including null. A null response
                    // throws NullPointerException instead of being returned to the SDK.
                    String response = SpendingManager.submitRequest(SpendingManager.this, context, requestPayload, payloadUrl, listener, targetType);
                    Intrinsics.checkNotNull(response);
                    return response;
                }

                @Override
                @NotNull
                public String onSubmitCheckStatusRequest(@NotNull final String requestPayload, @NotNull final String payloadUrl) {
                    Intrinsics.checkNotNullParameter(requestPayload, "requestPayload");
                    Intrinsics.checkNotNullParameter(payloadUrl, "payloadUrl");

                    SSPoshAppAPI.getLogger().verbose("performSpendingPassthrough: onSubmitCheckStatusRequest :: " + payloadUrl);

                    // Status-check submissions take the same route as the first submission, with
                    // the same target type and listener.
                    String response = SpendingManager.submitRequest(SpendingManager.this, context, requestPayload, payloadUrl, listener, targetType);
                    Intrinsics.checkNotNull(response);
                    return response;
                }

                @Override
                public void onError(@NotNull SSError sdkError) {
                    Intrinsics.checkNotNullParameter(sdkError, "error");

                    SSPoshAppAPI.getLogger().error("performSpendingPassthrough: onError - " + sdkError.getMessage());

                    SpendingManager.mapError(SpendingManager.this, sdkError).getType();
                    SSErrorType errorType = SSErrorType.SSErrorTypeBusiness;
                    // Cancels the passthrough in the SDK before the listener hears of the error.
                    SSMobileWalletSdk.performCancelSpendingPassthrough();
                    SpendingManager.notifyError(SpendingManager.this, sdkError, listener);
                }

                @Override
                public void onResponseCompleted(@NotNull SSResponseVO mapper) {
                    Intrinsics.checkNotNullParameter(mapper, "mapper");

                    // The response must be an SSSpendingPassthroughModelVO, or the cast throws
                    // before it is stored or reported.
                    SSSpendingPassthroughModelVO castMapper = (SSSpendingPassthroughModelVO) mapper;
                    SpendingManager.storeResponse(SpendingManager.this, castMapper);

                    SSPoshAppAPI.getLogger().verbose("performSpendingPassthrough: onResponseCompleted");
                    SpendingManager.notifyCompleted(SpendingManager.this, mapper, listener);
                }
            });
        } catch(NullArgumentException exception) {
            SSPoshAppAPI.getLogger().error("performSpendingPassthrough: NullArgumentException - " + exception.getMessage());

            setError(createError(exception.getMessage(), listener));

            handleError(getError(), listener);
        }
    }

    /**
     * Checks the status of a passthrough spend through the SDK and sends both kinds of submission
     * with the caller's targetType. Unlike the other request methods, this one does not call
     * setContext.
     */
    public final void checkPassthroughStatus(@Nullable Context context,
                                             @Nullable SSMobilePoshMiniCoreEnumType.TargetProductServerType targetType,
                                             @NotNull SSSpendingPassthroughModelVO ssSpendingPassthroughModelVO, @NotNull SharedModelService.SharedModelServiceListener listener) {
        Intrinsics.checkNotNullParameter(ssSpendingPassthroughModelVO, "ssSpendingPassthroughModelVO");
        Intrinsics.checkNotNullParameter(listener, "listener");

        try {
            Activity activity = (Activity) context;
            Intrinsics.checkNotNull(activity);
            SSMobileWalletSdk.performSpendingPassthroughCheckStatus(activity, ssSpendingPassthroughModelVO, new SSWalletSdkSpendingPassthroughListener() {
                @Override
                public void onCancelledCardDetailEntry() {
                    // Only hides the loading view. The SDK passthrough is not cancelled here, and
                    // the listener is not called.
                    LoadingViewDialog.Companion.stopLoadingView();
                }

                @Override
                @NotNull
                public String onSubmitRequest(@NotNull final String requestPayload, @NotNull final String payloadUrl) {
                    Intrinsics.checkNotNullParameter(requestPayload, "requestPayload");
                    Intrinsics.checkNotNullParameter(payloadUrl, "payloadUrl");

                    SSPoshAppAPI.getLogger().verbose("performSpendingPassthroughCheckStatus: onSubmitRequest :: " + payloadUrl);

                    // Routed the same way as in spendPassthrough: it uses the caller's targetType
                    // and throws NullPointerException if no response comes back.
                    String response = SpendingManager.submitRequest(SpendingManager.this, context, requestPayload, payloadUrl, listener, targetType);
                    Intrinsics.checkNotNull(response);
                    return response;
                }

                @Override
                @NotNull
                public String onSubmitCheckStatusRequest(@NotNull final String requestPayload, @NotNull final String payloadUrl) {
                    Intrinsics.checkNotNullParameter(requestPayload, "requestPayload");
                    Intrinsics.checkNotNullParameter(payloadUrl, "payloadUrl");

                    SSPoshAppAPI.getLogger().verbose("performSpendingPassthroughCheckStatus: onSubmitCheckStatusRequest :: " + payloadUrl);

                    String response = SpendingManager.submitRequest(SpendingManager.this, context, requestPayload, payloadUrl, listener, targetType);
                    Intrinsics.checkNotNull(response);
                    return response;
                }

                @Override
                public void onError(@NotNull SSError sdkError) {
                    Intrinsics.checkNotNullParameter(sdkError, "error");

                    SSPoshAppAPI.getLogger().error("performSpendingPassthroughCheckStatus: onError - " + sdkError.getMessage());

                    SpendingManager.mapError(SpendingManager.this, sdkError).getType();
                    SSErrorType errorType = SSErrorType.SSErrorTypeBusiness;
                    // Unlike spendPassthrough, an error here goes to the listener without
                    // cancelling the passthrough.
                    SpendingManager.notifyError(SpendingManager.this, sdkError, listener);
                }

                @Override
                public void onResponseCompleted(@NotNull SSResponseVO mapper) {
                    Intrinsics.checkNotNullParameter(mapper, "mapper");

                    SSSpendingPassthroughModelVO castMapper = (SSSpendingPassthroughModelVO) mapper;
                    // Stores the status response before reporting it.
                    SpendingManager.storeResponse(SpendingManager.this, castMapper);

                    SSPoshAppAPI.getLogger().verbose("performSpendingPassthroughCheckStatus: onResponseCompleted");
                    SpendingManager.notifyCompleted(SpendingManager.this, mapper, listener);
                }
            });
        } catch(NullArgumentException exception) {
            SSPoshAppAPI.getLogger().error("performSpendingPassthroughCheckStatus: NullArgumentException - " + exception.getMessage());

            setError(createError(exception.getMessage(), listener));

            handleError(getError(), listener);
        }
    }

    /**
     * Asks the SDK for the status of a QR spend. Submissions go through the four-argument
     * sendRequest, and the card list is refreshed only for an approved transaction.
     */
    public final void checkQrStatus(@Nullable Context context, @NotNull SSSpendingModelVO spendingModelVO, @NotNull SharedModelService.SharedModelServiceListener listener) {
        Intrinsics.checkNotNullParameter(spendingModelVO, "spendingModelVO");
        Intrinsics.checkNotNullParameter(listener, "listener");

        super.setContext(context);

        try {
            Activity activity = (Activity) context;
            Intrinsics.checkNotNull(activity);
            SSMobileWalletSdk.performSpendingQRCheckStatus(activity, spendingModelVO, new SSWalletSdkSpendingListener() {
                @Override
                @NotNull
                public String onSubmitRequest(@NotNull String requestPayload, @NotNull String payloadUrl) {
                    Intrinsics.checkNotNullParameter(requestPayload, "requestPayload");
                    Intrinsics.checkNotNullParameter(payloadUrl, "payloadUrl");
                    SSPoshAppAPI.getLogger().verbose("performSpendingQRCheckStatus: onSubmitRequest :: " + payloadUrl);
                    // Uses the base sendRequest without a target type, as confirmSpending does. A
                    // null response throws NullPointerException.
                    String response = SpendingManager.this.sendRequest(context, requestPayload, payloadUrl, listener);
                    Intrinsics.checkNotNull(response);
                    return response;
                }

                @Override
                public void onBarcodeDataProcessed(boolean passed, @NotNull SSSpendingDetailVO spendingDetailVO) {
                    Intrinsics.checkNotNullParameter(spendingDetailVO, "SSSpendingDetailVO");
                    // Only logged; results arrive through onResponseCompleted.
                    SSPoshAppAPI.getLogger().verbose("performSpendingQRCheckStatus: onBarcodeDataProcessed");
                }

                @Override
                public void onResponseCompleted(@NotNull SSResponseVO  mapper) {
                    Intrinsics.checkNotNullParameter(mapper, "mapper");

                    SSSpendingModelVO castMapper = (SSSpendingModelVO) mapper;
                    SpendingManager.storeResponse(SpendingManager.this, castMapper);

                    // Refreshes cards only when a status is present and its code maps to
                    // TransactionStatusTypeApproved. A response with no status, or one whose code
                    // maps to any other type, skips the refresh but is still stored and passed to
                    // the listener.
                    if (castMapper.getStatus() != null && SSMobileWalletCoreEnumType.TransactionStatusType.fromId(castMapper.getStatus().getCode()) == SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeApproved) {
                        ActivityPreferences.shared.getInstance().fetchCardList();
                    }
                    SSPoshAppAPI.getLogger().verbose("performSpendingQRCheckStatus: onResponseCompleted");
                    SpendingManager.notifyCompleted(SpendingManager.this, mapper, listener);
                }

                @Override
                public void onError(@NotNull SSError sdkError) {
                    Intrinsics.checkNotNullParameter(sdkError, "error");

                    SSPoshAppAPI.getLogger().error("performSpendingQRCheckStatus: onError - " + sdkError.getMessage());

                    SpendingManager.mapError(SpendingManager.this, sdkError).getType();
                    SSErrorType errorType = SSErrorType.SSErrorTypeBusiness;
                    SpendingManager.notifyError(SpendingManager.this, sdkError, listener);
                }
            });
        } catch(NullArgumentException exception) {
            SSPoshAppAPI.getLogger().error("performSpendingQRCheckStatus: NullArgumentException - " + exception.getMessage());

            setError(createError(exception.getMessage(), listener));

            handleError(getError(), listener);
        }
    }

    /**
     * Creates a QR spending request through SSMobileWalletSdkInHouse rather than
     * SSMobileWalletSdk. The response is stored and passed to the listener, with no card-list
     * refresh.
     */
    public final void requestQr(@Nullable Context context, @NotNull SSSpendingModelVO spendingModelVO, @NotNull SharedModelService.SharedModelServiceListener listener) {
        Intrinsics.checkNotNullParameter(spendingModelVO, "spendingModelVO");
        Intrinsics.checkNotNullParameter(listener, "listener");

        super.setContext(context);

        try {
            Activity activity = (Activity) context;
            Intrinsics.checkNotNull(activity);
            SSMobileWalletSdkInHouse.performSpendingQRRequest(activity, spendingModelVO, new SSWalletSdkSpendingListener() {
                @Override
                @NotNull
                public String onSubmitRequest(@NotNull String requestPayload, @NotNull String payloadUrl) {
                    Intrinsics.checkNotNullParameter(requestPayload, "requestPayload");
                    Intrinsics.checkNotNullParameter(payloadUrl, "payloadUrl");
                    SSPoshAppAPI.getLogger().verbose("performSpendingQRRequest: onSubmitRequest :: " + payloadUrl);
                    // Takes the same four-argument sendRequest path as checkQrStatus.
                    String response = SpendingManager.this.sendRequest(context, requestPayload, payloadUrl, listener);
                    Intrinsics.checkNotNull(response);
                    return response;
                }

                @Override
                public void onBarcodeDataProcessed(boolean passed, @NotNull SSSpendingDetailVO spendingDetailVO) {
                    // In this flow the scanned detail is not used beyond the null check.
                    Intrinsics.checkNotNullParameter(spendingDetailVO, "SSSpendingDetailVO");
                }

                @Override
                public void onResponseCompleted(@NotNull SSResponseVO  mapper) {
                    Intrinsics.checkNotNullParameter(mapper, "mapper");
                    SSPoshAppAPI.getLogger().verbose("performSpendingQRRequest: onResponseCompleted");

                    SSSpendingModelVO castMapper = (SSSpendingModelVO) mapper;
                    // The response is stored before the listener is notified.
                    SpendingManager.storeResponse(SpendingManager.this, castMapper);

                    SSPoshAppAPI.getLogger().verbose("performSpendingQRRequest: onResponseCompleted");
                    SpendingManager.notifyCompleted(SpendingManager.this, mapper, listener);
                }

                @Override
                public void onError(@NotNull SSError sdkError) {
                    Intrinsics.checkNotNullParameter(sdkError, "error");

                    SSPoshAppAPI.getLogger().error("performSpendingQRRequest: onError - " + sdkError.getMessage());

                    SpendingManager.mapError(SpendingManager.this, sdkError).getType();
                    SSErrorType errorType = SSErrorType.SSErrorTypeBusiness;
                    SpendingManager.notifyError(SpendingManager.this, sdkError, listener);
                }
            });
        } catch(NullArgumentException exception) {
            SSPoshAppAPI.getLogger().error("performSpendingQRRequest: NullArgumentException - " + exception.getMessage());

            setError(createError(exception.getMessage(), listener));

            handleError(getError(), listener);
        }
    }

    ///////////////////////////// Singleton
    public static final class Companion {
        /**
         * Private, so the companion is created only through the marker constructor used for the
         * static companion field.
         */
        private Companion() {
        }

        @JvmStatic
        @NotNull
        public final SpendingManager getInstance() {
            // Double-checked locking. The unlocked read skips the lock once the instance exists.
            // The second read inside the lock stops two threads that both saw null from each
            // building an instance, which would also trip the constructor's assertion.
            if (SpendingManager.access$getInstance$cp() == null) {
                synchronized (SpendingManager.class) {
                    if (SpendingManager.access$getInstance$cp() == null) {
                        SpendingManager.access$setInstance$cp(new SpendingManager());
                    }

                }
            }

            // Re-reads the volatile field, which is non-null here because one of the checks above
            // either set it or found it set.
            SpendingManager manager = SpendingManager.access$getInstance$cp();
            Intrinsics.checkNotNull(manager);
            return manager;
        }

        /**
         * Takes a marker argument it never reads and delegates to the private constructor; the
         * static companion field is created through it with null.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
