package my.com.elnefen.SSMobileServiceEngine.dao;

/**
 * Payload envelope of the payload token based mode. The message header (udid, time zone,
 * language, timestamp, nonce) travels here, outside the message; cipherText holds the message
 * JSON and salt its signature. error is set instead when no message could be had.
 */
public class PayloadDAO
{
	private String				udid;
	private String				timeZone;
	private String				language;
	private String				timestamp;
	private String				nonce;
	private String				session;
	private String				salt;
	private String				cipherText;
	private BaseServiceErrorDAO	error;

	public String getUdid()
	{
		return udid;
	}

	public void setUdid(String udid)
	{
		this.udid = udid;
	}

	public String getTimeZone()
	{
		return timeZone;
	}

	public void setTimeZone(String timeZone)
	{
		this.timeZone = timeZone;
	}

	public String getLanguage()
	{
		return language;
	}

	public void setLanguage(String language)
	{
		this.language = language;
	}

	public String getTimestamp()
	{
		return timestamp;
	}

	public void setTimestamp(String timestamp)
	{
		this.timestamp = timestamp;
	}

	public String getNonce()
	{
		return nonce;
	}

	public void setNonce(String nonce)
	{
		this.nonce = nonce;
	}

	public String getSession()
	{
		return session;
	}

	public void setSession(String session)
	{
		this.session = session;
	}

	public String getSalt()
	{
		return salt;
	}

	public void setSalt(String salt)
	{
		this.salt = salt;
	}

	public String getCipherText()
	{
		return cipherText;
	}

	public void setCipherText(String cipherText)
	{
		this.cipherText = cipherText;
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
