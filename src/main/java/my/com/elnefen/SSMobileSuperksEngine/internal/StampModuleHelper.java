/*
 * Runs the stamp list, detail, collect and redeem operations off the caller's thread and delivers
 * each outcome on the UI thread. Each public method checks its arguments and then queues a static
 * perform routine on one single-thread executor, so requests run one at a time in the order they
 * were submitted. The routine logs, then calls the shared StampService with a new per-request
 * callback, unless a collect barcode fails validation. That callback comes back through
 * reportResponse or reportError to dispatchResponse or dispatchError, which post to the caller's
 * listener via SharedHandler. One process-wide instance is obtained through
 * Companion.getInstance().
 */
package my.com.elnefen.SSMobileSuperksEngine.internal;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksEnumType;
import my.com.elnefen.SSMobileSuperksEngine.common.internal.SuperksEngineManager;
import my.com.elnefen.SSMobileSuperksEngine.engineListener.SSMobileSuperksListener;
import my.com.elnefen.SSMobileSuperksEngine.service.dao.qr.SuperksQrDTO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksResponseVO;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.modelVo.SSSuperksStampModelVO;
import my.com.elnefen.SSMobileSuperksEngine.util.SuperksUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.junit.Assert;

/**
 * Helper class to manage stamp operations leveraging a single-threaded executor.
 */
public final class StampModuleHelper {

    private static final String logPrefix = "StampModuleHelper :: ";
    private static final String separator = ", ";

    /**
     * Volatile so that the unlocked first null check in SingletonHolder.getInstance sees an
     * instance fully built by another thread.
     */
    private static volatile StampModuleHelper instance = null;

    public static StampModuleHelper getInstance() {
        return instance;
    }

    /**
     * One worker thread shared by every request of this instance. A slow service call therefore
     * delays every request queued after it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Holds only the Future of the most recently submitted task; each submit overwrites it. An
     * exception thrown inside a task is kept in that task's Future and is not passed to the
     * listener.
     */
    private @Nullable Future<?> stampTask;

    public final static SingletonHolder Companion = new SingletonHolder(null);

    public static final class SingletonHolder {
        private SingletonHolder() {}

        public SingletonHolder(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Double-checked locking: the lock is taken only while no instance exists. The second
         * check inside it stops two racing threads from each constructing one, which the
         * constructor's assertion would reject.
         */
        public final @NotNull StampModuleHelper getInstance() {
            if (StampModuleHelper.getInstance() == null) {
                synchronized (StampModuleHelper.class) {
                    if (StampModuleHelper.getInstance() == null) {
                        SingletonHolder companion = StampModuleHelper.Companion;
                        StampModuleHelper.setInstance(new StampModuleHelper());
                    }
                }
            }
            StampModuleHelper stampModuleHelper = StampModuleHelper.getInstance();
            Intrinsics.checkNotNull(stampModuleHelper);
            return stampModuleHelper;
        }

    }

    /**
     * If an instance is already registered, assertTrue with false always throws AssertionError. So
     * direct construction works only before the singleton exists.
     */
    public StampModuleHelper() {
        if (!(instance == null)) {
            Assert.assertTrue("Duplication of singleton instance", false);
        }
    }

    public static void setInstance(StampModuleHelper stampModuleHelper) {
        instance = stampModuleHelper;
    }

    /**
     * Static entry point for the stamp callbacks. It reaches the private dispatchError of the
     * helper they were given.
     */
    public static void reportError(StampModuleHelper stampModuleHelper, SSError sSError, SSMobileSuperksListener sSMobileSuperksListener) {
        stampModuleHelper.dispatchError(sSError, sSMobileSuperksListener);
    }

    /**
     * Static entry point the callbacks use to reach the private dispatchResponse.
     */
    public static void reportResponse(StampModuleHelper stampModuleHelper, SSSuperksResponseVO sSSuperksResponseVO, SSMobileSuperksListener sSMobileSuperksListener) {
        stampModuleHelper.dispatchResponse(sSSuperksResponseVO, sSMobileSuperksListener);
    }

    /**
     * Argument checks run on the caller's thread, so a null argument throws here, before any work
     * is queued. The method returns at once, and the listener is called later on the UI thread.
     */
    public final void getStampDetail(
            final Activity activityContext,
            final SSSuperksStampModelVO stampModelVO,
            final SSMobileSuperksListener listener
    ) {
        Intrinsics.checkNotNullParameter(activityContext, "activityContext");
        Intrinsics.checkNotNullParameter(stampModelVO, "stampModelVO");
        Intrinsics.checkNotNullParameter(listener, "listener");
        stampTask = executor.submit(() -> performGetStampDetail(
                        activityContext,
                        stampModelVO,
                        listener,
                        this
        ));
    }

    /**
     * Same flow as getStampDetail, but the queued task requests the stamp list.
     */
    public final void getStampList(
            final Activity activityContext,
            final SSSuperksStampModelVO stampModelVO,
            final SSMobileSuperksListener listener
    ) {
        Intrinsics.checkNotNullParameter(activityContext, "activityContext");
        Intrinsics.checkNotNullParameter(stampModelVO, "stampModelVO");
        Intrinsics.checkNotNullParameter(listener, "listener");
        stampTask = executor.submit(() -> performGetStampList(
                        activityContext,
                        stampModelVO,
                        listener,
                        this
        ));
    }

    /**
     * Queues performStampCollect, which validates the barcode before contacting the service. Note
     * the lambda's argument order differs from the other three methods.
     */
    public final void collectStamp(
            final Activity activityContext,
            final SSSuperksStampModelVO stampModelVO,
            final SSMobileSuperksListener listener
    ) {
        Intrinsics.checkNotNullParameter(activityContext, "activityContext");
        Intrinsics.checkNotNullParameter(stampModelVO, "stampModelVO");
        Intrinsics.checkNotNullParameter(listener, "listener");
        stampTask = executor.submit(() -> performStampCollect(
                        stampModelVO,
                        this,
                        listener,
                        activityContext
        ));
    }

    /**
     * Queues the redeem call on the executor and returns immediately; the result arrives through
     * StampRedeemCallback.
     */
    public final void redeemStamp(
            final Activity activityContext,
            final SSSuperksStampModelVO stampModelVO,
            final SSMobileSuperksListener listener
    ) {
        Intrinsics.checkNotNullParameter(activityContext, "activityContext");
        Intrinsics.checkNotNullParameter(stampModelVO, "stampModelVO");
        Intrinsics.checkNotNullParameter(listener, "listener");
        stampTask = executor.submit(() -> performStampCompleteRedeem(
                        activityContext,
                        stampModelVO,
                        listener,
                        this
        ));
    }

    private final void dispatchResponse(
            final SSSuperksResponseVO stampResponse,
            final SSMobileSuperksListener listener
    ) {
        // Hops to the UI thread so that listener code may touch views, whichever thread the
        // service completed on.
        SharedHandler.runOnUiThread(() -> notifyResponseCompleted(listener, stampResponse));
    }

    private final void dispatchError(
            final SSError stampError,
            final SSMobileSuperksListener listener
    ) {
        Logger coreLogger = SuperksEngineManager.getCoreLogger();
        boolean isErrorEnabled = true;
        if (coreLogger == null || !coreLogger.isErrorEnabled()) {
            isErrorEnabled = false;
        }
        if (isErrorEnabled) {
            if (coreLogger != null) {
                SuperksUtil companion = SuperksUtil.INSTANCE;
                // Runs only when error logging is enabled: then a null error throws here on the
                // calling thread. With logging off, a null error is passed on to the listener
                // unchanged.
                Intrinsics.checkNotNull(stampError);
                coreLogger.error(companion.formatErrorMessage(stampError.getCode(), stampError.getMessage()));
            }
        }
        SharedHandler.runOnUiThread(() -> notifyErrorListener(listener, stampError));
    }

    private final void noOp() {
    }

    /**
     * Runs on the executor thread. The four parameters were captured by the lambda in getStampList
     * and are checked again here.
     */
    private static final void performGetStampList(
            Activity activityContext,
            SSSuperksStampModelVO stampModelVO,
            SSMobileSuperksListener listener,
            StampModuleHelper stampModuleHelper
    ) {
        Intrinsics.checkNotNullParameter(activityContext, "$activityContext");
        Intrinsics.checkNotNullParameter(stampModelVO, "$stampModelVO");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        Intrinsics.checkNotNullParameter(stampModuleHelper, "this$0");
        Logger coreLogger = SuperksEngineManager.getCoreLogger();
        // The info message is written only when a core logger exists and has info enabled;
        // otherwise nothing is logged.
        boolean isInfoEnabled = true;
        if (coreLogger == null || !coreLogger.isInfoEnabled()) {
            isInfoEnabled = false;
        }
        if (isInfoEnabled) {
            if (coreLogger != null) {
                coreLogger.info("StampModuleHelper :: ===== performGetStampList =====");
            }
        }
        // A new callback per request ties this request's outcome to its own listener, even though
        // the helper is shared.
        StampService.Companion.getSharedInstance().listStamps(
                activityContext,
                stampModelVO,
                new StampListCallback(listener, stampModuleHelper)
        );
    }

    private static final void performStampCollect(
            SSSuperksStampModelVO stampModelVO,
            StampModuleHelper stampModuleHelper,
            SSMobileSuperksListener listener,
            Activity activityContext
    ) {
        SuperksQrDTO superksQrDTO;
        Intrinsics.checkNotNullParameter(stampModelVO, "$stampModelVO");
        Intrinsics.checkNotNullParameter(stampModuleHelper, "this$0");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        Intrinsics.checkNotNullParameter(activityContext, "$activityContext");
        Logger coreLogger = SuperksEngineManager.getCoreLogger();
        boolean isInfoEnabled = true;
        if (coreLogger == null || !coreLogger.isInfoEnabled()) {
            isInfoEnabled = false;
        }
        if (isInfoEnabled) {
            if (coreLogger != null) {
                coreLogger.info("StampModuleHelper :: ===== performStampCollect =====");
            }
        }
        // A missing barcode is treated like an invalid one, so no null string reaches the
        // validator.
        String barcodeData = stampModelVO.getBarcodeData();
        if (barcodeData != null) {
            superksQrDTO = SuperksUtil.INSTANCE.isBarcodeValid(barcodeData, SSMobileSuperksEnumType.QrType.QrTypeCollectStamp);
        } else {
            superksQrDTO = null;
        }
        // When validation fails, the listener receives an input-validation error on the UI thread,
        // and the service is never called for this request.
        if (superksQrDTO == null) {
            stampModuleHelper.dispatchError(new SSError("Superks-Engine", SSErrorType.SSErrorTypeInputValidationAlert, "90050", null, null, null, null), listener);
        } else {
            // The caller's stampModelVO is modified in place: its barcode is replaced with the
            // value from the validated DTO before it is sent, so the caller sees that change too.
            stampModelVO.setBarcodeData(superksQrDTO.getBarcodeData());
            StampService.Companion.getSharedInstance().collectStamp(activityContext, stampModelVO, new StampCollectCallback(listener, stampModuleHelper));
        }
    }

    private static final void performGetStampDetail(
            Activity activityContext,
            SSSuperksStampModelVO stampModelVO,
            SSMobileSuperksListener listener,
            StampModuleHelper stampModuleHelper
    ) {
        Intrinsics.checkNotNullParameter(activityContext, "$activityContext");
        Intrinsics.checkNotNullParameter(stampModelVO, "$stampModelVO");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        Intrinsics.checkNotNullParameter(stampModuleHelper, "this$0");
        Logger coreLogger = SuperksEngineManager.getCoreLogger();
        boolean isInfoEnabled = true;
        if (coreLogger == null || !coreLogger.isInfoEnabled()) {
            isInfoEnabled = false;
        }
        if (isInfoEnabled) {
            if (coreLogger != null) {
                coreLogger.info("StampModuleHelper :: ===== performGetStampDetail =====");
            }
        }
        // Detail requests skip any input validation and go straight to the service with a fresh
        // StampDetailCallback.
        StampService.Companion.getSharedInstance().fetchStampDetail(activityContext, stampModelVO, new StampDetailCallback(listener, stampModuleHelper));
    }

    private static final void performStampCompleteRedeem(
            Activity activityContext,
            SSSuperksStampModelVO stampModelVO,
            SSMobileSuperksListener listener,
            StampModuleHelper stampModuleHelper
    ) {
        Intrinsics.checkNotNullParameter(activityContext, "$activityContext");
        Intrinsics.checkNotNullParameter(stampModelVO, "$stampModelVO");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        Intrinsics.checkNotNullParameter(stampModuleHelper, "this$0");
        Logger coreLogger = SuperksEngineManager.getCoreLogger();
        boolean isInfoEnabled = true;
        if (coreLogger == null || !coreLogger.isInfoEnabled()) {
            isInfoEnabled = false;
        }
        if (isInfoEnabled) {
            if (coreLogger != null) {
                coreLogger.info("StampModuleHelper :: ===== performStampCompleteRedeem =====");
            }
        }
        // Redeem requests are likewise sent without local validation; StampRedeemCallback carries
        // the outcome back.
        StampService.Companion.getSharedInstance().redeemStamp(activityContext, stampModelVO, new StampRedeemCallback(listener, stampModuleHelper));
    }

    /**
     * Runs on the UI thread after dispatchResponse posts it; superksResponseVO may be null if the
     * service returned no result.
     */
    private static final void notifyResponseCompleted(SSMobileSuperksListener listener, SSSuperksResponseVO superksResponseVO) {
        Intrinsics.checkNotNullParameter(listener, "$listener");
        listener.onResponseCompleted(superksResponseVO);
    }

    /**
     * Posted to the UI thread by dispatchError. The error object reaches the listener unchanged,
     * possibly null.
     */
    private static final void notifyErrorListener(SSMobileSuperksListener listener, SSError sSError) {
        Intrinsics.checkNotNullParameter(listener, "$listener");
        listener.onError(sSError);
    }
}
