/*
 * Runs three bill-payment requests: starting a bill payment, fetching a bill payment's details by
 * transaction request id, and removing a favourite biller. Each public method copies the few
 * fields it needs from the caller's SSSpendingModelVO into a new SpendingModelDAO tree. It passes
 * that tree to ServiceLauncher.startServiceWithCallbacks with a service type and two anonymous
 * callbacks: a string hook that forwards to dispatchString, and a result listener. On success the
 * listener casts the response to SpendingModelDAO, copies selected fields into new SDK value
 * objects and hands them to onResultOnMainThread. On failure the listener goes through handleError
 * and notifyError. The instance is a lazily created singleton, so the inherited context and
 * lastError fields are shared by every call.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;
import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.service.dao.BillPaymentDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.BillPaymentInputFieldDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.SpendingDetailDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.WalletCardDAO;
import my.com.elnefen.SSMobileWalletCore.service.dao.modelDao.SpendingModelDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSSpendingDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.innerVo.SSStatusVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentDetailVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSBillPaymentInputFieldVO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSSpendingModelVO;

import org.junit.Assert;

/**
 * Singleton that builds request DAOs from SDK value objects, sends them through ServiceLauncher,
 * and maps each response back into SDK value objects for the caller.
 */
public class BillPaymentManager extends BaseServiceHelper {
    /**
     * Written once under the class lock; volatile makes the fully built instance visible to
     * threads reading it in the unlocked first check of getInstance.
     */
    private static volatile BillPaymentManager instance;

    public BillPaymentManager() {
        // Assert.assertTrue throws AssertionError when an instance already exists, so only the
        // first construction, normally the one in getInstance, succeeds.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    public static BillPaymentManager getInstance() {
        // The outer test skips the lock once the instance exists; the inner test stops two threads
        // that both saw null from each building an instance.
        if (instance == null) {
            synchronized (BillPaymentManager.class) {
                if (instance == null) {
                    instance = new BillPaymentManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts a bill payment for one bill payment type, which is the only field sent. The request's
     * spending detail and its bill payment model must be non-null, or the getter chain throws
     * NullPointerException before any service call. The success result carries only the access URL
     * and the transaction request id, which is the one field retrieveBillPaymentInfo sends.
     */
    public void payBillInit(@NonNull Context context,
                            @NonNull final SSSpendingModelVO payBillInitRequest,
                            @NonNull final ServiceCallback callback) {
        // Stored on the shared singleton, so each call replaces the context left by the previous
        // one.
        this.context = context;

        final SpendingModelDAO spendingModelDAO = new SpendingModelDAO();
        final SpendingDetailDAO spendingDetailDAO = new SpendingDetailDAO();
        final BillPaymentDetailDAO billPaymentDetailDAO = new BillPaymentDetailDAO();

        // getId() turns the enum-typed bill payment type into the id the request DAO holds; on the
        // response side fromId does the reverse.
        billPaymentDetailDAO.setBillPaymentTypeId(payBillInitRequest.getSpendingDetail().getBillPaymentModelVO().getBillPaymentTypeId().getId());

        spendingDetailDAO.setBillPaymentDetail(billPaymentDetailDAO);
        spendingModelDAO.setSpendingDetail(spendingDetailDAO);

        ServiceLauncher.startServiceWithCallbacks(context,
                SSMobileWalletCoreEnumType.ServiceType.ServiceTypePayBillInit,
                spendingModelDAO,
                new ServiceStringCallback() {
                    @Override
                    public String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                        // Every raw string exchange for this request is handed to dispatchString
                        // together with the caller's callback.
                        return dispatchString(serviceType, path, payload, callback);
                    }
                },
                new ServiceResultListener() {
                    @Override
                    public void onServiceSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object object) {
                        // onResult receives the raw response object before it is cast and mapped.
                        onResult(serviceType, object);
                        // The cast assumes this service type answers with a SpendingModelDAO, and
                        // any other object throws ClassCastException here. This local shadows the
                        // request DAO of the same name.
                        SpendingModelDAO spendingModelDAO = (SpendingModelDAO) object;

                        SSSpendingModelVO spendingModelVO = new SSSpendingModelVO();
                        spendingModelVO.setAccessUrl(spendingModelDAO.getAccessUrl());
                        spendingModelVO.setTransactionRequestId(spendingModelDAO.getTransactionRequestId());

                        onResultOnMainThread(serviceType, spendingModelVO, callback);
                    }

                    @Override
                    public void onServiceError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
                        // The SSError returned by handleError is kept in the shared lastError
                        // field and then forwarded to notifyError with the caller's callback.
                        lastError = handleError(serviceType, error, callback);

                        if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {

                            notifyError(serviceType, lastError, callback);
                        } else {
                            notifyError(serviceType, lastError, callback);
                        }
                    }
                });


    }

    /**
     * Fetches the details of a bill payment, identified only by the transaction request id taken
     * from the request.
     */
    public void retrieveBillPaymentInfo(@NonNull Context context,
                                        @NonNull final SSSpendingModelVO retrieveBillPaymentInfoRequest,
                                        @NonNull final ServiceCallback callback) {
        this.context = context;

        final SpendingModelDAO spendingModelDAO = new SpendingModelDAO();

        spendingModelDAO.setTransactionRequestId(retrieveBillPaymentInfoRequest.getTransactionRequestId());

        ServiceLauncher.startServiceWithCallbacks(context,
                SSMobileWalletCoreEnumType.ServiceType.ServiceTypePayBillRetrieveInfo,
                spendingModelDAO,
                new ServiceStringCallback() {
                    @Override
                    public String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                        return dispatchString(serviceType, path, payload, callback);
                    }
                },
                new ServiceResultListener() {
                    @Override
                    public void onServiceSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object object) {
                        onResult(serviceType, object);
                        SpendingModelDAO spendingModelDAO = (SpendingModelDAO) object;

                        SSSpendingModelVO spendingModelVO = new SSSpendingModelVO();
                        SSSpendingDetailVO spendingDetailVO = new SSSpendingDetailVO();
                        SSBillPaymentDetailVO billPaymentDetailVO = new SSBillPaymentDetailVO();

                        // Payment method and type come back as ids and become enum values through
                        // fromId. The remaining fields are copied one to one into a new
                        // SSBillPaymentDetailVO, which is wrapped in a spending detail and a
                        // spending model for the caller. The response must hold a spending detail
                        // with a bill payment detail, or this chain throws NullPointerException.
                        billPaymentDetailVO.setBillPaymentMethod(SSMobileWalletCoreEnumType.BillPaymentMethod.fromId(spendingModelDAO.getSpendingDetail().getBillPaymentDetail().getBillPaymentMethod()));
                        billPaymentDetailVO.setBillPaymentTypeId(SSMobileWalletCoreEnumType.BillPaymentTypeId.fromId(spendingModelDAO.getSpendingDetail().getBillPaymentDetail().getBillPaymentTypeId()));
                        billPaymentDetailVO.setBillTransactionId(spendingModelDAO.getSpendingDetail().getBillPaymentDetail().getBillTransactionId());
                        billPaymentDetailVO.setProviderName(spendingModelDAO.getSpendingDetail().getBillPaymentDetail().getProviderName());
                        billPaymentDetailVO.setServiceName(spendingModelDAO.getSpendingDetail().getBillPaymentDetail().getServiceName());
                        billPaymentDetailVO.setAmount(spendingModelDAO.getSpendingDetail().getBillPaymentDetail().getAmount());
                        billPaymentDetailVO.setBillNo(spendingModelDAO.getSpendingDetail().getBillPaymentDetail().getBillNo());
                        billPaymentDetailVO.setCurrency(spendingModelDAO.getSpendingDetail().getBillPaymentDetail().getCurrency());
                        billPaymentDetailVO.setBillName(spendingModelDAO.getSpendingDetail().getBillPaymentDetail().getBillName());
                        billPaymentDetailVO.setBillAddress(spendingModelDAO.getSpendingDetail().getBillPaymentDetail().getBillAddress());
                        billPaymentDetailVO.setBillId(spendingModelDAO.getSpendingDetail().getBillPaymentDetail().getBillId());
                        billPaymentDetailVO.setBillCycle(spendingModelDAO.getSpendingDetail().getBillPaymentDetail().getBillCycle());
                        billPaymentDetailVO.setProductCode(spendingModelDAO.getSpendingDetail().getBillPaymentDetail().getProductCode());
                        billPaymentDetailVO.setQuantity(spendingModelDAO.getSpendingDetail().getBillPaymentDetail().getQuantity());
                        billPaymentDetailVO.setDenom(spendingModelDAO.getSpendingDetail().getBillPaymentDetail().getDenom());
                        billPaymentDetailVO.setTopupPhone(spendingModelDAO.getSpendingDetail().getBillPaymentDetail().getTopupPhone());
                        billPaymentDetailVO.setTotalDiscount(spendingModelDAO.getSpendingDetail().getBillPaymentDetail().getTotalDiscount());

                        spendingDetailVO.setBillPaymentModelVO(billPaymentDetailVO);
                        spendingModelVO.setSpendingDetail(spendingDetailVO);

                        onResultOnMainThread(serviceType, spendingModelVO, callback);
                    }

                    @Override
                    public void onServiceError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
                        lastError = handleError(serviceType, error, callback);

                        if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {

                            notifyError(serviceType, lastError, callback);
                        } else {
                            notifyError(serviceType, lastError, callback);
                        }
                    }
                });


    }

    /**
     * Removes a favourite biller, identified by the selected wallet card id, the bill product code
     * and the bill's input field name/value pairs. On success it also drops the matching entry
     * from the session's cached bill payment list.
     */
    public void unfavouriteBiller(@NonNull Context context,
                                  @NonNull final SSSpendingModelVO unfavouriteBillerRequest,
                                  @NonNull final ServiceCallback callback) {
        this.context = context;

        final SpendingModelDAO spendingModelDAO = new SpendingModelDAO();
        final WalletCardDAO selectedWalletCardDAO = new WalletCardDAO();
        selectedWalletCardDAO.setCardId(unfavouriteBillerRequest.getSelectedWalletCard().getCardId());
        spendingModelDAO.setSelectedWalletCard(selectedWalletCardDAO);

        final SpendingDetailDAO spendingDetailDAO = new SpendingDetailDAO();
        final BillPaymentDetailDAO billPaymentDetailDAO = new BillPaymentDetailDAO();
        billPaymentDetailDAO.setProductCode(unfavouriteBillerRequest.getSpendingDetail().getBillPaymentModelVO().getProductCode());

        // A null or empty input field list in the request leaves this list empty, so the DAO
        // always receives a list, never null.
        List<BillPaymentInputFieldDAO> billPaymentInputFieldDAOList = new ArrayList<>();
        if (unfavouriteBillerRequest.getSpendingDetail().getBillPaymentModelVO().getBillPaymentInputFieldList() != null
                && unfavouriteBillerRequest.getSpendingDetail().getBillPaymentModelVO().getBillPaymentInputFieldList().size() > 0) {
            // Each VO's field name and value are copied in order into a new DAO; no other field of
            // an input entry is sent.
            for (SSBillPaymentInputFieldVO billPaymentInputFieldVO : unfavouriteBillerRequest.getSpendingDetail().getBillPaymentModelVO().getBillPaymentInputFieldList()) {
                BillPaymentInputFieldDAO billPaymentInputFieldDAO = new BillPaymentInputFieldDAO();
                billPaymentInputFieldDAO.setBillPaymentFieldName(billPaymentInputFieldVO.getBillPaymentFieldName());
                billPaymentInputFieldDAO.setBillPaymentFieldValue(billPaymentInputFieldVO.getBillPaymentFieldValue());

                billPaymentInputFieldDAOList.add(billPaymentInputFieldDAO);
            }
        }

        billPaymentDetailDAO.setBillPaymentInputFieldList(billPaymentInputFieldDAOList);

        spendingDetailDAO.setBillPaymentDetail(billPaymentDetailDAO);
        spendingModelDAO.setSpendingDetail(spendingDetailDAO);

        ServiceLauncher.startServiceWithCallbacks(context,
                SSMobileWalletCoreEnumType.ServiceType.ServiceTypeUnfavouriteBiller,
                spendingModelDAO,
                new ServiceStringCallback() {
                    @Override
                    public String process(SSMobileWalletCoreEnumType.ServiceType serviceType, String path, String payload) {
                        return dispatchString(serviceType, path, payload, callback);
                    }
                },
                new ServiceResultListener() {
                    @Override
                    public void onServiceSuccess(SSMobileWalletCoreEnumType.ServiceType serviceType, Object object) {
                        onResult(serviceType, object);
                        SpendingModelDAO spendingModelDAO = (SpendingModelDAO) object;

                        SSSpendingModelVO spendingModelVO = new SSSpendingModelVO();
                        SSStatusVO statusVO = new SSStatusVO();
                        // Only the status message and code of the response are returned to the
                        // caller.
                        statusVO.setMessage(spendingModelDAO.getStatus().getMessage());
                        statusVO.setCode(spendingModelDAO.getStatus().getCode());

                        spendingModelVO.setStatus(statusVO);

                        // The loop walks a copy, so removing from the session's own list inside it
                        // does not disturb the iteration.
                        List<SSBillPaymentDetailVO> billPaymentDetailVOList = new ArrayList<>(SessionManager.getInstance().getAllBillPaymentDetails());

                        for (SSBillPaymentDetailVO billPaymentDetailVO : billPaymentDetailVOList) {
                            // The product code comes from the request DAO built above, not from
                            // the response. Matching ignores case, so a request code "ab12"
                            // removes a cached "AB12", and break stops after the first match. A
                            // cached entry with a null product code throws NullPointerException
                            // here.
                            if (billPaymentDetailVO.getProductCode().equalsIgnoreCase(billPaymentDetailDAO.getProductCode())) {
                                SessionManager.getInstance().getAllBillPaymentDetails().remove(billPaymentDetailVO);
                                break;
                            }
                        }

                        onResultOnMainThread(serviceType, spendingModelVO, callback);
                    }

                    @Override
                    public void onServiceError(SSMobileWalletCoreEnumType.ServiceType serviceType, SSError error) {
                        lastError = handleError(serviceType, error, callback);

                        if (lastError.getType() == SSErrorType.SSErrorTypeBusiness) {

                            notifyError(serviceType, lastError, callback);
                        } else {
                            notifyError(serviceType, lastError, callback);
                        }
                    }
                });
    }
}
