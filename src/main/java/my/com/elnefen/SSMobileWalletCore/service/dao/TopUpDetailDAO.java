/*
 * Holds the details of a top-up transaction: the card used, the device IP, location data and a
 * top-up method code, added to the inherited amount and currency fields. Its constructor runs
 * after the TransactionDetailDAO constructor, so a new instance has channelTypeId, cardTypeId and
 * topUpMethod all at -1.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.GeoLocationInfoDAO;

public class TopUpDetailDAO extends TransactionDetailDAO {
	
	// ====
	// private attributes
	// ====
	@GsonExclusionDeserializer
	private int					cardTypeId;
	private WalletCardDAO		creditDebitCard;
	private String				deviceIp;
	private GeoLocationInfoDAO	geoLocationInfo;
	private int					topUpMethod;
	
	// ###################
	// ## Contructors ##
	// ###################
	
	public TopUpDetailDAO() {
		// init defaults
		initDefaults();
		
	}
	
	// ====
	// private methods to init the default values
	// ==
	private void initDefaults() {
		// init primitive types
		this.cardTypeId = -1;
		// Both ints start at -1 rather than Java's default 0, so getTopUpMethod() returns -1 until
		// setTopUpMethod is called. initDefaults is private, so it does not replace the superclass
		// method of the same name, and both run, the superclass one first.
		this.topUpMethod = -1;
		
	}
	
	// ## Setters/Getters ##
	
	public int getCardTypeId() {
		return cardTypeId;
	}
	
	public WalletCardDAO getCreditDebitCard() {
		return creditDebitCard;
	}
	
	public String getDeviceIp() {
		return deviceIp;
	}
	
	public GeoLocationInfoDAO getGeoLocationInfo() {
		return geoLocationInfo;
	}
	
	public int getTopUpMethod() {
		return topUpMethod;
	}
	
	public void setCardTypeId(int cardTypeId) {
		this.cardTypeId = cardTypeId;
	}
	
	public void setCreditDebitCard(WalletCardDAO creditDebitCard) {
		this.creditDebitCard = creditDebitCard;
	}
	
	public void setDeviceIp(String deviceIp) {
		this.deviceIp = deviceIp;
	}
	
	public void setGeoLocationInfo(GeoLocationInfoDAO geoLocationInfo) {
		this.geoLocationInfo = geoLocationInfo;
	}
	
	public void setTopUpMethod(int topUpMethod) {
		this.topUpMethod = topUpMethod;
	}
	
}
