/*
 * Runs merchant lookups (group list, list, detail and detail by QR) off the caller's thread and
 * hands each outcome back to an SSWalletSdkListener. Each public get method wraps its arguments in
 * a task Runnable and submits it to one single-thread executor, so requests run one at a time in
 * submission order. A task checks its input, reports a failure and returns early, or else calls
 * the matching MerchantService fetch with a callback that holds the task. On success the callback
 * records the API type in SessionManager, then routes results and errors through notifyResponse
 * and notifyError, which post the listener call via SharedHandler. resetProcess cancels the most
 * recently submitted task.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.R;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.sdkListener.SSWalletSdkListener;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSMerchantModelVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;

import org.junit.Assert;

/**
 * Meant to be reached through getInstance; the executor and currentTask belong to each instance,
 * so separate instances would share neither ordering nor cancellation.
 */
public class MerchantModuleHelper {

    /**
     * Prepended to the missing-input message built by the list tasks and to the resetProcess log
     * line.
     */
    private static final String logPrefix = "MerchantModuleHelper :: ";

    /**
     * volatile so that a thread reading it outside the lock in getInstance sees a fully built
     * object once the field is non-null.
     */
    private static volatile MerchantModuleHelper instance;

    /**
     * Joins missing field names; its length is also what the list tasks cut from the end of the
     * joined message.
     */
    private final static String separator = ", ";
    /**
     * One worker thread: tasks from the get methods run strictly one after another in submission
     * order, so a task still running delays those queued behind it.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Holds only the Future of the last submitted task; each get method overwrites it, so
     * resetProcess can reach no earlier task still waiting in the queue.
     */
    private Future<?> currentTask;

    public MerchantModuleHelper() {
        // Throws AssertionError when getInstance has already stored an instance, so a later direct
        // construction fails.
        Assert.assertTrue("Duplication of singleton instance", MerchantModuleHelper.instance == null);
    }

    /**
     * Double-checked locking: the outer check avoids the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static final MerchantModuleHelper getInstance() {
        if (MerchantModuleHelper.instance == null) {
            synchronized (MerchantModuleHelper.class) {
                if (MerchantModuleHelper.instance == null) {
                    MerchantModuleHelper.instance = new MerchantModuleHelper();
                }
            }
        }
        return MerchantModuleHelper.instance;
    }

    /**
     * Validates paging input, then asks MerchantService for the merchant group list; every failure
     * path returns before any fetch starts.
     */
    static class MerchantGroupListTask implements Runnable {
        /**
         * Captured once and read by GroupListCallback through this task, so the callback reaches
         * the same helper and listener the request came with.
         */
        private final MerchantModuleHelper helper;
        private final SSMerchantModelVO vo;
        private final SSWalletSdkListener listener;
        private final Activity activity;

        MerchantGroupListTask(MerchantModuleHelper helper, SSMerchantModelVO vo, SSWalletSdkListener listener, Activity activity) {
            this.helper = helper;
            this.vo = vo;
            this.listener = listener;
            this.activity = activity;
        }

        @Override
        public void run() {
            // The entry log is skipped entirely when no logger is set or info logging is off.
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled())
                SdkRuntime.getLogger().info("MerchantModuleHelper :: ===== performGetMerchantGroupList =====");

            // Gathers each missing field as the name plus separator; with both missing it becomes
            // "ItemsPerPage, PagingNo, ".
            String consolidatedMissingInputErrorMsg = "";
            if (StringFormatUtil.isEmptyString(String.valueOf(vo.getItemsPerPage()))) {
                consolidatedMissingInputErrorMsg += "ItemsPerPage" + MerchantModuleHelper.separator;
            }
            if (StringFormatUtil.isEmptyString(String.valueOf(vo.getPagingNo()))) {
                consolidatedMissingInputErrorMsg += "PagingNo" + MerchantModuleHelper.separator;
            }
            if (!StringFormatUtil.isEmptyString(consolidatedMissingInputErrorMsg)) {
                // Drops the trailing separator and adds the prefix: "ItemsPerPage, PagingNo, " (24
                // chars) is cut to 22 and becomes "MerchantModuleHelper :: ItemsPerPage,
                // PagingNo".
                consolidatedMissingInputErrorMsg = helper.logPrefix + consolidatedMissingInputErrorMsg.substring(0, consolidatedMissingInputErrorMsg.length() - separator.length());
                SSError sdkError = new SSError("SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null, consolidatedMissingInputErrorMsg);
                // This path reports through WalletSdkImpl.handleError with the joined text as the
                // last SSError argument, whereas the range checks below pass a string resource and
                // use notifyError.
                WalletSdkImpl.getInstance().handleError(sdkError, listener);
                return;
            }

            // Zero or negative page size is rejected with the same code, 80001, but with a
            // resource message, delivered through notifyError on the UI thread.
            if (vo.getItemsPerPage() <= 0) {
                SSError sdkError = new SSError("SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_INVALID_ITEMS_PER_PAGE), null, null);
                helper.notifyError(sdkError, listener);
                return;
            }

            // Checked only after a positive page size, so when both values are invalid only the
            // page-size error is reported.
            if (vo.getPagingNo() <= 0) {
                SSError sdkError = new SSError("SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_INVALID_PAGING_NO), null, null);
                helper.notifyError(sdkError, listener);
                return;
            }

            // Reached only with both values present and positive; the callback keeps this task so
            // that replies reach the same listener.
            MerchantService.getInstance().fetchMerchantGroupList(activity, vo, new GroupListCallback(this));
        }

        /**
         * Its methods run on whatever thread MerchantService invokes them from; only the listener
         * calls inside notifyError and notifyResponse are moved via SharedHandler.
         */
        static class GroupListCallback implements BaseServiceHelper.ServiceCallback {
            private final MerchantGroupListTask task;

            GroupListCallback(MerchantGroupListTask task) {
                this.task = task;
            }

            @Override
            public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError sdkError) {
                // Service errors skip WalletSdkImpl.handleError and go to the listener through
                // notifyError, which also logs code and message first.
                task.helper.notifyError(sdkError, task.listener);
            }

            @Override
            public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object processObject) {
                // Set before notifyResponse posts the result, so code reacting to
                // onResponseCompleted already sees the new API type.
                SessionManager.getInstance().setApiType(UamSdkImpl.getApiType());
                // Throws ClassCastException if the service passes anything other than an
                // SSMerchantModelVO; nothing here catches it.
                SSMerchantModelVO merchantModelVO = (SSMerchantModelVO) processObject;
                task.helper.notifyResponse(merchantModelVO, task.listener);
            }

            @Override
            public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                // Lets the SDK caller supply a string for the path, with the payload
                // passed along first.
                return task.listener.onSubmitRequest(payload, path);
            }
        }
    }

    /**
     * Repeats the checks of MerchantGroupListTask with the same codes and messages; only the final
     * call differs, going to fetchMerchantList.
     */
    static class MerchantListTask implements Runnable {
        private final MerchantModuleHelper helper;
        private final SSMerchantModelVO vo;
        private final SSWalletSdkListener listener;
        private final Activity activity;

        MerchantListTask(MerchantModuleHelper helper, SSMerchantModelVO vo, SSWalletSdkListener listener, Activity activity) {
            this.helper = helper;
            this.vo = vo;
            this.listener = listener;
            this.activity = activity;
        }

        @Override
        public void run() {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled())
                SdkRuntime.getLogger().info("MerchantModuleHelper :: ===== performGetMerchantList =====");

            String consolidatedMissingInputErrorMsg = "";
            if (StringFormatUtil.isEmptyString(String.valueOf(vo.getItemsPerPage()))) {
                consolidatedMissingInputErrorMsg += "ItemsPerPage" + MerchantModuleHelper.separator;
            }
            if (StringFormatUtil.isEmptyString(String.valueOf(vo.getPagingNo()))) {
                consolidatedMissingInputErrorMsg += "PagingNo" + MerchantModuleHelper.separator;
            }
            if (!StringFormatUtil.isEmptyString(consolidatedMissingInputErrorMsg)) {
                consolidatedMissingInputErrorMsg = helper.logPrefix + consolidatedMissingInputErrorMsg.substring(0, consolidatedMissingInputErrorMsg.length() - separator.length());
                SSError sdkError = new SSError("SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, null, null, consolidatedMissingInputErrorMsg);
                WalletSdkImpl.getInstance().handleError(sdkError, listener);
                return;
            }

            if (vo.getItemsPerPage() <= 0) {
                SSError sdkError = new SSError("SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_INVALID_ITEMS_PER_PAGE), null, null);
                helper.notifyError(sdkError, listener);
                return;
            }

            // As in the group list task, this runs only once ItemsPerPage has passed, so both at
            // zero reports the page-size problem alone.
            if (vo.getPagingNo() <= 0) {
                SSError sdkError = new SSError("SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert, "80001", null, SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_INVALID_PAGING_NO), null, null);
                helper.notifyError(sdkError, listener);
                return;
            }

            // The callback differs from GroupListCallback only in type; results and errors take
            // the same route to the listener.
            MerchantService.getInstance().fetchMerchantList(activity, vo, new MerchantListCallback(this));
        }

        static class MerchantListCallback implements BaseServiceHelper.ServiceCallback {
            private final MerchantListTask task;

            MerchantListCallback(MerchantListTask task) {
                this.task = task;
            }

            @Override
            public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError sdkError) {
                task.helper.notifyError(sdkError, task.listener);
            }

            @Override
            public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object processObject) {
                SessionManager.getInstance().setApiType(UamSdkImpl.getApiType());
                SSMerchantModelVO merchantModelVO = (SSMerchantModelVO) processObject;
                task.helper.notifyResponse(merchantModelVO, task.listener);
            }

            @Override
            public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                // Called directly on the callback's thread rather than posted to the UI thread,
                // and its return value goes straight back to MerchantService.
                return task.listener.onSubmitRequest(payload, path);
            }
        }
    }

    /**
     * Needs a merchant id in the nested merchant detail; a null getMerchantDetail() itself is
     * rejected the same way.
     */
    static class MerchantDetailTask implements Runnable {
        private final MerchantModuleHelper helper;
        private final SSMerchantModelVO vo;
        private final SSWalletSdkListener listener;
        private final Activity activity;

        MerchantDetailTask(MerchantModuleHelper helper, SSMerchantModelVO vo, SSWalletSdkListener listener, Activity activity) {
            this.helper = helper;
            this.vo = vo;
            this.listener = listener;
            this.activity = activity;
        }

        @Override
        public void run() {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled())
                SdkRuntime.getLogger().info("MerchantModuleHelper :: ===== performGetMerchantDetail =====");

            // The outer null test comes first so the short-circuit never calls getMerchantId on
            // null; an empty but non-null id passes this check.
            if (vo.getMerchantDetail() == null || vo.getMerchantDetail().getMerchantId() == null) {
                SSError sdkError = new SSError("SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeInputValidationAlert, "80016", null, SdkRuntime.getContext().getResources().getString(R.string.SSMOBILEWALLETSDK_ALERT_ERROR_MSG_INVALID_MERCHANT_ID), null, null);
                // Unlike the list range checks, this failure uses code 80016 and goes through
                // WalletSdkImpl.handleError rather than notifyError.
                WalletSdkImpl.getInstance().handleError(sdkError, listener);
                return;
            }

            MerchantService.getInstance().fetchMerchantDetail(activity, vo, new MerchantDetailCallback(this));
        }

        static class MerchantDetailCallback implements BaseServiceHelper.ServiceCallback {
            private final MerchantDetailTask task;

            MerchantDetailCallback(MerchantDetailTask task) {
                this.task = task;
            }

            @Override
            public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError sdkError) {
                task.helper.notifyError(sdkError, task.listener);
            }

            @Override
            public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object processObject) {
                SessionManager.getInstance().setApiType(UamSdkImpl.getApiType());
                SSMerchantModelVO merchantModelVO = (SSMerchantModelVO) processObject;
                task.helper.notifyResponse(merchantModelVO, task.listener);
            }

            @Override
            public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                return task.listener.onSubmitRequest(payload, path);
            }
        }
    }

    /**
     * Performs no local validation; all input checks are left to MerchantService and the service.
     */
    static class MerchantDetailByQrTask implements Runnable {
        private final MerchantModuleHelper helper;
        private final Activity activity;
        private final SSMerchantModelVO vo;
        private final SSWalletSdkListener listener;

        /**
         * Takes activity before vo, the reverse of the other task constructors;
         * getMerchantDetailByQr passes arguments in this order.
         */
        MerchantDetailByQrTask(MerchantModuleHelper helper, Activity activity, SSMerchantModelVO vo, SSWalletSdkListener listener) {
            this.helper = helper;
            this.activity = activity;
            this.vo = vo;
            this.listener = listener;
        }

        @Override
        public void run() {
            if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isInfoEnabled())
                SdkRuntime.getLogger().info("MerchantModuleHelper :: ===== performGetMerchantDetailByQR =====");

            // Forwards vo as given, so whatever the QR lookup needs must already be set in it by
            // the caller.
            MerchantService.getInstance().fetchMerchantDetailByQr(activity, vo, new MerchantDetailByQrCallback(this));
        }

        static class MerchantDetailByQrCallback implements BaseServiceHelper.ServiceCallback {
            private final MerchantDetailByQrTask task;

            MerchantDetailByQrCallback(MerchantDetailByQrTask task) {
                this.task = task;
            }

            @Override
            public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError sdkError) {
                task.helper.notifyError(sdkError, task.listener);
            }

            @Override
            public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object processObject) {
                SessionManager.getInstance().setApiType(UamSdkImpl.getApiType());
                SSMerchantModelVO merchantModelVO = (SSMerchantModelVO) processObject;
                task.helper.notifyResponse(merchantModelVO, task.listener);
            }

            @Override
            public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                return task.listener.onSubmitRequest(payload, path);
            }
        }
    }

    private final void clearState() {
    }

    /**
     * Logs on the calling thread right away, then posts listener.onError via SharedHandler, so the
     * listener hears of the error after this method returns.
     */
    private void notifyError(SSError error, SSWalletSdkListener listener) {
        if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isErrorEnabled())
            SdkRuntime.getLogger().error(SdkHelper.appendErrorCode(error.getCode(), error.getMessage()));

        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    /**
     * Posts onResponseCompleted through SharedHandler without any logging, unlike notifyError.
     */
    private void notifyResponse(SSResponseVO response, SSWalletSdkListener listener) {
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onResponseCompleted(response);
            }
        });
    }

    /**
     * Returns at once; the outcome reaches listener later from the worker or a callback, and
     * currentTask now points at this request instead of any earlier one.
     */
    public final void getMerchantDetail(@NonNull Activity activity, @NonNull SSMerchantModelVO merchantModelVO, @NonNull SSWalletSdkListener listener) {
        currentTask = executor.submit(new MerchantDetailTask(this, merchantModelVO, listener, activity));
    }

    public final void getMerchantDetailByQr(@NonNull Activity activity, @NonNull SSMerchantModelVO merchantModelVO, @NonNull SSWalletSdkListener listener) {
        currentTask = executor.submit(new MerchantDetailByQrTask(this, activity, merchantModelVO, listener));
    }

    public final void getMerchantGroupList(@NonNull Activity activity, @NonNull SSMerchantModelVO merchantModelVO, @NonNull SSWalletSdkListener listener)
    {
        currentTask = executor.submit(new MerchantGroupListTask(this, merchantModelVO, listener, activity));
    }

    /**
     * Same submission pattern as the other get methods; a list request queued behind a running
     * detail request waits for it to finish.
     */
    public final void getMerchantList(@NonNull Activity activity, @NonNull SSMerchantModelVO merchantModelVO, @NonNull SSWalletSdkListener listener) {
        currentTask = executor.submit(new MerchantListTask(this, merchantModelVO, listener, activity));
    }

    /**
     * Interrupts the latest task if running or drops it if queued; a request already handed to
     * MerchantService may still call back afterwards.
     */
    public final void resetProcess() {
        // Logs only when a logger is set, as elsewhere.
        if (SdkRuntime.getLogger() != null)
            SdkRuntime.getLogger().verbose(logPrefix + "resetProcess");
        // Reads the field once into a local so the null check and the cancel act on the same
        // Future even if a get method replaces it meanwhile.
        Future<?> f = currentTask;
        // cancel(true) interrupts the worker thread if the task is running and does nothing if the
        // task has already completed.
        if (f != null) f.cancel(true);
        this.clearState();
    }
}
