/*
 * Fetches merchant details for scanned QR data through the POS service handler and hands a trimmed
 * result to a callback. One shared instance comes from getInstance. fetchMerchantDetailByQr builds
 * a request object and lets the handler obtain the submitted payload from resolveServiceValue. On
 * success it maps the handler's response into a view object before dispatchResult. On failure it
 * records the error in lastError and passes it to dispatchError. Because the instance is shared,
 * each error overwrites the lastError that every caller sees.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import android.content.Context;

import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType;
import my.com.elnefen.SSMobilePosEngine.service.SSMobilePosServiceHandler;
import my.com.elnefen.SSMobilePosEngine.service.SSMobilePosServiceHandlerListener;
import my.com.elnefen.SSMobilePosEngine.service.SSMobilePosServiceHandlerPayloadListener;
import my.com.elnefen.SSMobilePosEngine.service.dao.modelDao.MerchantModelDAO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosMerchantDetailVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosMerchantGroupVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.modelVo.SSPosMerchantModelVO;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

import org.junit.Assert;

public class MerchantDetailService extends PosServiceBase
{
    /**
     * Volatile, so a thread that reads a non-null value also sees the fully built object, which
     * the unlocked first check relies on.
     */
    private static volatile MerchantDetailService instance;
    public MerchantDetailService()
    {
        // JUnit's assertNull throws AssertionError whenever the singleton already exists. A direct
        // new after getInstance therefore fails instead of making a second instance.
        Assert.assertNull("Duplication of singleton instance",instance);
    }

    public static MerchantDetailService getInstance()
    {
        if(instance == null)
        {
            // Locking on the class and checking again inside the block
            // stops two threads from both creating an instance.
            synchronized (MerchantDetailService.class)
            {
                if(instance == null)
                    instance = new MerchantDetailService();
            }
        }
        return instance;
    }

    public void fetchMerchantDetailByQr(Context context,
                                        SSPosMerchantModelVO merchantModel,
                                        ServiceCallback callback)
    {

        // The request starts as whatever copyResponseIdentity returns for a fresh DAO. Only the
        // barcode data is then copied from the caller's model.
        MerchantModelDAO merchantModelDAO = copyResponseIdentity(merchantModel, new MerchantModelDAO());
        merchantModelDAO.setBarcodeData(merchantModel.getBarcodeData());
        SSMobilePosServiceHandler.performPOSTServiceWithPayload(
                context,
                SSMobilePosEnumType.ServiceType.ServiceTypeGetMerchantDetailByQR,
                merchantModelDAO,
                new SSMobilePosServiceHandlerPayloadListener()
                {
                    @Override
                    public String serviceHandlerShouldSubmitRequestPayload(
                            SSMobilePosEnumType.ServiceType serviceType,
                            String requestSignature,
                            String requestPayload)
                    {
                        // The payload the handler submits is the string resolveServiceValue
                        // returns for this signature and payload.
                        return resolveServiceValue(serviceType, requestSignature, requestPayload, callback);
                    }
                },
                new SSMobilePosServiceHandlerListener()
                {
                    @Override
                    public void serviceHandlerOnResult(SSMobilePosEnumType.ServiceType serviceType, Object responseObject)
                    {
                        // onResultReceived runs before the cast. A response that is not a
                        // MerchantModelDAO makes the cast below throw ClassCastException.
                        onResultReceived(serviceType, responseObject);
                        MerchantModelDAO merchantModelDAO = (MerchantModelDAO) responseObject;
                        SSPosMerchantModelVO merchantModelVO = new SSPosMerchantModelVO();
                        merchantModelVO.setOrderReceivalTypeId(merchantModelDAO.getOrderReceivalTypeId());
                        merchantModelVO.setTableId(merchantModelDAO.getTableId());

                        // Only IDs are copied, and nested views are created only when the DAO has
                        // them. For example, a DAO with a merchant detail but no group yields a
                        // view with a merchant ID and its group left untouched.
                        if(merchantModelDAO.getMerchantDetail() != null){
                            merchantModelVO.setMerchantDetail(new SSPosMerchantDetailVO());
                            merchantModelVO.getMerchantDetail().setMerchantId(merchantModelDAO.getMerchantDetail().getMerchantId());
                        }


                        if(merchantModelDAO.getMerchantGroup() != null){
                            merchantModelVO.setMerchantGroup(new SSPosMerchantGroupVO());
                            merchantModelVO.getMerchantGroup().setMerchantGroupId(merchantModelDAO.getMerchantGroup().getMerchantGroupId());
                        }

                        dispatchResult(serviceType,merchantModelVO,callback);
                    }

                    @Override
                    public void serviceHandlerOnError(SSMobilePosEnumType.ServiceType serviceType, SSError error)
                    {
                        // The recorded error is stored on the shared instance before that same
                        // object goes to dispatchError.
                        lastError = recordError(serviceType, error, callback);
                        dispatchError(serviceType, lastError, callback);
                    }
                }
        );
    }
}
