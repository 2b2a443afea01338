package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.io.Serializable;

/**
 * Result status of a wallet request: the code is matched against TransactionStatusType ids, the
 * message is shown to the user and the reason, when the server sends one, tells why it was declined.
 */
public class SSStatusVO implements Serializable
{
	private int code;
	private String message;
	private String reason;

	public SSStatusVO()
	{
	}

	public int getCode()
	{
		return code;
	}

	public String getMessage()
	{
		return message;
	}

	public String getReason()
	{
		return reason;
	}

	public void setCode(int code)
	{
		this.code = code;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public void setReason(String reason)
	{
		this.reason = reason;
	}
}
