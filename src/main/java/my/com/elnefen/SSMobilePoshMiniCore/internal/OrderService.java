/*
 * Provides five order operations: fetching one order's detail, fetching a paged order history,
 * fetching a merchant's pickup time slots, pricing a cart and placing an order. Each one turns the
 * caller's SSPosOrderModelVO into an OrderModelDAO request, posts it through
 * SSMobilePosServiceHandler, and maps the OrderModelDAO response into a newly built
 * SSPosOrderModelVO for the ServiceCallback. Every method first passes the caller's model and a
 * fresh OrderModelDAO through copyResponseIdentity, then fills only the fields that operation
 * sends. The payload listener routes the outgoing body through resolveServiceValue. The result
 * listener calls onResultReceived before mapping and dispatchResult, and failures are stored in
 * lastError before dispatchError.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType;
import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType.ChannelTypeId;
import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType.OrderReceivalType;
import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType.OrderStatusType;
import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType.PaymentType;
import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType.TransactionStatusType;
import my.com.elnefen.SSMobilePosEngine.service.SSMobilePosServiceHandler;
import my.com.elnefen.SSMobilePosEngine.service.SSMobilePosServiceHandlerListener;
import my.com.elnefen.SSMobilePosEngine.service.SSMobilePosServiceHandlerPayloadListener;
import my.com.elnefen.SSMobilePosEngine.service.dao.CouponDetailDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.FilterDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.ItemDetailDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.MerchantDetailDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.OrderDetailDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.PeriodDetailDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.UserProfileDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.modelDao.OrderModelDAO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosCouponDetailVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosFilterVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosItemDetailVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosMerchantDetailVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosOrderDetailVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosPaymentDetailVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosPeriodDetailVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosRewardPointsHistoryDetailVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosTransactionVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.innerVo.SSPosUserProfileVO;
import my.com.elnefen.SSMobilePosEngine.service.vo.modelVo.SSPosOrderModelVO;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

import org.junit.Assert;

/**
 * Holds no per-request fields of its own. Each response is mapped into a newly created
 * SSPosOrderModelVO rather than written back into the model the caller passed in.
 */
public class OrderService extends PosServiceBase
{
    //Singleton
    private static volatile OrderService instance = null;

    public OrderService()
    {
        // JUnit's assertTrue throws AssertionError when the condition is false, so construction
        // fails while a singleton is already stored. During the first getInstance call the field
        // is still null here, because it is assigned only after the constructor returns.
        Assert.assertTrue("Duplication of singleton instance",instance == null);
    }

    /**
     * Double-checked locking. The outer null check skips the lock once the instance exists, and
     * the inner check stops two threads that both saw null from each creating one.
     */
    public static OrderService getInstance()
    {
        if (instance == null)
        {
            synchronized (OrderService.class)
            {
                if (instance == null)
                {
                    instance = new OrderService();
                }
            }
        }
        return instance;
    }


    /**
     * Looks up a single order by its transaction id alone; no other field of the caller's order
     * detail is sent. orderModelVO and its order detail must be non-null, since both are
     * dereferenced before the request is built. On success the callback receives the order with
     * its items, merchant, optional coupon, contact details and transaction.
     */
    public void fetchOrderDetail(Context parentContext, final SSPosOrderModelVO orderModelVO, final ServiceCallback serviceCallback)
    {
        OrderModelDAO orderModelDAO = this.copyResponseIdentity(orderModelVO, new OrderModelDAO());
        OrderDetailDAO orderDetailDAO = new OrderDetailDAO();
        orderDetailDAO.setOrderTrxId(orderModelVO.getOrderDetail().getOrderTrxId());
        orderModelDAO.setOrderDetail(orderDetailDAO);

        // Both anonymous listeners capture serviceCallback, which is why it is declared final.
        // Results and errors for this request reach the caller only through that object.
        SSMobilePosServiceHandler.performPOSTServiceWithPayload(parentContext,
                SSMobilePosEnumType.ServiceType.ServiceTypeGetOrderDetail,
                orderModelDAO,
                new SSMobilePosServiceHandlerPayloadListener() {
                    @Override
                    public String serviceHandlerShouldSubmitRequestPayload(SSMobilePosEnumType.ServiceType serviceType, String url, String payload)
                    {
                        // Hands the service type, target url and serialized payload to the base
                        // class together with the caller's callback. The string it returns is what
                        // this listener gives back to the service handler.
                        return resolveServiceValue(serviceType, url, payload, serviceCallback);
                    }
                },
                new SSMobilePosServiceHandlerListener() {
                    @Override
                    public void serviceHandlerOnError(SSMobilePosEnumType.ServiceType serviceType, SSError error)
                    {
                        // The error is stored in lastError before dispatch. Every operation on
                        // this shared instance writes the same field, so it holds the latest
                        // failure seen by the singleton.
                        lastError = recordError(serviceType, error,serviceCallback);
                        dispatchError(serviceType, lastError, serviceCallback);
                    }

                    @Override
                    public void serviceHandlerOnResult(SSMobilePosEnumType.ServiceType serviceType, Object o)
                    {
                        // Receives the raw response object before any cast or mapping.
                        onResultReceived(serviceType, o);

                        // The handler must deliver an OrderModelDAO for this service type; any
                        // other object makes this cast throw ClassCastException.
                        OrderModelDAO orderModelDAO = (OrderModelDAO)o;

                        OrderDetailDAO orderDetailDAO = orderModelDAO.getOrderDetail();
                        // This local shadows the captured orderModelVO parameter. The caller's
                        // request model is left as it was, and only this new object reaches
                        // dispatchResult.
                        SSPosOrderModelVO orderModelVO = new SSPosOrderModelVO();
                        SSPosOrderDetailVO orderDetailVO = new SSPosOrderDetailVO();
                        orderDetailVO.setOrderId(orderDetailDAO.getOrderId());
                        orderDetailVO.setOrderTrxId(orderDetailDAO.getOrderTrxId());
                        orderDetailVO.setOrderDateTime(orderDetailDAO.getOrderDateTime());
                        // Status and receival type arrive as numeric ids and are converted through
                        // each enum's fromId, the same conversion the other order mappings here
                        // use.
                        orderDetailVO.setOrderStatusTypeId(OrderStatusType.fromId(orderDetailDAO.getOrderStatusTypeId()));
                        orderDetailVO.setOrderReceivalTypeId(OrderReceivalType.fromId(orderDetailDAO.getOrderReceivalTypeId()));
                        orderDetailVO.setOrderDescription(orderDetailDAO.getOrderDescription());
                        orderDetailVO.setSubtotalAmount(orderDetailDAO.getSubtotalAmount());
                        orderDetailVO.setTaxAmount(orderDetailDAO.getTaxAmount());
                        orderDetailVO.setServiceChargeAmount(orderDetailDAO.getServiceChargeAmount());
                        orderDetailVO.setTotalAmount(orderDetailDAO.getTotalAmount());
                        orderDetailVO.setRoundingAmount(orderDetailDAO.getRoundingAmount());
                        // The five optional values below are copied only when present. A null in
                        // the response leaves the VO field at whatever a new SSPosOrderDetailVO
                        // starts with; for example, a response without a discount amount never
                        // calls setDiscountAmount.
                        if(orderDetailDAO.getDiscountAmount() != null)
                            orderDetailVO.setDiscountAmount(orderDetailDAO.getDiscountAmount());

                        if(orderDetailDAO.getTakeAwayChargeAmount() != null)
                            orderDetailVO.setTakeAwayChargeAmount(orderDetailDAO.getTakeAwayChargeAmount());

                        if(orderDetailDAO.getDeliveryAmount() != null)
                            orderDetailVO.setDeliveryAmount(orderDetailDAO.getDeliveryAmount());

                        if(orderDetailDAO.getCollectionTime() != null)
                            orderDetailVO.setCollectionTime(orderDetailDAO.getCollectionTime());

                        if(orderDetailDAO.getTableId() != null)
                            orderDetailVO.setTableId(orderDetailDAO.getTableId());

                        // Always set, even when the response has no item list: a null list becomes
                        // an empty list, so callers can iterate it without a null check. Each item
                        // keeps the price, quantity, remark and subtotal the response gave.
                        List<SSPosItemDetailVO> orderItemDetailList = new ArrayList<SSPosItemDetailVO>();
                        if(orderDetailDAO.getOrderItemDetailList()!=null) {
                            for (ItemDetailDAO itemDetailDAO : orderDetailDAO.getOrderItemDetailList()) {
                                SSPosItemDetailVO itemDetailVO = new SSPosItemDetailVO();
                                itemDetailVO.setItemId(itemDetailDAO.getItemId());
                                itemDetailVO.setItemName(itemDetailDAO.getItemName());
                                itemDetailVO.setItemPrice(itemDetailDAO.getItemPrice());
                                itemDetailVO.setItemQuantity(itemDetailDAO.getItemQuantity());
                                itemDetailVO.setItemRemark(itemDetailDAO.getItemRemark());
                                itemDetailVO.setItemSubtotalAmount(itemDetailDAO.getItemSubtotalAmount());
                                orderItemDetailList.add(itemDetailVO);
                            }
                        }
                        orderDetailVO.setOrderItemDetailList(orderItemDetailList);

                        // Merchant detail, user profile and order transaction are dereferenced
                        // without a null check, so the response must include all three. Only the
                        // coupon, payment detail and reward points history are treated as
                        // optional.
                        SSPosMerchantDetailVO merchantDetailVO = new SSPosMerchantDetailVO();
                        merchantDetailVO.setMerchantId(orderDetailDAO.getMerchantDetail().getMerchantId());
                        merchantDetailVO.setServiceChargePercentage(orderDetailDAO.getMerchantDetail().getServiceChargePercentage());
                        orderDetailVO.setMerchantDetail(merchantDetailVO);

                        // This mapping copies the coupon by its code. The calculateOrder mapping
                        // copies the coupon number instead, and the calculate and place requests
                        // send only the number.
                        if(orderDetailDAO.getCouponDetail() != null) {
                            SSPosCouponDetailVO couponDetailVO = new SSPosCouponDetailVO();
                            couponDetailVO.setCouponCode(orderDetailDAO.getCouponDetail().getCouponCode());
                            couponDetailVO.setCouponName(orderDetailDAO.getCouponDetail().getCouponName());
                            couponDetailVO.setCouponDescription(orderDetailDAO.getCouponDetail().getCouponDescription());
                            couponDetailVO.setCouponImageUrl(orderDetailDAO.getCouponDetail().getCouponImageUrl());
                            orderDetailVO.setCouponDetail(couponDetailVO);
                        }

                        // Contact details on the order: mobile number with its country code, email
                        // and nickname.
                        SSPosUserProfileVO userProfileVO = new SSPosUserProfileVO();
                        userProfileVO.setMobileNo(orderDetailDAO.getUserProfile().getMobileNo());
                        userProfileVO.setMobileNoCountryCode(orderDetailDAO.getUserProfile().getMobileNoCountryCode());
                        userProfileVO.setEmail(orderDetailDAO.getUserProfile().getEmail());
                        userProfileVO.setNickName(orderDetailDAO.getUserProfile().getNickName());
                        orderDetailVO.setUserProfile(userProfileVO);

                        // Transaction status and payment type are also numeric ids converted
                        // through fromId.
                        SSPosTransactionVO transactionVO = new SSPosTransactionVO();
                        transactionVO.setTransactionId(orderDetailDAO.getOrderTransaction().getTransactionId());
                        transactionVO.setTransactionStatusId(TransactionStatusType.fromId(orderDetailDAO.getOrderTransaction().getTransactionStatusId()));
                        transactionVO.setTransactionDateTime(orderDetailDAO.getOrderTransaction().getTransactionDateTime());
                        transactionVO.setPaymentTypeId(PaymentType.fromId(orderDetailDAO.getOrderTransaction().getPaymentTypeId()));
                        // Payment detail is attached only when the response supplies one. Its
                        // channel type goes through ChannelTypeId.fromId, while the card type id
                        // is copied as the raw value.
                        if(orderDetailDAO.getOrderTransaction().getPaymentDetail() != null)
                        {
                            SSPosPaymentDetailVO paymentDetailVO = new SSPosPaymentDetailVO();
                            paymentDetailVO.setChannelType(ChannelTypeId.fromId(orderDetailDAO.getOrderTransaction().getPaymentDetail().getChannelTypeId()));
                            paymentDetailVO.setAmount(orderDetailDAO.getOrderTransaction().getPaymentDetail().getAmount());
                            paymentDetailVO.setCurrencyCode(orderDetailDAO.getOrderTransaction().getPaymentDetail().getCurrencyCode());
                            paymentDetailVO.setCardTypeId(orderDetailDAO.getOrderTransaction().getPaymentDetail().getCardTypeId());
                            paymentDetailVO.setCardNumber(orderDetailDAO.getOrderTransaction().getPaymentDetail().getCardNumber());
                            paymentDetailVO.setCardName(orderDetailDAO.getOrderTransaction().getPaymentDetail().getCardName());
                            transactionVO.setPaymentDetail(paymentDetailVO);
                        }

                        // Only membership payment points are carried over from the reward points
                        // history.
                        if(orderDetailDAO.getOrderTransaction().getRewardPointsHistoryDetail() != null)
                        {
                            SSPosRewardPointsHistoryDetailVO rewardPointsHistoryDetailVO = new SSPosRewardPointsHistoryDetailVO();
                            rewardPointsHistoryDetailVO.setMembershipPaymentPoints(orderDetailDAO.getOrderTransaction().getRewardPointsHistoryDetail().getMembershipPaymentPoints());
                            transactionVO.setRewardPointsHistoryDetail(rewardPointsHistoryDetailVO);
                        }

                        orderDetailVO.setOrderTransaction(transactionVO);

                        // Only the order detail is set on the outgoing model; its paging and list
                        // fields stay at their initial values.
                        orderModelVO.setOrderDetail(orderDetailVO);

                        dispatchResult(serviceType, orderModelVO, serviceCallback);
                    }
                });
    }

    /**
     * Requests one page of orders. It sends the caller's page size and page number plus an
     * optional filter list. The result is a list of order summaries with a flag that says whether
     * more are available.
     */
    public void fetchOrderHistory(Context parentContext, final SSPosOrderModelVO orderModelVO, final ServiceCallback serviceCallback)
    {
        OrderModelDAO orderModelDAO = this.copyResponseIdentity(orderModelVO, new OrderModelDAO());
        // Page size and page number are forwarded as given; no defaults or range checks are
        // applied here.
        orderModelDAO.setItemsPerPage(orderModelVO.getItemsPerPage());
        orderModelDAO.setPagingNo(orderModelVO.getPagingNo());
        // Filters are sent only when the caller's list is non-null and non-empty; otherwise
        // setFilterList is never called on the request. For example, two filter VOs produce two
        // FilterDAO entries in the same order, each with its type id and values.
        if (orderModelVO.getFilterList()!=null&&!orderModelVO.getFilterList().isEmpty()) {
            List<FilterDAO> filterList = new ArrayList<FilterDAO>();
            for(SSPosFilterVO filterVO :orderModelVO.getFilterList()){
                FilterDAO filterDAO = new FilterDAO();
                filterDAO.setFilterTypeId(filterVO.getFilterTypeId());
                filterDAO.setFilterValues(filterVO.getFilterValues());
                filterList.add(filterDAO);
            }
            orderModelDAO.setFilterList(filterList);
        }

        SSMobilePosServiceHandler.performPOSTServiceWithPayload(parentContext,
                SSMobilePosEnumType.ServiceType.ServiceTypeGetOrderHistory,
                orderModelDAO,
                new SSMobilePosServiceHandlerPayloadListener() {
                    @Override
                    public String serviceHandlerShouldSubmitRequestPayload(SSMobilePosEnumType.ServiceType serviceType, String url, String payload)
                    {
                        return resolveServiceValue(serviceType, url, payload, serviceCallback);
                    }
                },
                new SSMobilePosServiceHandlerListener() {
                    @Override
                    public void serviceHandlerOnError(SSMobilePosEnumType.ServiceType serviceType, SSError error)
                    {
                        lastError = recordError(serviceType, error,serviceCallback);
                        dispatchError(serviceType, lastError, serviceCallback);
                    }

                    @Override
                    public void serviceHandlerOnResult(SSMobilePosEnumType.ServiceType serviceType, Object o)
                    {
                        onResultReceived(serviceType, o);

                        OrderModelDAO orderModelDAO = (OrderModelDAO)o;

                        // The response echoes the paging values back, and they are read from it
                        // rather than copied from the request, together with the load-more flag.
                        SSPosOrderModelVO orderModelVO = new SSPosOrderModelVO();

                        orderModelVO.setItemsPerPage(orderModelDAO.getItemsPerPage());
                        orderModelVO.setPagingNo(orderModelDAO.getPagingNo());
                        orderModelVO.setLoadMoreAvailable(orderModelDAO.isLoadMoreAvailable());

                        List<SSPosOrderDetailVO> orderDetailList = new ArrayList<SSPosOrderDetailVO>();
                        // A missing list in the response becomes an empty orderDetailList. Each
                        // entry is a summary: ids, date, status, receival type, total, optional
                        // collection time and table id, and the merchant's id and name. Items,
                        // amounts other than the total, coupon, contact details and transaction
                        // are not mapped.
                        if(orderModelDAO.getOrderDetailList() != null) {
                            for (OrderDetailDAO orderDetailDAO : orderModelDAO.getOrderDetailList()) {
                                SSPosOrderDetailVO orderDetailVO = new SSPosOrderDetailVO();
                                orderDetailVO.setOrderId(orderDetailDAO.getOrderId());
                                orderDetailVO.setOrderTrxId(orderDetailDAO.getOrderTrxId());
                                orderDetailVO.setOrderDateTime(orderDetailDAO.getOrderDateTime());
                                orderDetailVO.setOrderStatusTypeId(OrderStatusType.fromId(orderDetailDAO.getOrderStatusTypeId()));
                                orderDetailVO.setOrderReceivalTypeId(OrderReceivalType.fromId(orderDetailDAO.getOrderReceivalTypeId()));
                                orderDetailVO.setTotalAmount(orderDetailDAO.getTotalAmount());

                                if(orderDetailDAO.getCollectionTime() != null)
                                    orderDetailVO.setCollectionTime(orderDetailDAO.getCollectionTime());

                                if(orderDetailDAO.getTableId() != null)
                                    orderDetailVO.setTableId(orderDetailDAO.getTableId());

                                // Each history entry must carry a merchant detail, because it is
                                // dereferenced without a check. Unlike the detail mapping, this
                                // one copies the merchant name and not the service charge
                                // percentage.
                                SSPosMerchantDetailVO merchantDetailVO = new SSPosMerchantDetailVO();
                                merchantDetailVO.setMerchantId(orderDetailDAO.getMerchantDetail().getMerchantId());
                                merchantDetailVO.setMerchantName(orderDetailDAO.getMerchantDetail().getMerchantName());
                                orderDetailVO.setMerchantDetail(merchantDetailVO);

                                orderDetailList.add(orderDetailVO);
                            }
                        }
                        orderModelVO.setOrderDetailList(orderDetailList);

                        dispatchResult(serviceType, orderModelVO, serviceCallback);
                    }
                });
    }

    /**
     * Asks for a merchant's available time slots and sends only the merchant id. The caller's
     * model must carry a merchant detail, since its id is read unconditionally. The result is a
     * new model whose merchant detail holds that id and a list of slots, each with a collection
     * time and an availability value.
     */
    public void fetchPickupTimeSlots(Context parentContext, final SSPosOrderModelVO orderModelVO, final ServiceCallback serviceCallback)
    {
        OrderModelDAO orderModelDAO = this.copyResponseIdentity(orderModelVO, new OrderModelDAO());
        // A fresh merchant detail is created and then read back through the getter to set its id,
        // so no other merchant field from the caller is sent.
        orderModelDAO.setMerchantDetail(new MerchantDetailDAO());
        orderModelDAO.getMerchantDetail().setMerchantId(orderModelVO.getMerchantDetail().getMerchantId());

        SSMobilePosServiceHandler.performPOSTServiceWithPayload(parentContext,
                SSMobilePosEnumType.ServiceType.ServiceTypeGetOrderPickupTimeSlots,
                orderModelDAO,
                new SSMobilePosServiceHandlerPayloadListener() {
                    @Override
                    public String serviceHandlerShouldSubmitRequestPayload(SSMobilePosEnumType.ServiceType serviceType, String url, String payload)
                    {
                        return resolveServiceValue(serviceType, url, payload, serviceCallback);
                    }
                },
                new SSMobilePosServiceHandlerListener() {
                    @Override
                    public void serviceHandlerOnError(SSMobilePosEnumType.ServiceType serviceType, SSError error)
                    {
                        lastError = recordError(serviceType, error,serviceCallback);
                        dispatchError(serviceType, lastError, serviceCallback);
                    }

                    @Override
                    public void serviceHandlerOnResult(SSMobilePosEnumType.ServiceType serviceType, Object o)
                    {
                        onResultReceived(serviceType, o);

                        OrderModelDAO orderModelDAO = (OrderModelDAO)o;

                        SSPosOrderModelVO orderModelVO = new SSPosOrderModelVO();

                        SSPosMerchantDetailVO merchantDetailVO = new SSPosMerchantDetailVO();
                        // Only the merchant id is copied back alongside the slots.
                        merchantDetailVO.setMerchantId(orderModelDAO.getMerchantDetail().getMerchantId());

                        List<SSPosPeriodDetailVO> periodDetailList = new ArrayList<SSPosPeriodDetailVO>();

                        // Neither the response's merchant detail nor its slot list is
                        // null-checked, so both must be present. An empty slot list yields an
                        // empty availableTimeSlots list, and slots keep the response's order.
                        for (PeriodDetailDAO periodDetailDAO : orderModelDAO.getMerchantDetail().getAvailableTimeSlots()) {
                            SSPosPeriodDetailVO periodDetailVO = new SSPosPeriodDetailVO();
                            periodDetailVO.setCollectionTime(periodDetailDAO.getCollectionTime());
                            periodDetailVO.setAvailable(periodDetailDAO.getAvailable());
                            periodDetailList.add(periodDetailVO);
                        }
                        merchantDetailVO.setAvailableTimeSlots(periodDetailList);

                        orderModelVO.setMerchantDetail(merchantDetailVO);

                        dispatchResult(serviceType, orderModelVO, serviceCallback);
                    }
                });
    }

    /**
     * Sends a cart to be priced: receival type, table, collection time, each item's id, quantity
     * and remark, the merchant id and an optional coupon number. Prices and amounts are not sent.
     * The response supplies the subtotal, tax, service charge, rounding and total, plus each
     * item's price and subtotal, which are mapped into a new model for the callback.
     */
    public void calculateOrder(Context parentContext, final SSPosOrderModelVO orderModelVO, final ServiceCallback serviceCallback)
    {
        OrderModelDAO orderModelDAO = this.copyResponseIdentity(orderModelVO, new OrderModelDAO());

        OrderDetailDAO orderDetailDAO = new OrderDetailDAO();
        // The transaction id is sent only when the caller has one; a null id leaves the request
        // field unset.
        if(orderModelVO.getOrderDetail().getOrderTrxId() != null)
            orderDetailDAO.setOrderTrxId(orderModelVO.getOrderDetail().getOrderTrxId());
        // The receival type must be set on the caller's detail, since getId() is called on it
        // directly; it travels as its numeric id. Table id and collection time are copied even
        // when null.
        orderDetailDAO.setOrderReceivalTypeId(orderModelVO.getOrderDetail().getOrderReceivalTypeId().getId());
        orderDetailDAO.setTableId(orderModelVO.getOrderDetail().getTableId());
        orderDetailDAO.setCollectionTime(orderModelVO.getOrderDetail().getCollectionTime());
        List<ItemDetailDAO> orderItemDetailList = new ArrayList<ItemDetailDAO>();
        // The item list must be non-null, and an empty list sends an empty item list. For a cart
        // of three items, three ItemDetailDAO entries are built in the same order, each carrying
        // only id, quantity and remark, with no name or price.
        for (SSPosItemDetailVO itemDetailVO : orderModelVO.getOrderDetail().getOrderItemDetailList())
        {
            ItemDetailDAO itemDetailDAO = new ItemDetailDAO();
            itemDetailDAO.setItemId(itemDetailVO.getItemId());
            itemDetailDAO.setItemQuantity(itemDetailVO.getItemQuantity());
            itemDetailDAO.setItemRemark(itemDetailVO.getItemRemark());
            orderItemDetailList.add(itemDetailDAO);
        }
        orderDetailDAO.setOrderItemDetailList(orderItemDetailList);

        // The merchant comes from the order detail's own merchant detail, which must be present,
        // and only its id is sent.
        MerchantDetailDAO merchantDetailDAO = new MerchantDetailDAO();
        merchantDetailDAO.setMerchantId(orderModelVO.getOrderDetail().getMerchantDetail().getMerchantId());
        orderDetailDAO.setMerchantDetail(merchantDetailDAO);

        // A coupon is forwarded only when the caller attached one, and only by its number.
        if(orderModelVO.getOrderDetail().getCouponDetail() != null) {
            CouponDetailDAO couponDetailDAO = new CouponDetailDAO();
            couponDetailDAO.setCouponNo(orderModelVO.getOrderDetail().getCouponDetail().getCouponNo());
            orderDetailDAO.setCouponDetail(couponDetailDAO);
        }

        orderModelDAO.setOrderDetail(orderDetailDAO);

        // Posted with ServiceTypeOrderCalculate; the DAO built above is the whole of the request
        // data.
        SSMobilePosServiceHandler.performPOSTServiceWithPayload(parentContext,
                SSMobilePosEnumType.ServiceType.ServiceTypeOrderCalculate,
                orderModelDAO,
                new SSMobilePosServiceHandlerPayloadListener() {
                    @Override
                    public String serviceHandlerShouldSubmitRequestPayload(SSMobilePosEnumType.ServiceType serviceType, String url, String payload)
                    {
                        return resolveServiceValue(serviceType, url, payload, serviceCallback);
                    }
                },
                new SSMobilePosServiceHandlerListener() {
                    @Override
                    public void serviceHandlerOnError(SSMobilePosEnumType.ServiceType serviceType, SSError error)
                    {
                        lastError = recordError(serviceType, error,serviceCallback);
                        dispatchError(serviceType, lastError, serviceCallback);
                    }

                    @Override
                    public void serviceHandlerOnResult(SSMobilePosEnumType.ServiceType serviceType, Object o)
                    {
                        onResultReceived(serviceType, o);

                        // The calculation response must include an order detail and its merchant
                        // detail, while items and coupon are optional, as in fetchOrderDetail. No
                        // order id, date, description, contact details or transaction are mapped
                        // here.
                        OrderModelDAO orderModelDAO = (OrderModelDAO)o;

                        OrderDetailDAO orderDetailDAO = orderModelDAO.getOrderDetail();
                        SSPosOrderModelVO orderModelVO = new SSPosOrderModelVO();
                        SSPosOrderDetailVO orderDetailVO = new SSPosOrderDetailVO();
                        // Status and receival type come back from this response, even though no
                        // status was sent.
                        orderDetailVO.setOrderTrxId(orderDetailDAO.getOrderTrxId());
                        orderDetailVO.setOrderStatusTypeId(OrderStatusType.fromId(orderDetailDAO.getOrderStatusTypeId()));
                        orderDetailVO.setOrderReceivalTypeId(OrderReceivalType.fromId(orderDetailDAO.getOrderReceivalTypeId()));
                        orderDetailVO.setSubtotalAmount(orderDetailDAO.getSubtotalAmount());
                        orderDetailVO.setTaxAmount(orderDetailDAO.getTaxAmount());
                        orderDetailVO.setServiceChargeAmount(orderDetailDAO.getServiceChargeAmount());
                        orderDetailVO.setTotalAmount(orderDetailDAO.getTotalAmount());
                        orderDetailVO.setRoundingAmount(orderDetailDAO.getRoundingAmount());
                        if(orderDetailDAO.getDiscountAmount() != null)
                            orderDetailVO.setDiscountAmount(orderDetailDAO.getDiscountAmount());

                        if(orderDetailDAO.getTakeAwayChargeAmount() != null)
                            orderDetailVO.setTakeAwayChargeAmount(orderDetailDAO.getTakeAwayChargeAmount());

                        if(orderDetailDAO.getDeliveryAmount() != null)
                            orderDetailVO.setDeliveryAmount(orderDetailDAO.getDeliveryAmount());

                        if(orderDetailDAO.getCollectionTime() != null)
                            orderDetailVO.setCollectionTime(orderDetailDAO.getCollectionTime());

                        if(orderDetailDAO.getTableId() != null)
                            orderDetailVO.setTableId(orderDetailDAO.getTableId());

                        List<SSPosItemDetailVO> orderItemDetailList = new ArrayList<SSPosItemDetailVO>();
                        if(orderDetailDAO.getOrderItemDetailList()!=null) {
                            for (ItemDetailDAO itemDetailDAO : orderDetailDAO.getOrderItemDetailList()) {
                                SSPosItemDetailVO itemDetailVO = new SSPosItemDetailVO();
                                itemDetailVO.setItemId(itemDetailDAO.getItemId());
                                itemDetailVO.setItemName(itemDetailDAO.getItemName());
                                itemDetailVO.setItemPrice(itemDetailDAO.getItemPrice());
                                itemDetailVO.setItemQuantity(itemDetailDAO.getItemQuantity());
                                itemDetailVO.setItemRemark(itemDetailDAO.getItemRemark());
                                itemDetailVO.setItemSubtotalAmount(itemDetailDAO.getItemSubtotalAmount());
                                orderItemDetailList.add(itemDetailVO);
                            }
                        }
                        orderDetailVO.setOrderItemDetailList(orderItemDetailList);

                        SSPosMerchantDetailVO merchantDetailVO = new SSPosMerchantDetailVO();
                        merchantDetailVO.setMerchantId(orderDetailDAO.getMerchantDetail().getMerchantId());
                        merchantDetailVO.setServiceChargePercentage(orderDetailDAO.getMerchantDetail().getServiceChargePercentage());
                        orderDetailVO.setMerchantDetail(merchantDetailVO);

                        // Coupon number, name, description and image url are copied back when the
                        // response has a coupon.
                        if(orderDetailDAO.getCouponDetail() != null) {
                            SSPosCouponDetailVO couponDetailVO = new SSPosCouponDetailVO();
                            couponDetailVO.setCouponNo(orderDetailDAO.getCouponDetail().getCouponNo());
                            couponDetailVO.setCouponName(orderDetailDAO.getCouponDetail().getCouponName());
                            couponDetailVO.setCouponDescription(orderDetailDAO.getCouponDetail().getCouponDescription());
                            couponDetailVO.setCouponImageUrl(orderDetailDAO.getCouponDetail().getCouponImageUrl());
                            orderDetailVO.setCouponDetail(couponDetailVO);
                        }

                        orderModelVO.setOrderDetail(orderDetailVO);

                        dispatchResult(serviceType, orderModelVO, serviceCallback);
                    }
                });
    }

    /**
     * Submits an order identified by its transaction id, with a description, the customer's
     * contact details and an optional coupon number. Unlike calculateOrder, no items, receival
     * type or merchant are sent. The caller's detail must carry a user profile, which is read
     * field by field without a null check.
     */
    public void placeOrder(Context parentContext, final SSPosOrderModelVO orderModelVO, final ServiceCallback serviceCallback)
    {
        OrderModelDAO orderModelDAO = this.copyResponseIdentity(orderModelVO, new OrderModelDAO());

        OrderDetailDAO orderDetailDAO = new OrderDetailDAO();
        // Transaction id and description are copied as given, even when null; only the coupon is
        // conditional.
        orderDetailDAO.setOrderTrxId(orderModelVO.getOrderDetail().getOrderTrxId());
        orderDetailDAO.setOrderDescription(orderModelVO.getOrderDetail().getOrderDescription());

        UserProfileDAO userProfileDAO = new UserProfileDAO();
        userProfileDAO.setMobileNo(orderModelVO.getOrderDetail().getUserProfile().getMobileNo());
        userProfileDAO.setMobileNoCountryCode(orderModelVO.getOrderDetail().getUserProfile().getMobileNoCountryCode());
        userProfileDAO.setEmail(orderModelVO.getOrderDetail().getUserProfile().getEmail());
        userProfileDAO.setNickName(orderModelVO.getOrderDetail().getUserProfile().getNickName());
        orderDetailDAO.setUserProfile(userProfileDAO);

        if(orderModelVO.getOrderDetail().getCouponDetail() != null) {
            CouponDetailDAO couponDetailDAO = new CouponDetailDAO();
            couponDetailDAO.setCouponNo(orderModelVO.getOrderDetail().getCouponDetail().getCouponNo());
            orderDetailDAO.setCouponDetail(couponDetailDAO);
        }

        orderModelDAO.setOrderDetail(orderDetailDAO);

        // Posted with ServiceTypeOrderPlace. As elsewhere, the error listener calls only
        // dispatchError and the result listener only dispatchResult.
        SSMobilePosServiceHandler.performPOSTServiceWithPayload(parentContext,
                SSMobilePosEnumType.ServiceType.ServiceTypeOrderPlace,
                orderModelDAO,
                new SSMobilePosServiceHandlerPayloadListener() {
                    @Override
                    public String serviceHandlerShouldSubmitRequestPayload(SSMobilePosEnumType.ServiceType serviceType, String url, String payload)
                    {
                        return resolveServiceValue(serviceType, url, payload, serviceCallback);
                    }
                },
                new SSMobilePosServiceHandlerListener() {
                    @Override
                    public void serviceHandlerOnError(SSMobilePosEnumType.ServiceType serviceType, SSError error)
                    {
                        lastError = recordError(serviceType, error,serviceCallback);
                        dispatchError(serviceType, lastError, serviceCallback);
                    }

                    @Override
                    public void serviceHandlerOnResult(SSMobilePosEnumType.ServiceType serviceType, Object o)
                    {
                        onResultReceived(serviceType, o);

                        OrderModelDAO orderModelDAO = (OrderModelDAO)o;

                        // The placement response maps the same fields as fetchOrderDetail except
                        // the order date and the transaction. The order detail, merchant detail
                        // and user profile must be present.
                        OrderDetailDAO orderDetailDAO = orderModelDAO.getOrderDetail();
                        SSPosOrderModelVO orderModelVO = new SSPosOrderModelVO();
                        SSPosOrderDetailVO orderDetailVO = new SSPosOrderDetailVO();
                        orderDetailVO.setOrderTrxId(orderDetailDAO.getOrderTrxId());
                        orderDetailVO.setOrderId(orderDetailDAO.getOrderId());
                        orderDetailVO.setOrderStatusTypeId(OrderStatusType.fromId(orderDetailDAO.getOrderStatusTypeId()));
                        orderDetailVO.setOrderReceivalTypeId(OrderReceivalType.fromId(orderDetailDAO.getOrderReceivalTypeId()));
                        orderDetailVO.setOrderDescription(orderDetailDAO.getOrderDescription());
                        orderDetailVO.setSubtotalAmount(orderDetailDAO.getSubtotalAmount());
                        orderDetailVO.setTaxAmount(orderDetailDAO.getTaxAmount());
                        orderDetailVO.setServiceChargeAmount(orderDetailDAO.getServiceChargeAmount());
                        orderDetailVO.setTotalAmount(orderDetailDAO.getTotalAmount());
                        orderDetailVO.setRoundingAmount(orderDetailDAO.getRoundingAmount());
                        if(orderDetailDAO.getDiscountAmount() != null)
                            orderDetailVO.setDiscountAmount(orderDetailDAO.getDiscountAmount());

                        if(orderDetailDAO.getTakeAwayChargeAmount() != null)
                            orderDetailVO.setTakeAwayChargeAmount(orderDetailDAO.getTakeAwayChargeAmount());

                        if(orderDetailDAO.getDeliveryAmount() != null)
                            orderDetailVO.setDeliveryAmount(orderDetailDAO.getDeliveryAmount());

                        if(orderDetailDAO.getCollectionTime() != null)
                            orderDetailVO.setCollectionTime(orderDetailDAO.getCollectionTime());

                        if(orderDetailDAO.getTableId() != null)
                            orderDetailVO.setTableId(orderDetailDAO.getTableId());

                        List<SSPosItemDetailVO> orderItemDetailList = new ArrayList<SSPosItemDetailVO>();
                        if(orderDetailDAO.getOrderItemDetailList()!=null) {
                            for (ItemDetailDAO itemDetailDAO : orderDetailDAO.getOrderItemDetailList()) {
                                SSPosItemDetailVO itemDetailVO = new SSPosItemDetailVO();
                                itemDetailVO.setItemId(itemDetailDAO.getItemId());
                                itemDetailVO.setItemName(itemDetailDAO.getItemName());
                                itemDetailVO.setItemPrice(itemDetailDAO.getItemPrice());
                                itemDetailVO.setItemQuantity(itemDetailDAO.getItemQuantity());
                                itemDetailVO.setItemRemark(itemDetailDAO.getItemRemark());
                                itemDetailVO.setItemSubtotalAmount(itemDetailDAO.getItemSubtotalAmount());
                                orderItemDetailList.add(itemDetailVO);
                            }
                        }
                        orderDetailVO.setOrderItemDetailList(orderItemDetailList);

                        SSPosMerchantDetailVO merchantDetailVO = new SSPosMerchantDetailVO();
                        merchantDetailVO.setMerchantId(orderDetailDAO.getMerchantDetail().getMerchantId());
                        merchantDetailVO.setServiceChargePercentage(orderDetailDAO.getMerchantDetail().getServiceChargePercentage());
                        orderDetailVO.setMerchantDetail(merchantDetailVO);

                        // As in fetchOrderDetail, the coupon is copied back by its code, not by
                        // the number the request sent.
                        if(orderDetailDAO.getCouponDetail() != null) {
                            SSPosCouponDetailVO couponDetailVO = new SSPosCouponDetailVO();
                            couponDetailVO.setCouponCode(orderDetailDAO.getCouponDetail().getCouponCode());
                            couponDetailVO.setCouponName(orderDetailDAO.getCouponDetail().getCouponName());
                            couponDetailVO.setCouponDescription(orderDetailDAO.getCouponDetail().getCouponDescription());
                            couponDetailVO.setCouponImageUrl(orderDetailDAO.getCouponDetail().getCouponImageUrl());
                            orderDetailVO.setCouponDetail(couponDetailVO);
                        }

                        // The response must include a user profile, because its four fields are
                        // read without a null check.
                        SSPosUserProfileVO userProfileVO = new SSPosUserProfileVO();
                        userProfileVO.setMobileNo(orderDetailDAO.getUserProfile().getMobileNo());
                        userProfileVO.setMobileNoCountryCode(orderDetailDAO.getUserProfile().getMobileNoCountryCode());
                        userProfileVO.setEmail(orderDetailDAO.getUserProfile().getEmail());
                        userProfileVO.setNickName(orderDetailDAO.getUserProfile().getNickName());
                        orderDetailVO.setUserProfile(userProfileVO);

                        orderModelVO.setOrderDetail(orderDetailVO);

                        // Reached only after mapping completes. If a required part of the response
                        // is missing, the mapping throws before this line, and this listener
                        // passes nothing to the callback.
                        dispatchResult(serviceType, orderModelVO, serviceCallback);
                    }
                });
    }

}
