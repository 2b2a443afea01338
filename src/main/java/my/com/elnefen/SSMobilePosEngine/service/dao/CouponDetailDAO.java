/*
 * Plain holder for five coupon String fields with a getter and setter each; setters store values
 * as given with no checks, so any field may be null or empty.
 */
package my.com.elnefen.SSMobilePosEngine.service.dao;

public class CouponDetailDAO {

    private String couponCode;
    private String couponDescription;
    private String couponImageUrl;
    private String couponName;
    /**
     * couponNo and couponCode are separate fields that are set independently; neither is derived
     * from the other.
     */
    private String couponNo;

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponDescription() {
        return couponDescription;
    }

    public String getCouponImageUrl() {
        return couponImageUrl;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponDescription(String couponDescription) {
        this.couponDescription = couponDescription;
    }

    public void setCouponImageUrl(String couponImageUrl) {
        this.couponImageUrl = couponImageUrl;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }
}
