/*
 * Builds mock point-of-sale server responses: simulateResponse takes a request envelope, passes
 * its request model to a builder chosen by service type, and wraps the filled response model in a
 * JSON payload string. Builders fill responses with fixed values, values echoed from the request,
 * random draws and the current clock. One shared instance keeps state across calls so that flows
 * chain. The item-category response stores the catalogue that order calculation prices against,
 * calculation stores currentOrder, and order placement adds it to pendingOrders. Order history and
 * order detail then search orderDetailCache and pendingOrders by transaction id. A pending error
 * replaces the model of the next response and is then cleared.
 */
package my.com.elnefen.SSMobilePoshMiniCore.internal;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import my.com.elnefen.SSMobilePosEngine.common.SSMobilePosEnumType;
import my.com.elnefen.SSMobilePosEngine.common.internal.PosEngine;
import my.com.elnefen.SSMobilePosEngine.common.internal.PosEnumType;
import my.com.elnefen.SSMobilePosEngine.service.dao.CouponDetailDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.FilterDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.ItemCategoryDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.ItemDetailDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.MembershipPaymentDetailDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.MerchantDetailDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.MerchantGroupDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.MonthlyPassDetailDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.OrderDetailDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.PaymentDetailDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.PeriodDetailDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.RewardPointsHistoryDetailDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.StatusDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.TransactionDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.UserProfileDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.modelDao.ItemCategoryModelDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.modelDao.MerchantModelDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.modelDao.OrderModelDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.modelDao.PaymentModelDAO;
import my.com.elnefen.SSMobilePosEngine.service.internal.dao.MessageDAO;
import my.com.elnefen.SSMobilePosEngine.service.internal.dao.PosBaseModelDAO;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseDAO;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseMessageDAO;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseServiceErrorDAO;
import my.com.elnefen.SSMobileServiceEngine.dao.PayloadDAO;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.parser.GsonExtensionUtil;

import org.junit.Assert;

/**
 * Simulator class to simulate mini app services
 * Will generate mock random data and return as specified by JSON format from mini-app server
 */
public final class PosSimulator {
    /**
     * Static data for this class
     */
    private static volatile PosSimulator instance;

    /**
     * Orders that order-detail lookups search by transaction id. It is filled by order-history
     * responses, and pending orders are copied in on each history request. It only grows; nothing
     * in this class removes entries.
     */
    private List<OrderDetailDAO> orderDetailCache = new ArrayList<>();
    /**
     * Created on the first call to randomStoreLogoUrl and kept for later calls.
     */
    private List<String> storeLogoUrls;
    /**
     * Created on the first call to randomShopImageUrl; the list ends with a null entry, so a drawn
     * url can be null.
     */
    private List<String> shopImageUrls;
    /**
     * Catalogue from the most recent item-category response, replaced whole on each such request.
     * findItemById searches it, so order calculation only prices items whose ids appeared in that
     * response.
     */
    private List<ItemCategoryDAO> itemCategories = new ArrayList<>();
    /**
     * Orders added by order placement, in placement order; its size at placement time forms the
     * next order id. Order detail marks a matching entry paid, and order history copies every
     * entry into orderDetailCache.
     */
    private List<OrderDetailDAO> pendingOrders = new ArrayList<>();
    private List<String> outletNames;
    /**
     * Pickup slots built by the first time-slot request and returned unchanged afterwards, so
     * their times stay anchored to that first call.
     */
    private List<PeriodDetailDAO> availableTimeSlots = new ArrayList<>();
    /**
     * Error to deliver with the next simulated response that reaches the envelope step;
     * simulateResponse sends it in place of the response model and then clears it. While it is
     * set, order calculation leaves currentOrder as an empty order.
     */
    private BaseServiceErrorDAO pendingError = null;
    /**
     * Order built by the latest order calculation and used by order placement. Placement throws a
     * NullPointerException if no calculation has run yet, and simulateResponse catches and logs
     * it.
     */
    private OrderDetailDAO currentOrder = null;

    /**
     * Non-Static data for this class
     */
    private final String deviceSerialNumber  = "1234567890-AB-1234";
    private final String currencyNumericCode = "392";
    private final boolean enabled            = true;
    private final List<String> supportedPaymentTypes = Arrays.asList("PAYDY");

    /**
     * public method for PosSimulator  - Any action required for instantiation of PosSimulator
     */
    public PosSimulator() {
        // org.junit.Assert throws an AssertionError when a simulator already exists. Direct
        // construction therefore only succeeds before getInstance has created one.
        Assert.assertTrue("Duplication of singleton instance", instance == null);
    }

    /**
     * Generate Payment status payload mock response
     * @param serviceType
     * @param requestModel
     */
    private Object buildPaymentStatusResponse(PosEnumType.PosServiceType serviceType, Object requestModel){
        // The request must be a PaymentModelDAO, or a ClassCastException is thrown and caught by
        // simulateResponse; apart from the echoed request id, every value in the response is
        // fixed.
        PaymentModelDAO requestPayoady  = (PaymentModelDAO) requestModel;
        PaymentModelDAO responsePayload = new PaymentModelDAO();

        PaymentDetailDAO paymentDetail = new PaymentDetailDAO();
        paymentDetail.setChannelTypeId(SSMobilePosEnumType.ChannelTypeId.SpendingChannelTypeCreditDebitCard.getId());
        paymentDetail.setAmount("99900");
        responsePayload.setPaymentDetail(paymentDetail);
        // The request's transactionRequestId is echoed as both the transaction id and the
        // transaction request id.
        responsePayload.setTransactionId(requestPayoady.getTransactionRequestId());
        StatusDAO status = new StatusDAO();
        // The status code is the approved id, matching the successful message text.
        status.setCode(SSMobilePosEnumType.TransactionStatusType.Approved.getId());
        status.setMessage("Transaction Successful");

        responsePayload.setStatus(status);
        responsePayload.setTransactionRequestId(requestPayoady.getTransactionRequestId());

        OrderDetailDAO orderDetailDAO = new OrderDetailDAO();
        orderDetailDAO.setOrderId("99999");
        MerchantDetailDAO merchantDetailDAO = new MerchantDetailDAO();
        merchantDetailDAO.setMerchantId("My Merchant Id");
        merchantDetailDAO.setMerchantName("My Merchant");
        merchantDetailDAO.setServiceChargePercentage("1000");
        orderDetailDAO.setMerchantDetail(merchantDetailDAO);
        orderDetailDAO.setOrderReceivalTypeId(SSMobilePosEnumType.OrderReceivalType.OrderReceivalTypePickUp.getId());
        List<ItemDetailDAO> orderItemDetailList = new ArrayList<>();
        // Six fixed items. For index s the price is (s + 1) * 111 and the quantity is s + 1, and
        // the subtotal expression adds s as an int before string conversion. For example, s = 2
        // gives price 333, quantity 3 and subtotal 335.
        for (int s = 0; s < 6; s++) {
            ItemDetailDAO detailDAO = new ItemDetailDAO();
            detailDAO.setItemId("My Item Id" + (s + 1));
            detailDAO.setItemName("My Category " + (s + 1) + " Item " + (s + 1));
            detailDAO.setItemPrice(((s + 1) * 111) + "");
            detailDAO.setItemQuantity(s + 1);
            detailDAO.setItemRemark("This is Item Remark");
            detailDAO.setItemSubtotalAmount(((s + 1) * 111) + s + "");
            orderItemDetailList.add(detailDAO);
        }
        orderDetailDAO.setOrderItemDetailList(orderItemDetailList);
        orderDetailDAO.setCollectionTime("1800");

        CouponDetailDAO couponDetailDAO = new CouponDetailDAO();
        couponDetailDAO.setCouponName("My Coupon");
        orderDetailDAO.setCouponDetail(couponDetailDAO);
        // Order amounts are fixed strings, independent of the item list above.
        orderDetailDAO.setSubtotalAmount("9999");
        orderDetailDAO.setTaxAmount("10000");
        orderDetailDAO.setServiceChargeAmount("20000");
        orderDetailDAO.setTotalAmount("99999");
        orderDetailDAO.setRoundingAmount("99990");
        orderDetailDAO.setDiscountAmount("1000");
        orderDetailDAO.setTableId("99");
        responsePayload.setOrderDetail(orderDetailDAO);


        return responsePayload;





    }

    /**
     * Generate Order place mock response
     * @param serviceType
     * @param requestModel
     */
    private Object buildOrderPlaceResponse(PosEnumType.PosServiceType serviceType, Object requestModel) {

        // Relies on currentOrder from a prior order calculation. The placed order is that same
        // object, updated with fields from the request, not a copy of the request's order.
        OrderModelDAO requestPayload  = (OrderModelDAO) requestModel;
        OrderModelDAO responsePayload = new OrderModelDAO();

        // Update existing order detail
        OrderDetailDAO inputOrder    = requestPayload.getOrderDetail();
        OrderDetailDAO currentOrderDetail = currentOrder;

        // The id suffix is the pending count before this order is added: the first placement gives
        // "OrderId 000", the second "OrderId 001". currentOrder is not reset here, so placing
        // twice without recalculating renames and re-adds the same object.
        currentOrderDetail.setOrderId("OrderId 00" + pendingOrders.size());
        currentOrderDetail.setOrderDescription(inputOrder.getOrderDescription());
        // The order keeps the transaction id assigned during calculation, and
        // buildOrderDetailResponse later finds it in pendingOrders by that id.
        currentOrderDetail.setOrderStatusTypeId(SSMobilePosEnumType.OrderStatusType.OrderStatusTypePendingPayment.getId());

        // The request's own coupon object is relabelled and attached, so the request model carries
        // the new name, description and image too.
        if (inputOrder.getCouponDetail() != null) {
            CouponDetailDAO couponDetail = inputOrder.getCouponDetail();
            couponDetail.setCouponName("Simulate 100% Off WAOW");
            couponDetail.setCouponDescription("i show the shopkeeper my 100% discount coupon");
            couponDetail.setCouponImageUrl("https://i.kym-cdn.com/photos/images/newsfeed/002/554/924/09b.jpg");

            currentOrderDetail.setCouponDetail(couponDetail);
        }

        currentOrderDetail.setUserProfile(inputOrder.getUserProfile());

        // Added by reference, so later history and detail calls change this same object (date,
        // status, transaction).
        pendingOrders.add(currentOrderDetail);

        responsePayload.setOrderDetail(currentOrderDetail);

        return responsePayload;
    }

	/**
     * Generate random number from offset (inclusive) up to offset + bound (exclusive)
     * @param offset
     * @param bound
     */
    private int randomIntFromOffset(int offset, int bound) {
        // Range is offset through offset + bound - 1; for example (5, 3) yields 5, 6 or 7. bound
        // must be positive, or Random.nextInt throws IllegalArgumentException.
        return new Random().nextInt(bound) + offset;
    }

	/**
     * Generate Order Calculate mock response
     * @param serviceType
     * @param requestModel
     */
    private Object buildOrderCalculateResponse(PosEnumType.PosServiceType serviceType, Object requestModel) {

        OrderModelDAO requestPayload  = (OrderModelDAO) requestModel;
        OrderModelDAO responsePayload = new OrderModelDAO();

        OrderDetailDAO inputOrder    = requestPayload.getOrderDetail();

        OrderDetailDAO orderDetail = new OrderDetailDAO();
        // Keeps the client's transaction id when one is sent; otherwise one is made from the
        // current time in milliseconds.
        orderDetail.setOrderTrxId(inputOrder.getOrderTrxId() != null ? inputOrder.getOrderTrxId() : "trxId-" + currentTimeMillisString());
        orderDetail.setOrderStatusTypeId(SSMobilePosEnumType.OrderStatusType.OrderStatusTypeCreated.getId());
        orderDetail.setOrderReceivalTypeId(inputOrder.getOrderReceivalTypeId());

        int calculatedTotalPrice = 0;

        orderDetail.setOrderItemDetailList(new ArrayList<>());

        // Each requested item is looked up in the stored catalogue, and ids not found are left out
        // of the result without error. A null item list throws NullPointerException in the
        // for-each.
        for (ItemDetailDAO detailDAO : inputOrder.getOrderItemDetailList()) {

            ItemDetailDAO itemDAO = findItemById(detailDAO.getItemId());
            ItemDetailDAO newItemDAO = new ItemDetailDAO();

            if (itemDAO != null) {
                newItemDAO.setItemId(itemDAO.getItemId());
                newItemDAO.setItemName(itemDAO.getItemName());
                newItemDAO.setItemQuantity(detailDAO.getItemQuantity());
                newItemDAO.setItemRemark(detailDAO.getItemRemark());
                // Pick-up orders use the take-away price and other receival types the normal
                // price. For example, catalogue item My ItemId1-2 has price "200" and take-away
                // price "250", so three of them on a pick-up order give a subtotal of 750.
                newItemDAO.setItemPrice(orderDetail.getOrderReceivalTypeId() == SSMobilePosEnumType.OrderReceivalType.OrderReceivalTypePickUp.getId() ?
                    itemDAO.getItemTakeAwayPrice() : itemDAO.getItemPrice());

                // Prices are parsed as ints, so a non-numeric price throws NumberFormatException,
                // which ends the whole request in simulateResponse's catch.
                newItemDAO.setItemSubtotalAmount(String.valueOf(Integer.parseInt(newItemDAO.getItemPrice()) * newItemDAO.getItemQuantity()));
                calculatedTotalPrice += Integer.parseInt(newItemDAO.getItemSubtotalAmount());

                orderDetail.getOrderItemDetailList().add(newItemDAO);
            }

        }

        orderDetail.setMerchantDetail(new MerchantDetailDAO());
        // Only the merchant id is carried over; a request without merchant detail throws
        // NullPointerException here.
        orderDetail.getMerchantDetail().setMerchantId(inputOrder.getMerchantDetail().getMerchantId());
        orderDetail.getMerchantDetail().setServiceChargePercentage("1000");
        orderDetail.setSubtotalAmount(String.valueOf(calculatedTotalPrice));
        orderDetail.setTaxAmount("10000");
        orderDetail.setServiceChargeAmount("20000");

        // The receival type decides which single extra value goes into the response: a delivery
        // amount, a take-away charge plus the request's collection time, or the request's table
        // id.
        switch (SSMobilePosEnumType.OrderReceivalType.fromId(orderDetail.getOrderReceivalTypeId())){

            case OrderReceivalTypeDelivery:
                orderDetail.setDeliveryAmount("80000");
                break;
            case OrderReceivalTypePickUp:
                orderDetail.setTakeAwayChargeAmount("50000");
                orderDetail.setCollectionTime(inputOrder.getCollectionTime());
                break;
            case OrderReceivalTypeDineIn:
                orderDetail.setTableId(inputOrder.getTableId());
                break;
            default:
                break;
        }

        // Round to the nearest 0.05
        double result = calculatedTotalPrice / 100.00;
        // The total is in hundredths: it is divided by 100, multiplied by 20, rounded, and divided
        // by 20 to snap to 0.05 steps. For example, 12347 becomes 123.47, 2469.4 rounds to 2469,
        // giving 123.45; 12348 gives 2469.6, rounds to 2470, giving 123.50.
        result = Math.round(result * 20.00);
        result /= 20.00;
        // setScale(2) keeps two decimal places, so removing the point always yields hundredths. So
        // 123.50 becomes "12350", 0.45 becomes "045", and an order with no priced items gives
        // "000".
        BigDecimal roundedResult = new BigDecimal(result).setScale(2, RoundingMode.HALF_UP);
        orderDetail.setRoundingAmount(String.valueOf(roundedResult).replace(".", ""));

        // The total equals the rounding amount; the fixed tax, service-charge, delivery and
        // take-away strings are not added into it.
        orderDetail.setTotalAmount(String.valueOf(roundedResult).replace(".", ""));

        // When a coupon is sent, it is relabelled in place and the discount is set to the full
        // rounded total.
        if (inputOrder.getCouponDetail() != null) {
            CouponDetailDAO couponDetailDAO = inputOrder.getCouponDetail();
            couponDetailDAO.setCouponName("Simulate 100% Off WAOW");
            couponDetailDAO.setCouponDescription("i show the shopkeeper my 100% discount coupon");
            couponDetailDAO.setCouponImageUrl("https://i.kym-cdn.com/photos/images/newsfeed/002/554/924/09b.jpg");

            orderDetail.setCouponDetail(couponDetailDAO);

            orderDetail.setDiscountAmount(orderDetail.getTotalAmount());
        }

        // currentOrder is reset first, so while an error is pending this response carries an empty
        // order and the next placement works on an empty order. simulateResponse then swaps this
        // response's model for the error.
        currentOrder = new OrderDetailDAO();

        if (pendingError == null) {
            currentOrder = orderDetail;
        }

        responsePayload.setOrderDetail(currentOrder);

        return responsePayload;
    }

	/**
     * Generate random food image urls
     * @return Random food image urls
     */
    private String randomFoodImageUrl() {
        // Ten food image urls and a null entry
        List<String> pexelList = new ArrayList<>();

        pexelList = Arrays.asList(
            "https://previews.123rf.com/images/nikkiphoto/nikkiphoto1509/nikkiphoto150900002/44693362-vegetables-on-wood-bio-healthy-food-herbs-and-spices-organic-vegetables-on-wood.jpg",
            "https://previews.123rf.com/images/jagcz/jagcz1511/jagcz151100326/49084930-delicious-italian-pizza-served-on-wooden-table-shot-from-above.jpg",
            "https://previews.123rf.com/images/damedeeso/damedeeso1506/damedeeso150600155/41763459-jack-russell-dog-relaxing-and-lying-in-spa-wellness-center-wearing-a-bathrobe-and-funny-sunglasses-m.jpg",
            "https://previews.123rf.com/images/alenkasm/alenkasm1603/alenkasm160300137/53244214-girl-floating-on-beach-mattress-and-eating-watermelon-in-the-blue-pool-tropical-fruit-diet-summer-ho.jpg",
            "https://previews.123rf.com/images/bhofack2/bhofack21508/bhofack2150800384/43784945-homemade-bacon-wrapped-hot-dogs-with-onions-and-peppers.jpg",
            "https://previews.123rf.com/images/kadmy/kadmy1309/kadmy130900190/22224364-two-paintball-sport-players-in-prootective-uniform-and-mask-aiming-and-shoting-with-gun-outdoors.jpg",
            "https://previews.123rf.com/images/vasiliybudarin/vasiliybudarin1805/vasiliybudarin180500066/101626802-ice-coffee-in-a-tall-glass-with-cream-poured-over-and-coffee-beans-cold-summer-drink-on-a-light-blue.jpg",
            "https://previews.123rf.com/images/bondd/bondd1706/bondd170600017/79388431-summer-refreshment-drinks-chilled-iced-chocolate-cocoa-with-scoop-of-chocolate-ice-cream-chocolate-p.jpg",
            "https://previews.123rf.com/images/photodee/photodee1510/photodee151002067/46857907-labrador-puppy-dog.jpg",
            "https://previews.123rf.com/images/topntp/topntp1901/topntp190105516/115695320-taiwan-milk-tea-with-bubble-on-wood-background.jpg",
            null);

        // The upper bound is inclusive, so the trailing null is drawn one time in eleven and
        // callers can receive null.
        return pexelList.get(randomIntInRange(0, pexelList.size() - 1));
    }

	/**
     * Get time millis of the current date offset by the given days
     * @param daysToAdd
     */
    private String futureDateMillis(int daysToAdd) {
        // Calendar.add carries over into months and years as needed; the result is epoch
        // milliseconds as a decimal string.
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, daysToAdd);
        return String.valueOf(calendar.getTimeInMillis());
    }

	/**
     * Build payload object
     * @param responseObject
     */
    private String buildEncryptedPayload(Object responseObject){

        // Header fields are copied to the outer payload before they are cleared on the message, so
        // the envelope carries them instead of the message. Clearing first would copy nulls.
        BaseDAO signedPayloadResponse = (BaseDAO) responseObject;
        BaseMessageDAO msgObjectResponse = (MessageDAO) signedPayloadResponse.getMessageObject();

        PayloadDAO encryptedPayloadResponse = new PayloadDAO();

        encryptedPayloadResponse.setUdid(msgObjectResponse.getUdid());
        encryptedPayloadResponse.setTimeZone(msgObjectResponse.getTimeZone());
        encryptedPayloadResponse.setLanguage(msgObjectResponse.getLanguage());
        encryptedPayloadResponse.setTimestamp(msgObjectResponse.getTimestamp());
        encryptedPayloadResponse.setNonce(msgObjectResponse.getNonce());
        // The envelope's salt field carries the response's signature.
        encryptedPayloadResponse.setSalt(signedPayloadResponse.getSignature());

        msgObjectResponse.setUdid(null);
        msgObjectResponse.setTimeZone(null);
        msgObjectResponse.setLanguage(null);
        msgObjectResponse.setTimestamp(null);
        msgObjectResponse.setNonce(null);
        // The message's token value is copied into its auth token field before serialization.
        msgObjectResponse.setAuthToken(msgObjectResponse.getToken());

        Gson gson = GsonExtensionUtil.createExtendedGsonBuilderInverseExclusionStrategy();
        // cipherText holds the stripped message serialized to JSON by this Gson instance. The
        // envelope is then serialized again as the returned string.
        encryptedPayloadResponse.setCipherText(gson.toJson(msgObjectResponse));

        return gson.toJson(encryptedPayloadResponse);
    }

	/**
     * Append lorem ipsum text
     * @param textToAppend
     */
    private String appendLoremIpsum(String textToAppend) {
        // Joins the given text and the lorem ipsum paragraph with one space.
        return textToAppend + " " + loremIpsum();
    }

	/**
     * Generate order detail mock response
     * @param id
     */
    private OrderDetailDAO generateOrderDetail(int id, List<Integer> filterValues) {

        // Ids combine the current time in milliseconds with the caller's id, so two calls in the
        // same millisecond with the same id produce equal ids.
        OrderDetailDAO orderDetail = new OrderDetailDAO();
        orderDetail.setOrderTrxId(currentTimeMillisString() + "-TRX-" + id);
        orderDetail.setOrderId(currentTimeMillisString() + "-id-" + id);
        // The order date is one day from now.
        orderDetail.setOrderDateTime(futureDateMillis(1));

        // A single filter value fixes the status and makes the order pick-up. With several values
        // the status is drawn from them, and the receival type is dine-in or pick-up with equal
        // chance. An empty list reaches randomIntInRange(0, -1), where Random.nextInt(0) throws
        // IllegalArgumentException.
        if (filterValues.size() == 1) {

            orderDetail.setOrderStatusTypeId(filterValues.get(0));

            orderDetail.setOrderReceivalTypeId(SSMobilePosEnumType.OrderReceivalType.OrderReceivalTypePickUp.getId());
            orderDetail.setCollectionTime(currentTimeMillisString());
            orderDetail.setTakeAwayChargeAmount("50000");

        } else {

            orderDetail.setOrderStatusTypeId(filterValues.get(randomIntInRange(0, filterValues.size() - 1)));

            if (randomIntInRange(1, 2) == 1) {
                orderDetail.setOrderReceivalTypeId(SSMobilePosEnumType.OrderReceivalType.OrderReceivalTypeDineIn.getId());
                orderDetail.setTableId("TableGen888");
            } else {
                orderDetail.setOrderReceivalTypeId(SSMobilePosEnumType.OrderReceivalType.OrderReceivalTypePickUp.getId());
                orderDetail.setCollectionTime(currentTimeMillisString());
                orderDetail.setTakeAwayChargeAmount("50000");
            }
        }

        List<ItemDetailDAO> orderItemDetailList = new ArrayList<>();
        // numberOfItems is 3 to 10 and the loop runs through it inclusively, so an order has 4 to
        // 11 items.
        int numberOfItems = randomIntInRange(3, 10);
        for (int s = 0; s <= numberOfItems; s++) {
            ItemDetailDAO detailDAO = new ItemDetailDAO();
            detailDAO.setItemId("itemid" + (s));
            detailDAO.setItemName("item gen test" + (s));
            // The price is 101 to 110 and the quantity 1 to 10, and the subtotal is their product;
            // for example, price 105 and quantity 4 give 420.
            detailDAO.setItemPrice((randomIntInRange(1, 10) + 100) + "");
            detailDAO.setItemQuantity(randomIntInRange(1, 10));
            detailDAO.setItemRemark("item " + (s) + " remark");
            detailDAO.setItemSubtotalAmount(String.valueOf(detailDAO.getItemQuantity() * Integer.parseInt(detailDAO.getItemPrice())));
            orderItemDetailList.add(detailDAO);
        }
        orderDetail.setOrderItemDetailList(orderItemDetailList);
        int totalPrice = 0;
        // Sums the item subtotals. That sum becomes the subtotal, total and discount alike, while
        // tax, service charge and rounding are fixed strings.
        for (int y = 0; y <= orderDetail.getOrderItemDetailList().size() - 1; y++) {
            totalPrice += Integer.parseInt(orderItemDetailList.get(y).getItemSubtotalAmount());
        }
        orderDetail.setSubtotalAmount(String.valueOf(totalPrice));
        orderDetail.setTaxAmount("10000");
        orderDetail.setServiceChargeAmount("20000");
        orderDetail.setTotalAmount(String.valueOf(totalPrice));
        orderDetail.setRoundingAmount("1");
        orderDetail.setDiscountAmount(String.valueOf(totalPrice));
        // The transaction id uses the same millis-TRX-id pattern as the order's trx id but reads
        // the clock again, so the two differ if the clock has moved on.
        orderDetail.setOrderTransaction(generateTransaction(id));

        CouponDetailDAO couponDetailDAO = new CouponDetailDAO();
        couponDetailDAO.setCouponCode("CouponCode123");
        couponDetailDAO.setCouponName("Happy Coupon");
        couponDetailDAO.setCouponDescription("Get RM10 off");
        orderDetail.setCouponDetail(couponDetailDAO);

        MerchantDetailDAO merchantDetailDAO = new MerchantDetailDAO();
        merchantDetailDAO.setMerchantId("MerchantId " + id);
        merchantDetailDAO.setMerchantName("MerchantNameGen " + id);
        merchantDetailDAO.setServiceChargePercentage("10");
        orderDetail.setMerchantDetail(merchantDetailDAO);

        UserProfileDAO userProfile = new UserProfileDAO();
        userProfile.setMobileNo("60100000000");
        userProfile.setMobileNoCountryCode("MY");
        userProfile.setEmail("generated@simulate.task");
        userProfile.setNickName("Nick Name");

        orderDetail.setUserProfile(userProfile);

        return orderDetail;
    }

	/**
     * Generate transaction mock response
     * @param id
     */
    private TransactionDAO generateTransaction(Integer id) {
        TransactionDAO transactionDAO = new TransactionDAO();
        // Order detail passes null when it pays a pending order, which yields the -TRX-FLOW suffix
        // in place of a numeric id.
        transactionDAO.setTransactionId(id == null ? currentTimeMillisString() + "-TRX-FLOW" : currentTimeMillisString() + "-TRX-" + id);
        transactionDAO.setTransactionStatusId(SSMobilePosEnumType.TransactionStatusType.Settled.getId());
        transactionDAO.setTransactionDateTime(currentTimeMillisString());

        List<Integer> paymentTypeId = Arrays.asList(
            SSMobilePosEnumType.PaymentType.PaymentTypeEcom.getId(),
            SSMobilePosEnumType.PaymentType.PaymentTypeCardPayment.getId(),
            SSMobilePosEnumType.PaymentType.PaymentTypePoints.getId(),
            SSMobilePosEnumType.PaymentType.PaymentTypeQRPayment.getId());

        // The payment type is one of four, picked with equal chance, and the checks below fill the
        // payment detail to match it.
        transactionDAO.setPaymentTypeId(paymentTypeId.get(new Random().nextInt(paymentTypeId.size())));

        PaymentDetailDAO paymentDetailDAO = new PaymentDetailDAO();
        paymentDetailDAO.setAmount("25000");
        paymentDetailDAO.setCurrencyCode("MYR");

        // Ecom and card payments get the card channel, a card type of 0 to 3 and a fixed card
        // number, and QR payments get the in-app channel and a card name. Points payments keep
        // only amount and currency in the payment detail and add a 20-point reward history entry.
        if (transactionDAO.getPaymentTypeId() == SSMobilePosEnumType.PaymentType.PaymentTypeEcom.getId() ||
            transactionDAO.getPaymentTypeId() == SSMobilePosEnumType.PaymentType.PaymentTypeCardPayment.getId()) {
            paymentDetailDAO.setChannelTypeId(SSMobilePosEnumType.ChannelTypeId.SpendingChannelTypeCreditDebitCard.getId());
            paymentDetailDAO.setCardTypeId(randomIntInRange(0, 3));
            paymentDetailDAO.setCardNumber("1111 2222 3333 4444");
        }

        if (transactionDAO.getPaymentTypeId() == SSMobilePosEnumType.PaymentType.PaymentTypeQRPayment.getId()) {
            paymentDetailDAO.setChannelTypeId(SSMobilePosEnumType.ChannelTypeId.SpendingChannelTypeInAppPurchase.getId());
            paymentDetailDAO.setCardName("Posh Visa Prepaid");
        }

        transactionDAO.setPaymentDetail(paymentDetailDAO);

        if (transactionDAO.getPaymentTypeId() == SSMobilePosEnumType.PaymentType.PaymentTypePoints.getId()) {
            RewardPointsHistoryDetailDAO rewardPointsHistoryDetailDAO = new RewardPointsHistoryDetailDAO();
            rewardPointsHistoryDetailDAO.setMembershipPaymentPoints(20);

            transactionDAO.setRewardPointsHistoryDetail(rewardPointsHistoryDetailDAO);
        }

        return transactionDAO;
    }

	/**
     * Generate random number based on given range
     * @param min
     * @param max
     */
    private int randomIntInRange(int min, int max) {
        // Both ends are inclusive: (3, 10) calls nextInt(8) and adds 3, giving 3 to 10. max must
        // be at least min, since a bound of zero or less makes Random.nextInt throw
        // IllegalArgumentException. Each call creates a new Random.
        return new Random().nextInt((max - min) + 1) + min;
    }

	/**
     * Generate item based on category mock response
     * @param serviceType
     * @param requestModel
     */
    private Object buildItemCategoryResponse(PosEnumType.PosServiceType serviceType, Object requestModel) {

        // The request model is cast but not read, and the catalogue is generated anew each time.
        ItemCategoryModelDAO requestPayload  = (ItemCategoryModelDAO) requestModel;
        ItemCategoryModelDAO responsePayload = new ItemCategoryModelDAO();

        List<ItemCategoryDAO> itemCategoryList = new ArrayList<>();

        // The loop bound is redrawn before every pass, so the loop ends at the first p whose new
        // draw is at most p. The first pass always runs, giving one to six categories; the item
        // loop below works the same way, giving one to ten items.
        for (int p = 0; p < randomIntInRange(1, 6); p++) {

            ItemCategoryDAO itemCategory = new ItemCategoryDAO();
            itemCategory.setCategoryId("My CategoryId" + (p + 1));
            itemCategory.setCategoryName("My Category " + (p + 1));

            List<ItemDetailDAO> itemDetailList = new ArrayList<>();
            for (int i = 0; i < randomIntInRange(1, 10); i++) {
                ItemDetailDAO detailDAO = new ItemDetailDAO();
                // These ids are what findItemById matches when order calculation prices a request.
                detailDAO.setItemId("My ItemId" + (p + 1) + "-" + (i + 1));
                detailDAO.setItemName("My Category " + (p + 1) + " Item " + (i + 1));
                // These use string concatenation, not arithmetic: i = 0 gives price "100" and
                // take-away "150", and i = 9 gives "1000" and "1050".
                detailDAO.setItemPrice((i + 1) + "00");
                detailDAO.setItemTakeAwayPrice((i + 1) + "50");
                detailDAO.setItemDescription(loremIpsum());

                // Indexes 0 and 5, the first and sixth items, are marked unavailable forever, and
                // the rest are available.
                if (i % 5 == 0) {
                    detailDAO.setItemStatusTypeId(SSMobilePosEnumType.ItemStatusType.ItemStatusTypeUnavailableForever.getId());
                } else {
                    detailDAO.setItemStatusTypeId(SSMobilePosEnumType.ItemStatusType.ItemStatusTypeAvailable.getId());
                }

                // The thumbnail and full image are drawn separately, so they can differ and either
                // can be null.
                detailDAO.setItemThumbImageUrl(randomShopImageUrl());
                detailDAO.setItemImageUrl(randomShopImageUrl());

                itemDetailList.add(detailDAO);
            }

            itemCategory.setItemDetailList(itemDetailList);

            itemCategoryList.add(itemCategory);
        }

        responsePayload.setItemCategoryList(itemCategoryList);

        // Stores the catalogue for later order calculations, replacing any earlier one.
        itemCategories = responsePayload.getItemCategoryList();

        return responsePayload;
    }

	/**
     * Get current time millis
     */
    private String currentTimeMillisString() {
        // Epoch milliseconds as a decimal string, used for generated ids and timestamps.
        return String.valueOf(Calendar.getInstance().getTimeInMillis());
    }

	/**
     * Get time millis of the current time offset by the given hours
     * @param offsetToAdd
     */
    private String hourOffsetMillis(int offsetToAdd) {
        final Calendar calendar = Calendar.getInstance();
        // Moves the time by whole hours, so an offset of 0 returns the current time.
        calendar.add(Calendar.HOUR, offsetToAdd);
        return String.valueOf(calendar.getTimeInMillis());
    }

	/**
     * Generate order list mock response
     * @param itemsPerPage
     */
    private List<OrderDetailDAO> generateOrderList(int itemsPerPage, List<Integer> filterValues) {

        // Every pending order is stamped with the current time and copied into the cache on each
        // call. pendingOrders is not emptied, so repeated history requests add the same objects
        // again. These orders are cached for detail lookups but not returned in this list.
        if (!pendingOrders.isEmpty()) {
            for (OrderDetailDAO orderDetailDAO : pendingOrders) {
                orderDetailDAO.setOrderDateTime(currentTimeMillisString());
                orderDetailCache.add(orderDetailDAO);
            }
        }

        List<OrderDetailDAO> orderDetailList = new ArrayList<>();

        // A filter of exactly the paid status returns two orders whatever the page size. Any other
        // filter returns itemsPerPage generated orders, numbered from 0.
        if (filterValues.size() == 1 && filterValues.get(0) == SSMobilePosEnumType.OrderStatusType.OrderStatusTypePaid.getId()) {

            for (int o = 0; o <= 1; o++) {
                orderDetailList.add(generateOrderDetail(o, filterValues));
            }

        } else {

            for (int o = 0; o < itemsPerPage; o++) {
                orderDetailList.add(generateOrderDetail(o, filterValues));
            }

        }

        return orderDetailList;
    }

	/**
     * Simulate find item by id mock response
     * @param itemId
     */
    private ItemDetailDAO findItemById(String itemId) {

        // Linear search across all categories, returning the first item whose id equals itemId;
        // Objects.equals lets a null id match an item with a null id. Returns null when no
        // catalogue has been loaded.
        for (ItemCategoryDAO category : itemCategories) {
            for (ItemDetailDAO itemDAO : category.getItemDetailList()) {
                if (Objects.equals(itemDAO.getItemId(), itemId)) {
                    return itemDAO;
                }
            }
        }

        return null;
    }

	/**
     * Get merchant detail mock response
     * @param serviceType
     * @param requestModel
     */
    private Object buildMerchantDetailResponse(PosEnumType.PosServiceType serviceType, Object requestModel) {

        MerchantModelDAO requestPayload  = (MerchantModelDAO) requestModel;
        MerchantModelDAO responsePayload = new MerchantModelDAO();

        // The request is not read: the response is always dine-in at a fixed table, with a
        // merchant group id ending in 0 to 9.
        responsePayload.setOrderReceivalTypeId(SSMobilePosEnumType.OrderReceivalType.OrderReceivalTypeDineIn.getId());
        responsePayload.setTableId("888a");

        MerchantGroupDAO merchantGroupDAO = new MerchantGroupDAO();
        merchantGroupDAO.setMerchantGroupId("MerchantGroupId " + randomIntInRange(0, 9));
        responsePayload.setMerchantGroup(merchantGroupDAO);

        return responsePayload;
    }

    /**
     * Double-checked lazy creation; instance is volatile, so the check outside the lock sees a fully
     * constructed simulator.
     */
    public static final PosSimulator getInstance() {
        if (instance == null) {
            synchronized(PosSimulator.class) {
                if (instance == null) {
                    // The constructor's assertion passes here because instance is still null
                    // inside the lock.
                    instance = new PosSimulator();
                }
            }
        }

        return instance;
    }

	/**
     * Get order detail mock response
     * @param serviceType
     * @param requestModel
     */
    private Object buildOrderDetailResponse(PosEnumType.PosServiceType serviceType, Object requestModel) {

        OrderModelDAO requestPayload  = (OrderModelDAO) requestModel;
        OrderModelDAO responsePayload = new OrderModelDAO();

        OrderDetailDAO getOrderDetail = new OrderDetailDAO();

        // The cache holds history orders and copied pending orders, and the first one with an
        // equal trx id is taken.
        for (OrderDetailDAO orderDetailDAO : orderDetailCache) {
            if (Objects.equals(orderDetailDAO.getOrderTrxId(), requestPayload.getOrderDetail().getOrderTrxId())) {
                getOrderDetail = orderDetailDAO;
                break;
            }
        }

        // A pending match is checked second and wins over a cache match; the same order can sit in
        // both lists after a history request. It is marked paid and given a fresh transaction on
        // the stored object itself, so later history and detail calls see it as paid.
        for (OrderDetailDAO orderDetailDAO : pendingOrders) {
            if (Objects.equals(orderDetailDAO.getOrderTrxId(), requestPayload.getOrderDetail().getOrderTrxId())) {
                orderDetailDAO.setOrderStatusTypeId(SSMobilePosEnumType.OrderStatusType.OrderStatusTypePaid.getId());
                orderDetailDAO.setOrderTransaction(generateTransaction(null));
                getOrderDetail = orderDetailDAO;
                break;
            }
        }

        // This assumes the default OrderDetailDAO has a non-null empty trx id; when nothing
        // matches, a generated failed order is returned.
        if (getOrderDetail.getOrderTrxId().isEmpty()) {
            // A single filter value fixes the generated order's status to failed.
            getOrderDetail = generateOrderDetail(404, Arrays.asList(SSMobilePosEnumType.OrderStatusType.OrderStatusTypeFailed.getId()));
        }

        responsePayload.setOrderDetail(getOrderDetail);

        return responsePayload;
    }

	/**
     * Generate lorem ipsum text paragraph
     */
    private String loremIpsum() {
        return  "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Maecenas congue lacus quis dignissim volutpat. " +
                "Maecenas semper purus lacus. Donec volutpat diam nec felis mattis efficitur. Vivamus consequat ullamcorper sapien, a sagittis augue mattis imperdiet.";
    }

	/**
     * Get order history mock response
     * @param serviceType
     * @param requestModel
     */
    private Object buildOrderHistoryResponse(PosEnumType.PosServiceType serviceType, Object requestModel) {

        OrderModelDAO requestPayload  = (OrderModelDAO) requestModel;
        OrderModelDAO responsePayload = new OrderModelDAO();

        // Paging values are echoed, more data is always reported available, and the page number
        // does not change what is generated.
        responsePayload.setItemsPerPage(requestPayload.getItemsPerPage());
        responsePayload.setPagingNo(requestPayload.getPagingNo());
        responsePayload.setLoadMoreAvailable(true);

        // Only the first filter is used. An empty filter list throws IndexOutOfBoundsException,
        // which simulateResponse catches and logs.
        FilterDAO filterDAO = requestPayload.getFilterList().get(0);

        responsePayload.setOrderDetailList(generateOrderList(responsePayload.getItemsPerPage(), filterDAO.getFilterValues()));

        // Generated orders are cached so that a later order-detail request with one of their trx
        // ids finds them.
        orderDetailCache.addAll(responsePayload.getOrderDetailList());

        return responsePayload;
    }

	/**
     * Generate random shop image urls
     * @return Random shop urls
     */
    private String randomShopImageUrl() {
        // Built on the first call and kept in the field; the trailing null means one draw in
        // eleven returns null.
        if (shopImageUrls == null) {
            shopImageUrls = Arrays.asList(
                "https://previews.123rf.com/images/jagcz/jagcz1504/jagcz150400008/38617828-coffee-drink-served-with-croissant-on-wooden-table-with-blur-cafeteria.jpg",
                "https://previews.123rf.com/images/fiphoto/fiphoto1305/fiphoto130500213/22133120-luxury-stylish-and-modern-fashion-clothes-store.jpg",
                "https://previews.123rf.com/images/jordi2r/jordi2r1806/jordi2r180600052/105564450-barcelona-spain-september-20-2017-zara-shop-with-people-around-in-the-center-of-barcelona-in-catalon.jpg",
                "https://previews.123rf.com/images/a41cats/a41cats1411/a41cats141100036/33580972-interior-of-a-sales-office-for-a-urban-residential-construction-project.jpg",
                "https://previews.123rf.com/images/dolgachov/dolgachov1601/dolgachov160104617/51333539-entertainment-and-leisure-concept-movie-theater-or-cinema-empty-auditorium-with-red-seats.jpg",
                "https://previews.123rf.com/images/estherpoon/estherpoon1504/estherpoon150400007/39447611-hong-kong-at-night.jpg",
                "https://previews.123rf.com/images/fizkes/fizkes1509/fizkes150900218/45873738-young-beautiful-women-shopping-in-fashion-mall-choosing-new-clothes-looking-through-hangers-with-dif.jpg",
                "https://previews.123rf.com/images/rilueda/rilueda1412/rilueda141200193/34864568-elegant-restaurant-interior.jpg",
                "https://previews.123rf.com/images/tea/tea1604/tea160401902/55476931-geneva-switzerland-september-19-2015-interior-of-migros-supermarket-migros-is-switzerland-s-largest-.jpg",
                "https://previews.123rf.com/images/tea/tea1601/tea160103362/51053077-hong-kong-may-17-2015-shopping-center-interior-in-hong-kong-a-wide-selection-of-clothing-boutiques-d.jpg",
            null);
        }

        return shopImageUrls.get(randomIntInRange(0, shopImageUrls.size() - 1));
    }

	/**
     * Simulate order pickup time slots mock response
     * @param serviceType
     * @param requestModel
     */
    private Object buildOrderPickupTimeSlotsResponse(PosEnumType.PosServiceType serviceType, Object requestModel) {

        OrderModelDAO requestPayload  = (OrderModelDAO) requestModel;
        OrderModelDAO responsePayload = new OrderModelDAO();

        // The request's merchant detail object is reused and its slot list replaced, so the
        // request model changes as well. A request without merchant detail throws
        // NullPointerException.
        responsePayload.setMerchantDetail(requestPayload.getMerchantDetail());
        responsePayload.getMerchantDetail().setAvailableTimeSlots(new ArrayList<>());

        if (availableTimeSlots.isEmpty()) {
            // Seven slots, from now through six hours ahead in one-hour steps; only the slot one
            // hour ahead (t = 1) is unavailable.
            for (int t = 0; t <= 6; t++) {
                PeriodDetailDAO periodDetailDAO = new PeriodDetailDAO();
                periodDetailDAO.setCollectionTime(hourOffsetMillis(t));

                boolean available = true;

                if (t == 1) {
                    available = false;
                }

                periodDetailDAO.setAvailable(available);

                responsePayload.getMerchantDetail().getAvailableTimeSlots().add(periodDetailDAO);
            }

            availableTimeSlots = responsePayload.getMerchantDetail().getAvailableTimeSlots();
        } else {
            // Later calls share the cached list object, so the slot times reflect the clock at the
            // first call.
            responsePayload.getMerchantDetail().setAvailableTimeSlots(availableTimeSlots);
        }

        return responsePayload;
    }

	/**
     * Generate random store logo urls
     * @return Random store logo urls
     */
    private String randomStoreLogoUrl() {
        // Built on first call like the shop list: seven entries including a trailing null, so null
        // is returned one draw in seven.
        if (storeLogoUrls == null) {
            storeLogoUrls = Arrays.asList(
                "http://www.hdicon.com/wp-content/uploads/2010/07/McDonalds_golden_arch.png",
                "https://upload.wikimedia.org/wikipedia/en/thumb/d/d3/Starbucks_Corporation_Logo_2011.svg/400px-Starbucks_Corporation_Logo_2011.svg.png",
                "https://central-icity.com.my/assets/images/updates/stores/store-gamers-hideout.jpg",
                "https://upload.wikimedia.org/wikipedia/commons/thumb/d/d8/Baskin-Robbins_logo.svg/440px-Baskin-Robbins_logo.svg.png",
                "https://1000logos.net/wp-content/uploads/2017/03/KFC-Logo.png",
                "https://pbs.twimg.com/profile_images/1112398460643237888/rFP2PG4I_400x400.jpg",
            null);
        }

        return storeLogoUrls.get(randomIntInRange(0, storeLogoUrls.size() - 1));
    }

	/**
     * Simulate monthly pass check status mock response
     * @param serviceType
     * @param requestModel
     */
    private Object buildMonthlyPassCheckStatusResponse(PosEnumType.PosServiceType serviceType, Object requestModel){

        // A fixed approved response that echoes the request id, like the payment status response,
        // but carries monthly pass and membership payment detail instead of an order.
        PaymentModelDAO requestPayoady  = (PaymentModelDAO) requestModel;
        PaymentModelDAO responsePayload = new PaymentModelDAO();

        PaymentDetailDAO paymentDetail = new PaymentDetailDAO();
        paymentDetail.setChannelTypeId(SSMobilePosEnumType.ChannelTypeId.SpendingChannelTypeCreditDebitCard.getId());
        paymentDetail.setAmount("99900");
        responsePayload.setPaymentDetail(paymentDetail);
        responsePayload.setTransactionId(requestPayoady.getTransactionRequestId());
        StatusDAO status = new StatusDAO();
        status.setCode(SSMobilePosEnumType.TransactionStatusType.Approved.getId());
        status.setMessage("Transaction Successful");

        responsePayload.setStatus(status);
        responsePayload.setTransactionRequestId(requestPayoady.getTransactionRequestId());

        MonthlyPassDetailDAO monthlyPassDetailDAO = new MonthlyPassDetailDAO();
        monthlyPassDetailDAO.setMonthlyPassId("Pass ID");
        monthlyPassDetailDAO.setMonthlyPassName("Pass Name");
        monthlyPassDetailDAO.setMonthlyPassDescription("This is a card description.");

        MembershipPaymentDetailDAO membershipPaymentDetailDAO = new MembershipPaymentDetailDAO();
        membershipPaymentDetailDAO.setMembershipChannelTypeId(SSMobilePosEnumType.MembershipChannelTypeId.MembershipChannelTypePassthrough.getId());
        membershipPaymentDetailDAO.setMembershipPaymentAmount("5000");
        membershipPaymentDetailDAO.setMembershipPaymentPoints(200);
        membershipPaymentDetailDAO.setPayingToName("My Shop");
        membershipPaymentDetailDAO.setPointsEarnedForPayment(100);
        membershipPaymentDetailDAO.setPaymentMerchantId("MerchantId001");

        monthlyPassDetailDAO.setMembershipPaymentDetail(membershipPaymentDetailDAO);

        responsePayload.setMonthlyPassDetail(monthlyPassDetailDAO);

        return responsePayload;
    }

	/**
     * Generate random outlet names
     * @return Random outlet names
     */
    private String randomOutletName(){
        // Eight names with no null entry, so the result is never null, and each gets the lorem
        // ipsum text after a space.
        if (outletNames == null) {
            outletNames = Arrays.asList(
                "Outlet Name (Shibuya Branch)",
                "Outlet Name (Shinjuku Branch)",
                "Outlet Name (Harajuku Branch)",
                "Outlet Name (Ginza Branch)",
                "Outlet Name (Ueno Branch)",
                "Outlet Name (Akihabara Branch)",
                "Outlet Name (Tsukiji Branch)",
                "Outlet Name (Yoyogi Branch)");
        }

        int index = randomIntInRange(0, outletNames.size() - 1);
        return appendLoremIpsum(outletNames.get(index));
    }

	/**
     * Simulate monthly pass payment mock response
     * @param serviceType
     * @param requestModel
     */
    private Object buildMonthlyPassPaymentResponse(PosEnumType.PosServiceType serviceType, Object requestModel){
        // Returns a fixed request id and gateway url, echoes the merchant id, and copies channel,
        // amount and method from the request's payment detail. A request without payment detail
        // throws NullPointerException.
        PaymentModelDAO requestPayload  = (PaymentModelDAO) requestModel;
        PaymentModelDAO responsePayload = new PaymentModelDAO();
        responsePayload.setTransactionRequestId("999");

        responsePayload.setGatewayBaseUrl("https://www.google.com/");
        responsePayload.setMerchantId(requestPayload.getMerchantId());

        MonthlyPassDetailDAO monthlyPassDetailDAO = new MonthlyPassDetailDAO();
        monthlyPassDetailDAO.setMonthlyPassId("MonthlyPaddId");
        responsePayload.setMonthlyPassDetail(monthlyPassDetailDAO);

        PaymentDetailDAO paymentDetail = new PaymentDetailDAO();
        paymentDetail.setChannelTypeId(requestPayload.getPaymentDetail().getChannelTypeId());
        paymentDetail.setAmount(requestPayload.getPaymentDetail().getAmount());
        paymentDetail.setTransactionMethod(requestPayload.getPaymentDetail().getTransactionMethod());

        responsePayload.setPaymentDetail(paymentDetail);
        return responsePayload;
    }

	/**
     * Simulate order payment mock response
     * @param serviceType
     * @param requestModel
     */
    private Object buildOrderPaymentResponse(PosEnumType.PosServiceType serviceType, Object requestModel){
        // Same shape as the monthly pass payment response, without the pass detail.
        PaymentModelDAO requestPayload  = (PaymentModelDAO) requestModel;
        PaymentModelDAO responsePayload = new PaymentModelDAO();
        responsePayload.setTransactionRequestId("999");

        responsePayload.setGatewayBaseUrl("https://www.google.com/");
        responsePayload.setMerchantId(requestPayload.getMerchantId());

        PaymentDetailDAO paymentDetail = new PaymentDetailDAO();
        paymentDetail.setChannelTypeId(requestPayload.getPaymentDetail().getChannelTypeId());
        paymentDetail.setAmount(requestPayload.getPaymentDetail().getAmount());
        paymentDetail.setTransactionMethod(requestPayload.getPaymentDetail().getTransactionMethod());

        responsePayload.setPaymentDetail(paymentDetail);
        return responsePayload;
    }

	/**
     * Simulated response from mini-app server
     * @param serviceType Pos service type
     * @param postData Post entered data from mini-app server
     * @throws SSError
     */
    public Object simulateResponse(PosEnumType.PosServiceType serviceType, Object postData) throws SSError {

        // These casts sit outside the try, so a post body that is not a BaseDAO holding a
        // MessageDAO throws ClassCastException to the caller instead of returning null.
        BaseDAO requestPayload          = (BaseDAO) postData;
        MessageDAO messageObject        = (MessageDAO) requestPayload.getMessageObject();
        PosBaseModelDAO posBaseModelDAO = null;

        try {

            // Each listed service type maps to one builder, whose result is cast to
            // PosBaseModelDAO; a type with no case leaves the response model null.
            switch (serviceType) {

                case PosServiceTypeGetMerchantDetailByQR:
                    posBaseModelDAO = (PosBaseModelDAO) buildMerchantDetailResponse(serviceType, messageObject.getRequestModel());
                    break;

                case PosServiceTypeGetItemListByCategory:
                    posBaseModelDAO = (PosBaseModelDAO) buildItemCategoryResponse(serviceType, messageObject.getRequestModel());
                    break;

                case PosServiceTypeGetOrderPickupTimeSlots:
                    posBaseModelDAO = (PosBaseModelDAO) buildOrderPickupTimeSlotsResponse(serviceType, messageObject.getRequestModel());
                    break;

                case PosServiceTypeOrderCalculate:
                    posBaseModelDAO = (PosBaseModelDAO) buildOrderCalculateResponse(serviceType, messageObject.getRequestModel());
                    break;

                case PosServiceTypeOrderPlace:
                    posBaseModelDAO = (PosBaseModelDAO) buildOrderPlaceResponse(serviceType, messageObject.getRequestModel());
                    break;

                case PosServiceTypeGetOrderHistory:
                    posBaseModelDAO = (PosBaseModelDAO) buildOrderHistoryResponse(serviceType, messageObject.getRequestModel());
                    break;

                case PosServiceTypeGetOrderDetail:
                    posBaseModelDAO = (PosBaseModelDAO) buildOrderDetailResponse(serviceType, messageObject.getRequestModel());
                    break;

                case PosServiceTypeOrderPayment:
                    posBaseModelDAO = (PosBaseModelDAO) buildOrderPaymentResponse(serviceType, messageObject.getRequestModel());
                    break;

                case PosServiceTypeOrderPaymentCheckStatus:
                    posBaseModelDAO = (PosBaseModelDAO) buildPaymentStatusResponse(serviceType, messageObject.getRequestModel());
                    break;

                case PosServiceTypeMonthlyPassPayment:
                    posBaseModelDAO = (PosBaseModelDAO) buildMonthlyPassPaymentResponse(serviceType, messageObject.getRequestModel());
                    break;

                case PosServiceTypeMonthlyPassCheckStatus:
                    posBaseModelDAO = (PosBaseModelDAO) buildMonthlyPassCheckStatusResponse(serviceType, messageObject.getRequestModel());
                    break;

                default:
                    posBaseModelDAO = null;
                    break;

            }

            // The response gets a new header via initHeader, and the request's udid and user id
            // are carried over so the response matches its request.
            MessageDAO responseMessageObject = new MessageDAO();
            responseMessageObject.initHeader();
            responseMessageObject.setUdid(messageObject.getUdid());
            responseMessageObject.setUserId(messageObject.getUserId());
            responseMessageObject.setResponseModel(posBaseModelDAO);

            // A pending error replaces the model and is then cleared, so it is delivered once.
            if (pendingError!=null) {
                responseMessageObject.setResponseModel(null);
                responseMessageObject.setError(pendingError);
                pendingError = null;
            }

            BaseDAO responsePayload = new BaseDAO();
            // The signature set here becomes the envelope's salt in buildEncryptedPayload.
            responsePayload.setSignature("");
            responsePayload.setMessageObject(responseMessageObject);

            // Returns the serialized JSON string, not a model object.
            return buildEncryptedPayload(responsePayload);

        } catch (Exception e) {PosEngine.getCoreLogger().error("processServiceSimulateResponse - ERROR :: " + e.getMessage());}


        if (PosEngine.getCoreLogger().isErrorEnabled()) {

        }


        // Reached only after an exception inside the try has been logged, so callers must handle a
        // null result.
        return null;
    }

}
