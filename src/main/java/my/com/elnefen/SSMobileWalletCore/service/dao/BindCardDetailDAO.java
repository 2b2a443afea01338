/*
 * Groups what one card-binding call carries: a user profile, a wallet card, geolocation info, the
 * device IP, a mid string, a processing fee, an amount and two numeric type ids. All fields start
 * unset, and each getter returns what its setter stored.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

import my.com.elnefen.SSMobileWalletCore.uam.service.dao.GeoLocationInfoDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UserProfileDAO;

public class BindCardDetailDAO {
	/**
	 * The three nested objects are held by reference, so changes made to them elsewhere after
	 * setting are seen through the getters.
	 */
	private UserProfileDAO          userProfile     ;
	/**
	 * mid is stored as given, with no format check.
	 */
	private String                  mid             ;
	private WalletCardDAO           creditDebitCard ;
	private GeoLocationInfoDAO      geoLocationInfo ;
	private String                  deviceIp        ;
	/**
	 * The fee and amount are strings with no parsing here, while ecomMethodId and gatewayTypeId
	 * are ints that read 0 until set.
	 */
	private String                  processingFee   ;
	private String                  amount          ;
	private int                     ecomMethodId    ;
	private int                     gatewayTypeId   ;

	public String getAmount() {
		return amount;
	}
	public WalletCardDAO getCreditDebitCard() {
		return creditDebitCard;
	}
	public String getDeviceIp() {
		return deviceIp;
	}
	public int getEcomMethodId() {
		return ecomMethodId;
	}
	public int getGatewayTypeId() {
		return gatewayTypeId;
	}
	public GeoLocationInfoDAO getGeoLocationInfo() {
		return geoLocationInfo;
	}
	public String getMid() {
		return mid;
	}
	public String getProcessingFee() {
		return processingFee;
	}
	public UserProfileDAO getUserProfile() {
		return userProfile;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setCreditDebitCard(WalletCardDAO creditDebitCard) {
		this.creditDebitCard = creditDebitCard;
	}
	public void setDeviceIp(String deviceIp) {
		this.deviceIp = deviceIp;
	}
	public void setEcomMethodId(int ecomMethodId) {
		this.ecomMethodId = ecomMethodId;
	}
	public void setGatewayTypeId(int gatewayTypeId) {
		this.gatewayTypeId = gatewayTypeId;
	}
	public void setGeoLocationInfo(GeoLocationInfoDAO geoLocationInfo) {
		this.geoLocationInfo = geoLocationInfo;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public void setProcessingFee(String processingFee) {
		this.processingFee = processingFee;
	}
	public void setUserProfile(UserProfileDAO userProfile) {
		this.userProfile = userProfile;
	}
}
