/*
 * Checks that the order carries merchant detail with an id before requesting pickup time slots
 * from OrderService.fetchPickupTimeSlots, using a PickupTimeSlotsCallback. If the check fails, a
 * single input-validation SSError goes to SSMobilePosImpl's error handler and the run stops.
 * Unlike the calculate task, this task reads the merchant from the order model itself rather than
 * from its order detail.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobilePosEngine.SSMobilePosImpl;
import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosConstants;
import my.com.elnefen.SSMobilePosEngine.common.internal.PosEngine;
import my.com.elnefen.SSMobilePosEngine.engineListener.SSMobilePosListener;
import my.com.elnefen.SSMobilePosEngine.service.vo.modelVo.SSPosOrderModelVO;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;

class PickupTimeSlotsTask implements Runnable {

    final OrderModuleHelper helper;
    final SSPosOrderModelVO order;
    final SSMobilePosListener listener;
    final Activity activity;

    PickupTimeSlotsTask(OrderModuleHelper helper, SSPosOrderModelVO order,
                        SSMobilePosListener listener, Activity activity) {
        this.helper = helper;
        this.order = order;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (null != PosEngine.getCoreLogger() && PosEngine.getCoreLogger().isInfoEnabled()) {
            PosEngine.getCoreLogger().info("OrderModuleHelper :: ===== performGetOrderPickupTimeSlots =====");
        }

        StringBuilder sb = new StringBuilder();
        // A null merchant detail reports only MerchantDetail. Otherwise the id, converted with
        // String.valueOf, must not be empty.
        sb.append(null == order.getMerchantDetail() ? "MerchantDetail, " : (StringFormatUtil.isEmptyString(String.valueOf(order.getMerchantDetail().getMerchantId())) ? "MerchantId, " : ""));

        if (!StringFormatUtil.isEmptyString(sb.toString())) {
            // Only one entry is possible here, so removing the trailing ", " gives, for example,
            // "SSPosOrderModelVO :: MerchantDetail".
            sb = new StringBuilder("SSPosOrderModelVO :: " + sb.substring(0, sb.length() - 2));
            SSError error = new SSError("SSMobilePosEngineErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    SSMobilePosConstants.SSMOBILEPOSENGINE_ERROR_CODE_INVALID_PARAM_VALUE,
                    null, null, null, sb.toString());
            SSMobilePosImpl.getInstance().handleOnError(error, listener);
            return;
        }

        // This call runs only when the merchant check passed. The callback keeps this task so that
        // it can reach the task's helper and listener.
        OrderService.getInstance().fetchPickupTimeSlots(activity, order, new PickupTimeSlotsCallback(this));
    }
}
