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

/**
 * Checks that the order carries its transaction id, then requests the order detail on the
 * executor thread.
 */
class OrderTask implements Runnable {

    final OrderModuleHelper helper;
    final SSPosOrderModelVO order;
    final SSMobilePosListener listener;
    final Activity activity;

    OrderTask(OrderModuleHelper helper, SSPosOrderModelVO order,
              SSMobilePosListener listener, Activity activity) {
        this.helper = helper;
        this.order = order;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (null != PosEngine.getCoreLogger() && PosEngine.getCoreLogger().isInfoEnabled()) {
            PosEngine.getCoreLogger().info("OrderModuleHelper :: ===== performGetOrder =====");
        }

        String missing = null == order.getOrderDetail() ? "OrderDetail"
                : (StringFormatUtil.isEmptyString(order.getOrderDetail().getOrderTrxId()) ? "OrderTrxId" : null);
        if (missing != null) {
            SSError error = new SSError("SSMobilePosEngineErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    SSMobilePosConstants.SSMOBILEPOSENGINE_ERROR_CODE_INVALID_PARAM_VALUE,
                    null, null, null, "SSPosOrderModelVO :: " + missing);
            SSMobilePosImpl.getInstance().handleOnError(error, listener);
            return;
        }

        OrderService.getInstance().fetchOrderDetail(activity, order, new OrderTaskCallback(this));
    }
}
