/*
 * Runs home-model sync requests in the background and returns their result or error on the UI
 * thread. performSync queues dispatchSync on a single-thread executor, which passes the request to
 * HomeModelService's shared instance together with a HomeCallback holding this helper and the
 * listener. The callback comes back through handleResponse or handleError; these post
 * deliverResponse or deliverError with SharedHandler.runOnUiThread, logging errors beforehand. A
 * single lazily created instance is obtained through Companion.getInstance.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import my.com.elnefen.SSMobileSuperksEngine.common.internal.SuperksEngineManager;
import my.com.elnefen.SSMobileSuperksEngine.engineListener.SSMobileSuperksListener;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksHomeModelVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksResponseVO;
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.junit.Assert;

public final class SuperksHomeHelper {
    @NotNull
    private static final String logTag = "HomeModeluleHelper :: ";
    @NotNull
    private static final String separator = ", ";

    @Nullable
    private static volatile SuperksHomeHelper instance = null;

    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * A single worker thread, so overlapping syncs queue and run strictly one after another.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    @Nullable
    private Future<?> syncFuture;

    // Accessors for the singleton instance field
    public static SuperksHomeHelper getInstance() {
        return SuperksHomeHelper.instance;
    }

    /**
     * Clearing to null makes Companion.getInstance create a new helper and allows the constructor
     * check to pass.
     */
    public static void setInstance(@Nullable SuperksHomeHelper value) {
        SuperksHomeHelper.instance = value;
    }

    public static void handleResponse(SuperksHomeHelper helper, SSSuperksResponseVO responseVO, SSMobileSuperksListener listener) {
        helper.postResponse(responseVO, listener);
    }

    public static void handleError(SuperksHomeHelper helper, SSError error, SSMobileSuperksListener listener) {
        helper.postError(error, listener);
    }

    public final void performSync(
            @NotNull Activity activityContext,
            @NotNull SSSuperksHomeModelVO homeModelVO,
            @NotNull SSMobileSuperksListener listener) {

        Intrinsics.checkNotNullParameter(activityContext, "activityContext");
        Intrinsics.checkNotNullParameter(homeModelVO, "homeModelVO");
        Intrinsics.checkNotNullParameter(listener, "listener");

        SuperksHomeHelper helper = this;

        // The caller is not blocked; dispatchSync runs on the executor thread.
        syncFuture = executor.submit(() -> dispatchSync(activityContext, homeModelVO, listener, helper));
    }

    private static void dispatchSync(
            Activity activityContext,
            SSSuperksHomeModelVO homeModelVO,
            SSMobileSuperksListener listener,
            SuperksHomeHelper helper) {

        Logger logger = SuperksEngineManager.getCoreLogger();

        if (logger != null && logger.isInfoEnabled()) {
            logger.info(logTag + "===== performCrmSyncData =====");
        }

        // The HomeCallback binds this listener and helper so the service's answer is routed back
        // through handleResponse or handleError.
        HomeModelService.Shared.getSharedInstance().syncHomeModel(activityContext, homeModelVO, new HomeCallback(listener, helper));
    }

    private static void deliverResponse(SSMobileSuperksListener listener, SSSuperksResponseVO response) {
        // The quoted name appears in the failure raised when the listener is null.
        Intrinsics.checkNotNullParameter(listener, "$listener");

        listener.onResponseCompleted(response);
    }

    private static void deliverError(SSMobileSuperksListener listener, SSError error) {
        Intrinsics.checkNotNullParameter(listener, "$listener");

        listener.onError(error);
    }

    private void postResponse(SSSuperksResponseVO response, SSMobileSuperksListener listener) {
        Runnable runnable = () -> deliverResponse(listener, response);

        // Posting moves the listener call onto the UI thread regardless of which thread the
        // service replied from.
        SharedHandler.runOnUiThread(runnable);
    }

    private void postError(SSError error, SSMobileSuperksListener listener) {
        Logger logger = SuperksEngineManager.getCoreLogger();
        if (logger != null && logger.isErrorEnabled()) {
            // Written only when a core logger is present and error logging is enabled, before the
            // error is delivered.
            logger.error(SuperksUtil.INSTANCE.formatErrorMessage(
                    error.getCode(),
                    error.getMessage()));
        }

        Runnable runnable = () -> deliverError(listener, error);

        SharedHandler.runOnUiThread(runnable);
    }

    public SuperksHomeHelper() {
        // An existing singleton makes this throw AssertionError; call setInstance(null) before
        // creating another.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final SuperksHomeHelper getInstance() {
            // The first check avoids locking after creation, the second inside the lock prevents
            // two threads each building a helper, and volatile publishes the completed object to
            // other threads.
            if (SuperksHomeHelper.instance == null) {
                synchronized (SuperksHomeHelper.class) {
                    if (SuperksHomeHelper.instance == null) {
                        SuperksHomeHelper.instance = new SuperksHomeHelper();
                    }
                }
            }
            return SuperksHomeHelper.instance;
        }
    }
}
