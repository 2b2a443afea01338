/*
 * Carries a merchant group's id, name and logo URL, either copied from a MerchantGroupDAO or set
 * field by field. Unlike most value classes beside it, it does not implement Serializable.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import my.com.elnefen.SSMobileWalletCore.uam.service.dao.MerchantGroupDAO;

public class SSMerchantGroupVO
{

	private String merchantGroupId;
	private String merchantGroupName;
	private String merchantGroupLogoUrl;

	public SSMerchantGroupVO()
	{
	}

	/**
	 * A null DAO gives an object with all three fields null rather than an exception.
	 */
	public SSMerchantGroupVO(MerchantGroupDAO merchantGroupDAO)
	{
		if (merchantGroupDAO != null)
		{
			this.merchantGroupId = merchantGroupDAO.getMerchantGroupId();
			this.merchantGroupName = merchantGroupDAO.getMerchantGroupName();
			this.merchantGroupLogoUrl = merchantGroupDAO.getMerchantGroupLogoUrl();
		}
	}

	public String getMerchantGroupId()
	{
		return merchantGroupId;
	}

	public String getMerchantGroupLogoUrl()
	{
		return merchantGroupLogoUrl;
	}

	public String getMerchantGroupName()
	{
		return merchantGroupName;
	}

	public void setMerchantGroupId(String merchantGroupId)
	{
		this.merchantGroupId = merchantGroupId;
	}

	public void setMerchantGroupLogoUrl(String merchantGroupLogoUrl)
	{
		this.merchantGroupLogoUrl = merchantGroupLogoUrl;
	}

	public void setMerchantGroupName(String merchantGroupName)
	{
		this.merchantGroupName = merchantGroupName;
	}

}
