/*
 * Bridges the Superks SDK's CRM sync into the app's shared model service and local stores.
 * syncCrmData attaches the context, prepares the home model through SharedModelService, then
 * starts SSMobileSuperks.performCrmSyncData with a listener. The listener routes the SDK's
 * requests back through submitRequest and runs errors through resolveError before notifying the
 * caller. On completion it saves reward points, tier detail and paid membership before passing the
 * response on. The static helpers let that anonymous listener reach the inherited resolveError,
 * notifyError and notifyResult methods.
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
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksPaidMembershipDetailVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksRewardPointsDetailVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.innerVo.SSSuperksTierDetailVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksHomeModelVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksResponseVO;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;
import my.com.elnefen.posh.common.SSPoshAppAPI;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A singleton created lazily through instanceHolder; obtain it with shared.getInstance.
 */
public final class SuperksSdkService extends SharedModelService {
    @NotNull
    public static final Companion shared = new Companion(null);
    @NotNull
    private static final Lazy<SuperksSdkService> instanceHolder = LazyKt.lazy(SuperksInstanceInitializer.INSTANCE);

    /**
     * Public entry that lets SuperksInstanceInitializer build the instance while the no-argument
     * constructor stays private; the marker itself is not read.
     */
    public SuperksSdkService(DefaultConstructorMarker marker) {
        this();
    }

    public static final Lazy getLazyInstance() {
        return instanceHolder;
    }

    public static final SSError processError(SuperksSdkService service, SSError error, SharedModelServiceListener listener) {
        return service.resolveError(error, listener);
    }

    public static final void dispatchError(SuperksSdkService service, SSError error, SharedModelServiceListener listener) {
        service.notifyError(error, listener);
    }

    public static final void dispatchResult(SuperksSdkService service, Object result, SharedModelServiceListener listener) {
        service.notifyResult(result, listener);
    }

    private SuperksSdkService() {
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final SuperksSdkService getInstance() {
            // Kotlin's default lazy is synchronized, so even concurrent first calls build only one
            // instance.
            return (SuperksSdkService) SuperksSdkService.getLazyInstance().getValue();
        }
    }

    public final void syncCrmData(@NotNull final Context context, @NotNull SSSuperksHomeModelVO homeModelVO, @NotNull final SharedModelServiceListener sharedModelServiceListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(homeModelVO, "homeModelVO");
        Intrinsics.checkNotNullParameter(sharedModelServiceListener, "listener");
        // context is attached before the model is prepared. It must be an Activity because it is
        // cast for performCrmSyncData; any other Context type throws ClassCastException.
        super.attachContext(context);
        SSSuperksHomeModelVO home = super.prepareHomeModel(homeModelVO);
        SSMobileSuperks instance = SSMobileSuperks.INSTANCE;
        instance.performCrmSyncData((Activity) context, home, new SSMobileSuperksListener() {
            @Override
            @Nullable
            public String onSubmitRequest(@Nullable String requestType, @Nullable String requestValue) {
                SSPoshAppAPI.getLogger().verbose("performCrmSyncData:", "onSubmitRequest :: " + requestValue);
                // Returns whatever submitRequest yields for the SDK's request, using the caller's
                // context and listener.
                return SuperksSdkService.this.submitRequest(context, requestType, requestValue, sharedModelServiceListener);
            }

            @Override
            public void onError(@Nullable SSError error) {
                SSError resolvedError;
                String message;
                Logger logger = SSPoshAppAPI.getLogger();
                StringBuilder sb = new StringBuilder();
                sb.append("performCrmSyncData:onError - ");
                SSErrorType errorType = null;
                if (error != null) {
                    message = error.getMessage();
                } else {
                    message = null;
                }
                sb.append(message);
                logger.error(sb.toString());
                // A null SSError skips resolution, so the listener is notified with null.
                if (error != null) {
                    resolvedError = SuperksSdkService.processError(SuperksSdkService.this, error, sharedModelServiceListener);
                } else {
                    resolvedError = null;
                }
                if (resolvedError != null) {
                    errorType = resolvedError.getType();
                }
                if (errorType == null) {
                    errorType = SSErrorType.SSErrorTypeBusiness;
                }
                SuperksSdkService.dispatchError(SuperksSdkService.this, resolvedError, sharedModelServiceListener);
            }

            @Override
            public void onResponseCompleted(@Nullable SSSuperksResponseVO responseVO) {
                SSSuperksHomeModelVO homeModelVO;
                SSSuperksPaidMembershipDetailVO membershipDetail;
                SSSuperksTierDetailVO tierDetail;
                SSSuperksRewardPointsDetailVO rewardPoints;
                SSPoshAppAPI.getLogger().verbose("performCrmSyncData:", "onResponseCompleted");
                // A response that is not a home model leaves homeModelVO null, so nothing is
                // saved. The bank-loaded flag is still reset and the raw response is still
                // dispatched.
                if (responseVO instanceof SSSuperksHomeModelVO) {
                    homeModelVO = (SSSuperksHomeModelVO) responseVO;
                } else {
                    homeModelVO = null;
                }
                try {
                    if (false) {
                        throw (SSError) null;
                    }
                    SSSuperksHomeModelVO superksHomeModelVO = homeModelVO;
                    if (!(superksHomeModelVO == null || (rewardPoints = superksHomeModelVO.getRewardPointsDetail()) == null)) {
                        RewardPointsService.getInstance().saveRewardPoints(rewardPoints);
                    }
                    SSSuperksHomeModelVO superksHomeModelVO2 = homeModelVO;
                    if (!(superksHomeModelVO2 == null || (tierDetail = superksHomeModelVO2.getUserTierDetail()) == null)) {
                        TierDetailStore.Companion.getInstance().saveTierDetail(tierDetail);
                    }
                    SSSuperksHomeModelVO superksHomeModelVO3 = homeModelVO;
                    if (!(superksHomeModelVO3 == null || (membershipDetail = superksHomeModelVO3.getPaidMembershipDetail()) == null)) {
                        // The subscription status is computed from the detail itself and stored on
                        // it before saving, so the saved membership carries it.
                        membershipDetail.setMembershipSubscriptionStatus(CardUtils.INSTANCE.getMembershipSubscriptionStatus(membershipDetail));
                        SuperksPreferences.getInstance().savePaidMembership(membershipDetail);
                    }
                    WalletSessionState.Companion.getInstance().setBankLoaded(false);
                } catch (SSError ignored) {
                }
                // The original responseVO, not the narrowed home model, goes to the listener.
                SuperksSdkService.dispatchResult(SuperksSdkService.this, responseVO, sharedModelServiceListener);
            }
        });
    }
}
