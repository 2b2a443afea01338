/*
 * Checks and fills in paging and filter parameters for an order-history request, then passes the
 * order to OrderService.fetchOrderHistory with an OrderHistoryCallback. The checks run in stages,
 * and the first stage that fails ends the run: missing fields first, then a page size that is not
 * positive, then a paging number that is not positive. Each failure is sent as an input-validation
 * SSError to SSMobilePosImpl's error handler. When the page size is zero, the caller's order
 * object is changed in place.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import android.app.Activity;

import my.com.elnefen.SSMobilePosEngine.R;
import my.com.elnefen.SSMobilePosEngine.SSMobilePosImpl;
import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosConstants;
import my.com.elnefen.SSMobilePosEngine.common.internal.PosEngine;
import my.com.elnefen.SSMobilePosEngine.engineListener.SSMobilePosListener;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosFilterVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.modelVo.SSPosOrderModelVO;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;

class OrderHistoryTask implements Runnable {

    final OrderModuleHelper helper;
    final SSPosOrderModelVO order;
    final SSMobilePosListener listener;
    final Activity activity;

    OrderHistoryTask(OrderModuleHelper helper, SSPosOrderModelVO order,
                     SSMobilePosListener listener, Activity activity) {
        this.helper = helper;
        this.order = order;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (null != PosEngine.getCoreLogger() && PosEngine.getCoreLogger().isInfoEnabled()) {
            PosEngine.getCoreLogger().info("OrderModuleHelper :: ===== performGetOrderHistory =====");
        }

        // A page size of zero is treated as unset and replaced with 10 on the caller's object, so
        // the checks below see 10. A negative size is left unchanged and is rejected further down.
        if (order.getItemsPerPage() == 0) {
            order.setItemsPerPage(10);
        }

        StringBuilder sb = new StringBuilder();
        sb.append(StringFormatUtil.isEmptyString(String.valueOf(order.getItemsPerPage())) ? "ItemsPerPage, " : "");
        sb.append(StringFormatUtil.isEmptyString(String.valueOf(order.getPagingNo())) ? "PagingNo, " : "");
        // Each filter needs a type id and a non-empty value list. A null or empty filter list is
        // itself an error, so at least one filter is required.
        if (null != order.getFilterList() && !order.getFilterList().isEmpty()) {
            for (SSPosFilterVO filter : order.getFilterList()) {
                sb.append(StringFormatUtil.isEmptyString(String.valueOf(filter.getFilterTypeId())) ? "FilterId, " : "");
                if (null == filter.getFilterValues() || filter.getFilterValues().isEmpty()) {
                    sb.append("FilterValues, ");
                }
            }
        } else {
            sb.append("FilterLists, ");
        }

        if (!StringFormatUtil.isEmptyString(sb.toString())) {
            // Removes the trailing ", " and adds the helper's log prefix. For example,
            // "FilterValues, " becomes "OrderModuleHelper :: FilterValues".
            StringBuilder messageBuilder = new StringBuilder("OrderModuleHelper :: " + sb.substring(0, sb.length() - 2));
            SSError error = new SSError("SSMobilePosEngineErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    SSMobilePosConstants.SSMOBILEPOSENGINE_ERROR_CODE_INVALID_PARAM_VALUE,
                    null, null, null, messageBuilder.toString());
            SSMobilePosImpl.getInstance().handleOnError(error, listener);
            return;
        }

        // To ensure item per page should be greater than 0
        if (order.getItemsPerPage() <= 0) {
            // This error takes its message from string resources through PosEngine.getContext(). A
            // page size of -5 ends up here, but 0 never does because it was already replaced with
            // 10.
            SSError error = new SSError("SSMobilePosEngineErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    SSMobilePosConstants.SSMOBILEPOSENGINE_ERROR_CODE_INVALID_PARAM_VALUE,
                    null, PosEngine.getContext().getResources().getString(R.string.SSMOBILEPOSSDK_ALERT_ERROR_MSG_INVALID_ITEMS_PER_PAGE),
                    null, null);
            // Like the error above, this is reported through the engine's error handler.
            SSMobilePosImpl.getInstance().handleOnError(error, listener);
            return;
        }

        if (order.getPagingNo() <= 0) {
            // Paging numbers start at 1, so 0 or any negative value is rejected with its own
            // resource message.
            SSError error = new SSError("SSMobilePosEngineErrorDomain",
                    SSErrorType.SSErrorTypeInputValidationAlert,
                    SSMobilePosConstants.SSMOBILEPOSENGINE_ERROR_CODE_INVALID_PARAM_VALUE,
                    null, PosEngine.getContext().getResources().getString(R.string.SSMOBILEPOSSDK_ALERT_ERROR_MSG_INVALID_PAGING_NO),
                    null, null);
            SSMobilePosImpl.getInstance().handleOnError(error, listener);
            return;
        }

        // This line is reached only after all three stages of checks have passed.
        OrderService.getInstance().fetchOrderHistory(activity, order, new OrderHistoryCallback(this));
    }
}
