/*
 * Carries a partner's branding name, logo URL and an optional PartnerAppInfoVO, built from a
 * PartnerInfoDAO. Strings are copied when non-null. The nested app info is built only when the DAO
 * has one; otherwise the field stays null.
 */
package my.com.elnefen.SSMobileWalletSDK.inHouse.vo;

import my.com.elnefen.SSMobileWalletCore.uam.service.dao.PartnerInfoDAO;

public class PartnerInfoVO
{
	private String partnerBrandingName;
	private String partnerLogoUrl;
	private PartnerAppInfoVO partnerAppInfo;

	// *************************************************************************************************
	// Default Constructor
	// *************************************************************************************************
	public PartnerInfoVO() {
	}

	// *************************************************************************************************
	// Custom Constructor
	// *************************************************************************************************
	public PartnerInfoVO(PartnerInfoDAO partnerInfoDAO) {
		// Calls getters on the argument directly, so the DAO itself must be non-null.
		if( partnerInfoDAO.getPartnerBrandingName() != null )
		{
			this.partnerBrandingName = partnerInfoDAO.getPartnerBrandingName();
		}
		if( partnerInfoDAO.getPartnerLogoUrl() != null )
		{
			this.partnerLogoUrl = partnerInfoDAO.getPartnerLogoUrl();
		}

		// This check is needed because PartnerAppInfoVO's constructor calls getters on its
		// argument without a guard, so passing null would throw NullPointerException.
		if( partnerInfoDAO.getPartnerAppInfo() != null ) {
			this.partnerAppInfo = new PartnerAppInfoVO(partnerInfoDAO.getPartnerAppInfo());
		}
	}

	// *************************************************************************************************
	// Getters and Setters
	// *************************************************************************************************
	public PartnerAppInfoVO getPartnerAppInfo() {
		// Null when the DAO had no app info or the default constructor was used.
		return partnerAppInfo;
	}
	public String getPartnerBrandingName() {
		return partnerBrandingName;
	}
	public String getPartnerLogoUrl() {
		return partnerLogoUrl;
	}

	public void setPartnerAppInfo(PartnerAppInfoVO partnerAppInfo) {
		this.partnerAppInfo = partnerAppInfo;
	}
	public void setPartnerBrandingName(String partnerBrandingName) {
		this.partnerBrandingName = partnerBrandingName;
	}
	public void setPartnerLogoUrl(String partnerLogoUrl) {
		this.partnerLogoUrl = partnerLogoUrl;
	}
}
