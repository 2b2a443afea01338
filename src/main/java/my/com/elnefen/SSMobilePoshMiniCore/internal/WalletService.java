/*
 * Runs the wallet SDK's merchant lookups, in-app purchase and status enquiry through one
 * process-wide WalletService created lazily by Companion.getInstance. Each operation stores the
 * context with setContext, casts it to an Activity and gives the SDK a listener. The SDK calls
 * onSubmitRequest to have this service send the payload and hand back the raw response string,
 * then reports through onError or onResponseCompleted. Both outcomes go to the caller's
 * SharedModelServiceListener through handleError or handleResponse, with saveResponse called first
 * on success. A NullArgumentException from the SDK is turned into an SSError, recorded as the last
 * error and sent to the same listener.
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
import my.com.elnefen.SSMobileWalletSDK.SSMobileWalletSdk;
import my.com.elnefen.SSMobileWalletSDK.common.NullArgumentException;
import my.com.elnefen.SSMobileWalletSDK.inHouse.SSMobileWalletSdkInHouse;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSMerchantModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTransactionHistoryModelVO;
import my.com.elnefen.posh.common.SSPoshAppAPI;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.junit.Assert;

/**
 * sendRequest, resolveError, saveResponse, handleError, handleResponse, createError and the
 * last-error state all come from SharedModelService.
 */
public final class WalletService extends SharedModelService {
    @NotNull
    public static final Companion companion = new Companion(null);
    /**
     * volatile makes a thread that reads a non-null value in getInstance's unlocked check see a
     * fully constructed object.
     */
    @Nullable
    private static volatile WalletService instance;
    /**
     * Starts empty. Because the service is a single shared instance, every caller sees the same
     * model until setMerchantModel or resetMerchantModel replaces it.
     */
    @NotNull
    private SSMerchantModelVO merchantModel = new SSMerchantModelVO();

    public WalletService() {
        // JUnit's assertTrue throws an AssertionError with this message if an instance is already
        // registered. Building an instance directly does not register it; only getInstance does,
        // through setInstance.
        Assert.assertTrue("Duplication of singleton instance", WalletService.peekInstance() == null);
    }

    /**
     * Returns null until getInstance has run once.
     */
    public static final WalletService peekInstance() {
        return WalletService.instance;
    }

    /**
     * Static bridges that take the instance explicitly. inAppPurchase uses submitRequest and
     * storeResponse, and statusEnquiry uses storeResponse.
     */
    public static final SSError mapError(WalletService walletService, SSError error) {
        return walletService.resolveError(error);
    }

    public static final void storeResponse(WalletService walletService, Object result) {
        walletService.saveResponse(result);
    }

    public static final void setInstance(WalletService walletService) {
        WalletService.instance = walletService;
    }

    public static final void notifyError(WalletService walletService, SSError error, SharedModelServiceListener sharedModelServiceListener) {
        walletService.handleError(error, sharedModelServiceListener);
    }

    /**
     * The only path in this class that passes a TargetProductServerType to sendRequest; the other
     * operations call the four-argument form.
     */
    public static final String submitRequest(WalletService walletService, Context context, String requestPayload, String payloadUrl, SharedModelServiceListener sharedModelServiceListener, SSMobilePoshMiniCoreEnumType.TargetProductServerType targetProductServerType) {
        return walletService.sendRequest(context, requestPayload, payloadUrl, sharedModelServiceListener, targetProductServerType);
    }

    public static final void notifyResponse(WalletService walletService, Object result, SharedModelServiceListener sharedModelServiceListener) {
        walletService.handleResponse(result, sharedModelServiceListener);
    }

    @JvmStatic
    @NotNull
    public static final WalletService getSharedInstance() {
        return WalletService.companion.getInstance();
    }

    @NotNull
    public final SSMerchantModelVO getMerchantModel() {
        return this.merchantModel;
    }

    /**
     * Precondition: context must be an Activity. A null context fails checkNotNull with a
     * NullPointerException and a non-Activity one throws ClassCastException; only
     * NullArgumentException is caught, so both of those reach the caller instead of the listener.
     */
    public final void getMerchantDetail(@Nullable Context context, @NotNull SSMerchantModelVO merchantModelVO, @NotNull final SharedModelServiceListener listener) {
        Intrinsics.checkNotNullParameter(merchantModelVO, "merchantModelVO");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Called before the try, so the context is recorded even when the SDK rejects the
        // arguments.
        super.setContext(context);
        try {
            Activity activity = (Activity) context;
            Intrinsics.checkNotNull(activity);
            SSMobileWalletSdkInHouse.performGetMerchantDetail(activity, merchantModelVO, new SSWalletSdkListener() {
                @Override
                @NotNull
                public String onSubmitRequest(@NotNull String requestPayload, @NotNull String payloadUrl) {
                    Intrinsics.checkNotNullParameter(requestPayload, "requestPayload");
                    Intrinsics.checkNotNullParameter(payloadUrl, "payloadUrl");
                    SSPoshAppAPI.getLogger().verbose("performGetMerchantDetail: onSubmitRequest :: " + payloadUrl);
                    // The SDK waits on the returned string, so sendRequest must give back the
                    // response body directly. A null reply fails checkNotNull with a
                    // NullPointerException thrown from this callback.
                    String str_response = WalletService.this.sendRequest(context, requestPayload, payloadUrl, listener);
                    Intrinsics.checkNotNull(str_response);
                    return str_response;
                }

                @Override
                public void onError(@NotNull SSError error) {
                    Intrinsics.checkNotNullParameter(error, "error");
                    SSPoshAppAPI.getLogger().error("performGetMerchantDetail: onError - " + error.getMessage());
                    WalletService.this.resolveError(error).getType();
                    SSErrorType businessErrorType = SSErrorType.SSErrorTypeBusiness;
                    // The error the SDK reported is passed, together with the caller's listener,
                    // to handleError.
                    WalletService.this.handleError(error, listener);
                }

                @Override
                public void onResponseCompleted(@NotNull SSResponseVO mapper) {
                    Intrinsics.checkNotNullParameter(mapper, "mapper");
                    // Stored before handleResponse is called, so the saved response is already
                    // updated when the listener path runs.
                    WalletService.this.saveResponse(mapper);
                    SSPoshAppAPI.getLogger().verbose("performGetMerchantDetail: onResponseCompleted");
                    WalletService.this.handleResponse(mapper, listener);
                }
            });
        } catch (NullArgumentException e) {
            SSPoshAppAPI.getLogger().error("performGetMerchantDetail: NullArgumentException - " + e.getMessage());
            // The exception message becomes an SSError, which is recorded as the last error and
            // then read back through getLastError, so the listener and the stored last error hold
            // the same object.
            SSError error = this.createError(e.getMessage(), listener);
            this.setLastError(error);
            this.handleError(getLastError(), listener);
        }
    }

    /**
     * Same flow and preconditions as getMerchantDetail, driving the SDK's merchant-group-list
     * operation; only the SDK call and the log text differ.
     */
    public final void getMerchantGroupList(@Nullable Context context, @NotNull SSMerchantModelVO merchantModelVO, @NotNull final SharedModelServiceListener listener) {
        Intrinsics.checkNotNullParameter(merchantModelVO, "merchantModelVO");
        Intrinsics.checkNotNullParameter(listener, "listener");
        super.setContext(context);
        try {
            Activity activity = (Activity) context;
            Intrinsics.checkNotNull(activity);
            SSMobileWalletSdkInHouse.performGetMerchantGroupList(activity, merchantModelVO, new SSWalletSdkListener() {
                @Override
                @NotNull
                public String onSubmitRequest(@NotNull String requestPayload, @NotNull String payloadUrl) {
                    Intrinsics.checkNotNullParameter(requestPayload, "requestPayload");
                    Intrinsics.checkNotNullParameter(payloadUrl, "payloadUrl");
                    SSPoshAppAPI.getLogger().verbose("performGetMerchantGroupList: onSubmitRequest :: " + payloadUrl);
                    String str_response = WalletService.this.sendRequest(context, requestPayload, payloadUrl, listener);
                    Intrinsics.checkNotNull(str_response);
                    return str_response;
                }

                @Override
                public void onError(@NotNull SSError error) {
                    Intrinsics.checkNotNullParameter(error, "error");
                    SSPoshAppAPI.getLogger().error("performGetMerchantGroupList: onError - " + error.getMessage());
                    WalletService.this.resolveError(error).getType();
                    SSErrorType businessErrorType = SSErrorType.SSErrorTypeBusiness;
                    WalletService.this.handleError(error, listener);
                }

                @Override
                public void onResponseCompleted(@NotNull SSResponseVO mapper) {
                    Intrinsics.checkNotNullParameter(mapper, "mapper");
                    WalletService.this.saveResponse(mapper);
                    SSPoshAppAPI.getLogger().verbose("performGetMerchantGroupList: onResponseCompleted");
                    WalletService.this.handleResponse(mapper, listener);
                }
            });
        } catch (NullArgumentException e) {
            SSPoshAppAPI.getLogger().error("performGetMerchantGroupList: NullArgumentException - " + e.getMessage());
            SSError error = this.createError(e.getMessage(), listener);
            this.setLastError(error);
            this.handleError(getLastError(), listener);
        }
    }

    /**
     * Same flow and preconditions as getMerchantDetail, for the SDK's merchant-list operation.
     */
    public final void getMerchantList(@Nullable Context context, @NotNull SSMerchantModelVO merchantModelVO, @NotNull final SharedModelServiceListener listener) {
        Intrinsics.checkNotNullParameter(merchantModelVO, "merchantModelVO");
        Intrinsics.checkNotNullParameter(listener, "listener");
        super.setContext(context);
        try {
            Activity activity = (Activity) context;
            Intrinsics.checkNotNull(activity);
            SSMobileWalletSdkInHouse.performGetMerchantList(activity, merchantModelVO, new SSWalletSdkListener() {
                @Override
                @NotNull
                public String onSubmitRequest(@NotNull String requestPayload, @NotNull String payloadUrl) {
                    Intrinsics.checkNotNullParameter(requestPayload, "requestPayload");
                    Intrinsics.checkNotNullParameter(payloadUrl, "payloadUrl");
                    SSPoshAppAPI.getLogger().verbose("performGetMerchantList: onSubmitRequest :: " + payloadUrl);
                    String str_response = WalletService.this.sendRequest(context, requestPayload, payloadUrl, listener);
                    Intrinsics.checkNotNull(str_response);
                    return str_response;
                }

                @Override
                public void onError(@NotNull SSError error) {
                    Intrinsics.checkNotNullParameter(error, "error");
                    SSPoshAppAPI.getLogger().error("performGetMerchantList: onError - " + error.getMessage());
                    WalletService.this.resolveError(error).getType();
                    SSErrorType businessErrorType = SSErrorType.SSErrorTypeBusiness;
                    WalletService.this.handleError(error, listener);
                }

                @Override
                public void onResponseCompleted(@NotNull SSResponseVO mapper) {
                    Intrinsics.checkNotNullParameter(mapper, "mapper");
                    WalletService.this.saveResponse(mapper);
                    SSPoshAppAPI.getLogger().verbose("performGetMerchantList: onResponseCompleted");
                    WalletService.this.handleResponse(mapper, listener);
                }
            });
        } catch (NullArgumentException e) {
            SSPoshAppAPI.getLogger().error("performGetMerchantList: NullArgumentException - " + e.getMessage());
            SSError error = this.createError(e.getMessage(), listener);
            this.setLastError(error);
            this.handleError(getLastError(), listener);
        }
    }

    /**
     * inHouseSdk picks SSMobileWalletSdkInHouse when true and the public SSMobileWalletSdk when
     * false; both branches are otherwise the same. targetProductServerType may be null and is
     * passed unchanged into every sendRequest the SDK triggers.
     */
    public final void inAppPurchase(@Nullable Context context, boolean inHouseSdk, @Nullable final SSMobilePoshMiniCoreEnumType.TargetProductServerType targetProductServerType, @NotNull SSSpendingModelVO spendingModelVO, @NotNull final SharedModelServiceListener listener) {
        Intrinsics.checkNotNullParameter(spendingModelVO, "spendingModelVO");
        Intrinsics.checkNotNullParameter(listener, "listener");
        super.setContext(context);
        if (inHouseSdk) {
            try {
                Activity activity = (Activity) context;
                Intrinsics.checkNotNull(activity);
                SSMobileWalletSdkInHouse.performInAppPurchase(activity, spendingModelVO, new SSWalletSdkListener() {
                    @Override
                    @NotNull
                    public String onSubmitRequest(@NotNull String requestPayload, @NotNull String payloadUrl) {
                        Intrinsics.checkNotNullParameter(requestPayload, "requestPayload");
                        Intrinsics.checkNotNullParameter(payloadUrl, "payloadUrl");
                        SSPoshAppAPI.getLogger().verbose("performInAppPurchase: onSubmitRequest :: " + payloadUrl);
                        // Goes through the static submitRequest bridge so that the target server
                        // type reaches the five-argument sendRequest.
                        String str_response = WalletService.submitRequest(WalletService.this, context, requestPayload, payloadUrl, listener, targetProductServerType);
                        Intrinsics.checkNotNull(str_response);
                        return str_response;
                    }

                    @Override
                    public void onError(@NotNull SSError error) {
                        Intrinsics.checkNotNullParameter(error, "error");
                        SSPoshAppAPI.getLogger().error("performInAppPurchase: onError - " + error.getMessage());
                        WalletService.this.resolveError(error).getType();
                        SSErrorType businessErrorType = SSErrorType.SSErrorTypeBusiness;
                        WalletService.this.handleError(error, listener);
                    }

                    @Override
                    public void onResponseCompleted(@NotNull SSResponseVO mapper) {
                        Intrinsics.checkNotNullParameter(mapper, "mapper");
                        // The cast assumes the SDK answers a purchase with a spending model; any
                        // other response type throws ClassCastException before anything is stored
                        // or reported.
                        SSSpendingModelVO spendingModel = (SSSpendingModelVO) mapper;
                        WalletService.storeResponse(WalletService.this, spendingModel);
                        // Every successful purchase triggers a card-list fetch, called after the
                        // response is stored and before the listener is notified.
                        ActivityPreferences.shared.getInstance().fetchCardList();
                        SSPoshAppAPI.getLogger().verbose("performInAppPurchase: onResponseCompleted");
                        WalletService.this.handleResponse(mapper, listener);
                    }
                });
            } catch (NullArgumentException e) {
                SSPoshAppAPI.getLogger().error("performInAppPurchase: NullArgumentException - " + e.getMessage());
                SSError error = this.createError(e.getMessage(), listener);
                this.setLastError(error);
                this.handleError(getLastError(), listener);
            }
        } else {
            try {
                Activity activity = (Activity) context;
                Intrinsics.checkNotNull(activity);
                // The public SDK entry point, with the same submit, error and response handling as
                // the in-house branch.
                SSMobileWalletSdk.performInAppPurchase(activity, spendingModelVO, new SSWalletSdkListener() {
                    @Override
                    @NotNull
                    public String onSubmitRequest(@NotNull String requestPayload, @NotNull String payloadUrl) {
                        Intrinsics.checkNotNullParameter(requestPayload, "requestPayload");
                        Intrinsics.checkNotNullParameter(payloadUrl, "payloadUrl");
                        SSPoshAppAPI.getLogger().verbose("performInAppPurchase: onSubmitRequest :: " + payloadUrl);
                        String str_response = WalletService.submitRequest(WalletService.this, context, requestPayload, payloadUrl, listener, targetProductServerType);
                        Intrinsics.checkNotNull(str_response);
                        return str_response;
                    }

                    @Override
                    public void onError(@NotNull SSError error) {
                        Intrinsics.checkNotNullParameter(error, "error");
                        SSPoshAppAPI.getLogger().error("performInAppPurchase: onError - " + error.getMessage());
                        WalletService.this.resolveError(error).getType();
                        SSErrorType businessErrorType = SSErrorType.SSErrorTypeBusiness;
                        WalletService.this.handleError(error, listener);
                    }

                    @Override
                    public void onResponseCompleted(@NotNull SSResponseVO mapper) {
                        Intrinsics.checkNotNullParameter(mapper, "mapper");
                        SSSpendingModelVO spendingModel = (SSSpendingModelVO) mapper;
                        WalletService.storeResponse(WalletService.this, spendingModel);
                        ActivityPreferences.shared.getInstance().fetchCardList();
                        SSPoshAppAPI.getLogger().verbose("performInAppPurchase: onResponseCompleted");
                        WalletService.this.handleResponse(mapper, listener);
                    }
                });
            } catch (NullArgumentException e) {
                SSPoshAppAPI.getLogger().error("performInAppPurchase: NullArgumentException - " + e.getMessage());
                SSError error = this.createError(e.getMessage(), listener);
                this.setLastError(error);
                this.handleError(getLastError(), listener);
            }
        }
    }

    /**
     * Always uses the in-house SDK and the four-argument sendRequest, so no target server type
     * applies.
     */
    public final void statusEnquiry(@Nullable Context context, @NotNull SSSpendingModelVO spendingModelVO, @NotNull final SharedModelServiceListener listener) {
        Intrinsics.checkNotNullParameter(spendingModelVO, "spendingModelVO");
        Intrinsics.checkNotNullParameter(listener, "listener");
        super.setContext(context);
        try {
            Activity activity = (Activity) context;
            Intrinsics.checkNotNull(activity);
            SSMobileWalletSdkInHouse.performStatusEnquiry(activity, spendingModelVO, new SSWalletSdkListener() {
                @Override
                @NotNull
                public String onSubmitRequest(@NotNull String requestPayload, @NotNull String payloadUrl) {
                    Intrinsics.checkNotNullParameter(requestPayload, "requestPayload");
                    Intrinsics.checkNotNullParameter(payloadUrl, "payloadUrl");
                    SSPoshAppAPI.getLogger().verbose("performStatusEnquiry: onSubmitRequest :: " + payloadUrl);
                    String str_response = WalletService.this.sendRequest(context, requestPayload, payloadUrl, listener);
                    Intrinsics.checkNotNull(str_response);
                    return str_response;
                }

                @Override
                public void onError(@NotNull SSError error) {
                    Intrinsics.checkNotNullParameter(error, "error");
                    SSPoshAppAPI.getLogger().error("performStatusEnquiry: onError - " + error.getMessage());
                    WalletService.this.resolveError(error).getType();
                    SSErrorType businessErrorType = SSErrorType.SSErrorTypeBusiness;
                    WalletService.this.handleError(error, listener);
                }

                @Override
                public void onResponseCompleted(@NotNull SSResponseVO mapper) {
                    Intrinsics.checkNotNullParameter(mapper, "mapper");
                    // The cast assumes a status enquiry answers with a transaction-history model;
                    // any other type throws ClassCastException before storing.
                    SSTransactionHistoryModelVO transactionHistory = (SSTransactionHistoryModelVO) mapper;
                    WalletService.storeResponse(WalletService.this, transactionHistory);
                    SSPoshAppAPI.getLogger().verbose("performStatusEnquiry: onResponseCompleted");
                    WalletService.this.handleResponse(mapper, listener);
                }
            });
        } catch (NullArgumentException e) {
            SSPoshAppAPI.getLogger().error("performStatusEnquiry: NullArgumentException - " + e.getMessage());
            SSError error = this.createError(e.getMessage(), listener);
            this.setLastError(error);
            this.handleError(getLastError(), listener);
        }
    }

    /**
     * Replaces the model shared by every user of the singleton.
     */
    public final void setMerchantModel(@NotNull SSMerchantModelVO merchantModelVO) {
        Intrinsics.checkNotNullParameter(merchantModelVO, "<set-?>");
        this.merchantModel = merchantModelVO;
    }

    /**
     * Holds the lazy creation of the single shared instance.
     */
    public static final class Companion {
        /**
         * Marker overload that only delegates to the private constructor; it is what builds the
         * companion field when the class is initialised.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        @JvmStatic
        @NotNull
        public final WalletService getInstance() {
            // Double-checked locking: the outer check skips the lock once an instance exists, and
            // the inner check under the class lock stops two threads that both saw null from each
            // creating one, which would also trip the constructor's assertion.
            if (WalletService.peekInstance() == null) {
                synchronized (WalletService.class) {
                    if (WalletService.peekInstance() == null) {
                        WalletService.setInstance(new WalletService());
                    }
                }
            }
            WalletService walletService = WalletService.peekInstance();
            // The @NotNull return is backed by this check; it cannot fail unless setInstance is
            // later called with null.
            Intrinsics.checkNotNull(walletService);
            return walletService;
        }

        /**
         * Swaps in a new empty merchant model on the shared instance, creating that instance first
         * if none exists yet.
         */
        public final void resetMerchantModel() {
            getInstance().setMerchantModel(new SSMerchantModelVO());
        }
    }
}
