/*
 * Bridges service callbacks for a transaction-history list request back to the task that started
 * it. Results and errors go to TransactionHistoryHelper, which hands them to the task's listener,
 * and request strings are resolved by that same listener.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSTransactionHistoryModelVO;

class GetTransactionHistoryCallback implements BaseServiceHelper.ServiceCallback
{
	final GetTransactionHistoryTask task;

	GetTransactionHistoryCallback(GetTransactionHistoryTask task)
	{
        this.task = task;
	}
	
	@Override
	public void onResult(SSMobileWalletCoreEnumType.ServiceType serviceType, Object responseVO)
	{
        // Stores the SDK's current API type in the session before the result is passed on for
        // delivery.
        SessionManager.getInstance().setApiType(WalletSdkImpl.getApiType());

		// The cast assumes the service returns an SSTransactionHistoryModelVO for this request;
		// any other type throws ClassCastException.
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
        // Argument order is swapped when forwarding to the listener: payload goes first, path second.
        return task.listener.onSubmitRequest(payload,path);
	}
}
