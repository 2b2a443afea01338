package my.com.elnefen.SSMobileWalletCore.uam.service.dao;

/**
 * One opening period of a merchant's day, as time text.
 */
public class PeriodDetailDAO {
    private String openTime;
    private String closeTime;

    public String getOpenTime() {
        return openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }
}
