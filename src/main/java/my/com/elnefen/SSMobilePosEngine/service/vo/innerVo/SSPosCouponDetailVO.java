package my.com.elnefen.SSMobilePosEngine.service.vo.innerVo;

import java.io.Serializable;

/**
 * SSPosCouponDetailVO
 */

public class SSPosCouponDetailVO implements Serializable{

	
	/**
	 * All coupon fields are strings and start as null.
	 */
	private String couponCode ; 
	private String couponDescription ; 
	private String couponImageUrl ; 
	private String couponName  ; 
	/**
	 * couponNo is a separate field from couponCode, and each one is set on its own.
	 */
	private String couponNo ;
	
	public SSPosCouponDetailVO() {
		super();
	}

	/**
	 * @return the couponCode
	 */
	public String getCouponCode() {
		return couponCode;
	}

	/**
	 * @return the couponDescription
	 */
	public String getCouponDescription() {
		return couponDescription;
	}

	/**
	 * @return the couponImageUrl
	 */
	public String getCouponImageUrl() {
		return couponImageUrl;
	}

	/**
	 * @return the couponName
	 */
	public String getCouponName() {
		return couponName;
	}

	/**
	 * @return the couponNo
	 */
	public String getCouponNo() {
		return couponNo;
	}

	/**
	 * @param couponCode the couponCode to set
	 */
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}

	/**
	 * @param couponDescription the couponDescription to set
	 */
	public void setCouponDescription(String couponDescription) {
		this.couponDescription = couponDescription;
	}

	/**
	 * @param couponImageUrl the couponImageUrl to set
	 */
	public void setCouponImageUrl(String couponImageUrl) {
		this.couponImageUrl = couponImageUrl;
	}

	/**
	 * @param couponName the couponName to set
	 */
	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	/**
	 * @param couponNo the couponNo to set
	 */
	public void setCouponNo(String couponNo) {
		this.couponNo = couponNo;
	}
	
	
}
