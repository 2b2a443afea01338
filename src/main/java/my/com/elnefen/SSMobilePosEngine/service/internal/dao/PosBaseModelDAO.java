package my.com.elnefen.SSMobilePosEngine.service.internal.dao;

import my.com.elnefen.SSMobileServiceEngine.dao.BaseModelDAO;

/**
 * PosBaseModelDAO
 */
public class PosBaseModelDAO extends BaseModelDAO {

    /**
     * The udid, userId and notificationToken fields start as null and stay null until their
     * setters are called.
     */
    private String udid ;
    private String userId ;
    private String notificationToken ;

    /**
     * Constructor for PosBaseModelDAO
     *
     * @param parentNodeName
     */
    public PosBaseModelDAO(String parentNodeName) {
        super(parentNodeName);

        // init has an empty body, so the constructor adds nothing beyond the parent node name
        // given to the base class.
        init() ;
    }

    /**
     * Initialize
     *
     */
    private void init() {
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
        return udid ;
    }

    /**
     * @return the userId
     */
    public String getUserId() {
        return userId ;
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
        this.udid = udid ;
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(String userId) {
        this.userId = userId ;
    }
}
