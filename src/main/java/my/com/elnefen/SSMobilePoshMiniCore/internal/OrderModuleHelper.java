/*
 * Entry point for order operations. Each public method wraps its arguments in a task and submits
 * it to one single-thread executor, so the operations run one at a time, in the order they were
 * submitted, off the calling thread. Each task checks its order and calls OrderService with a
 * callback. Callbacks come back through dispatchResponse or dispatchError, which pass the outcome
 * to the listener through SharedHandler.runOnUiThread. getInstance creates the shared instance the
 * first time it is called.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobilePosEngine.common.internal.PosEngine;
import my.com.elnefen.SSMobilePosEngine.engineListener.SSMobilePosListener;
import my.com.elnefen.SSMobilePosEngine.service.vo.SSPosResponseVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.modelVo.SSPosOrderModelVO;
import my.com.elnefen.SSMobilePosEngine.util.PosUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

import org.junit.Assert;

public class OrderModuleHelper {

    private static final String LOG_PREFIX = "OrderModuleHelper :: ";
    private static final String SEPARATOR = ", ";

    /**
     * Marking the field volatile lets the double-checked locking in getInstance hand a fully built
     * object to other threads.
     */
    private static volatile OrderModuleHelper instance = null;
    /**
     * Because there is only one worker thread, a task that runs for a long time holds up every
     * task submitted after it.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Holds the Future of the most recently submitted task; each submit overwrites it.
     */
    private Future<?> task;

    /**
     * The assertion throws AssertionError if an instance has already been assigned, so
     * constructing a helper after getInstance has run fails.
     */
    public OrderModuleHelper() {
        // ensure no duplicated object created
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * These static bridges let the callback classes reach the private notify methods through the
     * helper their task carries.
     */
    static void dispatchResponse(OrderModuleHelper helper, SSPosResponseVO responseVO, SSMobilePosListener listener) {
        helper.notifySuccess(responseVO, listener);
    }

    static void dispatchError(OrderModuleHelper helper, SSError error, SSMobilePosListener listener) {
        helper.notifyError(error, listener);
    }

    /**
     * The first null check avoids taking the lock once the instance exists. The second check,
     * inside the lock, stops two racing threads from both building one.
     */
    public static final OrderModuleHelper getInstance() {
        if (instance == null) {
            synchronized (OrderModuleHelper.class) {
                if (instance == null) {
                    instance = new OrderModuleHelper();
                }
            }
        }

        return instance;
    }

    private void notifySuccess(final SSPosResponseVO responseVO, final SSMobilePosListener listener) {
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onResponseCompleted(responseVO);
            }
        });
    }

    /**
     * An error is logged first, if the core logger exists and has error level enabled. It is then
     * posted to the listener the same way a success is.
     */
    private void notifyError(final SSError error, final SSMobilePosListener listener) {
        if (null != PosEngine.getCoreLogger() && PosEngine.getCoreLogger().isErrorEnabled()) {
            PosEngine.getCoreLogger().error(PosUtil.formatErrorMessage(error.getCode(), error.getMessage()));
        }

        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    /**
     * The method returns as soon as the task is submitted, and the outcome arrives later rather
     * than as a return value.
     */
    public final void getOrder(final Activity activity,
                               final SSPosOrderModelVO orderVO,
                               final SSMobilePosListener listener) {

        Runnable task = new OrderTask(this, orderVO, listener, activity);
        this.task = executor.submit(task);
    }

    public final void getOrderHistory(final Activity activity,
                                      final SSPosOrderModelVO orderVO,
                                      final SSMobilePosListener listener) {

        Runnable task = new OrderHistoryTask(this, orderVO, listener, activity);
        this.task = executor.submit(task);
    }

    public final void getPickupTimeSlots(final Activity activity,
                                         final SSPosOrderModelVO orderVO,
                                         final SSMobilePosListener listener) {

        Runnable task = new PickupTimeSlotsTask(this, orderVO, listener, activity);
        this.task = executor.submit(task);
    }

    public final void calculateOrder(final Activity activity,
                                     final SSPosOrderModelVO orderVO,
                                     final SSMobilePosListener listener) {

        Runnable task = new OrderCalculateTask(this, orderVO, listener, activity);
        this.task = executor.submit(task);
    }

    public final void placeOrder(final Activity activity,
                                 final SSPosOrderModelVO orderVO,
                                 final SSMobilePosListener listener) {

        Runnable task = new OrderPlaceTask(this, orderVO, listener, activity);
        this.task = executor.submit(task);
    }
}
