/*
 * Adds a merchant id, a pre-authorization method enum and a geolocation record to the transaction
 * detail fields inherited from SSTransactionDetailVO.
 */
package my.com.elnefen.SSMobileWalletSDK.vo.innerVo;

import java.io.Serializable;

import my.com.elnefen.SSMobileWalletCore.common.SSMobileWalletCoreEnumType;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.GeoLocationInfoDAO;

/**
 * Represents the pre-authorization data
 */
public class SSPreAuthDetailVO extends SSTransactionDetailVO implements Serializable
{
	private String mid;																// Merchant ID
	/**
	 * Null until setPreAuthMethod is called; there is no default method.
	 */
	private SSMobileWalletCoreEnumType.PreAuthMethodType preAuthMethod;
	/**
	 * Holds the core layer's GeoLocationInfoDAO directly, not the GeoLocationInfoVO that
	 * SSMerchantDetailVO uses, so callers must pass the DAO type here.
	 */
	private GeoLocationInfoDAO geoLocationInfo;

	public GeoLocationInfoDAO getGeoLocationInfo()
	{
		return geoLocationInfo;
	}

	public String getMid()
	{
		return mid;
	}

	public SSMobileWalletCoreEnumType.PreAuthMethodType getPreAuthMethod()
	{
		return preAuthMethod;
	}

	public void setGeoLocationInfo(GeoLocationInfoDAO geoLocationInfo)
	{
		this.geoLocationInfo = geoLocationInfo;
	}

	public void setMid(String mid)
	{
		this.mid = mid;
	}

	public void setPreAuthMethod(SSMobileWalletCoreEnumType.PreAuthMethodType preAuthMethod)
	{
		this.preAuthMethod = preAuthMethod;
	}
}
