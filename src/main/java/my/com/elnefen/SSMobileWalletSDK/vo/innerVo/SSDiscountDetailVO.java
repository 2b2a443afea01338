/*
 * Holds a discount breakdown: currency code, original amount, coupon value, coupon type, discount
 * amount, rounding adjustment and net amount. Every amount is a String, and the class does no
 * parsing or arithmetic. So it neither computes the net amount nor checks that the figures agree.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.io.Serializable;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType.CouponType;

public class SSDiscountDetailVO implements Serializable
{
    private String currencyCode;
    /**
     * Each amount keeps whatever text the caller sets, including any formatting in it.
     */
    private String amount;
    private String couponValue;
    /**
     * The coupon type is the only field that is not a string. Like the rest, it is null until set,
     * because the constructor assigns nothing.
     */
    private CouponType couponType;
    private String discountAmount;
    private String roundingAdjustment;
    private String netAmount;

    public SSDiscountDetailVO()
    {
    }

    public String getAmount() {
        return amount;
    }

    public CouponType getCouponType() {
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

    public void setCouponType(CouponType couponType) {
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
