/*
 * Checks an order before placing it. The order needs an order detail with a transaction id and a
 * user profile that holds a mobile number, country code, email and nickname, and any coupon
 * present needs a number. The names of missing fields are gathered into one input-validation
 * SSError, which is sent to SSMobilePosImpl's handler and ends the run. Otherwise
 * OrderService.placeOrder is called with an OrderPlaceCallback, so the result comes back to this
 * task's listener.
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

class OrderPlaceTask implements Runnable {

    final OrderModuleHelper helper;
    final SSPosOrderModelVO order;
    final SSMobilePosListener listener;
    final Activity activity;

    OrderPlaceTask(OrderModuleHelper helper, SSPosOrderModelVO order,
                   SSMobilePosListener listener, Activity activity) {
        this.helper = helper;
        this.order = order;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (null != PosEngine.getCoreLogger() && PosEngine.getCoreLogger().isInfoEnabled()) {
            PosEngine.getCoreLogger().info("OrderModuleHelper :: ===== performOrderPlace =====");
        }

        StringBuilder sb = new StringBuilder();
        // When the detail is null, every other check is skipped and only OrderDetail is reported.
        if (null != order.getOrderDetail()) {
            // A null id or an empty string value fails
            // this check.
            sb.append(null == order.getOrderDetail().getOrderTrxId() || StringFormatUtil.isEmptyString(String.valueOf(order.getOrderDetail().getOrderTrxId())) ? "OrderTrxId, " : "");
            if (null != order.getOrderDetail().getUserProfile()) {
                // The four profile fields are checked separately, so a profile missing both email
                // and nickname reports both of them.
                sb.append(StringFormatUtil.isEmptyString(order.getOrderDetail().getUserProfile().getMobileNo()) ? "MobileNo, " : "");
                sb.append(StringFormatUtil.isEmptyString(order.getOrderDetail().getUserProfile().getMobileNoCountryCode()) ? "MobileNoCountryCode, " : "");
                sb.append(StringFormatUtil.isEmptyString(order.getOrderDetail().getUserProfile().getEmail()) ? "Email, " : "");
                sb.append(StringFormatUtil.isEmptyString(order.getOrderDetail().getUserProfile().getNickName()) ? "NickName, " : "");
            } else {
                // When there is no profile, its separate fields are not listed.
                sb.append("UserProfile, ");
            }
            // The coupon is optional: a missing coupon passes, and a coupon that is present with
            // an empty number fails.
            sb.append(null == order.getOrderDetail().getCouponDetail() ? "" : (StringFormatUtil.isEmptyString(order.getOrderDetail().getCouponDetail().getCouponNo()) ? "CouponNo, " : ""));
        } else {
            sb.append("OrderDetail, ");
        }

        if (!StringFormatUtil.isEmptyString(sb.toString())) {
            // The trailing ", " is removed. For example, "Email, NickName, " becomes
            // "SSPosOrderModelVO :: Email, NickName".
            sb = new StringBuilder("SSPosOrderModelVO :: " + sb.substring(0, sb.length() - 2));
            SSError error = new SSError("SSMobilePosEngineErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    SSMobilePosConstants.SSMOBILEPOSENGINE_ERROR_CODE_INVALID_PARAM_VALUE,
                    null, null, null, sb.toString());
            SSMobilePosImpl.getInstance().handleOnError(error, listener);
            return;
        }

        OrderService.getInstance().placeOrder(activity, order, new OrderPlaceCallback(this));
    }
}
