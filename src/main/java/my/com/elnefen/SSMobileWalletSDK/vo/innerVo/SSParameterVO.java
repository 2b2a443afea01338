/*
 * Generic parameter record with an int id, a name and up to five string values, copied from a
 * ParameterDAO in one step or set one by one. It is the element type of the merchant URL and
 * third-party service lists and the base of SSParamEnumVO, so changing its fields affects those
 * uses as well.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.io.Serializable;

import my.com.elnefen.SSMobileWalletCore.uam.service.dao.ParameterDAO;

public class SSParameterVO implements Serializable
{
	private int paramId;
	private String paramName;
	private String paramValue;
	/**
	 * The numbered value slots have no fixed meaning here; each user decides what they hold.
	 */
	private String paramValue2;
	private String paramValue3;
	private String paramValue4;
	private String paramValue5;

	public SSParameterVO()
	{
	}

	/**
	 * Copies all seven DAO values; a null DAO leaves paramId 0 and every string null, the same as
	 * the no-arg constructor.
	 */
	public SSParameterVO(ParameterDAO parameter)
	{
		if (parameter != null)
		{
			this.paramId = parameter.getParamId();
			this.paramName = parameter.getParamName();
			this.paramValue = parameter.getParamValue();
			this.paramValue2 = parameter.getParamValue2();
			this.paramValue3 = parameter.getParamValue3();
			this.paramValue4 = parameter.getParamValue4();
			this.paramValue5 = parameter.getParamValue5();
		}
	}

	public int getParamId()
	{
		return paramId;
	}

	public String getParamName()
	{
		return paramName;
	}

	public String getParamValue()
	{
		return paramValue;
	}

	public String getParamValue2()
	{
		return paramValue2;
	}

	public String getParamValue3()
	{
		return paramValue3;
	}

	public String getParamValue4()
	{
		return paramValue4;
	}

	public String getParamValue5()
	{
		return paramValue5;
	}

	public void setParamId(int paramId)
	{
		this.paramId = paramId;
	}

	public void setParamName(String paramName)
	{
		this.paramName = paramName;
	}

	public void setParamValue(String paramValue)
	{
		this.paramValue = paramValue;
	}

	public void setParamValue2(String paramValue2)
	{
		this.paramValue2 = paramValue2;
	}

	public void setParamValue3(String paramValue3)
	{
		this.paramValue3 = paramValue3;
	}

	public void setParamValue4(String paramValue4)
	{
		this.paramValue4 = paramValue4;
	}

	public void setParamValue5(String paramValue5)
	{
		this.paramValue5 = paramValue5;
	}
}
