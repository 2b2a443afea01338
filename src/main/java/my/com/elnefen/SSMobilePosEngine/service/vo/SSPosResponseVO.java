package my.com.elnefen.SSMobilePosEngine.service.vo;

import java.io.Serializable;

/**
 * SSPosResponseVO
 */
public class SSPosResponseVO implements Serializable {
    /**
     * Each field is null until set; the class is Serializable so it can be passed whole between
     * components.
     */
    private String locale ;
    /**
     * The udid, userId and notificationToken fields mirror the same fields in PosBaseModelDAO.
     */
    private String udid ;
    private String userId ;
    private String notificationToken ;

    /**
     * @return the locale
     */
    public String getLocale() {
        return locale;
    }

    /**
     * @return the notificationToken
     */
    public String getNotificationToken() {
        return notificationToken ;
    }

    /**
     * @return the udid
     */
    public String getUdid() {
        return udid;
    }

    /**
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param locale the locale to set
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * @param notificationToken the notificationToken to set
     */
    public void setNotificationToken(String notificationToken) {
        this.notificationToken = notificationToken ;
    }

    /**
     * @param udid the udid to set
     */
    public void setUdid(String udid) {
        this.udid = udid;
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

}
