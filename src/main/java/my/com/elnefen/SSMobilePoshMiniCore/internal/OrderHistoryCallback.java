/*
 * Returns the outcome of an order-history fetch to the listener held by the OrderHistoryTask that
 * asked for it. A result is cast to SSPosOrderModelVO and passed to
 * OrderModuleHelper.dispatchResponse, and a service error goes through dispatchError.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType;
import my.com.elnefen.SSMobilePosEngine.service.vo.modelVo.SSPosOrderModelVO;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

class OrderHistoryCallback implements PosServiceBase.ServiceCallback {

    final OrderHistoryTask task;

    OrderHistoryCallback(OrderHistoryTask task) {
        this.task = task;
    }

    @Override
    public void onResult(SSMobilePosEnumType.ServiceType serviceType, Object response) {
        // The history response must be an SSPosOrderModelVO; any other type throws
        // ClassCastException here.
        SSPosOrderModelVO orderModelVO = (SSPosOrderModelVO)response;
        OrderModuleHelper.dispatchResponse(task.helper, orderModelVO, task.listener);
    }

    @Override
    public void onError(SSMobilePosEnumType.ServiceType serviceType, SSError error) {
        OrderModuleHelper.dispatchError(task.helper, error, task.listener);
    }

    @Override
    public String mapValue(SSMobilePosEnumType.ServiceType serviceType, String soapAction, String xml) {
        // The request XML and SOAP action go to the listener, and its return value is handed back
        // to the service unchanged.
        return task.listener.onSubmitRequest(xml, soapAction);
    }
}
