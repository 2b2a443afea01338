package my.com.elnefen.SSMobileWalletCore.uam.service.dao;

/**
 * Coordinates in decimal degree text: the device location sent with a transaction, or a merchant's
 * location in a response.
 */
public class GeoLocationInfoDAO {
    private String latitude;
    private String longitude;
    private String altitude;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getAltitude() {
        return altitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }
}
