/*
 * Holds a merchant's display profile: ids, shop and image URLs, descriptive text, link and
 * third-party service lists, per-day operating hours and a geolocation. There is no DAO
 * constructor, so callers create it empty and fill it through setters. Setters store list and
 * object references as given, so later changes to a passed-in list show through the getter. Since
 * the class is Serializable, every nested object it holds must be serializable too for the whole
 * object to serialize.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.io.Serializable;
import java.util.List;

public class SSMerchantDetailVO implements Serializable
{

	/**
	 * Kept apart from mid; the two are set independently and nothing here keeps them in step.
	 */
	private String merchantId;
	private String shopName;
	private String shopLogo;
	private String merchantLogoUrl;
	private String businessRegName;
	private String merchantImageUrl;
	private String mid;
	private String merchantName;
	private String merchantSubtitle;
	private String merchantAboutInfo;
	private String merchantContactNo;
	private String merchantAddress;
	/**
	 * Each entry is a generic parameter record; the caller decides which of its value slots hold
	 * the link data.
	 */
	private List<SSParameterVO> merchantUrlList;
	private List<SSParameterVO> supported3rdPartyServiceList;
	/**
	 * One entry per day; see SSOperatingHoursDetailVO for the per-day flags and periods.
	 */
	private List<SSOperatingHoursDetailVO> operatingHoursList;
	/**
	 * Defaults to false. Its accessors are isOpenForOrder() and setOpenForOrder(), so bean-style
	 * tools see the property as openForOrder.
	 */
	private boolean isOpenForOrder;
	private GeoLocationInfoVO geoLocation;

	/**
	 * Leaves every reference null and isOpenForOrder false until the setters are called.
	 */
	public SSMerchantDetailVO()
	{
	}

	public String getBusinessRegName()
	{
		return businessRegName;
	}

	public GeoLocationInfoVO getGeoLocation()
	{
		return geoLocation;
	}

	public String getMerchantAboutInfo()
	{
		return merchantAboutInfo;
	}

	public String getMerchantAddress()
	{
		return merchantAddress;
	}

	public String getMerchantContactNo()
	{
		return merchantContactNo;
	}

	public String getMerchantId()
	{
		return merchantId;
	}

	public String getMerchantImageUrl()
	{
		return merchantImageUrl;
	}

	public String getMerchantLogoUrl()
	{
		return merchantLogoUrl;
	}

	public String getMerchantName()
	{
		return merchantName;
	}

	public String getMerchantSubtitle()
	{
		return merchantSubtitle;
	}

	public List<SSParameterVO> getMerchantUrlList()
	{
		return merchantUrlList;
	}

	public String getMid()
	{
		return mid;
	}

	public List<SSOperatingHoursDetailVO> getOperatingHoursList()
	{
		return operatingHoursList;
	}

	public String getShopLogo()
	{
		return shopLogo;
	}

	public String getShopName()
	{
		return shopName;
	}

	public List<SSParameterVO> getSupported3rdPartyServiceList()
	{
		return supported3rdPartyServiceList;
	}

	public boolean isOpenForOrder()
	{
		return isOpenForOrder;
	}

	public void setBusinessRegName(String businessRegName)
	{
		this.businessRegName = businessRegName;
	}

	public void setGeoLocation(GeoLocationInfoVO geoLocation)
	{
		this.geoLocation = geoLocation;
	}

	public void setMerchantAboutInfo(String merchantAboutInfo)
	{
		this.merchantAboutInfo = merchantAboutInfo;
	}

	public void setMerchantAddress(String merchantAddress)
	{
		this.merchantAddress = merchantAddress;
	}

	public void setMerchantContactNo(String merchantContactNo)
	{
		this.merchantContactNo = merchantContactNo;
	}

	public void setMerchantId(String merchantId)
	{
		this.merchantId = merchantId;
	}

	public void setMerchantImageUrl(String merchantImageUrl)
	{
		this.merchantImageUrl = merchantImageUrl;
	}

	public void setMerchantLogoUrl(String merchantLogoUrl)
	{
		this.merchantLogoUrl = merchantLogoUrl;
	}

	public void setMerchantName(String merchantName)
	{
		this.merchantName = merchantName;
	}

	public void setMerchantSubtitle(String merchantSubtitle)
	{
		this.merchantSubtitle = merchantSubtitle;
	}

	public void setMerchantUrlList(List<SSParameterVO> merchantUrlList)
	{
		this.merchantUrlList = merchantUrlList;
	}

	public void setMid(String mid)
	{
		this.mid = mid;
	}

	public void setOpenForOrder(boolean isOpenForOrder)
	{
		this.isOpenForOrder = isOpenForOrder;
	}

	public void setOperatingHoursList(List<SSOperatingHoursDetailVO> operatingHoursList)
	{
		this.operatingHoursList = operatingHoursList;
	}

	public void setShopLogo(String shopLogo)
	{
		this.shopLogo = shopLogo;
	}

	public void setShopName(String shopName)
	{
		this.shopName = shopName;
	}

	public void setSupported3rdPartyServiceList(List<SSParameterVO> supported3rdPartyServiceList)
	{
		this.supported3rdPartyServiceList = supported3rdPartyServiceList;
	}
}
