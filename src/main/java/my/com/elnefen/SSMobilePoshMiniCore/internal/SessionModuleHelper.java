package my.com.elnefen.SSMobilePoshMiniCore.internal;

/**
 * Holds the session key of the POS engine, which the app hands over after the wallet session is
 * set up (SSMobilePos.performInitSession). Every POS payload is sealed with it.
 */
public class SessionModuleHelper {
    private static SessionModuleHelper instance = null;

    private String sessionKey = null;

    /**
     * Starts a new, empty session holder; the key of an earlier session is dropped.
     */
    public static void initialize() {
        synchronized (SessionModuleHelper.class) {
            instance = new SessionModuleHelper();
        }
    }

    public static SessionModuleHelper getInstance() {
        if (instance == null) {
            initialize();
        }
        return instance;
    }

    public void initSession(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getSessionKey() {
        return sessionKey;
    }
}
