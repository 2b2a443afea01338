/*
 * Implements the POS engine operations as static methods that log the call through PosEngine's
 * core logger and hand the Activity, request model and listener to the matching module helper
 * singleton. PosEngine also supplies the context that handleOnError reads. handleOnError is an
 * instance method, with getInstance supplying the single instance. It fills in a missing error
 * message and logs it. It then either shows an alert for application errors or passes the error to
 * the listener on the UI thread.
 */
package my.com.elnefen.SSMobilePosEngine;

import android.app.Activity;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobilePosEngine.common.internal.PosEngine;
import my.com.elnefen.SSMobilePosEngine.engineListener.SSMobilePosListener;
import my.com.elnefen.SSMobilePosEngine.service.vo.SSPosOrderingConfigVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.modelVo.SSPosItemCategoryModelVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.modelVo.SSPosMerchantModelVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.modelVo.SSPosOrderModelVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.modelVo.SSPosPaymentModelVO;
import my.com.elnefen.SSMobilePosEngine.util.PosUtil;
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogHandler;
import my.com.elnefen.SSMobileUIComponent.alertDialog.AlertDialogType;
import my.com.elnefen.SSMobilePoshMiniCore.internal.ItemModuleHelper;
import my.com.elnefen.SSMobilePoshMiniCore.internal.MerchantModuleHelper;
import my.com.elnefen.SSMobilePoshMiniCore.internal.OrderModuleHelper;
import my.com.elnefen.SSMobilePoshMiniCore.internal.PaymentModuleHelper;
import my.com.elnefen.SSMobilePoshMiniCore.internal.SessionModuleHelper;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;

import org.junit.Assert;

/**
 * @SSMobilePosImpl
 */
public class SSMobilePosImpl {

    // Logger
    private static final String LOG_PREFIX = "SSMobilePosImpl :: ";   // For displaying before each message

    // Private Static Variables
    private static volatile SSMobilePosImpl instance = null;

    // Private Methods
    private static void notifyError(SSMobilePosListener posListener, SSError error) {

        // A null listener means the error is silently dropped.
        if (posListener != null) {

            posListener.onError(error);
        }
    }

    /**
     * Used as the alert's button callback: the pressed button and dialog id are received, but only
     * the error reaches the listener, and a null listener is ignored.
     */
    private static void notifyErrorWithCodes(SSMobilePosListener posListener, SSError error, int whichButton, int dialogId) {

        if (posListener != null) {

            posListener.onError(error);
        }
    }

    /**
     * Public but guarded: JUnit's assertTrue throws an AssertionError when an instance already
     * exists, so after getInstance has run, any further new SSMobilePosImpl() fails.
     */
    public SSMobilePosImpl() {

        // pre-conditions
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }


    // Public
    public static final SSMobilePosImpl getInstance() {

        // Double-checked locking: the unlocked check skips the lock once the instance exists. The
        // second check inside the lock stops two threads that both saw null from creating two
        // instances, which would also trip the constructor's assertion. The field is volatile so
        // other threads see a fully built object.
        if (instance == null) {
            synchronized (SSMobilePosImpl.class) {
                if (instance == null) {

                    instance = new SSMobilePosImpl();
                }
            }
        }

        return instance;
    }

    /**
     * Completion is reported synchronously on the caller's thread with a null result, right after
     * PosEngine.initialise returns. A null listener throws NullPointerException at that point,
     * after the engine is already set up. Exceptions from initialise are not caught here.
     */
    public static final void initializePosEngine(SSPosOrderingConfigVO posOrderingConfigVO, SSMobilePosListener posListener) {

        // Setup Pos Engine
        PosEngine.initialise(posOrderingConfigVO);
        posListener.onResponseCompleted(null);
    }

    /**
     * Every perform method follows this shape: log only when PosEngine has a core logger with info
     * enabled, then delegate regardless, so these calls never fail just because no logger is set.
     */
    public static final void performGetItemListByCategory(Activity currentActivity, SSPosItemCategoryModelVO itemCategoryModelVO, SSMobilePosListener posListener) {

        // Log
        if (PosEngine.getCoreLogger() != null && PosEngine.getCoreLogger().isInfoEnabled()) {
            PosEngine.getCoreLogger().info(LOG_PREFIX + "===== performGetItemListByCategory =====");
        }

        ItemModuleHelper.getInstance().getItemListByCategory(currentActivity, itemCategoryModelVO, posListener);
    }

    public static final void performGetMerchantDetailByQR(Activity currentActivity, SSPosMerchantModelVO merchantModelVO, SSMobilePosListener posListener) {

        // Log
        if (PosEngine.getCoreLogger() != null && PosEngine.getCoreLogger().isInfoEnabled()) {
            PosEngine.getCoreLogger().info(LOG_PREFIX + "===== performGetMerchantDetailByQR =====");
        }

        MerchantModuleHelper.getInstance().getMerchantDetailByQR(currentActivity, merchantModelVO, posListener);
    }

    public static final void performGetOrderDetail(Activity currentActivity, SSPosOrderModelVO orderModelVO, SSMobilePosListener posListener) {

        // Log
        if (PosEngine.getCoreLogger() != null && PosEngine.getCoreLogger().isInfoEnabled()) {
            PosEngine.getCoreLogger().info(LOG_PREFIX + "===== performGetOrderDetail =====");
        }

        OrderModuleHelper.getInstance().getOrder(currentActivity, orderModelVO, posListener);
    }

    public static final void performGetOrderHistory(Activity currentActivity, SSPosOrderModelVO orderModelVO, SSMobilePosListener posListener) {

        // Log
        if (PosEngine.getCoreLogger() != null && PosEngine.getCoreLogger().isInfoEnabled()) {
            PosEngine.getCoreLogger().info(LOG_PREFIX + "===== performGetOrderHistory =====");
        }

        OrderModuleHelper.getInstance().getOrderHistory(currentActivity, orderModelVO, posListener);
    }

    public static final void performGetOrderPickupTimeSlots(Activity currentActivity, SSPosOrderModelVO orderModelVO, SSMobilePosListener posListener) {

        // Log
        if (PosEngine.getCoreLogger() != null && PosEngine.getCoreLogger().isInfoEnabled()) {
            PosEngine.getCoreLogger().info(LOG_PREFIX + "===== performGetOrderPickupTimeSlots =====");
        }

        OrderModuleHelper.getInstance().getPickupTimeSlots(currentActivity, orderModelVO, posListener);
    }

    /**
     * Unlike the others, this takes no Activity or listener. SessionModuleHelper.initialize() runs
     * before getInstance() on every call, and then the key is passed to the instance.
     */
    public static final void performInitSession(String sessionKey) {

        // Log
        if (PosEngine.getCoreLogger() != null && PosEngine.getCoreLogger().isInfoEnabled()) {

            PosEngine.getCoreLogger().info(LOG_PREFIX + "===== performInitSession =====");
        }

        SessionModuleHelper.initialize();
        SessionModuleHelper.getInstance().initSession(sessionKey);
    }

    public static final void performMonthlyPassCheckStatus(Activity currentActivity, SSPosPaymentModelVO paymentModelVO, SSMobilePosListener posListener) {

        // Log
        if (PosEngine.getCoreLogger() != null && PosEngine.getCoreLogger().isInfoEnabled()) {
            PosEngine.getCoreLogger().info(LOG_PREFIX + "===== performMonthlyPassCheckStatus =====");
        }

        PaymentModuleHelper.getInstance().checkMonthlyPassStatus(currentActivity, paymentModelVO, posListener);
    }

    public static final void performMonthlyPassPayment(Activity currentActivity, SSPosPaymentModelVO paymentModelVO, SSMobilePosListener posListener) {

        // Log
        if (PosEngine.getCoreLogger() != null && PosEngine.getCoreLogger().isInfoEnabled()) {
            PosEngine.getCoreLogger().info(LOG_PREFIX + "===== performMonthlyPassPayment =====");
        }

        PaymentModuleHelper.getInstance().payMonthlyPass(currentActivity, paymentModelVO, posListener);
    }

    public static final void performOrderCalculate(Activity currentActivity, SSPosOrderModelVO orderModelVO, SSMobilePosListener posListener) {

        // Log
        if (PosEngine.getCoreLogger() != null && PosEngine.getCoreLogger().isInfoEnabled()) {
            PosEngine.getCoreLogger().info(LOG_PREFIX + "===== performOrderCalculate =====");
        }

        OrderModuleHelper.getInstance().calculateOrder(currentActivity, orderModelVO, posListener);
    }

    public static final void performOrderPayment(Activity currentActivity, SSPosPaymentModelVO paymentModelVO, SSMobilePosListener posListener) {

        // Log
        if (PosEngine.getCoreLogger() != null && PosEngine.getCoreLogger().isInfoEnabled()) {
            PosEngine.getCoreLogger().info(LOG_PREFIX + "===== performOrderPayment =====");
        }

        PaymentModuleHelper.getInstance().payOrder(currentActivity, paymentModelVO, posListener);
    }

    public static final void performOrderPaymentCheckStatus(Activity currentActivity, SSPosPaymentModelVO paymentModelVO, SSMobilePosListener posListener) {

        // Log
        if (PosEngine.getCoreLogger() != null && PosEngine.getCoreLogger().isInfoEnabled()) {
            PosEngine.getCoreLogger().info(LOG_PREFIX + "===== performOrderPaymentCheckStatus =====");
        }

        PaymentModuleHelper.getInstance().checkOrderStatus(currentActivity, paymentModelVO, posListener);
    }

    public static final void performOrderPlace(Activity currentActivity, SSPosOrderModelVO orderModelVO, SSMobilePosListener posListener) {

        // Log
        if (PosEngine.getCoreLogger() != null && PosEngine.getCoreLogger().isInfoEnabled()) {
            PosEngine.getCoreLogger().info(LOG_PREFIX + "===== performOrderPlace =====");
        }

        OrderModuleHelper.getInstance().placeOrder(currentActivity, orderModelVO, posListener);
    }

    // Handler
    public void handleOnError(SSError error, SSMobilePosListener posListener) {

        // A null error does nothing: no log, no alert and no listener call.
        if (error != null) {

            // A missing message is replaced with the SDK message for the error code. For input
            // validation alerts that carry an inner message, and only when PosEngine has a
            // context, the null-parameter text is also appended. With inner message amount, the
            // result is the SDK message, a newline, then - [amount followed by that resource text.
            if (StringFormatUtil.isEmptyString(error.getMessage())) {

                error.setMessage(PosUtil.getSdkErrorMessage(error.getCode()));

                if (error.getType() == SSErrorType.SSErrorTypeInputValidationAlert) {

                    if (error.getInnerMessage() != null && PosEngine.getContext() != null) {

                        String errNullInParameter = PosEngine.getContext().getResources().getString(R.string.SSMOBILEPOSSDK_ALERT_ERROR_MSG_NULL_PARAMETER);

                        error.setMessage(error.getMessage() + "\n- [" + error.getInnerMessage() + errNullInParameter);
                    }
                }
            }

            // Log Error
            if (PosEngine.getCoreLogger() != null && PosEngine.getCoreLogger().isErrorEnabled()) {

                // Logged after the message has been filled in, so the log shows the final text.
                PosEngine.getCoreLogger().error(PosUtil.formatErrorMessage(error.getCode(), error.getMessage()));
            }

            // Error Handler
            if (PosEngine.getContext() != null && PosEngine.getContext() instanceof Activity) {

                // Only application errors, and only when PosEngine's context is an Activity, are
                // shown as a dialog. The listener then hears of the error only when a button is
                // pressed, not when the alert appears.
                if (error.getType() == SSErrorType.SSErrorTypeApplication) {

                    String title;
                    String btnTitle;

                    if (PosEngine.getContext() == null) {
                        title = "Error";
                        btnTitle = "OK";
                    } else {
                        // Title and button text come from the SDK's string resources.
                        title = PosEngine.getContext().getResources().getString(R.string.SSMOBILEPOSSDK_ALERT_GENERAL_ERROR_TITLE);
                        btnTitle = PosEngine.getContext().getResources().getString(R.string.SSMOBILEPOSSDK_GENERAL_BTN_TITLE_OK);
                    }

                    // Error Msg
                    String message;
                    // The code is appended in brackets unless the message already contains it:
                    // message Server busy with code E12 becomes Server busy [E12], while E12:
                    // Server busy is kept as it is.
                    if (error.getMessage().contains(error.getCode())) {
                        message = error.getMessage();

                    } else {
                        message = error.getMessage() + " [" + error.getCode() + "]";
                    }

                    if (PosEngine.getContext() != null) {

                        // A single-action alert with dialog id 1000; its button callback forwards
                        // the error to the listener.
                        AlertDialogHandler.showAlert(PosEngine.getContext(), (whichButton, dialogId) -> {

                                    // Notify Error
                                    notifyErrorWithCodes(posListener, error, whichButton, dialogId);

                                }, AlertDialogType.AlertDialogTypeSingleAction,
                                1000, title, message, btnTitle, null);
                    }

                } else {

                    // Other error types go straight to the listener through
                    // SharedHandler.runOnUiThread, so the listener is invoked on the UI thread.
                    SharedHandler.runOnUiThread(() -> {

                        // Notify
                        notifyError(posListener, error);
                    });
                }

            } else {

                // Without an Activity context, every error type, application errors included,
                // skips the alert and goes to the listener on the UI thread.
                SharedHandler.runOnUiThread(() -> {

                    // Notify
                    notifyError(posListener, error);
                });
            }
        }
    }
}
