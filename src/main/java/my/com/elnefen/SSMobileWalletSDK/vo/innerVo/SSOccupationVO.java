/*
 * Holds a user's occupation and industry as enums plus a free industry value string. It is built
 * from an OccupationDAO, whose numeric type ids are converted to enums, or set directly.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.io.Serializable;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.OccupationDAO;

/**
 * Represents the basic information about the occupation of the user
 */
public class SSOccupationVO implements Serializable
{
	private SSMobileWalletCoreEnumType.OccupationType occupationType;
	private SSMobileWalletCoreEnumType.IndustryType industryType;
	/**
	 * Free text kept alongside industryType and copied from the DAO without change.
	 */
	private String industryValue;

	public SSOccupationVO()
	{
	}

	/**
	 * Both enum fields come from fromId lookups on the DAO's numeric ids; a null DAO leaves all
	 * three fields null.
	 */
	public SSOccupationVO(OccupationDAO occupationDAO)
	{
		if(occupationDAO!=null)
		{
			this.occupationType = SSMobileWalletCoreEnumType.OccupationType.fromId(occupationDAO.getOccupationTypeId());
			this.industryType = SSMobileWalletCoreEnumType.IndustryType.fromId(occupationDAO.getIndustryTypeId());
			this.industryValue = occupationDAO.getIndustryValue();
		}	
	}

	public SSMobileWalletCoreEnumType.IndustryType getIndustryType()
	{
		return industryType;
	}

	public String getIndustryValue()
	{
		return industryValue;
	}

	public SSMobileWalletCoreEnumType.OccupationType getOccupationType()
	{
		return occupationType;
	}

	public void setIndustryType(SSMobileWalletCoreEnumType.IndustryType industryType)
	{
		this.industryType = industryType;
	}

	public void setIndustryValue(String industryValue)
	{
		this.industryValue = industryValue;
	}

	public void setOccupationType(SSMobileWalletCoreEnumType.OccupationType occupationType)
	{
		this.occupationType = occupationType;
	}
}
