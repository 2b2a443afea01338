/*
 * Adds transfer-specific fields to the shared amount and currency fields of TransactionDetailDAO:
 * a description, a transfer name, an input type id and location data. The constructor runs the
 * superclass defaults first and then sets transferInputTypeId to -1, so a new instance reports -1
 * for both channelTypeId and transferInputTypeId.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;
import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionSerializer;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.GeoLocationInfoDAO;

public class TransferDetailDAO extends TransactionDetailDAO {
	
	// ====
	// private attributes
	// ====
	@GsonExclusionDeserializer
	private String				description;
	/**
	 * The only field here marked GsonExclusionSerializer; the other three carry
	 * GsonExclusionDeserializer, so a parser honouring the markers treats location differently
	 * from the rest.
	 */
	@GsonExclusionSerializer
	private GeoLocationInfoDAO	geoLocationInfo;
	@GsonExclusionDeserializer
	private int					transferInputTypeId;
	@GsonExclusionDeserializer
	private String				transferName;
	
	// ###################
	// ## Constructors ##
	// ###################
	
	public TransferDetailDAO() {
		// init defaults
		initDefaults();
		
	}
	
	// ====
	// private methods to init the default values
	// ==
	private void initDefaults() {
		// init primitive types
		this.transferInputTypeId = -1;
		
	}
	
	// ## Setters/Getters ##
	
	public String getDescription() {
		return description;
	}
	
	public GeoLocationInfoDAO getGeoLocationInfo() {
		return geoLocationInfo;
	}
	
	public int getTransferInputTypeId() {
		return transferInputTypeId;
	}
	
	public String getTransferName() {
		return transferName;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setGeoLocationInfo(GeoLocationInfoDAO geoLocationInfo) {
		this.geoLocationInfo = geoLocationInfo;
	}
	
	public void setTransferInputTypeId(int transferInputTypeId) {
		this.transferInputTypeId = transferInputTypeId;
	}
	
	public void setTransferName(String transferName) {
		this.transferName = transferName;
	}
	
}
