/*
 * Carries the details of one passthrough spending transaction: card, bill payment, user profile,
 * location, merchant and trace data, added to the amount, currency and channel fields inherited
 * from TransactionDetailDAO. The class has no logic of its own. Every getter returns the stored
 * field and every setter overwrites it. Nested objects such as the card, bill payment detail or
 * user profile are therefore kept by reference, and later changes the caller makes to them show
 * through here. Several fields carry the GsonExclusionDeserializer or GsonExclusionSerializer
 * markers, which only take effect in whatever parser reads them.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionSerializer;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.GeoLocationInfoDAO;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.UserProfileDAO;

/**
 * Has no constructor of its own, so the implicit one runs the superclass constructor first;
 * channelTypeId is already -1 before this class's field initialisers apply.
 */
public class SpendingPassthroughDetailDAO extends TransactionDetailDAO {
	
	// ====
	// private attributes
	// ====
	@GsonExclusionDeserializer
	private String				approvalCode;
	private BillPaymentDetailDAO billPaymentDetail;
	@GsonExclusionDeserializer
	private int					cardTypeId = -1;
	private WalletCardDAO		creditDebitCard;
	private String				customField01;
	private String				deviceIp;
	@GsonExclusionSerializer
	private GeoLocationInfoDAO	geoLocationInfo;
	@GsonExclusionDeserializer
	private String				merchantName;
	@GsonExclusionSerializer
	private String				mid;
	private int					paymentGatewayChannelId;
	private String				productDesc;
	private String				traceNo;
	private UserProfileDAO		userProfile;
	
	public String getApprovalCode() {
		return approvalCode;
	}
	
	public BillPaymentDetailDAO getBillPaymentDetail() {
		return billPaymentDetail;
	}
	
	public int getCardTypeId() {
		return cardTypeId;
	}
	
	public WalletCardDAO getCreditDebitCard() {
		return creditDebitCard;
	}
	
	public String getCustomField01() {
		return customField01;
	}
	
	public String getDeviceIp() {
		return deviceIp;
	}
	
	public GeoLocationInfoDAO getGeoLocationInfo() {
		return geoLocationInfo;
	}
	
	public String getMerchantName() {
		return merchantName;
	}
	
	public String getMid() {
		return mid;
	}
	
	public int getPaymentGatewayChannelId() {
		return paymentGatewayChannelId;
	}
	
	public String getProductDesc() {
		return productDesc;
	}
	
	public String getTraceNo() {
		return traceNo;
	}
	
	public UserProfileDAO getUserProfile() {
		return userProfile;
	}
	
	public void setApprovalCode(String approvalCode) {
		this.approvalCode = approvalCode;
	}
	
	public void setBillPaymentDetail(BillPaymentDetailDAO billPaymentDetail) {
		this.billPaymentDetail = billPaymentDetail;
	}
	
	public void setCardTypeId(int cardTypeId) {
		this.cardTypeId = cardTypeId;
	}
	
	public void setCreditDebitCard(WalletCardDAO creditDebitCard) {
		this.creditDebitCard = creditDebitCard;
	}
	
	public void setCustomField01(String customField01) {
		this.customField01 = customField01;
	}
	
	public void setDeviceIp(String deviceIp) {
		this.deviceIp = deviceIp;
	}
	
	public void setGeoLocationInfo(GeoLocationInfoDAO geoLocationInfo) {
		this.geoLocationInfo = geoLocationInfo;
	}
	
	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}
	
	public void setMid(String mid) {
		this.mid = mid;
	}
	
	public void setPaymentGatewayChannelId(int paymentGatewayChannelId) {
		this.paymentGatewayChannelId = paymentGatewayChannelId;
	}
	
	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}
	
	public void setTraceNo(String traceNo) {
		this.traceNo = traceNo;
	}
	
	public void setUserProfile(UserProfileDAO userProfile) {
		this.userProfile = userProfile;
	}
	
}
