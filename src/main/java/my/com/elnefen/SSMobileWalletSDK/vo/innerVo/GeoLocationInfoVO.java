package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.io.Serializable;

/**
 * Coordinates of a merchant or of the device at the time of a transaction, as decimal degree text.
 */
public class GeoLocationInfoVO implements Serializable
{
	private String latitude;
	private String longitude;

	public GeoLocationInfoVO()
	{
	}

	public String getLatitude()
	{
		return latitude;
	}

	public String getLongitude()
	{
		return longitude;
	}

	public void setLatitude(String latitude)
	{
		this.latitude = latitude;
	}

	public void setLongitude(String longitude)
	{
		this.longitude = longitude;
	}
}
