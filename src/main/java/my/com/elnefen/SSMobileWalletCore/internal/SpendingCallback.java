/*
 * Relays the outcome of a confirm-spending service call to the listener and helper held by a
 * ConfirmSpendingTask. An approved status records the API type, clears the helper's stored
 * spending fields, resets the CDCVM process and delivers the model as a response. Any other
 * status, or a service error, resets CDCVM and delivers an error instead.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;

class SpendingCallback implements BaseServiceHelper.ServiceCallback {

    /**
     * Source of the helper and listener used for each delivery.
     */
    final  ConfirmSpendingTask task;

    SpendingCallback(ConfirmSpendingTask task) {
        this.task = task;
    }

    @Override
    public void onError( SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error ) {
        // If an error occurred due to confirm spending, reset the CDCVM process
        CdcvmModuleHelper.getInstance().resetProcess();
        task.helper.deliverError( error, task.listener );
    }

    @Override
    public String resolveString( SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload ) {
        // The listener performs the actual submission: it receives the payload and path, and its
        // returned string is handed back to the service.
        return task.listener.onSubmitRequest( payload, path );
    }

    @Override
    public void onResult( SSMobileWalletCoreEnumType.ServiceType serviceType, Object result ) {
        // The result must be an SSSpendingModelVO; any other type throws ClassCastException here.
        SSSpendingModelVO model = ( SSSpendingModelVO ) result;
        SSMobileWalletCoreEnumType.TransactionStatusType transactionStatusType = SSMobileWalletCoreEnumType.TransactionStatusType.fromId( model.getStatus().getCode() );
        if ( transactionStatusType == SSMobileWalletCoreEnumType.TransactionStatusType.TransactionStatusTypeApproved ) {
            SessionManager.getInstance().setApiType( WalletSdkImpl.getApiType() );
            task.helper.clearFields();
            CdcvmModuleHelper.getInstance().resetProcess();

            task.helper.deliverResponse( model, task.listener );
        } else {
            // Statuses other than approved become a business error whose code is the status code
            // as text and whose message is the status message.
            SSError spendingError = new SSError( "SpendingModuleHelper :: ", SSErrorType.SSErrorTypeBusiness,
                    String.valueOf( model.getStatus().getCode() ),
                    null, model.getStatus().getMessage(),
                    null, null );
            // If an error occurred due to confirm spending, reset the CDCVM process
            CdcvmModuleHelper.getInstance().resetProcess();
            task.helper.deliverError( spendingError, task.listener );
        }
    }
}
