/*
 * Extends the transaction detail with pre-authorisation data: a merchant id, geolocation, the
 * pre-auth method and a card type id.
 */
package my.com.elnefen.SSMobileWalletCore.service.dao;

import my.com.elnefen.SSMobileUtilEngine.parser.annotations.GsonExclusionDeserializer;
import my.com.elnefen.SSMobileWalletCore.uam.service.dao.GeoLocationInfoDAO;

public class PreAuthDetailDAO extends TransactionDetailDAO {
    private String mid;
    private GeoLocationInfoDAO geoLocationInfo;
    /**
     * This is a boxed Integer, so it is null when not set. cardTypeId, by contrast, is an int that
     * reads 0.
     */
    private Integer preAuthMethod;
    /**
     * Of this class's own fields, only cardTypeId carries the deserializer exclusion annotation.
     */
    @GsonExclusionDeserializer
    private int cardTypeId;

    public PreAuthDetailDAO() {
    }

    public int getCardTypeId() {
        return cardTypeId;
    }

    public GeoLocationInfoDAO getGeoLocationInfo() {
        return geoLocationInfo;
    }

    public String getMid() {
        return mid;
    }

    public Integer getPreAuthMethod() {
        return preAuthMethod;
    }

    public void setCardTypeId(int cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public void setGeoLocationInfo(GeoLocationInfoDAO geoLocationInfo) {
        this.geoLocationInfo = geoLocationInfo;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setPreAuthMethod(Integer preAuthMethod) {
        this.preAuthMethod = preAuthMethod;
    }
}
