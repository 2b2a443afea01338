/*
 * Runs payment operations through one shared helper instance. Each of the four public calls logs
 * an entry line, then asks PosPaymentService for the matching operation on a one-thread executor,
 * so the operations run one at a time in the order they were submitted. The service answers
 * through a PosServiceBase.ServiceCallback. Results and errors go to notifyResponse and
 * notifyError, which hand the listener call to SharedHandler.runOnUiThread. Value mapping requests
 * are answered synchronously by the listener. The helper is reached through getInstance, and the
 * constructor refuses to build a second instance.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType;
import my.com.elnefen.SSMobilePosEngine.common.internal.PosEngine;
import my.com.elnefen.SSMobilePosEngine.engineListener.SSMobilePosListener;
import my.com.elnefen.SSMobilePosEngine.service.vo.SSPosResponseVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.modelVo.SSPosPaymentModelVO;
import my.com.elnefen.SSMobilePosEngine.util.PosUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

import org.junit.Assert;

public class PaymentModuleHelper {

    private final static String logPrefix                                      = "PaymentModuleHelper :: ";
    private final static String separator                                      = ", ";
    /**
     * Volatile so that the double-checked read in getInstance sees a fully constructed helper
     * published by another thread.
     */
    private static volatile PaymentModuleHelper instance;

    /**
     * Single-thread executor shared by all operations; a task submitted while another runs waits
     * in the executor's queue.
     */
    private ExecutorService executor;
    /**
     * Holds only the Future of the most recent submission; each public call overwrites it.
     */
    private Future<?> pendingTask;

    /**
     * The constructor is public, but a direct call after getInstance has stored an instance fails
     * the assertion with AssertionError. Inside getInstance the field is still null when this
     * check runs, so the first construction passes.
     */
    public PaymentModuleHelper() {
        executor = Executors.newSingleThreadExecutor();
        // fails if an instance already exists
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * Lazily creates the instance with double-checked locking: the unsynchronized check skips the
     * lock once the instance exists, and the second check inside the lock stops two threads that
     * both saw null from each building a helper.
     */
    public final static PaymentModuleHelper getInstance() {
        if (instance == null) {
            synchronized (PaymentModuleHelper.class) {
                if (instance == null) {
                    instance = new PaymentModuleHelper();
                }
            }
        }
        return instance;

    }
    
    /**
     * The listener call is wrapped in a Runnable and handed to SharedHandler.runOnUiThread, and
     * that helper decides where and when it runs. The parameters are final so the anonymous
     * Runnable can capture them.
     */
    private void notifyResponse(final SSPosResponseVO response,
                                final SSMobilePosListener  listener) {
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onResponseCompleted(response);
            }
        });
    }

    private void notifyError(SSError         error,
                             SSMobilePosListener listener) {
        // The code and message are formatted and logged only when a core logger exists and error
        // logging is enabled; the listener receives the error either way.
        if (PosEngine.getCoreLogger() != null && PosEngine.getCoreLogger().isErrorEnabled()) {
            PosEngine.getCoreLogger().error(PosUtil.formatErrorMessage(error.getCode() , error.getMessage()));
        }
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    /**
     * Checks the Monthly Pass status on the background executor
     *
     * @param activity  Activity
     * @param extra     Payment model
     * @param listener  SSMobilePosListener
     */
    public final void checkMonthlyPassStatus(final Activity activity,
                                             SSPosPaymentModelVO extra,
                                             SSMobilePosListener listener) {
        // Final copies let the anonymous Runnable and callback below capture these parameters;
        // activity is already declared final.
        final SSPosPaymentModelVO extraFinal  = extra;
        final SSMobilePosListener listenerFinal = listener;
        // submit returns at once and the service call runs later on the executor thread, so an
        // exception thrown inside the task is kept in the returned Future and does not reach this
        // caller.
        pendingTask = executor.submit(new Runnable() {

            @Override
            public void run() {
                // The logger is checked for null before each use, so a missing core logger only
                // skips the log line.
                if (PosEngine.getCoreLogger() != null && PosEngine.getCoreLogger().isInfoEnabled()) {
                    PosEngine.getCoreLogger().info(logPrefix + "===== performMonthlyPassCheckStatus =====");
                }
                // The service type passed to each callback method is ignored, so every outcome of
                // this call goes to the same listener.
                PosPaymentService.getInstance().checkMonthlyPassStatus(activity, extraFinal, new PosServiceBase.ServiceCallback() {
                    @Override
                    public void onResult(SSMobilePosEnumType.ServiceType serviceType, Object result) {
                        // The result must be an SSPosPaymentModelVO; any other type throws
                        // ClassCastException inside the callback, before the listener is notified.
                        SSPosPaymentModelVO        paymentModelVO = (SSPosPaymentModelVO)        result;
                        notifyResponse(paymentModelVO, listenerFinal);
                    }

                    @Override
                    public void onError(SSMobilePosEnumType.ServiceType serviceType,
                                        SSError                       error) {
                        notifyError(error, listenerFinal);
                    }

                    @Override
                    public String mapValue(SSMobilePosEnumType.ServiceType serviceType,
                                           String                                     type,
                                           String                                     value) {
                        // The listener receives value first and type second, the reverse of
                        // mapValue's parameter order, and its return value goes straight back to
                        // the service.
                        return listenerFinal.onSubmitRequest(value, type);
                    }
                });
            }
        });
    }

    /**
     * Pay Monthly Pass
     *
     * @param activity  Activity
     * @param extra     Payment model
     * @param listener  SSMobilePosListener
     */
    public final void payMonthlyPass(final Activity activity,
                                     SSPosPaymentModelVO extra,
                                     SSMobilePosListener listener) {
        final SSPosPaymentModelVO  extraFinal   = extra;
        final SSMobilePosListener listenerFinal = listener;
        // Same flow as checkMonthlyPassStatus; only the log text and the service method differ.
        pendingTask = executor.submit(new Runnable() {

            @Override
            public void run() {
                if (PosEngine.getCoreLogger() != null && PosEngine.getCoreLogger().isInfoEnabled()) {
                    PosEngine.getCoreLogger().info(logPrefix + "===== performMonthlyPassPayment =====");
                }
                // An error reported by the service goes only through notifyError, so
                // notifyResponse is skipped for that call.
                PosPaymentService.getInstance().payMonthlyPass(activity, extraFinal, new PosServiceBase.ServiceCallback() {
                    @Override
                    public void onResult(SSMobilePosEnumType.ServiceType serviceType, Object result) {
                        // Same cast rule as the status check: a result of another type throws
                        // before notifyResponse runs.
                        SSPosPaymentModelVO        paymentModelVO = (SSPosPaymentModelVO)        result;
                        notifyResponse(paymentModelVO, listenerFinal);
                    }

                    @Override
                    public void onError(SSMobilePosEnumType.ServiceType serviceType,
                                        SSError                       error) {
                        notifyError(error, listenerFinal);
                    }

                    @Override
                    public String mapValue(SSMobilePosEnumType.ServiceType serviceType,
                                           String                                     type,
                                           String                                     value) {
                        // Type and value are swapped when forwarding, as in the other operations.
                        return listenerFinal.onSubmitRequest(value, type);
                    }
                });
            }
        });
    }

    /**
     * Performs the order payment
     *
     * @param activity  Activity
     * @param extra     Payment model
     * @param listener  SSMobilePosListener
     */
    public final void payOrder(final Activity activity,
                               SSPosPaymentModelVO extra,
                               SSMobilePosListener listener) {
        final SSPosPaymentModelVO extraFinal  = extra;
        final SSMobilePosListener listenerFinal = listener;
        // Queued behind any earlier payment or status task on the same single thread.
        pendingTask = executor.submit(new Runnable() {

            @Override
            public void run() {
                if (PosEngine.getCoreLogger() != null && PosEngine.getCoreLogger().isInfoEnabled()) {
                    PosEngine.getCoreLogger().info(logPrefix + "===== performOrderPayment =====");
                }
                // Order payment results go through notifyResponse, and errors go through
                // notifyError, which also logs them.
                PosPaymentService.getInstance().payOrder(activity, extraFinal, new PosServiceBase.ServiceCallback() {
                    @Override
                    public void onResult(SSMobilePosEnumType.ServiceType serviceType, Object result) {
                        SSPosPaymentModelVO        paymentModelVO = (SSPosPaymentModelVO)        result;
                        notifyResponse(paymentModelVO, listenerFinal);
                    }

                    @Override
                    public void onError(SSMobilePosEnumType.ServiceType serviceType,
                                        SSError                       error) {
                        notifyError(error, listenerFinal);
                    }

                    @Override
                    public String mapValue(SSMobilePosEnumType.ServiceType serviceType,
                                           String                                     type,
                                           String                                     value) {
                        return listenerFinal.onSubmitRequest(value, type);
                    }
                });
            }
        });
    }

    /**
     * Performs the order payment status check
     *
     * @param activity  Activity
     * @param extra     Payment model
     * @param listener  SSMobilePosListener
     */
    public final void checkOrderStatus(final Activity activity,
                                       SSPosPaymentModelVO extra,
                                       SSMobilePosListener listener) {
        final SSPosPaymentModelVO  extraFinal = extra;
        final SSMobilePosListener listenerFinal = listener;
        // Status checks share the queue with payments, so a check submitted after payOrder starts
        // only after that task's run method has returned.
        pendingTask = executor.submit(new Runnable() {

            @Override
            public void run() {
                if (PosEngine.getCoreLogger() != null && PosEngine.getCoreLogger().isInfoEnabled()) {
                    PosEngine.getCoreLogger().info(logPrefix + "===== performOrderPaymentCheckStatus =====");
                }
                // Whether the callback fires on the executor thread or later is decided by
                // PosPaymentService; this task only starts the request.
                PosPaymentService.getInstance().checkOrderPaymentStatus(activity, extraFinal, new PosServiceBase.ServiceCallback() {
                    @Override
                    public void onResult(SSMobilePosEnumType.ServiceType serviceType, Object result) {
                        SSPosPaymentModelVO        paymentModelVO = (SSPosPaymentModelVO)        result;
                        notifyResponse(paymentModelVO, listenerFinal);
                    }

                    @Override
                    public void onError(SSMobilePosEnumType.ServiceType serviceType,
                                        SSError                       error) {
                        notifyError(error, listenerFinal);
                    }

                    @Override
                    public String mapValue(SSMobilePosEnumType.ServiceType serviceType,
                                           String                                     type,
                                           String                                     value) {
                        // Same swapped argument order as in the other three operations.
                        return listenerFinal.onSubmitRequest(value, type);
                    }
                });
            }
        });
    }

}
