/*
 * Carries one merchant category's id, name and two limit values, all as strings. The values are
 * either copied from a MerchantCategoryDAO or filled in through setters. Because it extends
 * SSResponseVO, it can also be returned as a response object on its own.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import my.com.elnefen.SSMobileWalletCore.uam.service.dao.MerchantCategoryDAO;
import my.com.elnefen.SSMobileWalletSDK.vo.modelVo.SSResponseVO;

public class SSMerchantCategoryVO extends SSResponseVO
{

	private String merchantCategoryId;
	private String merchantCategoryName;
	/**
	 * Per-transaction limit kept as text with no parsing; callers must convert it before comparing
	 * amounts.
	 */
	private String maxTxnLimit;
	private String maxDailyLimit;

	public SSMerchantCategoryVO()
	{

	}

	/**
	 * Copies the four DAO values as they are; a null DAO leaves every field null instead of
	 * throwing.
	 */
	public SSMerchantCategoryVO(MerchantCategoryDAO merchantCategoryDAO)
	{
		if (merchantCategoryDAO != null)
		{
			this.merchantCategoryId = merchantCategoryDAO.getMerchantCategoryId();
			this.merchantCategoryName = merchantCategoryDAO.getMerchantCategoryName();
			this.maxTxnLimit = merchantCategoryDAO.getMaxTxnLimit();
			this.maxDailyLimit = merchantCategoryDAO.getMaxDailyLimit();
		}
	}

	public String getMaxDailyLimit()
	{
		return maxDailyLimit;
	}

	public String getMaxTxnLimit()
	{
		return maxTxnLimit;
	}

	public String getMerchantCategoryId()
	{
		return merchantCategoryId;
	}

	public String getMerchantCategoryName()
	{
		return merchantCategoryName;
	}

	public void setMaxDailyLimit(String maxDailyLimit)
	{
		this.maxDailyLimit = maxDailyLimit;
	}

	public void setMaxTxnLimit(String maxTxnLimit)
	{
		this.maxTxnLimit = maxTxnLimit;
	}

	public void setMerchantCategoryId(String merchantCategoryId)
	{
		this.merchantCategoryId = merchantCategoryId;
	}

	public void setMerchantCategoryName(String merchantCategoryName)
	{
		this.merchantCategoryName = merchantCategoryName;
	}

}
