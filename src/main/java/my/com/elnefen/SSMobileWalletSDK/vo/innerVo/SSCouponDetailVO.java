/*
 * Holds a coupon's name, number and code as strings, plus an SSDiscountDetailVO describing its
 * discount, in a serializable holder.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.io.Serializable;

public class SSCouponDetailVO implements Serializable
{
    private String couponName;
    private String couponNo;
    private String couponCode;
    /**
     * The setter stores the given discount object itself, so later changes to that object show
     * through getDiscountDetail.
     */
    private SSDiscountDetailVO discountDetail;

    public SSCouponDetailVO()
    {
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public SSDiscountDetailVO getDiscountDetail() {
        return discountDetail;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public void setDiscountDetail(SSDiscountDetailVO discountDetail) {
        this.discountDetail = discountDetail;
    }
}
