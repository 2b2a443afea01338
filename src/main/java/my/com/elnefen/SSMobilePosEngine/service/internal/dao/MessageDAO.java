package my.com.elnefen.SSMobilePosEngine.service.internal.dao;

import java.util.Calendar;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobilePosEngine.common.internal.PosEngine;
import my.com.elnefen.SSMobileServiceEngine.dao.BaseMessageDAO;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;

/**
 * Message Data Access Object for Ordering Engine
 */
public class MessageDAO extends BaseMessageDAO {

    /**
     * The appId and userId fields are not set by initHeader; a caller sets them for each service
     * request that needs them.
     */
    private String appId ;
    private String userId ;

    /**
     * Constructor for MessageDAO
     *
     */
    public MessageDAO() {
        super() ;
    }

    /**
     * @return the appId
     */
    public String getAppId() {
        return appId ;
    }

    /**
     * @return the userId
     */
    public String getUserId() {
        return userId ;
    }
    /**
     * initHeader
     */
    public void initHeader() {
        // Initialize default header
        setPlatform("android") ;
        // Platform, device, language and time zone are overwritten on every call, unlike the
        // timestamp.
        setDevice(AndroidDeviceUtil.getDeviceModel()) ;
        setLanguage(AndroidDeviceUtil.getDeviceLanguage()) ;
        setTimeZone(AndroidDeviceUtil.getDeviceTimeZoneName());

        // The timestamp is filled in only when none is set yet, so a value set before this call is
        // kept and repeated calls do not move it.
        if (StringFormatUtil.isEmptyString(getTimestamp())) {
            // The timestamp is epoch milliseconds as a decimal string, for example
            // "1700000000000".
            setTimestamp(String.valueOf(Calendar.getInstance().getTimeInMillis()));
        }

        // This reads the ordering config held by PosEngine, so that config must be set before the
        // header is built.
        setAppUniqueName(PosEngine.getOrderingConfig().getAppUniqueName());
        // The version number is sent as the string "30001", not as an int.
        setVersionNo(Integer.valueOf(30001).toString()) ;
    }

    /**
     * Method to append appId for specific service request
     *
     * @param appId
     */
    public void setAppId(String appId) {
        this.appId = appId ;
    }
    /**
     * Method to append userId for specific service request
     *
     * @param userId
     */
    public void setUserId(String userId) {
        this.userId = userId ;
    }
}
