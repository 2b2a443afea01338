/*
 * Plain holder for one bank's attributes: numeric ids, a short name, a logo URL, a list of BIN
 * code strings and an enabled flag. Getters return what the setters stored.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

import java.util.List;

public class BankDAO {
	private int          gatewayTypeId   ;
	private int          bankId          ;
	private String       bankShortName   ;
	private String       bankLogoUrl     ;
	private List<String> binCodeList     ;
	/**
	 * This is a boxed Boolean, so getEnabled returns null until setEnabled is called, and unboxing
	 * that null into a boolean throws NullPointerException. The int ids, by contrast, default to
	 * 0.
	 */
	private Boolean      isEnabled       ;
	
	public int getBankId() {
		return bankId;
	}
	public String getBankLogoUrl() {
		return bankLogoUrl;
	}
	public String getBankShortName() {
		return bankShortName;
	}
	public List<String> getBinCodeList() {
		return binCodeList;
	}
	public Boolean getEnabled() {
		return isEnabled;
	}
	public int getGatewayTypeId() {
		return gatewayTypeId;
	}
	public void setBankId(int bankId) {
		this.bankId = bankId;
	}
	public void setBankLogoUrl(String bankLogoUrl) {
		this.bankLogoUrl = bankLogoUrl;
	}
	public void setBankShortName(String bankShortName) {
		this.bankShortName = bankShortName;
	}
	public void setBinCodeList(List<String> binCodeList) {
		this.binCodeList = binCodeList;
	}
	public void setEnabled(Boolean isEnabled) {
		this.isEnabled = isEnabled;
	}
	public void setGatewayTypeId(int gatewayTypeId) {
		this.gatewayTypeId = gatewayTypeId;
	}
}
