/*
 * Collects the profile of one merchant for display: names and ids, business registration name,
 * address and contact number, image and logo URLs, location, link and third-party service lists,
 * opening hours, and whether it is open for order. Nested data is held as references to a
 * GeoLocationInfoDAO, lists of ParameterDAO and a list of OperatingHoursDetailDAO.
 */
package my.com.elnefen.SSMobileWalletCore.uam.service.dao;

import java.util.List;

public class MerchantDetailDAO {

    private String businessRegName;
    /**
     * Held as a reference, and null when no location was set.
     */
    private GeoLocationInfoDAO geoLocation;
    private String merchantAboutInfo;
    private String merchantAddress;
    private String merchantContactNo;
    private String merchantId;
    private String merchantImageUrl;
    private String merchantLogoUrl;
    private String merchantName;
    private String merchantSubtitle;
    /**
     * The link entries reuse ParameterDAO, the same entry type used for the third-party service
     * list.
     */
    private List<ParameterDAO> merchantUrlList;
    /**
     * mid is its own string field, separate from merchantId. Each is set and read through its own
     * accessors.
     */
    private String mid;
    /**
     * Each entry carries a day id, open flags and a list of periods, as defined in
     * OperatingHoursDetailDAO.
     */
    private List<OperatingHoursDetailDAO> operatingHoursList;
    /**
     * shopLogo and shopName sit beside merchantLogoUrl and merchantName. Nothing here derives one
     * pair from the other, so each pair must be filled separately.
     */
    private String shopLogo;
    private String shopName;
    private List<ParameterDAO> supported3rdPartyServiceList;
    /**
     * A primitive flag, so a merchant whose flag was never set reads as not open for order.
     */
    private boolean isOpenForOrder;

    /**
     * Leaves every field at its default: null references and false for isOpenForOrder.
     */
    public MerchantDetailDAO() {}

    /**
     * Builds a display card from the name, subtitle, image URL and logo URL. Address, contact,
     * location, hours and the lists are left for the setters.
     */
    public MerchantDetailDAO(String merchantName, String merchantSubtitle, String merchantImageUrl,
                             String merchantLogoUrl) {
        this.merchantId = merchantId;
        this.merchantName = merchantName;
        this.merchantSubtitle = merchantSubtitle;
        this.merchantImageUrl = merchantImageUrl;
        this.merchantLogoUrl = merchantLogoUrl;
    }

    public String getBusinessRegName() {
        return businessRegName;
    }

    public GeoLocationInfoDAO getGeoLocation() {
        return geoLocation;
    }

    public String getMerchantAboutInfo() {
        return merchantAboutInfo;
    }

    public String getMerchantAddress() {
        return merchantAddress;
    }

    public String getMerchantContactNo() {
        return merchantContactNo;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantImageUrl() {
        return merchantImageUrl;
    }

    public String getMerchantLogoUrl() {
        return merchantLogoUrl;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantSubtitle() {
        return merchantSubtitle;
    }

    public List<ParameterDAO> getMerchantUrlList() {
        return merchantUrlList;
    }

    public String getMid() {
        return mid;
    }

    public List<OperatingHoursDetailDAO> getOperatingHoursList() {
        return operatingHoursList;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public String getShopName() {
        return shopName;
    }

    public List<ParameterDAO> getSupported3rdPartyServiceList() {
        return supported3rdPartyServiceList;
    }

    /**
     * The getter uses the is prefix, which pairs it with setOpenForOrder as one boolean property.
     */
    public boolean isOpenForOrder() {
        return isOpenForOrder;
    }

    public void setBusinessRegName(String businessRegName) {
        this.businessRegName = businessRegName;
    }

    public void setGeoLocation(GeoLocationInfoDAO geoLocation) {
        this.geoLocation = geoLocation;
    }

    public void setMerchantAboutInfo(String merchantAboutInfo) {
        this.merchantAboutInfo = merchantAboutInfo;
    }

    public void setMerchantAddress(String merchantAddress) {
        this.merchantAddress = merchantAddress;
    }

    public void setMerchantContactNo(String merchantContactNo) {
        this.merchantContactNo = merchantContactNo;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantImageUrl(String merchantImageUrl) {
        this.merchantImageUrl = merchantImageUrl;
    }

    public void setMerchantLogoUrl(String merchantLogoUrl) {
        this.merchantLogoUrl = merchantLogoUrl;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantSubtitle(String merchantSubtitle) {
        this.merchantSubtitle = merchantSubtitle;
    }

    public void setMerchantUrlList(List<ParameterDAO> merchantUrlList) {
        this.merchantUrlList = merchantUrlList;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    /**
     * Stores the value into isOpenForOrder unchanged. The parameter name differs from the property
     * name.
     */
    public void setOpenForOrder(boolean hasOpenForOrder) {
        isOpenForOrder = hasOpenForOrder;
    }

    public void setOperatingHoursList(List<OperatingHoursDetailDAO> operatingHoursList) {
        this.operatingHoursList = operatingHoursList;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setSupported3rdPartyServiceList(List<ParameterDAO> supported3rdPartyServiceList) {
        this.supported3rdPartyServiceList = supported3rdPartyServiceList;
    }
}
