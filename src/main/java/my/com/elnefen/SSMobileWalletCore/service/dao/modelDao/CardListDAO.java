/*
 * Carries a pin code, a serial and an expiry date as plain strings with getters and setters. No
 * format or presence check is made, so expireDate is kept exactly as given, including null or
 * empty.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao.modelDao;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;
import my.com.elnefen.SSMobileWalletCore.internal.ServiceEndpoints;

public class CardListDAO extends BaseModelDAO {

	private String pinCode;
	private String serial;
	private String expireDate;

	public CardListDAO() {
		// The base class receives the SpendingModel type name, the same string SpendingModelDAO
		// passes.
		super(ServiceEndpoints.ModelType.SpendingModel.toString());
	}

	public String getPinCode() {
		return pinCode;
	}

	public void setPinCode(String pinCode) {
		this.pinCode = pinCode;
	}

	public String getSerial() {
		return serial;
	}

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

}
