/*
 * Bundles the details of one OTP exchange: its type, the target mobile number split into country
 * code and number, a PAC number, the OTP value and a resend wait in milliseconds. The constructor
 * sets the wait to -1, so callers can tell a timer that was never set from a real zero wait.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.io.Serializable;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;

public class SSOtpVO implements Serializable
{
	/** Otp Type */
	private SSMobileWalletCoreEnumType.OtpType otpType;
	/** Otp Mobile No. country code */
	private String otpMobileNoCountryCode;
	/** Otp Mobile No. */
	private String otpMobileNo;
	/** OTP PAC No */
	private String otpPacNo;
	/** OTP value */
	private String otpValue;
	/** How long after the otp is sent until the Otp can be allowed to resend */
	private long allowResendTimerMilliseconds;

	public SSOtpVO()
	{
		// Without this call, the long field would default to 0, which would read as resend allowed
		// at once.
		initResendTimer();
	}

	private void initResendTimer()
	{
		this.allowResendTimerMilliseconds = -1;				// -1 = not initialized
	}

	/**
	 * Returns -1 until setAllowResendTimerMilliseconds is called, so check for it before using the
	 * value. For example, sendTime + (-1) gives a time already in the past.
	 */
	public long getAllowResendTimerMilliseconds()
	{
		return allowResendTimerMilliseconds;
	}

	public String getOtpMobileNo()
	{
		return otpMobileNo;
	}

	public String getOtpMobileNoCountryCode()
	{
		return otpMobileNoCountryCode;
	}

	public String getOtpPacNo()
	{
		return otpPacNo;
	}

	public SSMobileWalletCoreEnumType.OtpType getOtpType()
	{
		return otpType;
	}

	public String getOtpValue()
	{
		return otpValue;
	}

	public void setAllowResendTimerMilliseconds(long allowResendTimerMilliseconds)
	{
		this.allowResendTimerMilliseconds = allowResendTimerMilliseconds;
	}

	public void setOtpMobileNo(String otpMobileNo)
	{
		this.otpMobileNo = otpMobileNo;
	}

	public void setOtpMobileNoCountryCode(String otpMobileNoCountryCode)
	{
		this.otpMobileNoCountryCode = otpMobileNoCountryCode;
	}

	public void setOtpPacNo(String otpPacNo)
	{
		this.otpPacNo = otpPacNo;
	}

	public void setOtpType(SSMobileWalletCoreEnumType.OtpType otpType)
	{
		this.otpType = otpType;
	}

	public void setOtpValue(String otpValue)
	{
		this.otpValue = otpValue;
	}

}
