/*
 * Holds one card entry as three strings (expiry date, PIN code and serial) with no format checks;
 * each getter returns what its setter stored, or null.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

public class CardListDAO {
	private String expireDate;
	private String pinCode;
	private String serial;

	public String getExpireDate() {
		return expireDate;
	}

	public String getPinCode() {
		return pinCode;
	}

	public String getSerial() {
		return serial;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public void setPinCode(String pinCode) {
		this.pinCode = pinCode;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}
}
