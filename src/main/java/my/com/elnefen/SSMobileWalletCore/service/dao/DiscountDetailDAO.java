/*
 * Carries the figures of one discounted charge as plain strings: the original amount, the
 * discount, the net amount, a rounding adjustment and the coupon applied, with its currency code.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

public class DiscountDetailDAO {
    private String currencyCode;
    /**
     * All amounts are text and nothing here links them. netAmount is not derived from amount,
     * discountAmount or roundingAdjustment, so callers must set each one so that they agree.
     */
    private String amount;
    private String discountAmount;
    private String netAmount;
    private String roundingAdjustment;
    /**
     * Every field stays null until its setter is called.
     */
    private String couponType;
    private String couponValue;

    public DiscountDetailDAO() {
    }

    public String getAmount() {
        return amount;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getNetAmount() {
        return netAmount;
    }

    public String getRoundingAdjustment() {
        return roundingAdjustment;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setNetAmount(String netAmount) {
        this.netAmount = netAmount;
    }

    public void setRoundingAdjustment(String roundingAdjustment) {
        this.roundingAdjustment = roundingAdjustment;
    }
}
