/*
 * Checks an order before asking OrderService to calculate it, on whatever thread runs the task,
 * which is normally the helper's executor. Each missing field adds a "Name, " entry to one
 * builder. If any entry was added, a single input-validation SSError listing all of them goes to
 * SSMobilePosImpl's error handler, and the service is not called. Otherwise calculateOrder runs
 * with an OrderCalculateCallback that wraps this task, so the service's result or error reaches
 * the same listener through the helper.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobilePosEngine.SSMobilePosImpl;
import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosConstants;
import my.com.elnefen.SSMobilePosEngine.common.internal.PosEngine;
import my.com.elnefen.SSMobilePosEngine.engineListener.SSMobilePosListener;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosItemDetailVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.modelVo.SSPosOrderModelVO;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;

class OrderCalculateTask implements Runnable {

    final OrderModuleHelper helper;
    final SSPosOrderModelVO order;
    final SSMobilePosListener listener;
    final Activity activity;

    OrderCalculateTask(OrderModuleHelper helper, SSPosOrderModelVO order,
                       SSMobilePosListener listener, Activity activity) {
        this.helper = helper;
        this.order = order;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (null != PosEngine.getCoreLogger() && PosEngine.getCoreLogger().isInfoEnabled()) {
            PosEngine.getCoreLogger().info("OrderModuleHelper :: ===== performOrderCalculate =====");
        }

        StringBuilder sb = new StringBuilder();
        if (null != order.getOrderDetail()) {
            // The fields required depend on the receival type. Unknown always fails, pick-up needs
            // a collection time, and dine-in needs a table id. A type not named in this switch
            // adds nothing.
            switch (order.getOrderDetail().getOrderReceivalTypeId()) {
                case OrderReceivalTypeUnknown :
                    sb.append("OrderReceivalTypeId, ");
                    break;
                case OrderReceivalTypePickUp :
                    sb.append(StringFormatUtil.isEmptyString(order.getOrderDetail().getCollectionTime()) ? "CollectionTime, " : "");
                    break;
                case OrderReceivalTypeDineIn :
                    sb.append(StringFormatUtil.isEmptyString(order.getOrderDetail().getTableId()) ? "TableId, " : "");
                    break;
            }

            // A null or empty item list counts as one error. Otherwise every item is checked on
            // its own, so two items without ids add "ItemId, " twice.
            if (null != order.getOrderDetail().getOrderItemDetailList() && !order.getOrderDetail().getOrderItemDetailList().isEmpty()) {
                for (SSPosItemDetailVO item : order.getOrderDetail().getOrderItemDetailList()) {
                    sb.append(StringFormatUtil.isEmptyString(item.getItemId()) ? "ItemId, " : "");
                    sb.append(StringFormatUtil.isEmptyString(String.valueOf(item.getItemQuantity())) ? "ItemQuantity, " : "");
                }
            } else {
                sb.append("OrderItemDetailList, ");
            }
            // The merchant detail must exist and carry an id. When the detail is missing, only
            // MerchantDetail is reported, not MerchantId as well.
            sb.append(null == order.getOrderDetail().getMerchantDetail() ? "MerchantDetail, " : (StringFormatUtil.isEmptyString(order.getOrderDetail().getMerchantDetail().getMerchantId()) ? "MerchantId, " : ""));
            // A coupon is optional: a missing coupon passes, and only a coupon that is present
            // with an empty number is flagged.
            sb.append(null == order.getOrderDetail().getCouponDetail() ? "" : (StringFormatUtil.isEmptyString(order.getOrderDetail().getCouponDetail().getCouponNo()) ? "CouponNo, " : ""));
        } else {
            sb.append("OrderDetail, ");
        }

        if (!StringFormatUtil.isEmptyString(sb.toString())) {
            // Dropping the last two characters removes the trailing ", ". For example, "TableId,
            // ItemId, " becomes "SSPosOrderModelVO :: TableId, ItemId".
            sb = new StringBuilder("SSPosOrderModelVO :: " + sb.substring(0, sb.length() - 2));
            SSError error = new SSError("SSMobilePosEngineErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    SSMobilePosConstants.SSMOBILEPOSENGINE_ERROR_CODE_INVALID_PARAM_VALUE,
                    null, null, null, sb.toString());
            SSMobilePosImpl.getInstance().handleOnError(error, listener);
            return;
        }

        OrderService.getInstance().calculateOrder(activity, order, new OrderCalculateCallback(this));
    }
}
