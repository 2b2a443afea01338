package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.io.Serializable;

import my.com.elnefen.SSMobileWalletCore.uam.service.dao.AddressDAO;

/**
 * Postal address of the user: residential, mailing or card delivery address.
 */
public class SSAddressVO implements Serializable
{
	private String addressLine1;
	private String addressLine2;
	private String postalCode;
	private String city;
	private String state;

	public SSAddressVO()
	{
	}

	/**
	 * A null DAO leaves every field null.
	 */
	public SSAddressVO(AddressDAO addressDAO)
	{
		if (addressDAO != null)
		{
			this.addressLine1 = addressDAO.getAddressLine1();
			this.addressLine2 = addressDAO.getAddressLine2();
			this.postalCode = addressDAO.getPostalCode();
			this.city = addressDAO.getCity();
			this.state = addressDAO.getState();
		}
	}

	public String getAddressLine1()
	{
		return addressLine1;
	}

	public String getAddressLine2()
	{
		return addressLine2;
	}

	public String getCity()
	{
		return city;
	}

	public String getPostalCode()
	{
		return postalCode;
	}

	public String getState()
	{
		return state;
	}

	public void setAddressLine1(String addressLine1)
	{
		this.addressLine1 = addressLine1;
	}

	public void setAddressLine2(String addressLine2)
	{
		this.addressLine2 = addressLine2;
	}

	public void setCity(String city)
	{
		this.city = city;
	}

	public void setPostalCode(String postalCode)
	{
		this.postalCode = postalCode;
	}

	public void setState(String state)
	{
		this.state = state;
	}
}
