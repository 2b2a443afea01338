/*
 * Runs tier list and tier detail fetches on one background thread and relays each outcome to the
 * caller's listener. Each entry method queues a task that calls TierService with a callback
 * holding the listener and this helper. That callback returns through the static report methods,
 * which post to SharedHandler. A single helper is stored in a volatile static field, created
 * lazily by Companion.getInstance; building another while one is stored fails an assertion.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal;

import android.app.Activity;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileSuperksEngine.common.internal.SuperksEngineManager;
import my.com.elnefen.SSMobileSuperksEngine.engineListener.SSMobileSuperksListener;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksResponseVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksTierModelVO;
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;

import org.junit.Assert;

/**
 * <h2>TierModuleHelper</h2> <br>
 * The helper class for actions relating to the Tier list and Tier detail.
 */
public final class TierModuleHelper
{
    private static final String         TAG_PREFIX = "TierModuleHelper :: ";
    private static final String         SEPARATOR = ", ";

    /**
     * Volatile because Companion.getInstance reads it without the lock on its fast path.
     */
    private static volatile TierModuleHelper     instance = null;

    /**
     * Single worker: a list request queued before a detail request starts first, and neither
     * blocks the calling thread.
     */
    private final ExecutorService       executor   = Executors.newSingleThreadExecutor ();
    /**
     * Holds only the Future of the latest submission.
     */
    private Future<?>                   pendingTask   = null;

    public TierModuleHelper ()
    {
        // Throws AssertionError if a helper is already stored; Companion.getInstance reaches this
        // only after seeing the field empty under the lock.
        Assert.assertTrue ("Duplication of singleton instance", (instance == null));
    }

    public final void getTierList (final Activity activityContext,
                                final SSSuperksTierModelVO tierModelVO,
                                final SSMobileSuperksListener listener)
    {
        // Inside the lambda this is the helper, so TierListCallback reports back to this same
        // instance.
        pendingTask = executor.submit (() -> {

            Logger log = SuperksEngineManager.getCoreLogger ();
            if (log != null && log.isInfoEnabled ()) { log.info (TAG_PREFIX + "===== performGetTierList ====="); }

            TierService.Companion.getInstance ().fetchTierList (activityContext, tierModelVO, new TierListCallback (listener, this));
        });
    }

    public final void getTierDetail (final Activity activityContext,
                                final SSSuperksTierModelVO tierModelVO,
                                final SSMobileSuperksListener listener)
    {
        pendingTask = executor.submit (() -> {
            Logger log = SuperksEngineManager.getCoreLogger ();
            if (log != null && log.isInfoEnabled ()) { log.info (TAG_PREFIX + "===== performGetTierDetail ====="); }

            TierService.Companion.getInstance ().fetchTierDetail (activityContext, tierModelVO, new TierDetailCallback (listener, this));
        });
    }

    private void dispatchResponse (final SSSuperksResponseVO responseVO, SSMobileSuperksListener listener)
    {
        SharedHandler.runOnUiThread (() -> listener.onResponseCompleted (responseVO));
    }

    private void dispatchError (final SSError sseError, SSMobileSuperksListener listener)
    {
        Logger log = SuperksEngineManager.getCoreLogger ();
        if (log != null && log.isErrorEnabled ()) {
            // Unlike the corporate tag helper, a null error is tolerated here: a null code and
            // message go to the formatter, and listener.onError still receives null.
            log.error (SuperksUtil.INSTANCE.formatErrorMessage(sseError != null ? sseError.getCode() : null,
                    sseError != null ? sseError.getMessage() : null));
        }

        SharedHandler.runOnUiThread (() -> listener.onError (sseError));
    }

    public static TierModuleHelper getInstance() {
        return instance;
    }

    public static void setInstance (TierModuleHelper instance) {
        // Accepts null, which makes the next Companion.getInstance call build a new helper.
        TierModuleHelper.instance = instance;
    }

    /**
     * Lets the service callbacks hand an error to the given helper.
     */
    public static void reportError (TierModuleHelper helper, SSError error, SSMobileSuperksListener listener)
    {
        // Static entry for the callbacks, since the dispatch methods are private; a null helper
        // throws NullPointerException.
        helper.dispatchError (error, listener);
    }

    /**
     * Lets the service callbacks hand a response to the given helper.
     */
    public static void reportResponse (TierModuleHelper helper, SSSuperksResponseVO responseVO, SSMobileSuperksListener listener)
    {
        helper.dispatchResponse (responseVO, listener);
    }

    /**
     * Nested companion object for singleton instance creation.
     */
    public final static class Companion {
        private Companion ()
        {
        }

        /**
         * Returns a singleton instance of {@link TierModuleHelper} class.
         * 
         * @return {@link TierModuleHelper} instance.
         */
        public final TierModuleHelper getInstance() {
            // The lock-free check handles the common case; the recheck under the class lock
            // ensures only one thread constructs.
            if (TierModuleHelper.getInstance() == null) {
                synchronized (TierModuleHelper.class) {
                    if (TierModuleHelper.getInstance() == null) {
                        TierModuleHelper.setInstance(new TierModuleHelper());
                    }
                }
            }

            TierModuleHelper instance = TierModuleHelper.getInstance();
            // Re-reads the field so a concurrent setInstance(null) surfaces as
            // NullPointerException instead of a null return.
            Objects.requireNonNull(instance);

            return instance;
        }
    }

    /**
     * Accessed through the companion object.
     */
    public static final Companion Companion = new Companion();
}
