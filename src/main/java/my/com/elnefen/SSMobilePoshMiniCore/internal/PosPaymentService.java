/*
 * Client for four payment calls: monthly pass status, monthly pass payment, order payment and
 * order payment status. Each call maps the caller's SSPosPaymentModelVO into a PaymentModelDAO and
 * posts it through SSMobilePosServiceHandler under its own ServiceType, with two listeners. The
 * payload listener defers to the base class's resolveServiceValue. The result listener either
 * records the failure in the shared lastError field and reports it with dispatchError, or notes
 * the raw result, maps the response DAO back into a new VO and hands it to dispatchResult. Every
 * outcome goes to the callback passed with that call.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import android.content.Context;

import java.util.ArrayList;

import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType.ChannelTypeId;
import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType.MembershipChannelTypeId;
import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType.OrderReceivalType;
import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType.ServiceType;
import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType.TransactionMethodType;
import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType.TransactionStatusType;
import my.com.elnefen.SSMobilePosEngine.service.SSMobilePosServiceHandler;
import my.com.elnefen.SSMobilePosEngine.service.SSMobilePosServiceHandlerListener;
import my.com.elnefen.SSMobilePosEngine.service.SSMobilePosServiceHandlerPayloadListener;
import my.com.elnefen.SSMobilePosEngine.service.dao.ItemDetailDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.MonthlyPassDetailDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.OrderDetailDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.PaymentDetailDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.modelDao.PaymentModelDAO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosCouponDetailVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosItemDetailVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosMembershipPaymentDetailVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosMerchantDetailVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosMonthlyPassDetailVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosOrderDetailVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosPaymentDetailVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosStatusVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.modelVo.SSPosPaymentModelVO;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

import org.junit.Assert;

public class PosPaymentService extends PosServiceBase {
    /**
     * Volatile so the double-checked read in getInstance sees a fully constructed object from
     * other threads.
     */
    private static volatile PosPaymentService instance = null;

    /**
     * Double-checked locking: the outer test skips the lock once created, and the inner test stops
     * two threads that both saw null from each building an instance.
     */
    public static PosPaymentService getInstance() {
        if (instance == null) {
            synchronized (PosPaymentService.class) {
                if (instance == null) {
                    instance = new PosPaymentService();
                }
            }
        }
        return instance;
    }

    public PosPaymentService() {
        // Construction when an instance already exists fails with an AssertionError. The first
        // construction inside getInstance passes because instance is still null then.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    public void checkMonthlyPassStatus(Context context, SSPosPaymentModelVO request, final ServiceCallback callback) {
        // Builds on what the base class's copyResponseIdentity returns for this request and a
        // fresh PaymentModelDAO; the merchant and request fields below are then set on it.
        PaymentModelDAO requestDAO = copyResponseIdentity(request, new PaymentModelDAO());
        requestDAO.setMerchantId(request.getMerchantId());
        requestDAO.setTransactionRequestId(request.getTransactionRequestId());
        requestDAO.setTryAgain(request.isTryAgain());
        // Payment detail is optional here and, when present, only its channel type id is sent; a
        // present detail must carry a channel type.
        if (request.getPaymentDetail() != null) {
            PaymentDetailDAO paymentDetailDAO = new PaymentDetailDAO();
            paymentDetailDAO.setChannelTypeId(request.getPaymentDetail().getChannelType().getId());
            requestDAO.setPaymentDetail(paymentDetailDAO);
        }
        // Asynchronous: this method returns at once and the outcome arrives later through exactly
        // one of the listener methods below.
        SSMobilePosServiceHandler.performPOSTServiceWithPayload(context, ServiceType.ServiceTypeMonthlyPassCheckStatus, requestDAO, new SSMobilePosServiceHandlerPayloadListener() {
            @Override
            public String serviceHandlerShouldSubmitRequestPayload(ServiceType serviceType, String servicePayloadName, String servicePayload) {
                return PosPaymentService.this.resolveServiceValue(serviceType, servicePayloadName, servicePayload, callback);
            }
        }, new SSMobilePosServiceHandlerListener() {
            @Override
            public void serviceHandlerOnError(ServiceType serviceType, SSError error) {
                PosPaymentService posPaymentService = PosPaymentService.this;
                // The recorded error is kept in lastError before dispatch, so the field already
                // holds this failure when the callback runs.
                posPaymentService.lastError = posPaymentService.recordError(serviceType, error, callback);
                PosPaymentService.this.dispatchError(serviceType, PosPaymentService.this.lastError, callback);
            }

            @Override
            public void serviceHandlerOnResult(ServiceType serviceType, Object result) {
                // The raw result is passed to the base class before the cast, so onResultReceived
                // sees it even if the mapping below throws.
                PosPaymentService.this.onResultReceived(serviceType, result);
                PaymentModelDAO responseDAO = (PaymentModelDAO) result;
                SSPosPaymentModelVO response = new SSPosPaymentModelVO();
                SSPosPaymentDetailVO paymentDetailVO = new SSPosPaymentDetailVO();
                // Payment detail and status are read without null checks, so this response must
                // carry both.
                paymentDetailVO.setChannelType(ChannelTypeId.fromId(responseDAO.getPaymentDetail().getChannelTypeId()));
                paymentDetailVO.setAmount(responseDAO.getPaymentDetail().getAmount());
                response.setPaymentDetail(paymentDetailVO);
                response.setTransactionId(responseDAO.getTransactionId());
                SSPosStatusVO statusModelVO = new SSPosStatusVO();
                statusModelVO.setCode(TransactionStatusType.fromId(responseDAO.getStatus().getCode()));
                statusModelVO.setMessage(responseDAO.getStatus().getMessage());
                response.setStatus(statusModelVO);
                response.setTransactionRequestId(responseDAO.getTransactionRequestId());

                // The response always gets a monthly pass detail; when the DAO has none, an empty
                // one is attached rather than null.
                SSPosMonthlyPassDetailVO monthlyPassDetail = new SSPosMonthlyPassDetailVO();
                if (responseDAO.getMonthlyPassDetail() != null) {
                    monthlyPassDetail.setMonthlyPassId(responseDAO.getMonthlyPassDetail().getMonthlyPassId());
                    monthlyPassDetail.setMonthlyPassName(responseDAO.getMonthlyPassDetail().getMonthlyPassName());
                    monthlyPassDetail.setMonthlyPassDescription(responseDAO.getMonthlyPassDetail().getMonthlyPassDescription());
                    // Membership payment data is copied only when the pass detail includes it,
                    // otherwise left unset on the VO.
                    if (responseDAO.getMonthlyPassDetail().getMembershipPaymentDetail() != null) {
                        SSPosMembershipPaymentDetailVO membershipPaymentDetailVO = new SSPosMembershipPaymentDetailVO();
                        membershipPaymentDetailVO.setMembershipChannelTypeId(MembershipChannelTypeId.fromId(responseDAO.getMonthlyPassDetail().getMembershipPaymentDetail().getMembershipChannelTypeId()));
                        membershipPaymentDetailVO.setMembershipPaymentAmount(responseDAO.getMonthlyPassDetail().getMembershipPaymentDetail().getMembershipPaymentAmount());
                        membershipPaymentDetailVO.setMembershipPaymentPoints(responseDAO.getMonthlyPassDetail().getMembershipPaymentDetail().getMembershipPaymentPoints());
                        membershipPaymentDetailVO.setPointsEarnedForPayment(responseDAO.getMonthlyPassDetail().getMembershipPaymentDetail().getPointsEarnedForPayment());
                        monthlyPassDetail.setMembershipPaymentDetail(membershipPaymentDetailVO);
                    }
                }
                response.setMonthlyPassDetail(monthlyPassDetail);
                PosPaymentService.this.dispatchResult(serviceType, response, callback);
            }
        });
    }

    /**
     * Sends the pass id plus the payment channel, amount and transaction method; all of these are
     * read from the request without null checks, so they are required.
     */
    public void payMonthlyPass(Context context, SSPosPaymentModelVO request, final ServiceCallback callback) {
        PaymentModelDAO requestDAO = copyResponseIdentity(request, new PaymentModelDAO());
        requestDAO.setMerchantId(request.getMerchantId());
        MonthlyPassDetailDAO monthlyPassDetailDAO = new MonthlyPassDetailDAO();
        monthlyPassDetailDAO.setMonthlyPassId(request.getMonthlyPassDetail().getMonthlyPassId());
        requestDAO.setMonthlyPassDetail(monthlyPassDetailDAO);
        PaymentDetailDAO paymentDetailDAO = new PaymentDetailDAO();
        paymentDetailDAO.setChannelTypeId(request.getPaymentDetail().getChannelType().getId());
        paymentDetailDAO.setAmount(request.getPaymentDetail().getAmount());
        paymentDetailDAO.setTransactionMethod(request.getPaymentDetail().getTransactionMethod().getId());
        requestDAO.setPaymentDetail(paymentDetailDAO);
        SSMobilePosServiceHandler.performPOSTServiceWithPayload(context, ServiceType.ServiceTypeMonthlyPassPayment, requestDAO, new SSMobilePosServiceHandlerPayloadListener() {
            @Override
            public String serviceHandlerShouldSubmitRequestPayload(ServiceType serviceType, String servicePayloadName, String servicePayload) {
                return PosPaymentService.this.resolveServiceValue(serviceType, servicePayloadName, servicePayload, callback);
            }
        }, new SSMobilePosServiceHandlerListener() {
            @Override
            public void serviceHandlerOnError(ServiceType serviceType, SSError error) {
                PosPaymentService posPaymentService = PosPaymentService.this;
                posPaymentService.lastError = posPaymentService.recordError(serviceType, error, callback);
                PosPaymentService.this.dispatchError(serviceType, PosPaymentService.this.lastError, callback);
            }

            @Override
            public void serviceHandlerOnResult(ServiceType serviceType, Object result) {
                PosPaymentService.this.onResultReceived(serviceType, result);
                PaymentModelDAO responseDAO = (PaymentModelDAO) result;
                SSPosPaymentModelVO response = new SSPosPaymentModelVO();
                response.setTransactionRequestId(responseDAO.getTransactionRequestId());
                // Gateway base URL and merchant id come back unchanged from the DAO for the
                // caller's next step.
                response.setGatewayBaseUrl(responseDAO.getGatewayBaseUrl());
                response.setMerchantId(responseDAO.getMerchantId());
                // Unlike the status check, a missing pass or payment detail leaves the field unset
                // on the response rather than filled with an empty object.
                if (responseDAO.getMonthlyPassDetail() != null) {
                    SSPosMonthlyPassDetailVO monthlyPassDetailVO = new SSPosMonthlyPassDetailVO();
                    monthlyPassDetailVO.setMonthlyPassId(responseDAO.getMonthlyPassDetail().getMonthlyPassId());
                    response.setMonthlyPassDetail(monthlyPassDetailVO);
                }
                if (responseDAO.getPaymentDetail() != null) {
                    SSPosPaymentDetailVO paymentDetailVO = new SSPosPaymentDetailVO();
                    paymentDetailVO.setChannelType(ChannelTypeId.fromId(responseDAO.getPaymentDetail().getChannelTypeId()));
                    paymentDetailVO.setAmount(responseDAO.getPaymentDetail().getAmount());
                    paymentDetailVO.setTransactionMethod(TransactionMethodType.fromId(responseDAO.getPaymentDetail().getTransactionMethod()));
                    response.setPaymentDetail(paymentDetailVO);
                }
                PosPaymentService.this.dispatchResult(serviceType, response, callback);
            }
        });
    }

    /**
     * Same request shape as payMonthlyPass except that an order id replaces the pass id; order
     * detail and payment detail with channel type and transaction method are required.
     */
    public void payOrder(Context context, SSPosPaymentModelVO request, final ServiceCallback callback) {
        PaymentModelDAO requestDAO = copyResponseIdentity(request, new PaymentModelDAO());
        requestDAO.setMerchantId(request.getMerchantId());
        OrderDetailDAO orderDetailDAO = new OrderDetailDAO();
        orderDetailDAO.setOrderId(request.getOrderDetail().getOrderId());
        requestDAO.setOrderDetail(orderDetailDAO);
        PaymentDetailDAO paymentDetailDAO = new PaymentDetailDAO();
        paymentDetailDAO.setChannelTypeId(request.getPaymentDetail().getChannelType().getId());
        paymentDetailDAO.setAmount(request.getPaymentDetail().getAmount());
        paymentDetailDAO.setTransactionMethod(request.getPaymentDetail().getTransactionMethod().getId());
        requestDAO.setPaymentDetail(paymentDetailDAO);
        SSMobilePosServiceHandler.performPOSTServiceWithPayload(context, ServiceType.ServiceTypeOrderPayment, requestDAO, new SSMobilePosServiceHandlerPayloadListener() {
            @Override
            public String serviceHandlerShouldSubmitRequestPayload(ServiceType serviceType, String servicePayloadName, String servicePayload) {
                return PosPaymentService.this.resolveServiceValue(serviceType, servicePayloadName, servicePayload, callback);
            }
        }, new SSMobilePosServiceHandlerListener() {
            @Override
            public void serviceHandlerOnError(ServiceType serviceType, SSError error) {
                PosPaymentService posPaymentService = PosPaymentService.this;
                posPaymentService.lastError = posPaymentService.recordError(serviceType, error, callback);
                PosPaymentService.this.dispatchError(serviceType, PosPaymentService.this.lastError, callback);
            }

            @Override
            public void serviceHandlerOnResult(ServiceType serviceType, Object result) {
                PosPaymentService.this.onResultReceived(serviceType, result);
                PaymentModelDAO responseDAO = (PaymentModelDAO) result;
                SSPosPaymentModelVO response = new SSPosPaymentModelVO();
                response.setTransactionRequestId(responseDAO.getTransactionRequestId());
                response.setGatewayBaseUrl(responseDAO.getGatewayBaseUrl());
                response.setMerchantId(responseDAO.getMerchantId());
                // Payment detail is mapped only when present; the response never carries a monthly
                // pass or order detail.
                if (responseDAO.getPaymentDetail() != null) {
                    SSPosPaymentDetailVO paymentDetailVO = new SSPosPaymentDetailVO();
                    paymentDetailVO.setChannelType(ChannelTypeId.fromId(responseDAO.getPaymentDetail().getChannelTypeId()));
                    paymentDetailVO.setAmount(responseDAO.getPaymentDetail().getAmount());
                    paymentDetailVO.setTransactionMethod(TransactionMethodType.fromId(responseDAO.getPaymentDetail().getTransactionMethod()));
                    response.setPaymentDetail(paymentDetailVO);
                }
                PosPaymentService.this.dispatchResult(serviceType, response, callback);
            }
        });
    }

    /**
     * Request side mirrors checkMonthlyPassStatus: optional payment detail reduced to its channel
     * type, plus transaction request id and retry flag, posted under the order status service
     * type.
     */
    public void checkOrderPaymentStatus(Context context, SSPosPaymentModelVO request, final ServiceCallback callback) {
        PaymentModelDAO requestDAO = copyResponseIdentity(request, new PaymentModelDAO());
        requestDAO.setMerchantId(request.getMerchantId());
        requestDAO.setTransactionRequestId(request.getTransactionRequestId());
        requestDAO.setTryAgain(request.isTryAgain());
        if (request.getPaymentDetail() != null) {
            PaymentDetailDAO paymentDetailDAO = new PaymentDetailDAO();
            paymentDetailDAO.setChannelTypeId(request.getPaymentDetail().getChannelType().getId());
            requestDAO.setPaymentDetail(paymentDetailDAO);
        }
        SSMobilePosServiceHandler.performPOSTServiceWithPayload(context, ServiceType.ServiceTypeOrderPaymentCheckStatus, requestDAO, new SSMobilePosServiceHandlerPayloadListener() {
            @Override
            public String serviceHandlerShouldSubmitRequestPayload(ServiceType serviceType, String servicePayloadName, String servicePayload) {
                return PosPaymentService.this.resolveServiceValue(serviceType, servicePayloadName, servicePayload, callback);
            }
        }, new SSMobilePosServiceHandlerListener() {
            @Override
            public void serviceHandlerOnError(ServiceType serviceType, SSError error) {
                PosPaymentService posPaymentService = PosPaymentService.this;
                posPaymentService.lastError = posPaymentService.recordError(serviceType, error, callback);
                PosPaymentService.this.dispatchError(serviceType, PosPaymentService.this.lastError, callback);
            }

            @Override
            public void serviceHandlerOnResult(ServiceType serviceType, Object result) {
                PosPaymentService.this.onResultReceived(serviceType, result);
                PaymentModelDAO responseDAO = (PaymentModelDAO) result;
                SSPosPaymentModelVO response = new SSPosPaymentModelVO();
                SSPosPaymentDetailVO paymentDetailVO = new SSPosPaymentDetailVO();
                // The response must carry payment detail, status and an order detail with merchant
                // detail, item list and coupon detail, since all are read without null checks.
                paymentDetailVO.setChannelType(ChannelTypeId.fromId(responseDAO.getPaymentDetail().getChannelTypeId()));
                paymentDetailVO.setAmount(responseDAO.getPaymentDetail().getAmount());
                response.setPaymentDetail(paymentDetailVO);
                response.setTransactionId(responseDAO.getTransactionId());
                SSPosStatusVO statusModelVO = new SSPosStatusVO();
                statusModelVO.setCode(TransactionStatusType.fromId(responseDAO.getStatus().getCode()));
                statusModelVO.setMessage(responseDAO.getStatus().getMessage());
                response.setStatus(statusModelVO);
                response.setTransactionRequestId(responseDAO.getTransactionRequestId());

                SSPosOrderDetailVO orderDetailVO = new SSPosOrderDetailVO();
                orderDetailVO.setOrderId(responseDAO.getOrderDetail().getOrderId());
                SSPosMerchantDetailVO merchantDetailVO = new SSPosMerchantDetailVO();
                merchantDetailVO.setMerchantId(responseDAO.getOrderDetail().getMerchantDetail().getMerchantId());
                merchantDetailVO.setMerchantName(responseDAO.getOrderDetail().getMerchantDetail().getMerchantName());
                merchantDetailVO.setServiceChargePercentage(responseDAO.getOrderDetail().getMerchantDetail().getServiceChargePercentage());
                orderDetailVO.setMerchantDetail(merchantDetailVO);

                orderDetailVO.setOrderReceivalTypeId(OrderReceivalType.fromId(responseDAO.getOrderDetail().getOrderReceivalTypeId()));
                // A fresh list is attached before the loop, so an empty item list in the DAO
                // yields an empty, non-null list, and items keep the DAO's order.
                orderDetailVO.setOrderItemDetailList(new ArrayList<>());
                for (ItemDetailDAO dao : responseDAO.getOrderDetail().getOrderItemDetailList()) {
                    SSPosItemDetailVO itemDetailVO = new SSPosItemDetailVO();
                    itemDetailVO.setItemId(dao.getItemId());
                    itemDetailVO.setItemName(dao.getItemName());
                    itemDetailVO.setItemPrice(dao.getItemPrice());
                    itemDetailVO.setItemQuantity(dao.getItemQuantity());
                    itemDetailVO.setItemRemark(dao.getItemRemark());
                    itemDetailVO.setItemSubtotalAmount(dao.getItemSubtotalAmount());
                    orderDetailVO.getOrderItemDetailList().add(itemDetailVO);
                }
                orderDetailVO.setCollectionTime(responseDAO.getOrderDetail().getCollectionTime());
                // Only the coupon name is carried over into a new coupon VO.
                SSPosCouponDetailVO couponDetailVO = new SSPosCouponDetailVO();
                couponDetailVO.setCouponName(responseDAO.getOrderDetail().getCouponDetail().getCouponName());
                orderDetailVO.setCouponDetail(couponDetailVO);
                orderDetailVO.setSubtotalAmount(responseDAO.getOrderDetail().getSubtotalAmount());
                orderDetailVO.setTaxAmount(responseDAO.getOrderDetail().getTaxAmount());
                orderDetailVO.setServiceChargeAmount(responseDAO.getOrderDetail().getServiceChargeAmount());
                orderDetailVO.setTotalAmount(responseDAO.getOrderDetail().getTotalAmount());
                orderDetailVO.setRoundingAmount(responseDAO.getOrderDetail().getRoundingAmount());
                orderDetailVO.setDiscountAmount(responseDAO.getOrderDetail().getDiscountAmount());
                orderDetailVO.setTableId(responseDAO.getOrderDetail().getTableId());

                response.setOrderDetail(orderDetailVO);
                PosPaymentService.this.dispatchResult(serviceType, response, callback);
            }
        });
    }
}
