/*
 * Routes service callbacks for a single transaction's detail request back to its
 * GetTransactionHistoryDetailTask. Results and errors are delivered through
 * TransactionHistoryHelper to the task's listener, and request strings are resolved through that
 * listener.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTransactionHistoryModelVO;

class GetTransactionHistoryDetailCallback implements BaseServiceHelper.ServiceCallback
{
	final GetTransactionHistoryDetailTask task;

	GetTransactionHistoryDetailCallback(GetTransactionHistoryDetailTask task)
	{
        this.task = task;
	}
	
	@Override
	public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object responseVO)
	{

		// Hides the loading dialog before the detail result is cast and handed on for delivery.
		LoadingViewDialog2.hideLoading();

		// The cast throws ClassCastException if the service returns any type other than
		// SSTransactionHistoryModelVO.
		SSTransactionHistoryModelVO modelVO = (SSTransactionHistoryModelVO)responseVO;
		TransactionHistoryHelper.notifySuccess(task.helper, modelVO, task.listener);
	}
	
	@Override
	public void onError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error)
	{
        TransactionHistoryHelper.notifyError(task.helper, error, task.listener);
	}
	
	@Override
	public String resolveString(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload)
	{
        // Argument order is swapped when forwarding: payload first, path second, matching the list
        // callback.
        return task.listener.onSubmitRequest(payload,path);
	}
    
}
