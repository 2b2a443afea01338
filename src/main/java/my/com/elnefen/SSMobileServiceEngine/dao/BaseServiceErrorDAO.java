package my.com.elnefen.SSMobileServiceEngine.dao;

/**
 * Error carried by a service response: the server's code and message, and the HTTP status it
 * stands for where one applies.
 */
public class BaseServiceErrorDAO
{
	private String	code;
	private String	message;
	private int		httpStatusCode;

	public String getCode()
	{
		return code;
	}

	public String getMessage()
	{
		return message;
	}

	public int getHttpStatusCode()
	{
		return httpStatusCode;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public void setHttpStatusCode(int httpStatusCode)
	{
		this.httpStatusCode = httpStatusCode;
	}
}
