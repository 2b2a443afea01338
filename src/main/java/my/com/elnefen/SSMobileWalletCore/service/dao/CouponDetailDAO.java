/*
 * Holds one coupon's number, code and name as strings, together with a DiscountDetailDAO; getters
 * return exactly what the setters stored.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

public class CouponDetailDAO {
	private String             couponNo      ;
	private String             couponCode    ;
	private String             couponName    ;
	/**
	 * Held by reference and null until setDiscountDetail is called, so callers reading its
	 * contents must check for null first.
	 */
	private DiscountDetailDAO  discountDetail;

	public String getCouponCode() {
		return couponCode;
	}

	public String getCouponName() {
		return couponName;
	}

	public String getCouponNo() {
		return couponNo;
	}

	public DiscountDetailDAO getDiscountDetail() {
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

	public void setDiscountDetail(DiscountDetailDAO discountDetail) {
		this.discountDetail = discountDetail;
	}
}
