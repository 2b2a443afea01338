package my.com.elnefen.SSMobileServiceEngine.dao;

/**
 * Outer layer of a token based message: the message object, its JSON (message) as signed, the
 * signature, and the server's session id.
 */
public class BaseDAO
{
	private String			session;
	private String			message;
	private String			signature;
	private BaseMessageDAO	messageObject;

	public String getSession()
	{
		return session;
	}

	public void setSession(String session)
	{
		this.session = session;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public String getSignature()
	{
		return signature;
	}

	public void setSignature(String signature)
	{
		this.signature = signature;
	}

	public BaseMessageDAO getMessageObject()
	{
		return messageObject;
	}

	public void setMessageObject(BaseMessageDAO messageObject)
	{
		this.messageObject = messageObject;
	}
}
