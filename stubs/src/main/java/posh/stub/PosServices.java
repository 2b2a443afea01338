// The replacement of the app's server (stubs/), not the real service: see StubServer.
package posh.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import posh.stub.EngineGateway.EngineCall;
import posh.stub.PosStore.Order;
import posh.stub.WalletGateway.ServiceError;
import posh.stub.WalletStore.Payment;

/**
 * Part of the replacement of the app's server: the ordering (POS) services. Each answers from the
 * request and the stored orders; field names are those of the POS engine's DAOs. An order is
 * calculated from the merchant's menu (the price for dining in or the take-away price, a service
 * charge for dining in, a voucher's discount, 6% tax, rounding to 5 sen), placed, then paid: from
 * the wallet (channel 104, or an in-app purchase whose trace number is the order's transaction
 * id) at once, or by card at the gateway stand-in, which stays unpaid until a test marks it paid.
 */
final class PosServices implements EngineGateway.Services, WalletServices.PurchaseSettlement {

    /** The POS engine's service paths (PosEnumType.PosServiceType). */
    static final Map<String, String> PATHS = new HashMap<>();

    static {
        String[] table = {
            "/v3/posh/pos/merchant/detailByQR", "GetMerchantDetailByQR",
            "/v3/posh/pos/inventory/itemListByCategory", "GetItemListByCategory",
            "/v3/posh/pos/order/calculate", "OrderCalculate", "/v3/posh/pos/order/place", "OrderPlace",
            "/v3/posh/pos/order/pickupTimeSlots", "GetOrderPickupTimeSlots", "/v3/posh/pos/order/history", "GetOrderHistory",
            "/v3/posh/pos/order/historyDetail", "GetOrderDetail", "/pos/orderPayment", "OrderPayment",
            "/pos/payment/checkStatus", "OrderPaymentCheckStatus", "/pos/monthlyPassPayment", "MonthlyPassPayment",
            "/pos/payment/monthlyPassPayment/checkStatus", "MonthlyPassCheckStatus"};
        for (int i = 0; i < table.length; i += 2) {
            PATHS.put(table[i], table[i + 1]);
        }
    }

    // OrderReceivalType, OrderStatusType, ChannelTypeId, TransactionStatusType and PaymentType ids
    private static final int DELIVERY = 1;
    private static final int PICK_UP = 2;
    private static final int DINE_IN = 3;
    private static final int DINE_IN_COLLECTION = 4;
    private static final int ORDER_CREATED = 100;
    private static final int ORDER_PENDING_PAYMENT = 101;
    private static final int ORDER_PAID = 102;
    private static final int CHANNEL_WALLET = 104;
    private static final int STATUS_APPROVED = 100;
    private static final int STATUS_PROCESSING = 101;
    private static final int PAYMENT_QR = 10;
    private static final int PAYMENT_CARD = 20;

    private static final long TAX_PERCENT = 6;
    private static final long DELIVERY_FEE = 500;
    private static final long SLOT_MS = 15 * 60 * 1000L;
    private static final int SLOTS = 8;
    private static final int ORDERS_PER_SLOT = 3;

    private final PosStore store;
    private final WalletStore wallet;
    private final WalletServices walletServices;
    private final RewardsServices rewards;
    private final String baseUrl;

    PosServices(PosStore store, WalletStore wallet, WalletServices walletServices, RewardsServices rewards, String baseUrl) {
        this.store = store;
        this.wallet = wallet;
        this.walletServices = walletServices;
        this.rewards = rewards;
        this.baseUrl = baseUrl;
    }

    @Override
    public String serviceOfModel(JsonObject model) {
        String modelType = Json.str(model, "modelType");
        JsonObject order = Json.obj(model, "orderDetail");
        switch (modelType == null ? "" : modelType) {
            case "MerchantModel":
                return "GetMerchantDetailByQR";
            case "ItemCategoryModel":
                return "GetItemListByCategory";
            case "OrderModel":
                if (Json.arr(order, "orderItemDetailList") != null) {
                    return "OrderCalculate";
                }
                if (Json.obj(order, "userProfile") != null) {
                    return "OrderPlace";
                }
                if (Json.str(order, "orderTrxId") != null) {
                    return "GetOrderDetail";
                }
                return Json.obj(model, "merchantDetail") != null ? "GetOrderPickupTimeSlots" : "GetOrderHistory";
            case "PaymentModel": {
                String requestId = Json.str(model, "transactionRequestId");
                if (requestId != null) {
                    Payment payment = wallet.payments.get(requestId);
                    return payment != null && "POS_MONTHLY_PASS".equals(payment.kind) ? "MonthlyPassCheckStatus" : "OrderPaymentCheckStatus";
                }
                return Json.obj(model, "monthlyPassDetail") != null ? "MonthlyPassPayment" : "OrderPayment";
            }
            default:
                return modelType == null ? "Unknown" : modelType.replace("Model", "");
        }
    }

    @Override
    public JsonObject handle(EngineCall call) {
        JsonObject model = Json.model(Json.str(call.model, "modelType"));
        switch (call.service) {
            case "GetMerchantDetailByQR": return merchantByQr(call, model);
            case "GetItemListByCategory": return itemList(call, model);
            case "GetOrderPickupTimeSlots": return timeSlots(call, model);
            case "OrderCalculate": return calculate(call, model);
            case "OrderPlace": return place(call, model);
            case "GetOrderHistory": return history(call, model);
            case "GetOrderDetail": return detail(call, model);
            case "OrderPayment": return payOrder(call, model);
            case "MonthlyPassPayment": return payMonthlyPass(call, model);
            case "OrderPaymentCheckStatus":
            case "MonthlyPassCheckStatus": return checkStatus(call, model);
            default:
                throw new ServiceError("5404", call.service + " is not served by this server");
        }
    }

    // ================================================================= merchant and menu

    private JsonObject merchantDetail(String merchantId) {
        JsonObject merchant = merchantId == null ? null : wallet.merchants.get(merchantId);
        if (merchant == null || !store.menus.containsKey(merchantId)) {
            throw new ServiceError("50004", "This merchant doesn't take orders");
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("merchantId", merchantId);
        detail.addProperty("merchantName", Json.str(merchant, "merchantName"));
        detail.addProperty("serviceChargePercentage", store.serviceCharge.get(merchantId));
        return detail;
    }

    /** A table QR (POSHTABLE:merchantId:tableId) names the merchant and the table; a merchant QR alone means pick-up. */
    private JsonObject merchantByQr(EngineCall call, JsonObject model) {
        String barcode = Json.str(call.model, "barcodeData");
        String merchantId = null;
        for (String id : store.menus.keySet()) {
            if (barcode != null && barcode.contains(id)) {
                merchantId = id;
            }
        }
        if (merchantId == null) {
            throw new ServiceError("50004", "This QR doesn't name a merchant that takes orders");
        }
        String[] parts = barcode.split(":");
        // One merchant's QR: its detail alone (the app opens a merchant group's list only for a group's QR)
        model.add("merchantDetail", merchantDetail(merchantId));
        if (parts.length >= 3 && barcode.startsWith("POSHTABLE:")) {
            model.addProperty("tableId", parts[2]);
            model.addProperty("orderReceivalTypeId", DINE_IN);
        } else {
            model.addProperty("orderReceivalTypeId", PICK_UP);
        }
        model.addProperty("barcodeData", barcode);
        return model;
    }

    private JsonObject itemList(EngineCall call, JsonObject model) {
        String merchantId = Json.str(call.model, "merchantId");
        merchantDetail(merchantId);
        model.addProperty("merchantId", merchantId);
        model.add("itemCategoryList", store.menus.get(merchantId).deepCopy());
        return model;
    }

    // ================================================================= pick-up time slots

    /** The next pick-up times, every 15 minutes from 15 minutes on; a slot with 3 open orders is full. */
    private JsonObject timeSlots(EngineCall call, JsonObject model) {
        String merchantId = Json.str(Json.obj(call.model, "merchantDetail"), "merchantId");
        JsonObject merchant = merchantDetail(merchantId);
        long first = (System.currentTimeMillis() / SLOT_MS + 2) * SLOT_MS;
        JsonArray slots = new JsonArray();
        for (int i = 0; i < SLOTS; i++) {
            long time = first + i * SLOT_MS;
            JsonObject slot = new JsonObject();
            slot.addProperty("collectionTime", String.valueOf(time));
            slot.addProperty("isAvailable", ordersAt(merchantId, String.valueOf(time)) < ORDERS_PER_SLOT);
            slots.add(slot);
        }
        merchant.add("availableTimeSlots", slots);
        model.add("merchantDetail", merchant);
        return model;
    }

    private int ordersAt(String merchantId, String collectionTime) {
        int count = 0;
        for (Order order : store.orders.values()) {
            int status = Json.integer(order.detail, "orderStatusTypeId", 0);
            if ((status == ORDER_PENDING_PAYMENT || status == ORDER_PAID) && collectionTime.equals(Json.str(order.detail, "collectionTime"))
                    && merchantId.equals(Json.str(Json.obj(order.detail, "merchantDetail"), "merchantId"))) {
                count++;
            }
        }
        return count;
    }

    // ================================================================= orders

    /** Prices an order from the menu; the same transaction id prices it again until it is placed. */
    private JsonObject calculate(EngineCall call, JsonObject model) {
        JsonObject in = Json.obj(call.model, "orderDetail");
        String merchantId = Json.str(Json.obj(in, "merchantDetail"), "merchantId");
        JsonObject merchant = merchantDetail(merchantId);
        int receival = Json.integer(in, "orderReceivalTypeId", 0);
        if (receival < DELIVERY || receival > DINE_IN_COLLECTION) {
            throw new ServiceError("50010", "Choose dine-in, pick-up or delivery");
        }
        boolean takeAway = receival == PICK_UP || receival == DELIVERY;
        JsonArray items = Json.arr(in, "orderItemDetailList");
        if (items == null || items.size() == 0) {
            throw new ServiceError("50010", "The order has no items");
        }
        JsonObject order = new JsonObject();
        JsonArray lines = new JsonArray();
        long subtotal = 0;
        for (JsonElement element : items) {
            JsonObject line = element.getAsJsonObject();
            JsonObject item = store.item(merchantId, Json.str(line, "itemId"));
            int quantity = Json.integer(line, "itemQuantity", 0);
            if (item == null) {
                throw new ServiceError("50011", "An item of the order is not on the menu");
            }
            if (Json.integer(item, "itemStatusTypeId", 0) != 0) {
                throw new ServiceError("50012", Json.str(item, "itemName") + " is not available");
            }
            if (quantity <= 0) {
                throw new ServiceError("50010", "The quantity of " + Json.str(item, "itemName") + " must be more than zero");
            }
            long price = Json.amount(item, takeAway ? "itemTakeAwayPrice" : "itemPrice");
            JsonObject priced = new JsonObject();
            priced.addProperty("itemId", Json.str(item, "itemId"));
            priced.addProperty("itemName", Json.str(item, "itemName"));
            priced.addProperty("itemPrice", String.valueOf(price));
            priced.addProperty("itemQuantity", quantity);
            if (Json.str(line, "itemRemark") != null) {
                priced.addProperty("itemRemark", Json.str(line, "itemRemark"));
            }
            priced.addProperty("itemSubtotalAmount", String.valueOf(price * quantity));
            lines.add(priced);
            subtotal += price * quantity;
        }
        if (receival == PICK_UP) {
            long time = Json.amount(in, "collectionTime");
            long now = System.currentTimeMillis();
            if (time < now || time > now + (SLOTS + 2) * SLOT_MS || time % SLOT_MS != 0) {
                throw new ServiceError("50013", "Choose one of the pick-up times offered");
            }
            if (ordersAt(merchantId, String.valueOf(time)) >= ORDERS_PER_SLOT) {
                throw new ServiceError("50013", "This pick-up time is full");
            }
            order.addProperty("collectionTime", String.valueOf(time));
        }
        if ((receival == DINE_IN || receival == DINE_IN_COLLECTION)) {
            if (Json.str(in, "tableId") == null) {
                throw new ServiceError("50010", "Scan the QR on your table");
            }
            order.addProperty("tableId", Json.str(in, "tableId"));
        }
        long discount = 0;
        JsonObject coupon = new JsonObject();
        String couponNo = Json.str(Json.obj(in, "couponDetail"), "couponNo");
        if (couponNo != null) {
            coupon = rewards.voucherDiscount(call.account.walletId, couponNo, merchantId, subtotal);
            discount = Json.amount(coupon, "discountAmount");
            coupon.remove("discountAmount");
        }
        long serviceCharge = takeAway ? 0 : (subtotal - discount) * Long.parseLong(store.serviceCharge.get(merchantId)) / 10000;
        long tax = (subtotal - discount + serviceCharge) * TAX_PERCENT / 100;
        long delivery = receival == DELIVERY ? DELIVERY_FEE : 0;
        long total = subtotal - discount + serviceCharge + tax + delivery;
        long rounded = Math.round(total / 5.0) * 5;

        Order stored = null;
        String trxId = Json.str(in, "orderTrxId");
        if (trxId != null) {
            stored = store.orders.get(trxId);
            if (stored == null || !call.account.walletId.equals(stored.walletId)
                    || Json.integer(stored.detail, "orderStatusTypeId", 0) != ORDER_CREATED) {
                throw new ServiceError("50014", "This order can't be changed any more");
            }
        }
        if (stored == null) {
            stored = new Order();
            stored.orderTrxId = WalletStore.nextId("OT");
            stored.walletId = call.account.walletId;
            store.orders.put(stored.orderTrxId, stored);
        }
        order.addProperty("orderTrxId", stored.orderTrxId);
        order.addProperty("orderStatusTypeId", ORDER_CREATED);
        order.addProperty("orderReceivalTypeId", receival);
        order.add("merchantDetail", merchant);
        order.add("orderItemDetailList", lines);
        if (couponNo != null) {
            order.add("couponDetail", coupon);
        }
        order.addProperty("subtotalAmount", String.valueOf(subtotal));
        order.addProperty("discountAmount", String.valueOf(discount));
        order.addProperty("serviceChargeAmount", String.valueOf(serviceCharge));
        order.addProperty("taxAmount", String.valueOf(tax));
        if (delivery > 0) {
            order.addProperty("deliveryAmount", String.valueOf(delivery));
        }
        order.addProperty("roundingAmount", String.valueOf(rounded - total));
        order.addProperty("totalAmount", String.valueOf(rounded));
        stored.detail = order;
        stored.updatedAt = System.currentTimeMillis();
        model.add("orderDetail", order.deepCopy());
        return model;
    }

    private Order orderOf(EngineCall call, String orderTrxId, String orderId) {
        for (Order order : store.orders.values()) {
            if (call.account.walletId.equals(order.walletId) && (order.orderTrxId.equals(orderTrxId)
                    || (orderId != null && orderId.equals(Json.str(order.detail, "orderId"))))) {
                return order;
            }
        }
        throw new ServiceError("50004", "No such order");
    }

    /** Places a calculated order: it gets its order id and waits for its payment. */
    private JsonObject place(EngineCall call, JsonObject model) {
        JsonObject in = Json.obj(call.model, "orderDetail");
        Order order = orderOf(call, Json.str(in, "orderTrxId"), null);
        if (Json.integer(order.detail, "orderStatusTypeId", 0) != ORDER_CREATED) {
            throw new ServiceError("50014", "This order is placed already");
        }
        String couponNo = Json.str(Json.obj(in, "couponDetail"), "couponNo");
        if (couponNo != null && !couponNo.equals(Json.str(Json.obj(order.detail, "couponDetail"), "couponNo"))) {
            throw new ServiceError("50015", "Calculate the order again with this voucher");
        }
        JsonObject profile = Json.obj(in, "userProfile");
        if (profile == null || Json.str(profile, "mobileNo") == null) {
            throw new ServiceError("50010", "A mobile number is needed for the order");
        }
        String collectionTime = Json.str(order.detail, "collectionTime");
        if (collectionTime != null && ordersAt(Json.str(Json.obj(order.detail, "merchantDetail"), "merchantId"), collectionTime)
                >= ORDERS_PER_SLOT) {
            throw new ServiceError("50013", "This pick-up time is full");
        }
        order.detail.addProperty("orderId", WalletStore.nextId("O"));
        order.detail.addProperty("orderDateTime", String.valueOf(System.currentTimeMillis()));
        order.detail.addProperty("orderStatusTypeId", ORDER_PENDING_PAYMENT);
        if (Json.str(in, "orderDescription") != null) {
            order.detail.addProperty("orderDescription", Json.str(in, "orderDescription"));
        }
        order.detail.add("userProfile", profile);
        order.updatedAt = System.currentTimeMillis();
        model.add("orderDetail", order.detail.deepCopy());
        return model;
    }

    /** The wallet's placed orders, newest first; a filter keeps the order statuses it names. */
    private JsonObject history(EngineCall call, JsonObject model) {
        List<Integer> statuses = null;
        JsonArray filters = Json.arr(call.model, "filterList");
        if (filters != null) {
            for (JsonElement filter : filters) {
                JsonArray values = Json.arr(filter.getAsJsonObject(), "filterValues");
                if (values != null && values.size() > 0) {
                    statuses = new ArrayList<>();
                    for (JsonElement value : values) {
                        statuses.add(value.getAsInt());
                    }
                }
            }
        }
        List<JsonObject> list = new ArrayList<>();
        List<Order> orders = new ArrayList<>(store.orders.values());
        orders.sort((a, b) -> Long.compare(b.updatedAt, a.updatedAt));
        for (Order order : orders) {
            int status = Json.integer(order.detail, "orderStatusTypeId", 0);
            if (call.account.walletId.equals(order.walletId) && status != ORDER_CREATED
                    && (statuses == null || statuses.contains(status))) {
                list.add(order.detail.deepCopy());
            }
        }
        int perPage = Json.integer(call.model, "itemsPerPage", 0);
        int pageNo = Math.max(1, Json.integer(call.model, "pagingNo", 1));
        int from = perPage > 0 ? Math.min(list.size(), (pageNo - 1) * perPage) : 0;
        int to = perPage > 0 ? Math.min(list.size(), from + perPage) : list.size();
        JsonArray page = new JsonArray();
        list.subList(from, to).forEach(page::add);
        model.add("orderDetailList", page);
        model.addProperty("itemsPerPage", perPage);
        model.addProperty("pagingNo", pageNo);
        model.addProperty("isLoadMoreAvailable", to < list.size());
        if (filters != null) {
            model.add("filterList", filters);
        }
        return model;
    }

    private JsonObject detail(EngineCall call, JsonObject model) {
        Order order = orderOf(call, Json.str(Json.obj(call.model, "orderDetail"), "orderTrxId"), null);
        JsonObject detail = order.detail.deepCopy();
        if (!detail.has("orderTransaction")) {
            JsonObject trx = new JsonObject();
            trx.addProperty("transactionStatusId", STATUS_PROCESSING);
            detail.add("orderTransaction", trx);
        }
        model.add("orderDetail", detail);
        return model;
    }

    // ================================================================= payments

    /** Pays a placed order: from the wallet at once (channel 104), else by card at the gateway stand-in. */
    private JsonObject payOrder(EngineCall call, JsonObject model) {
        Order order = orderOf(call, null, Json.str(Json.obj(call.model, "orderDetail"), "orderId"));
        JsonObject in = Json.obj(call.model, "paymentDetail");
        long amount = Json.amount(in, "amount");
        checkPayable(order, amount);
        int channel = Json.integer(in, "channelTypeId", -1);
        Payment payment = newPayment(call, "POS_ORDER", amount, channel);
        payment.detail.addProperty("orderTrxId", order.orderTrxId);
        if (channel == CHANNEL_WALLET) {
            String merchantId = Json.str(Json.obj(order.detail, "merchantDetail"), "merchantId");
            payFromWallet(call, payment, merchantId);
            orderPaid(order, payment, PAYMENT_QR);
            rewards.earn(call.account.walletId, amount, Json.str(wallet.merchants.get(merchantId), "merchantName"));
        }
        return paymentStarted(call, model, payment, in);
    }

    /** Buys a monthly pass of the rewards server: from the wallet at once, else by card at the gateway. */
    private JsonObject payMonthlyPass(EngineCall call, JsonObject model) {
        String passId = Json.str(Json.obj(call.model, "monthlyPassDetail"), "monthlyPassId");
        JsonObject in = Json.obj(call.model, "paymentDetail");
        long amount = Json.amount(in, "amount");
        String purchaseId = rewards.newPassPurchase(call.account.walletId, passId, amount);
        int channel = Json.integer(in, "channelTypeId", -1);
        Payment payment = newPayment(call, "POS_MONTHLY_PASS", amount, channel);
        payment.detail.addProperty("purchaseId", purchaseId);
        payment.detail.addProperty("monthlyPassId", passId);
        if (channel == CHANNEL_WALLET) {
            String merchantId = Json.str(Json.obj(rewards.monthlyPass(passId), "membershipPaymentDetail"), "paymentMerchantId");
            payFromWallet(call, payment, merchantId);
            rewards.settlePurchase(call.account.walletId, purchaseId, amount, PAYMENT_QR);
        }
        JsonObject pass = new JsonObject();
        pass.addProperty("monthlyPassId", passId);
        model.add("monthlyPassDetail", pass);
        return paymentStarted(call, model, payment, in);
    }

    private Payment newPayment(EngineCall call, String kind, long amount, int channel) {
        Payment payment = new Payment();
        payment.kind = kind;
        payment.detail = new JsonObject();
        payment.requestId = WalletStore.nextId("TR");
        payment.transactionId = WalletStore.nextId("T");
        payment.walletId = call.account.walletId;
        payment.amount = amount;
        payment.channelTypeId = channel;
        wallet.payments.put(payment.requestId, payment);
        return payment;
    }

    private void payFromWallet(EngineCall call, Payment payment, String merchantId) {
        JsonObject merchant = wallet.merchants.get(merchantId);
        try {
            JsonObject spent = walletServices.pay(call.account, merchant, payment.amount, CHANNEL_WALLET);
            payment.transactionId = Json.str(spent, "transactionId");
        } catch (ServiceError e) {
            wallet.payments.remove(payment.requestId);
            throw e;
        }
        payment.paid = true;
        payment.credited = true;
    }

    private JsonObject paymentStarted(EngineCall call, JsonObject model, Payment payment, JsonObject in) {
        model.addProperty("transactionRequestId", payment.requestId);
        model.addProperty("merchantId", Json.str(call.model, "merchantId"));
        if (!payment.paid) {
            model.addProperty("gatewayBaseUrl", baseUrl + "/gateway/pay?ref=" + payment.requestId);
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("channelTypeId", payment.channelTypeId);
        detail.addProperty("amount", String.valueOf(payment.amount));
        detail.addProperty("transactionMethod", Json.integer(in, "transactionMethod", -1));
        model.add("paymentDetail", detail);
        return model;
    }

    private static void checkPayable(Order order, long amount) {
        if (Json.integer(order.detail, "orderStatusTypeId", 0) != ORDER_PENDING_PAYMENT) {
            throw new ServiceError("50014", "This order is not waiting for a payment");
        }
        if (amount != Json.amount(order.detail, "totalAmount")) {
            throw new ServiceError("50016", "The amount is not the order's total");
        }
    }

    /** Marks an order paid: its transaction is recorded and the voucher it used is used up. */
    private void orderPaid(Order order, Payment payment, int paymentTypeId) {
        JsonObject trx = new JsonObject();
        trx.addProperty("transactionId", payment.transactionId);
        trx.addProperty("transactionStatusId", STATUS_APPROVED);
        trx.addProperty("transactionDateTime", String.valueOf(System.currentTimeMillis()));
        trx.addProperty("paymentTypeId", paymentTypeId);
        JsonObject paid = new JsonObject();
        paid.addProperty("channelTypeId", payment.channelTypeId);
        paid.addProperty("amount", String.valueOf(payment.amount));
        paid.addProperty("currencyCode", "MYR");
        if (paymentTypeId == PAYMENT_QR) {
            // a wallet payment names the wallet's card, which the order's detail shows
            paid.addProperty("cardName", "Posh Wallet");
        }
        trx.add("paymentDetail", paid);
        order.detail.add("orderTransaction", trx);
        order.detail.addProperty("orderStatusTypeId", ORDER_PAID);
        order.updatedAt = System.currentTimeMillis();
        String couponNo = Json.str(Json.obj(order.detail, "couponDetail"), "couponNo");
        if (couponNo != null) {
            rewards.useVoucher(order.walletId, couponNo);
        }
    }

    /** The status of a payment; a gateway payment a test marked paid takes effect here. */
    private JsonObject checkStatus(EngineCall call, JsonObject model) {
        Payment payment = wallet.payments.get(Json.str(call.model, "transactionRequestId"));
        if (payment == null || !call.account.walletId.equals(payment.walletId) || !payment.kind.startsWith("POS_")) {
            throw new ServiceError("50004", "No such payment");
        }
        if (payment.paid && !payment.credited) {
            payment.credited = true;
            if ("POS_ORDER".equals(payment.kind)) {
                Order order = store.orders.get(Json.str(payment.detail, "orderTrxId"));
                if (Json.integer(order.detail, "orderStatusTypeId", 0) == ORDER_PENDING_PAYMENT) {
                    orderPaid(order, payment, PAYMENT_CARD);
                    rewards.earn(payment.walletId, payment.amount,
                            Json.str(Json.obj(order.detail, "merchantDetail"), "merchantName"));
                }
            } else {
                // Buying the pass earns its points.
                rewards.settlePurchase(payment.walletId, Json.str(payment.detail, "purchaseId"), payment.amount, PAYMENT_CARD);
            }
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("channelTypeId", payment.channelTypeId);
        detail.addProperty("amount", String.valueOf(payment.amount));
        model.add("paymentDetail", detail);
        model.addProperty("transactionId", payment.transactionId);
        model.addProperty("transactionRequestId", payment.requestId);
        model.add("status", payment.paid ? Json.status(STATUS_APPROVED, "Payment successful")
                : Json.status(STATUS_PROCESSING, "Waiting for the payment"));
        if ("POS_ORDER".equals(payment.kind)) {
            JsonObject order = store.orders.get(Json.str(payment.detail, "orderTrxId")).detail.deepCopy();
            if (!order.has("couponDetail")) {
                order.add("couponDetail", new JsonObject());
            }
            model.add("orderDetail", order);
        } else {
            model.add("monthlyPassDetail", rewards.monthlyPass(Json.str(payment.detail, "monthlyPassId")));
        }
        return model;
    }

    // ================================================================= in-app purchase of an order

    @Override
    public boolean checkPurchase(String walletId, String traceNo, long amount) {
        Order order = traceNo == null ? null : store.orders.get(traceNo);
        if (order == null || !walletId.equals(order.walletId)) {
            return false;
        }
        checkPayable(order, amount);
        return true;
    }

    @Override
    public void settlePurchase(String walletId, String traceNo, long amount) {
        Order order = store.orders.get(traceNo);
        Payment payment = new Payment();
        payment.kind = "POS_ORDER";
        payment.transactionId = WalletStore.nextId("T");
        payment.amount = amount;
        payment.channelTypeId = CHANNEL_WALLET;
        orderPaid(order, payment, PAYMENT_QR);
    }
}
