package my.com.elnefen.SSMobileUtilEngine.logging;

/**
 * Logger used by the engines; messages are String.format patterns with their arguments.
 */
public interface Logger {

    void debug(String msg, Object... args);

    void error(String msg, Object... args);

    void error(Throwable tr, String msg, Object... args);

    void info(String msg, Object... args);

    boolean isDebugEnabled();

    boolean isErrorEnabled();

    boolean isInfoEnabled();

    boolean isVerboseEnabled();

    boolean isWarningEnabled();

    void verbose(String msg, Object... args);

    void warning(String msg, Object... args);
}
