/*
 * Builds an SSParameterVO from a ParameterDAO but copies only the id and the first value; the name
 * and the other value slots stay null.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import my.com.elnefen.SSMobileWalletCore.uam.service.dao.ParameterDAO;

public class SSParamEnumVO extends SSParameterVO
{

	public SSParamEnumVO()
	{

	}

	/**
	 * Goes through the inherited setters because the parent's fields are private; a null DAO
	 * leaves paramId at 0.
	 */
	public SSParamEnumVO(ParameterDAO parameterDAO)
	{
		if (parameterDAO != null)
		{
			this.setParamId(parameterDAO.getParamId());
			this.setParamValue(parameterDAO.getParamValue());
		}
	}

}
