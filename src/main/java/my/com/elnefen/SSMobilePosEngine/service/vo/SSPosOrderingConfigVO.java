package my.com.elnefen.SSMobilePosEngine.service.vo;

import android.content.Context;

/**
 * SSPosOrderingConfigVO
 */
public class SSPosOrderingConfigVO {

    /**
     * This holds only what the caller passes in; no field has a default other than null, false or
     * 0.
     */
    private Context applicationContext;
    private String  appUniqueName;
    private String  applicationLocale;

    /**
     * Every boolean flag starts false, so a feature stays off unless its setter is called with
     * true.
     */
    private boolean isEnableGZIP;
    private boolean isEnableServiceEncryption;
    private boolean isEnableCoreLog;
    private boolean isEnablePerformanceLog;
    /**
     * When set, the isBypassSSLValidation flag is only stored here; this class does not act on it.
     */
    private boolean isBypassSSLValidation;
    private boolean isEnableDefaultLocationService;
    private boolean isEnableGetAllHttpCookies;
    /**
     * logLevel starts at 0 and is not range-checked here.
     */
    private int     logLevel;

    /**
     * isSimulateMode is false by default.
     */
    private boolean isSimulateMode;

    /**
     * @return the appUniqueName
     */
    public String getAppUniqueName() {
        // MessageDAO.initHeader reads this value for the header's app unique name.
        return appUniqueName;
    }

    /**
     * @return the applicationContext
     */
    public Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * @return the applicationLocale
     */
    public String getApplicationLocale() {
        return applicationLocale;
    }

    /**
     * @return the logLevel
     */
    public int getLogLevel() {
        return logLevel;
    }

    /**
     * @return the isBypassSSLValidation
     */
    public boolean isBypassSSLValidation() {
        return isBypassSSLValidation;
    }

    /**
     * @return the isEnableCoreLog
     */
    public boolean isEnableCoreLog() {
        return isEnableCoreLog;
    }

    /**
     * @return the isEnableDefaultLocationService
     */
    public boolean isEnableDefaultLocationService() {
        return isEnableDefaultLocationService;
    }

    /**
     * @return the isEnableGetAllHttpCookies
     */
    public boolean isEnableGetAllHttpCookies() {
        return isEnableGetAllHttpCookies;
    }

    /**
     * @return the isEnableGZIP
     */
    public boolean isEnableGZIP() {
        return isEnableGZIP;
    }

    /**
     * @return the isEnablePerformanceLog
     */
    public boolean isEnablePerformanceLog() {
        return isEnablePerformanceLog;
    }

    /**
     * @return the isEnableServiceEncryption
     */
    public boolean isEnableServiceEncryption() {
        return isEnableServiceEncryption;
    }

    /**
     * @return the isSimulateMode
     */
    public boolean isSimulateMode() {
        return isSimulateMode;
    }

    /**
     * @param appUniqueName
     *            the appUniqueName to set
     */
    public void setAppUniqueName(String appUniqueName) {
        this.appUniqueName = appUniqueName;
    }

    /**
     * @param applicationContext
     *            the applicationContext to set
     */
    public void setApplicationContext(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * @param applicationLocale
     *            the applicationLocale to set
     */
    public void setApplicationLocale(String applicationLocale) {
        this.applicationLocale = applicationLocale;
    }

    /**
     * @param isBypassSSLValidation
     *            the isBypassSSLValidation to set
     */
    public void setBypassSSLValidation(boolean isBypassSSLValidation) {
        this.isBypassSSLValidation = isBypassSSLValidation;
    }

    /**
     * @param isEnableCoreLog
     *            the isEnableCoreLog to set
     */
    public void setEnableCoreLog(boolean isEnableCoreLog) {
        this.isEnableCoreLog = isEnableCoreLog;
    }

    /**
     * @param isEnableDefaultLocationService
     *            the isEnableDefaultLocationService to set
     */
    public void setEnableDefaultLocationService(boolean isEnableDefaultLocationService) {
        this.isEnableDefaultLocationService = isEnableDefaultLocationService;
    }

    /**
     * @param isEnableGetAllHttpCookies
     *            the isEnableGetAllHttpCookies to set
     */
    public void setEnableGetAllHttpCookies(boolean isEnableGetAllHttpCookies) {
        this.isEnableGetAllHttpCookies = isEnableGetAllHttpCookies;
    }

    /**
     * @param isEnableGZIP
     *            the isEnableGZIP to set
     */
    public void setEnableGZIP(boolean isEnableGZIP) {
        this.isEnableGZIP = isEnableGZIP;
    }

    /**
     * @param isEnablePerformanceLog
     *            the isEnablePerformanceLog to set
     */
    public void setEnablePerformanceLog(boolean isEnablePerformanceLog) {
        this.isEnablePerformanceLog = isEnablePerformanceLog;
    }

    /**
     * @param isEnableServiceEncryption
     *            the isEnableServiceEncryption to set
     */
    public void setEnableServiceEncryption(boolean isEnableServiceEncryption) {
        this.isEnableServiceEncryption = isEnableServiceEncryption;
    }

    /**
     * @param logLevel
     *            the logLevel to set
     */
    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    /**
     * @param isSimulateMode
     *            the isSimulateMode to set
     */
    public void setSimulateMode(boolean isSimulateMode) {
        this.isSimulateMode = isSimulateMode;
    }
}
