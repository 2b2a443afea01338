/*
 * Holds one order as a plain bean: money amounts, times and ids as strings, receival and status
 * types as ints, and nested objects for the coupon, merchant, transaction, user and item lines. No
 * method here checks or computes anything. Each getter returns the field as last set, or its
 * default, and each setter stores the given value or reference as is. Because the amounts are
 * strings, nothing here keeps subtotal, charges, tax, rounding and total in agreement; the code
 * that fills the object decides their format and whether they add up.
 */
package my.com.elnefen.SSMobilePosEngine.service.dao;

import java.util.List;

public class OrderDetailDAO {

    /**
     * The collection time is kept as text with no format parsed or enforced, so callers reading it
     * must agree with whoever set it on the layout.
     */
    private String collectionTime;
    private CouponDetailDAO couponDetail;
    /**
     * The amount fields from here down are held as text, so parsing to a number and formatting are
     * left to the code that sets or reads them, and an amount that was never set reads as null
     * rather than zero.
     */
    private String deliveryAmount;
    private String discountAmount;
    private MerchantDetailDAO merchantDetail;
    private String orderDateTime;
    private String orderDescription;
    private String orderId;
    /**
     * This holds the caller's list itself, not a copy, so items added to that list after
     * setOrderItemDetailList also appear through getOrderItemDetailList; it is null until set.
     */
    private List<ItemDetailDAO> orderItemDetailList;
    /**
     * Unlike the string fields, these two ints read as 0 when never set, so a stored 0 cannot be
     * told apart from a missing value here.
     */
    private int orderReceivalTypeId;
    private int orderStatusTypeId;
    /**
     * Payment-side data for the order, such as payment type and points, lives only in this nested
     * object; it is null until setOrderTransaction runs, so reach through it with a null check.
     */
    private TransactionDAO orderTransaction;
    /**
     * This is a separate string from orderId and from the transactionId inside orderTransaction,
     * and nothing here keeps the three in step.
     */
    private String orderTrxId;
    private String roundingAmount;
    private String serviceChargeAmount;
    private String subtotalAmount;
    private String tableId;
    private String takeAwayChargeAmount;
    private String taxAmount;
    private String totalAmount;
    private UserProfileDAO userProfile;

    public String getCollectionTime() {
        return collectionTime;
    }

    public CouponDetailDAO getCouponDetail() {
        return couponDetail;
    }

    public String getDeliveryAmount() {
        return deliveryAmount;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public MerchantDetailDAO getMerchantDetail() {
        return merchantDetail;
    }

    public String getOrderDateTime() {
        return orderDateTime;
    }

    public String getOrderDescription() {
        return orderDescription;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<ItemDetailDAO> getOrderItemDetailList() {
        return orderItemDetailList;
    }

    public int getOrderReceivalTypeId() {
        return orderReceivalTypeId;
    }

    public int getOrderStatusTypeId() {
        return orderStatusTypeId;
    }

    public TransactionDAO getOrderTransaction() {
        return orderTransaction;
    }

    public String getOrderTrxId() {
        return orderTrxId;
    }

    public String getRoundingAmount() {
        return roundingAmount;
    }

    public String getServiceChargeAmount() {
        return serviceChargeAmount;
    }

    public String getSubtotalAmount() {
        return subtotalAmount;
    }

    public String getTableId() {
        return tableId;
    }

    public String getTakeAwayChargeAmount() {
        return takeAwayChargeAmount;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public UserProfileDAO getUserProfile() {
        return userProfile;
    }

    public void setCollectionTime(String collectionTime) {
        this.collectionTime = collectionTime;
    }

    public void setCouponDetail(CouponDetailDAO couponDetail) {
        this.couponDetail = couponDetail;
    }

    public void setDeliveryAmount(String deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setMerchantDetail(MerchantDetailDAO merchantDetail) {
        this.merchantDetail = merchantDetail;
    }

    public void setOrderDateTime(String orderDateTime) {
        this.orderDateTime = orderDateTime;
    }

    public void setOrderDescription(String orderDescription) {
        this.orderDescription = orderDescription;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The reference is stored without copying, so the caller and this object share one list.
     */
    public void setOrderItemDetailList(List<ItemDetailDAO> orderItemDetailList) {
        this.orderItemDetailList = orderItemDetailList;
    }

    public void setOrderReceivalTypeId(int orderReceivalTypeId) {
        this.orderReceivalTypeId = orderReceivalTypeId;
    }

    public void setOrderStatusTypeId(int orderStatusTypeId) {
        this.orderStatusTypeId = orderStatusTypeId;
    }

    public void setOrderTransaction(TransactionDAO orderTransaction) {
        this.orderTransaction = orderTransaction;
    }

    public void setOrderTrxId(String orderTrxId) {
        this.orderTrxId = orderTrxId;
    }

    public void setRoundingAmount(String roundingAmount) {
        this.roundingAmount = roundingAmount;
    }

    public void setServiceChargeAmount(String serviceChargeAmount) {
        this.serviceChargeAmount = serviceChargeAmount;
    }

    public void setSubtotalAmount(String subtotalAmount) {
        this.subtotalAmount = subtotalAmount;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public void setTakeAwayChargeAmount(String takeAwayChargeAmount) {
        this.takeAwayChargeAmount = takeAwayChargeAmount;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUserProfile(UserProfileDAO userProfile) {
        this.userProfile = userProfile;
    }
}
