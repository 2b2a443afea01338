/*
 * Groups a partner's display data, a branding name and a logo URL, with a nested
 * PartnerAppInfoDAO; all three start null. UamConfigDAO holds one of these as its partner info.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao;

@SuppressWarnings("unused")
public class PartnerInfoDAO {
    private String partnerBrandingName;
    private String partnerLogoUrl;
    private PartnerAppInfoDAO partnerAppInfo;

    public PartnerAppInfoDAO getPartnerAppInfo() {
        return partnerAppInfo;
    }

    public String getPartnerBrandingName() {
        return partnerBrandingName;
    }

    public String getPartnerLogoUrl() {
        return partnerLogoUrl;
    }

    /**
     * Stores the reference as given, so any later change made through the passed object also shows
     * up here.
     */
    public void setPartnerAppInfo(PartnerAppInfoDAO partnerAppInfo) {
        this.partnerAppInfo = partnerAppInfo;
    }

    public void setPartnerBrandingName(String partnerBrandingName) {
        this.partnerBrandingName = partnerBrandingName;
    }

    public void setPartnerLogoUrl(String partnerLogoUrl) {
        this.partnerLogoUrl = partnerLogoUrl;
    }
}
