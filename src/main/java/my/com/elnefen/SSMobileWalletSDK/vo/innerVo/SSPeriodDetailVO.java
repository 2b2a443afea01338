package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.io.Serializable;

/**
 * One open period of a merchant's day, from openTime to closeTime.
 */
public class SSPeriodDetailVO implements Serializable
{
	private String openTime;
	private String closeTime;

	public SSPeriodDetailVO()
	{
	}

	public String getCloseTime()
	{
		return closeTime;
	}

	public String getOpenTime()
	{
		return openTime;
	}

	public void setCloseTime(String closeTime)
	{
		this.closeTime = closeTime;
	}

	public void setOpenTime(String openTime)
	{
		this.openTime = openTime;
	}
}
