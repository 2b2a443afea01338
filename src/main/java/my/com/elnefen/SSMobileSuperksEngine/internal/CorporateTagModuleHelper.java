/*
 * Runs corporate tag verify and confirm requests on a single background thread and relays their
 * outcomes back to the caller's listener. Each entry method queues a task that asks
 * CorporateTagModel to do the work, passing a callback that holds the listener and this helper.
 * That callback later calls the static report methods, which post the result or error through
 * SharedHandler. One shared instance is kept in a volatile static field and created lazily by
 * Companion.getInstance, and constructing a second instance while one is stored fails an
 * assertion.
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
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksCorporateTagModelVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksResponseVO;
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;

import org.junit.Assert;

/**
 * <h2>CorporateTagModuleHelper</h2> <br>
 * Helper class to verify/confirm superks corporate ID tag
 */
public final class CorporateTagModuleHelper
{
    private static final String             TAG_PREFIX = "CorporateTagModuleHelper :: ";
    private static final String             SEPARATOR = ", ";

    /**
     * Volatile so the unlocked first check in Companion.getInstance sees a fully published
     * instance from another thread.
     */
    private static volatile CorporateTagModuleHelper instance = null;

    /**
     * One worker thread, so queued verify and confirm tasks run one at a time in submission order
     * and never on the caller's thread.
     */
    private final ExecutorService           executor   = Executors.newSingleThreadExecutor ();
    /**
     * Replaced by each submit, so it only ever refers to the most recently queued task.
     */
    private Future<?>                       pendingTask   = null;

    public CorporateTagModuleHelper ()
    {
        // org.junit.Assert throws AssertionError when a helper is already stored, so construction
        // must go through Companion.getInstance, which checks the field under a lock first.
        Assert.assertTrue ("Duplication of singleton instance", (instance == null));
    }

    /**
     * Entry point to verify the corporate ID tag.
     * 
     * @param activityContext original activity context.
     * @param corporateTagModelVO corporate tag request data.
     * @param listener instance of {@link SSMobileSuperksListener}.
     */
    public final void verifyCorporateTag (final Activity activityContext,
                                final SSSuperksCorporateTagModelVO corporateTagModelVO,
                                final SSMobileSuperksListener listener)
    {
        // Returns at once; inside the lambda this is the helper, so the verify callback reports
        // back through this same instance.
        pendingTask = executor.submit (() -> {

            Logger log = SuperksEngineManager.getCoreLogger ();
            if (log != null && log.isInfoEnabled ()) { log.info (TAG_PREFIX + "===== performCorporateTagVerify ====="); }

            CorporateTagModel.Companion.getOrCreateInstance ().verifyCorporateTag (activityContext, corporateTagModelVO,
                        new CorporateTagVerifyCallback (listener, this));

        });
    }

    /**
     * Entry point to confirm the corporate ID tag.
     * 
     * @param activityContext original activity.
     * @param corporateTagModelVO corporate tag request data.
     * @param listener instance of {@link SSMobileSuperksListener}.
     */
    public final void confirmCorporateTag (final Activity activityContext,
                                final SSSuperksCorporateTagModelVO corporateTagModelVO,
                                final SSMobileSuperksListener listener)
    {
        pendingTask = executor.submit (() -> {

            Logger log = SuperksEngineManager.getCoreLogger ();
            if (log != null && log.isInfoEnabled ()) { log.info (TAG_PREFIX + "===== performCorporateTagConfirm ====="); }

            CorporateTagModel.Companion.getOrCreateInstance ().confirmCorporateTag (activityContext, corporateTagModelVO,
                    new CorporateTagConfirmCallback (listener, this));
        });
    }

    private void dispatchResponse (final SSSuperksResponseVO response, SSMobileSuperksListener listener)
    {
        SharedHandler.runOnUiThread (() -> {
            listener.onResponseCompleted (response);
        });
    }

    private void dispatchError (final SSError sseError, SSMobileSuperksListener listener)
    {
        Logger log = SuperksEngineManager.getCoreLogger ();

        // With a logger that has error output enabled, a null error throws NullPointerException
        // here before the listener is posted; with logging off, null reaches listener.onError.
        if (log != null && log.isErrorEnabled ()) {
            log.error (SuperksUtil.INSTANCE.formatErrorMessage(sseError.getCode(), sseError.getMessage()));
        }

        SharedHandler.runOnUiThread (() -> {

            listener.onError (sseError);
        });
    }

    public static CorporateTagModuleHelper getInstance() {
        return instance;
    }

    /**
     * Also accepts null, after which Companion.getInstance builds a fresh helper on its next call.
     */
    public static void setInstance (CorporateTagModuleHelper instance) {
        CorporateTagModuleHelper.instance = instance;
    }

    /**
     * Lets the service callbacks hand an error to the given helper.
     */
    public static void reportError (CorporateTagModuleHelper helper, SSError error, SSMobileSuperksListener listener)
    {
        // Static bridge so the callbacks can reach the private dispatch methods; helper must not
        // be null.
        helper.dispatchError (error, listener);
    }

    /**
     * Lets the service callbacks hand a response to the given helper.
     */
    public static void reportResponse (CorporateTagModuleHelper helper, SSSuperksResponseVO response, SSMobileSuperksListener listener)
    {
        helper.dispatchResponse (response, listener);
    }

    /**
     * Nested companion object for singleton instance creation.
     */
    public final static class Companion {
        private Companion ()
        {
        }

        /**
         * Returns a singleton instance of {@link CorporateTagModuleHelper} class.
         */
        public final CorporateTagModuleHelper getInstance() {
            // Double-checked locking: the outer check skips the lock once created, and the inner
            // check stops two racing threads from both constructing, which would trip the
            // constructor assertion.
            if (CorporateTagModuleHelper.getInstance() == null) {
                synchronized (CorporateTagModuleHelper.class) {
                    if (CorporateTagModuleHelper.getInstance() == null) {
                        CorporateTagModuleHelper.setInstance(new CorporateTagModuleHelper());
                    }
                }
            }

            CorporateTagModuleHelper instance = CorporateTagModuleHelper.getInstance();
            // The field is read again after the lock, so if another thread cleared it through
            // setInstance in between, this throws rather than returning null.
            Objects.requireNonNull(instance);

            return instance;
        }
    }

    /**
     * Accessed through the companion object.
     */
    public static final Companion Companion = new Companion();
}
