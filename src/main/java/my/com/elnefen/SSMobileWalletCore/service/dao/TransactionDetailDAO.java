/*
 * Holds the fields shared by the detail classes that extend it, such as the spending passthrough,
 * top-up and transfer details: amounts, fees, currency codes, channel and gateway ids and a
 * bind-card failure flag. Amounts and fees are kept as strings, so no parsing, rounding or
 * currency check happens here. Each subclass constructor runs this constructor first, so
 * channelTypeId is -1 before any subclass defaults are applied.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;

public class TransactionDetailDAO {
	
	// ====
	// private attributes
	// ====
	private String amount;
	@GsonExclusionDeserializer
	private String amountAuthorized;
	private int channelTypeId;
	private String currencyCode;
	private String foreignAmountAuthorized;
	private String foreignCurrencyCode;
	/**
	 * Gets no value in initDefaults, so it starts at 0 while channelTypeId starts at -1.
	 */
	private int gatewayTypeId;
	/**
	 * A Boolean rather than a boolean, so it is null until set. Unboxing the result of
	 * getBindCardRequestFailed() into a boolean on a fresh instance throws a NullPointerException.
	 */
	private Boolean isBindCardRequestFailed;
	private String paymentMethod;
	private String processingFee;
	
	// ###################
	// ## Constructors ##
	// ###################
	
	public TransactionDetailDAO() {
		// init defaults
		initDefaults();
		
	}
	
	// ====
	// private methods to init the default values
	// ==
	private void initDefaults() {
		
		// init primitive types
		this.channelTypeId = -1;
		
	}
	
	public String getAmount() {
		return amount;
	}
	
	public String getAmountAuthorized() {
		return amountAuthorized;
	}
	
	/**
	 * Named without the "is" of its field, so bean-style tools see this property as
	 * bindCardRequestFailed while field-based mappers see isBindCardRequestFailed.
	 */
	public Boolean getBindCardRequestFailed() {
		return isBindCardRequestFailed;
	}
	
	public int getChannelTypeId() {
		return channelTypeId;
	}
	
	public String getCurrencyCode() {
		return currencyCode;
	}
	
	public String getForeignAmountAuthorized() {
		return foreignAmountAuthorized;
	}
	
	public String getForeignCurrencyCode() {
		return foreignCurrencyCode;
	}
	
	public int getGatewayTypeId() {
		return gatewayTypeId;
	}
	
	public String getPaymentMethod() {
		return paymentMethod;
	}
	
	public String getProcessingFee() {
		return processingFee;
	}
	
	public void setAmount(String amount) {
		this.amount = amount;
	}
	
	public void setAmountAuthorized(String amountAuthorized) {
		this.amountAuthorized = amountAuthorized;
	}
	
	public void setBindCardRequestFailed(Boolean isBindCardRequestFailed) {
		this.isBindCardRequestFailed = isBindCardRequestFailed;
	}
	
	public void setChannelTypeId(int channelTypeId) {
		this.channelTypeId = channelTypeId;
	}
	
	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}
	
	public void setForeignAmountAuthorized(String foreignAmountAuthorized) {
		this.foreignAmountAuthorized = foreignAmountAuthorized;
	}
	
	public void setForeignCurrencyCode(String foreignCurrencyCode) {
		this.foreignCurrencyCode = foreignCurrencyCode;
	}
	
	public void setGatewayTypeId(int gatewayTypeId) {
		this.gatewayTypeId = gatewayTypeId;
	}
	
	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}
	
	public void setProcessingFee(String processingFee) {
		this.processingFee = processingFee;
	}
	
}
