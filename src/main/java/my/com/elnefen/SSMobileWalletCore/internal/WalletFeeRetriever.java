/*
 * Fetches the processing fee for a wallet action through one shared helper instance. requestFee
 * copies the amount, gateway type id, action type id and bank id from the caller's value object
 * into DAO objects. It hands them to ServiceLauncher under the fee-retrieval service type. Raw
 * string responses go through dispatchString, and errors pass through handleError and then
 * notifyError. A successful result is cast back to a WalletActionModelDAO and rebuilt into a new
 * value object, which is delivered on the main thread.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.service.dao.TransactionDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.WalletActionModelDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSTransactionDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSWalletActionModelVO;

import org.junit.Assert;

public class WalletFeeRetriever extends BaseServiceHelper {

    //--------------------------------------
    // Singleton
    //--------------------------------------
    private static volatile WalletFeeRetriever instance22 = null;

    public WalletFeeRetriever() {
        // Direct construction after the singleton exists fails the assertion, so callers must go
        // through getInstance.
        Assert.assertTrue("Duplication of singleton instance", instance22 == null);
    }

    public static WalletFeeRetriever getInstance() {
        // Double-checked locking: the unlocked check skips synchronization once created, the
        // locked check stops two threads both constructing. The field is volatile.
        if (instance22 == null) {
            synchronized (WalletFeeRetriever.class) {
                if (instance22 == null) {
                    instance22 = new WalletFeeRetriever();
                }
            }
        }

        return instance22;
    }

    //--------------------------------------
    // External Interfaces
    //--------------------------------------
    public void requestFee(Context context22,
                           @NonNull final SSWalletActionModelVO walletActionVO,
                           @NonNull ServiceCallback serviceCallback) {
        // save context
        this.context = context22;
        // Only these four values reach the service request. A null transaction detail, gateway
        // type or action type in the input throws a NullPointerException here, before any service
        // starts.
        WalletActionModelDAO modelDao = new WalletActionModelDAO();
        TransactionDetailDAO transactionDetailDAO = new TransactionDetailDAO();
        transactionDetailDAO.setAmount(walletActionVO.getTransactionDetailVO().getAmount());
        transactionDetailDAO.setGatewayTypeId(walletActionVO.getTransactionDetailVO().getGatewayType().getId());
        modelDao.setTransactionDetail(transactionDetailDAO);
        modelDao.setWalletActionTypeId(walletActionVO.getWalletActionType().getId());
        modelDao.setBankId(walletActionVO.getBankId());


        ServiceLauncher.startServiceWithCallbacks(
                context22,
                SSMobileWalletCoreEnumType.ServiceType.ServiceTypeFeeRetrieval,
                modelDao,
                new ServiceStringCallback() {
                    @Override
                    public String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                        // Leaves the handling of the raw payload to the inherited dispatchString,
                        // which is given the caller's callback.
                        return dispatchString(serviceType, path, payload, serviceCallback);
                    }
                },
                new ServiceResultListener() {
                    @Override
                    public void onServiceError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
                        // The processed error is kept in the inherited lastError field before the
                        // caller is notified.
                        lastError = handleError(serviceType, error, serviceCallback);
                        if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {
                        }
                        notifyError(serviceType, lastError, serviceCallback);
                    }

                    @Override
                    public void onServiceSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object result) {
                        onResult(serviceType, result);
                        // The cast throws ClassCastException if the service result is not a
                        // WalletActionModelDAO.
                        WalletActionModelDAO dao = (WalletActionModelDAO) result;
                        SSWalletActionModelVO ssWalletActionVO = new SSWalletActionModelVO();
                        SSTransactionDetailVO transactionDetailVO = new SSTransactionDetailVO();
                        transactionDetailVO.setProcessingFee(dao.getTransactionDetail().getProcessingFee());
                        // The amount is copied only when it is non-null, but the processing fee is
                        // copied even when it is null.
                        if(dao.getTransactionDetail().getAmount() != null){
                            transactionDetailVO.setAmount(dao.getTransactionDetail().getAmount());
                        }

                        ssWalletActionVO.setTransactionDetailVO(transactionDetailVO);

                        // Only the processing fee and the amount are set on the returned object.
                        // The action type and bank id from the request are not carried over.
                        onResultOnMainThread(serviceType, ssWalletActionVO, serviceCallback);
                    }
                });
    }
}
