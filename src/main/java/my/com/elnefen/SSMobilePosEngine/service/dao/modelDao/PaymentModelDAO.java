/*
 * Model wrapper for a payment step, bundling order, payment, coupon, membership and monthly-pass
 * details with a merchant id, transaction id, transaction request id, gateway base URL, a status
 * object and a try-again flag. The no-arg constructor gives PosBaseModelDAO the string form of the
 * PaymentModel constant as its model type, and the String constructor passes any other type
 * through. Every field is set and read on its own, and nothing here checks that the ids, the order
 * and the payment detail belong together. Callers that fill this model must keep them consistent.
 */
package my.com.elnefen.SSMobilePosEngine.service.dao.modelDao;

import my.com.elnefen.SSMobilePosEngine.common.internal.PosEnumType;
import my.com.elnefen.SSMobilePosEngine.service.dao.CouponDetailDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.MembershipDetailDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.MonthlyPassDetailDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.OrderDetailDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.PaymentDetailDAO;
import my.com.elnefen.SSMobilePosEngine.service.dao.StatusDAO;
import my.com.elnefen.SSMobilePosEngine.service.internal.dao.PosBaseModelDAO;

public class PaymentModelDAO extends PosBaseModelDAO {

    /**
     * The coupon held here is a separate reference from any couponDetail inside orderDetail, and
     * setting one does not update the other.
     */
    private CouponDetailDAO couponDetail;
    /**
     * The base URL is held as given; no path is appended to it or checked here.
     */
    private String gatewayBaseUrl;
    /**
     * This is a plain boolean, so it reads false until setTryAgain(true) is called.
     */
    private boolean isTryAgain;
    private MembershipDetailDAO membershipDetail;
    private String merchantId;
    private MonthlyPassDetailDAO monthlyPassDetail;
    /**
     * This is the same OrderDetailDAO type that OrderModelDAO carries, so an order taken from
     * there can be stored here by reference without conversion.
     */
    private OrderDetailDAO orderDetail;
    /**
     * This payment detail is independent of the PaymentDetailDAO that may sit inside orderDetail's
     * transaction, and the two can differ.
     */
    private PaymentDetailDAO paymentDetail;
    // Child Classes of PaymentModel
    private StatusDAO status;
    /**
     * transactionId and transactionRequestId are independent strings, both null until set, and
     * neither is derived from the other or from orderDetail.
     */
    private String transactionId;
    private String transactionRequestId;

    public PaymentModelDAO() {
        super(PosEnumType.ModelType.PaymentModel.toString());
    }

    /**
     * Lets a caller choose the model type string; only the no-arg form fixes it to PaymentModel.
     */
    public PaymentModelDAO(String modelType) {
        super(modelType);
    }

    public CouponDetailDAO getCouponDetail() {
        return couponDetail;
    }

    public String getGatewayBaseUrl() {
        return gatewayBaseUrl;
    }

    public MembershipDetailDAO getMembershipDetail() {
        return membershipDetail;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public MonthlyPassDetailDAO getMonthlyPassDetail() {
        return monthlyPassDetail;
    }

    public OrderDetailDAO getOrderDetail() {
        return orderDetail;
    }

    public PaymentDetailDAO getPaymentDetail() {
        return paymentDetail;
    }

    /**
     * Returns the status object as last set, or null if setStatus was never called.
     */
    public StatusDAO getStatus() {
        return status;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionRequestId() {
        return transactionRequestId;
    }

    public boolean isTryAgain() {
        return isTryAgain;
    }

    public void setCouponDetail(CouponDetailDAO couponDetail) {
        this.couponDetail = couponDetail;
    }

    public void setGatewayBaseUrl(String gatewayBaseUrl) {
        this.gatewayBaseUrl = gatewayBaseUrl;
    }

    public void setMembershipDetail(MembershipDetailDAO membershipDetail) {
        this.membershipDetail = membershipDetail;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMonthlyPassDetail(MonthlyPassDetailDAO monthlyPassDetail) {
        this.monthlyPassDetail = monthlyPassDetail;
    }

    public void setOrderDetail(OrderDetailDAO orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setPaymentDetail(PaymentDetailDAO paymentDetail) {
        this.paymentDetail = paymentDetail;
    }

    public void setStatus(StatusDAO status) {
        this.status = status;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionRequestId(String transactionRequestId) {
        this.transactionRequestId = transactionRequestId;
    }

    /**
     * This writes the isTryAgain field; the parameter name differs from the field, so no this.
     * prefix is needed.
     */
    public void setTryAgain(boolean tryAgain) {
        isTryAgain = tryAgain;
    }
}
