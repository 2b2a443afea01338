/*
 * Runs monthly-pass requests against the Superks engine for four operations (purchase init,
 * purchase list, detail and history list) and reports each outcome to a
 * SharedModelServiceListener. One instance is created on the first shared.getInstance() call
 * through SuperksMonthlyPassServiceFactory. Each operation checks its arguments, attaches the
 * context and builds the request with prepareRequest. It then hands the engine a listener that
 * sends the payload through submitRequest, errors through mapError and deliverError, and responses
 * through deliverResponse. The context must be an Activity because each call casts it.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;

import my.com.elnefen.SSMobileSuperksEngine.SSMobileSuperks;
import my.com.elnefen.SSMobileSuperksEngine.engineListener.SSMobileSuperksListener;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksMonthlyPassModelVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksResponseVO;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.posh.common.SSPoshAppAPI;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SuperksMonthlyPassService extends SharedModelService {

    @NotNull
    public static final Companion shared = new Companion(null);

    @NotNull
    private static final Lazy<SuperksMonthlyPassService> lazyInstance = LazyKt.lazy(SuperksMonthlyPassServiceFactory.instance);

    public static final class Companion {

        @NotNull
        public final SuperksMonthlyPassService getInstance() {
            // The cast is needed because getLazyInstance returns a raw Lazy.
            return (SuperksMonthlyPassService) getLazyInstance().getValue();
        }

        private Companion() {
        }

        /**
         * The marker argument is ignored, and this constructor only delegates to the private one.
         */
        public Companion(DefaultConstructorMarker it) {
            this();
        }
    }

    /**
     * Private. The public marker constructor below, called by the factory, is how the instance is
     * made.
     */
    private SuperksMonthlyPassService() {
    }

    public SuperksMonthlyPassService(DefaultConstructorMarker it) {
        this();
    }

    /**
     * Raw return type. The value inside is the SuperksMonthlyPassService built by
     * SuperksMonthlyPassServiceFactory.
     */
    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }

    /**
     * Static bridges used by the anonymous engine listeners. Each forwards to the inherited
     * mapError, deliverError or deliverResponse on the given instance, passing the same listener.
     */
    public static final SSError convertError(SuperksMonthlyPassService superksMonthlyPassService, SSError error, SharedModelServiceListener sharedModelServiceListener) {
        return superksMonthlyPassService.mapError(error, sharedModelServiceListener);
    }

    public static final void notifyError(SuperksMonthlyPassService superksMonthlyPassService, SSError error, SharedModelServiceListener sharedModelServiceListener) {
        superksMonthlyPassService.deliverError(error, sharedModelServiceListener);
    }

    public static final void notifyResponse(SuperksMonthlyPassService superksMonthlyPassService, Object result, SharedModelServiceListener sharedModelServiceListener) {
        superksMonthlyPassService.deliverResponse(result, sharedModelServiceListener);
    }

    /**
     * Starts a monthly-pass purchase. It is the only operation here whose success also marks
     * favourites as loaded in the wallet session.
     */
    public final void getMonthlyPassPurchaseInit(@NotNull Context context, @NotNull SSSuperksMonthlyPassModelVO monthlyPassModelVO, @NotNull SharedModelServiceListener listener) {
        // Each check throws an exception naming the parameter when a caller passes null, before
        // attachContext or the engine is reached.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(monthlyPassModelVO, "monthlyPassModelVO");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // attachContext runs on every request, ahead of prepareRequest and the engine call.
        super.attachContext(context);
        SSSuperksMonthlyPassModelVO requestVo = super.prepareRequest(monthlyPassModelVO);
        // Casting to Activity throws ClassCastException for any other Context, such as an
        // application context, before the engine is called.
        SSMobileSuperks.INSTANCE.performGetMonthlyPassPurchaseInit((Activity) context, requestVo, new SSMobileSuperksListener() {
            @Override
            @Nullable
            public String onSubmitRequest(@Nullable String requestSignature, @Nullable String requestPayload) {
                SSPoshAppAPI.getLogger().verbose("performGetMonthlyPassPurchaseInit:", "onSubmitRequest :: " + requestPayload);
                // The engine receives whatever submitRequest returns, computed with the captured
                // context and listener.
                return SuperksMonthlyPassService.this.submitRequest(context, requestSignature, requestPayload, listener);
            }

            @Override
            public void onError(@Nullable SSError error) {
                SSError convertedError;
                // When the engine reports no error object, the message is logged as null.
                SSPoshAppAPI.getLogger().error("performGetMonthlyPassPurchaseInit:onError - " + (error == null ? null : error.getMessage()));
                // Only a non-null error goes through mapError. A null one stays null, and
                // notifyError receives null.
                if (error != null) {
                    convertedError = SuperksMonthlyPassService.convertError(SuperksMonthlyPassService.this, error, listener);
                } else {
                    convertedError = null;
                }
                if (convertedError != null) {
                    convertedError.getType();
                }
                if (convertedError == null) {
                    SSErrorType errorType = SSErrorType.SSErrorTypeBusiness;
                }
                SuperksMonthlyPassService.notifyError(SuperksMonthlyPassService.this, convertedError, listener);
            }

            @Override
            public void onResponseCompleted(@Nullable SSSuperksResponseVO response) {
                SSPoshAppAPI.getLogger().verbose("performGetMonthlyPassPurchaseInit:", "onResponseCompleted");
                // The flag on the WalletSessionState instance is set before the listener is
                // notified, so it is already true when the listener runs.
                WalletSessionState.Companion.getInstance().setFavouriteLoaded(true);
                // The response is forwarded as given, null included.
                SuperksMonthlyPassService.notifyResponse(SuperksMonthlyPassService.this, response, listener);
            }
        });
    }

    /**
     * Lists monthly-pass purchases with the same steps as the purchase-init call, through
     * performGetMonthlyPassPurchaseList.
     */
    public final void getMonthlyPassPurchaseList(@NotNull Context context, @NotNull SSSuperksMonthlyPassModelVO monthlyPassModelVO, boolean authenticated, @NotNull SharedModelServiceListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(monthlyPassModelVO, "monthlyPassModelVO");
        Intrinsics.checkNotNullParameter(listener, "listener");
        super.attachContext(context);
        SSSuperksMonthlyPassModelVO requestVo = super.prepareRequest(monthlyPassModelVO);
        // Same Activity cast as the purchase-init call: a non-Activity context fails here.
        SSMobileSuperks.INSTANCE.performGetMonthlyPassPurchaseList((Activity) context, requestVo, new SSMobileSuperksListener() {
            @Override
            @Nullable
            public String onSubmitRequest(@Nullable String requestSignature, @Nullable String requestPayload) {
                SSPoshAppAPI.getLogger().verbose("performGetMonthlyPassPurchaseList:", "onSubmitRequest :: " + requestPayload);
                // The payload is logged at verbose level before submitRequest produces the value
                // returned to the engine.
                return SuperksMonthlyPassService.this.submitRequest(context, requestSignature, requestPayload, listener);
            }

            @Override
            public void onError(@Nullable SSError error) {
                SSError convertedError;
                SSPoshAppAPI.getLogger().error("performGetMonthlyPassPurchaseList:onError - " + (error == null ? null : error.getMessage()));
                // A null error reaches notifyError unconverted, as in the purchase-init call.
                if (error != null) {
                    convertedError = SuperksMonthlyPassService.convertError(SuperksMonthlyPassService.this, error, listener);
                } else {
                    convertedError = null;
                }
                if (convertedError != null) {
                    convertedError.getType();
                }
                if (convertedError == null) {
                    SSErrorType errorType = SSErrorType.SSErrorTypeBusiness;
                }
                SuperksMonthlyPassService.notifyError(SuperksMonthlyPassService.this, convertedError, listener);
            }

            @Override
            public void onResponseCompleted(@Nullable SSSuperksResponseVO response) {
                SSPoshAppAPI.getLogger().verbose("performGetMonthlyPassPurchaseList:", "onResponseCompleted");
                // Unlike the purchase-init call, this leaves the wallet session flag untouched.
                SuperksMonthlyPassService.notifyResponse(SuperksMonthlyPassService.this, response, listener);
            }
        });
    }

    /**
     * Fetches one monthly pass's detail with the same steps, through performGetMonthlyPassDetail.
     */
    public final void getMonthlyPassDetail(@NotNull Context context, @NotNull SSSuperksMonthlyPassModelVO monthlyPassModelVO, boolean authenticated, @NotNull SharedModelServiceListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(monthlyPassModelVO, "monthlyPassModelVO");
        Intrinsics.checkNotNullParameter(listener, "listener");
        super.attachContext(context);
        SSSuperksMonthlyPassModelVO requestVo = super.prepareRequest(monthlyPassModelVO);
        SSMobileSuperks.INSTANCE.performGetMonthlyPassDetail((Activity) context, requestVo, new SSMobileSuperksListener() {
            @Override
            @Nullable
            public String onSubmitRequest(@Nullable String requestSignature, @Nullable String requestPayload) {
                SSPoshAppAPI.getLogger().verbose("performGetMonthlyPassDetail:", "onSubmitRequest :: " + requestPayload);
                // Returns submitRequest's result to the engine, using the context and listener
                // captured from this call.
                return SuperksMonthlyPassService.this.submitRequest(context, requestSignature, requestPayload, listener);
            }

            @Override
            public void onError(@Nullable SSError error) {
                SSError convertedError;
                SSPoshAppAPI.getLogger().error("performGetMonthlyPassDetail:onError - " + (error == null ? null : error.getMessage()));
                // Only a non-null error is converted. A null error is passed on as null.
                if (error != null) {
                    convertedError = SuperksMonthlyPassService.convertError(SuperksMonthlyPassService.this, error, listener);
                } else {
                    convertedError = null;
                }
                if (convertedError != null) {
                    convertedError.getType();
                }
                if (convertedError == null) {
                    SSErrorType errorType = SSErrorType.SSErrorTypeBusiness;
                }
                SuperksMonthlyPassService.notifyError(SuperksMonthlyPassService.this, convertedError, listener);
            }

            @Override
            public void onResponseCompleted(@Nullable SSSuperksResponseVO response) {
                SSPoshAppAPI.getLogger().verbose("performGetMonthlyPassDetail:", "onResponseCompleted");
                // The response, possibly null, goes straight to deliverResponse.
                SuperksMonthlyPassService.notifyResponse(SuperksMonthlyPassService.this, response, listener);
            }
        });
    }

    /**
     * Fetches monthly-pass history with the same steps, through performGetMonthlyPassHistoryList.
     */
    public final void getMonthlyPassHistoryList(@NotNull Context context, @NotNull SSSuperksMonthlyPassModelVO monthlyPassModelVO, boolean authenticated, @NotNull SharedModelServiceListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(monthlyPassModelVO, "monthlyPassModelVO");
        Intrinsics.checkNotNullParameter(listener, "listener");
        super.attachContext(context);
        SSSuperksMonthlyPassModelVO requestVo = super.prepareRequest(monthlyPassModelVO);
        SSMobileSuperks.INSTANCE.performGetMonthlyPassHistoryList((Activity) context, requestVo, new SSMobileSuperksListener() {
            @Override
            @Nullable
            public String onSubmitRequest(@Nullable String requestSignature, @Nullable String requestPayload) {
                SSPoshAppAPI.getLogger().verbose("performGetMonthlyPassHistoryList:", "onSubmitRequest :: " + requestPayload);
                // Returns submitRequest's result to the engine, using the context and listener
                // captured from this call.
                return SuperksMonthlyPassService.this.submitRequest(context, requestSignature, requestPayload, listener);
            }

            @Override
            public void onError(@Nullable SSError error) {
                SSError convertedError;
                SSPoshAppAPI.getLogger().error("performGetMonthlyPassHistoryList:onError - " + (error == null ? null : error.getMessage()));
                // Only a non-null error is converted. A null error is passed on as null.
                if (error != null) {
                    convertedError = SuperksMonthlyPassService.convertError(SuperksMonthlyPassService.this, error, listener);
                } else {
                    convertedError = null;
                }
                if (convertedError != null) {
                    convertedError.getType();
                }
                if (convertedError == null) {
                    SSErrorType errorType = SSErrorType.SSErrorTypeBusiness;
                }
                SuperksMonthlyPassService.notifyError(SuperksMonthlyPassService.this, convertedError, listener);
            }

            @Override
            public void onResponseCompleted(@Nullable SSSuperksResponseVO response) {
                SSPoshAppAPI.getLogger().verbose("performGetMonthlyPassHistoryList:", "onResponseCompleted");
                // The response, possibly null, goes straight to deliverResponse. The wallet
                // session flag is not touched.
                SuperksMonthlyPassService.notifyResponse(SuperksMonthlyPassService.this, response, listener);
            }
        });
    }
}
