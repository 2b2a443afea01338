package my.com.elnefen.SSMobilePoshMiniCore.internal;

import android.app.Activity;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.SharedHandler;
import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType;
import my.com.elnefen.SSMobilePosEngine.common.internal.PosEngine;
import my.com.elnefen.SSMobilePosEngine.engineListener.SSMobilePosListener;
import my.com.elnefen.SSMobilePosEngine.service.SSMobilePosServiceHandler;
import my.com.elnefen.SSMobilePosEngine.service.SSMobilePosServiceHandlerListener;
import my.com.elnefen.SSMobilePosEngine.service.SSMobilePosServiceHandlerPayloadListener;
import my.com.elnefen.SSMobilePosEngine.service.dao.ItemCategoryDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.ItemDetailDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.modelDao.ItemCategoryModelDAO;
import my.com.elnefen.SSMobilePosEngine.service.vo.SSPosResponseVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosItemCategoryVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosItemDetailVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.modelVo.SSPosItemCategoryModelVO;
import my.com.elnefen.SSMobilePosEngine.util.PosUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

import org.junit.Assert;

/**
 * Runs the item list service call of the POS engine on one background thread and hands the
 * merchant's item categories, or the error, to the listener on the UI thread.
 */
public class ItemModuleHelper extends PosServiceBase {

    private final static String logPrefix = "ItemModuleHelper :: ";
    private static volatile ItemModuleHelper instance;

    private ExecutorService executor;
    private Future<?> pendingTask;

    public ItemModuleHelper() {
        executor = Executors.newSingleThreadExecutor();
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    public final static ItemModuleHelper getInstance() {
        if (instance == null) {
            synchronized (ItemModuleHelper.class) {
                if (instance == null) {
                    instance = new ItemModuleHelper();
                }
            }
        }
        return instance;
    }

    private void notifyResponse(final SSPosResponseVO response, final SSMobilePosListener listener) {
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onResponseCompleted(response);
            }
        });
    }

    private void notifyError(final SSError error, final SSMobilePosListener listener) {
        if (PosEngine.getCoreLogger() != null && PosEngine.getCoreLogger().isErrorEnabled()) {
            PosEngine.getCoreLogger().error(PosUtil.formatErrorMessage(error.getCode(), error.getMessage()));
        }
        SharedHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    /**
     * Fetches the item categories of the model's merchant, each with its items, in the order the
     * server returns them.
     */
    public final void getItemListByCategory(final Activity activity,
                                            final SSPosItemCategoryModelVO itemCategoryModelVO,
                                            final SSMobilePosListener listener) {
        final ServiceCallback callback = new ServiceCallback() {
            @Override
            public void onResult(SSMobilePosEnumType.ServiceType serviceType, Object result) {
                notifyResponse((SSPosItemCategoryModelVO) result, listener);
            }

            @Override
            public void onError(SSMobilePosEnumType.ServiceType serviceType, SSError error) {
                notifyError(error, listener);
            }

            @Override
            public String mapValue(SSMobilePosEnumType.ServiceType serviceType, String type, String value) {
                return listener.onSubmitRequest(value, type);
            }
        };
        pendingTask = executor.submit(new Runnable() {
            @Override
            public void run() {
                if (PosEngine.getCoreLogger() != null && PosEngine.getCoreLogger().isInfoEnabled()) {
                    PosEngine.getCoreLogger().info(logPrefix + "===== performGetItemListByCategory =====");
                }
                ItemCategoryModelDAO requestDAO = copyResponseIdentity(itemCategoryModelVO, new ItemCategoryModelDAO());
                requestDAO.setMerchantId(itemCategoryModelVO.getMerchantId());
                SSMobilePosServiceHandler.performPOSTServiceWithPayload(
                        activity,
                        SSMobilePosEnumType.ServiceType.ServiceTypeGetItemListByCategory,
                        requestDAO,
                        new SSMobilePosServiceHandlerPayloadListener() {
                            @Override
                            public String serviceHandlerShouldSubmitRequestPayload(SSMobilePosEnumType.ServiceType serviceType,
                                                                                   String requestSignature,
                                                                                   String requestPayload) {
                                return resolveServiceValue(serviceType, requestSignature, requestPayload, callback);
                            }
                        },
                        new SSMobilePosServiceHandlerListener() {
                            @Override
                            public void serviceHandlerOnResult(SSMobilePosEnumType.ServiceType serviceType, Object responseObject) {
                                onResultReceived(serviceType, responseObject);
                                ItemCategoryModelDAO responseDAO = (ItemCategoryModelDAO) responseObject;
                                SSPosItemCategoryModelVO response = new SSPosItemCategoryModelVO();
                                response.setMerchantId(responseDAO.getMerchantId());
                                response.setItemCategoryList(new ArrayList<SSPosItemCategoryVO>());
                                if (responseDAO.getItemCategoryList() != null) {
                                    for (ItemCategoryDAO categoryDAO : responseDAO.getItemCategoryList()) {
                                        SSPosItemCategoryVO categoryVO = new SSPosItemCategoryVO();
                                        categoryVO.setCategoryId(categoryDAO.getCategoryId());
                                        categoryVO.setCategoryName(categoryDAO.getCategoryName());
                                        categoryVO.setItemDetailList(new ArrayList<SSPosItemDetailVO>());
                                        if (categoryDAO.getItemDetailList() != null) {
                                            for (ItemDetailDAO itemDAO : categoryDAO.getItemDetailList()) {
                                                categoryVO.getItemDetailList().add(toItemDetail(itemDAO));
                                            }
                                        }
                                        response.getItemCategoryList().add(categoryVO);
                                    }
                                }
                                dispatchResult(serviceType, response, callback);
                            }

                            @Override
                            public void serviceHandlerOnError(SSMobilePosEnumType.ServiceType serviceType, SSError error) {
                                lastError = recordError(serviceType, error, callback);
                                dispatchError(serviceType, lastError, callback);
                            }
                        });
            }
        });
    }

    private static SSPosItemDetailVO toItemDetail(ItemDetailDAO itemDAO) {
        SSPosItemDetailVO itemDetailVO = new SSPosItemDetailVO();
        itemDetailVO.setItemId(itemDAO.getItemId());
        itemDetailVO.setItemName(itemDAO.getItemName());
        itemDetailVO.setItemDescription(itemDAO.getItemDescription());
        itemDetailVO.setItemImageUrl(itemDAO.getItemImageUrl());
        itemDetailVO.setItemThumbImageUrl(itemDAO.getItemThumbImageUrl());
        itemDetailVO.setItemPrice(itemDAO.getItemPrice());
        itemDetailVO.setItemTakeAwayPrice(itemDAO.getItemTakeAwayPrice());
        itemDetailVO.setItemQuantity(itemDAO.getItemQuantity());
        itemDetailVO.setItemRemark(itemDAO.getItemRemark());
        itemDetailVO.setItemSubtotalAmount(itemDAO.getItemSubtotalAmount());
        itemDetailVO.setItemStatusTypeId(SSMobilePosEnumType.ItemStatusType.fromId(itemDAO.getItemStatusTypeId()));
        return itemDetailVO;
    }
}
