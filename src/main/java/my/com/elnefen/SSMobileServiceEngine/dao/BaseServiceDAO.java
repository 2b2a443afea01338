package my.com.elnefen.SSMobileServiceEngine.dao;

/**
 * Top-level envelope of the session based JSON handler: the request header, and the nonce (or
 * session key) and error that each response carries.
 */
public class BaseServiceDAO
{
	private String				udid;
	private String				platform;
	private String				versionNo;
	private String				language;
	private String				device;
	private String				nonce;
	private String				sessionKey;
	private BaseServiceErrorDAO	error;

	public String getUdid()
	{
		return udid;
	}

	public void setUdid(String udid)
	{
		this.udid = udid;
	}

	public String getPlatform()
	{
		return platform;
	}

	public void setPlatform(String platform)
	{
		this.platform = platform;
	}

	public String getVersionNo()
	{
		return versionNo;
	}

	public void setVersionNo(String versionNo)
	{
		this.versionNo = versionNo;
	}

	public String getLanguage()
	{
		return language;
	}

	public void setLanguage(String language)
	{
		this.language = language;
	}

	public String getDevice()
	{
		return device;
	}

	public void setDevice(String device)
	{
		this.device = device;
	}

	public String getNonce()
	{
		return nonce;
	}

	public void setNonce(String nonce)
	{
		this.nonce = nonce;
	}

	public String getSessionKey()
	{
		return sessionKey;
	}

	public void setSessionKey(String sessionKey)
	{
		this.sessionKey = sessionKey;
	}

	public BaseServiceErrorDAO getError()
	{
		return error;
	}

	public void setError(BaseServiceErrorDAO error)
	{
		this.error = error;
	}
}
