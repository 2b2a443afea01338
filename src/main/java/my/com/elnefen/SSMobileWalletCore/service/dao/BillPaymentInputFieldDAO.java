/*
 * Holds one input field of a bill payment: a name and value pair, plus a default prefix, a length
 * and an input type id. Getters return what the setters stored.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;

public class BillPaymentInputFieldDAO {
	private String billPaymentFieldName         ;
	private String billPaymentFieldValue        ;

	/**
	 * The prefix, length and input type id all carry GsonExclusionDeserializer; the name and value
	 * do not.
	 */
	@GsonExclusionDeserializer
	private String billPaymentDefaultPrefix     ;

	/**
	 * A plain int with no check. It is 0 until set, which cannot be told apart from an explicit
	 * length of 0.
	 */
	@GsonExclusionDeserializer
	private int    billPaymentFieldLength       ;

	/**
	 * Also an int that defaults to 0 when unset.
	 */
	@GsonExclusionDeserializer
	private int    billPaymentFieldInputTypeId  ;
	
	public String getBillPaymentDefaultPrefix() {
		return billPaymentDefaultPrefix;
	}
	public int getBillPaymentFieldInputTypeId() {
		return billPaymentFieldInputTypeId;
	}
	public int getBillPaymentFieldLength() {
		return billPaymentFieldLength;
	}
	public String getBillPaymentFieldName() {
		return billPaymentFieldName;
	}
	public String getBillPaymentFieldValue() {
		return billPaymentFieldValue;
	}
	public void setBillPaymentDefaultPrefix(String billPaymentDefaultPrefix) {
		this.billPaymentDefaultPrefix = billPaymentDefaultPrefix;
	}
	public void setBillPaymentFieldInputTypeId(int billPaymentFieldInputTypeId) {
		this.billPaymentFieldInputTypeId = billPaymentFieldInputTypeId;
	}
	public void setBillPaymentFieldLength(int billPaymentFieldLength) {
		this.billPaymentFieldLength = billPaymentFieldLength;
	}
	public void setBillPaymentFieldName(String billPaymentFieldName) {
		this.billPaymentFieldName = billPaymentFieldName;
	}
	public void setBillPaymentFieldValue(String billPaymentFieldValue) {
		this.billPaymentFieldValue = billPaymentFieldValue;
	}
}
