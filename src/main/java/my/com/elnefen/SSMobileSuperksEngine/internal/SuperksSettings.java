/*
 * Holds fixed strings the Superks engine uses, including store names and key names for user and
 * session storage. It also holds one flag, SIMULATE_MODE, taken from the engine configuration when
 * the class is first loaded.
 */
package my.com.elnefen.SSMobileSuperksEngine.internal;

import kotlin.jvm.JvmField;
import my.com.elnefen.SSMobileSuperksEngine.common.SSMobileSuperksConstants;
import my.com.elnefen.SSMobileSuperksEngine.common.internal.SuperksEngineManager;
import my.com.elnefen.SSMobileSuperksEngine.service.vo.SSSuperksConfigVO;

import org.jetbrains.annotations.NotNull;

/**
 * Configuration settings and constants specific to the Superks Engine module.
 */
public final class SuperksSettings extends SSMobileSuperksConstants {
    
    /** Module name of the Superks Engine. */
    public static final @NotNull String MODULE_TAG = "Superks-Engine";

    public static final @NotNull String PERFORMANCE_TEST_NAME = "Superks Performance Test";
    public static final @NotNull String APP_ID = "40601";
    public static final @NotNull String PLATFORM = "android";
    public static final @NotNull String PRIMARY_HEX_VALUE = "8034a88e74942ac096958340da76877f5b3579b9339f3f1adfe095e99d";
    public static final @NotNull String SECONDARY_HEX_VALUE = "c80cab69e5f61b7fa9129dc444108f42122bbbc62f55d8fc8cc482869d";

    /**
     * Store names and key names for the user and session data the engine reads; changing them
     * points the engine at different stored entries.
     */
    public static final @NotNull String USER_STORE_NAME = "SSMOBILEWALLETCORE_USER";
    public static final @NotNull String USER_UDK_KEY = "KEY_USER_UDK";
    public static final @NotNull String USER_DMK_KEY = "KEY_USER_DMK";

    public static final @NotNull String SESSION_STORE_NAME = "SSMOBILEWALLETCORE_SESSION_HANDLING";
    public static final @NotNull String SESSION_TOKEN_KEY = "KEY_SESSION_HANDLING_TOKEN";

    /**
     * The constructor is private, so this is the only instance.
     */
    public static final @NotNull SuperksSettings INSTANCE = new SuperksSettings();

    /**
     * Set once during class initialisation and never re-read, so later configuration changes do
     * not affect it.
     */
    @JvmField
    public static final boolean SIMULATE_MODE;

    static {
        // If no configuration exists yet when the class is first loaded, the flag stays false for
        // the life of the process. The engine configuration must therefore be set before anything
        // touches this class.
        SSSuperksConfigVO config = SuperksEngineManager.getConfig();
        SIMULATE_MODE = config != null ? config.getSimulateMode() : false;
    }

    private SuperksSettings() {
    }
}
