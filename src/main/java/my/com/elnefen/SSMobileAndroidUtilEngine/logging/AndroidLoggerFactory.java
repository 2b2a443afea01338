package my.com.elnefen.SSMobileAndroidUtilEngine.logging;

import android.content.Context;

import androidx.annotation.Nullable;

import java.security.InvalidParameterException;

import my.com.elnefen.SSMobileAndroidUtilEngine.internal.EngineLogger;
import my.com.elnefen.SSMobileUtilEngine.logging.DiscardLogger;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;

/**
 * Hands out loggers according to flags set by initModule; disabled kinds get one shared discarding
 * logger.
 */
public class AndroidLoggerFactory {

    private static DiscardLogger discardLogger = new DiscardLogger();
    private static boolean normalLogEnabled;
    private static boolean coreLogEnabled;
    private static boolean performanceLogEnabled;
    private static boolean normalLogFileEnabled;
    private static boolean coreLogFileEnabled;
    private static boolean performanceLogFileEnabled;
    private static int logLevel;
    private static Context appContext;

    /**
     * Call this in config module
     *
     * @param isNormalLogEnabled if normal logs is enabled
     * @param isNormalLogInFileEnabled if normal log write into file
     * @param isCoreLogEnabled if core logs is enabled
     * @param isCoreLogInFileEnabled if core log write into file
     * @param isPerformanceLogEnabled if performance logs is enabled
     * @param isPerformanceLogInFileEnabled if performance log write into file
     * @param logLevel the log level
     * @param context the OS context object
     */
    public static void initModule(boolean isNormalLogEnabled,
                                  boolean isNormalLogInFileEnabled,
                                  boolean isCoreLogEnabled,
                                  boolean isCoreLogInFileEnabled,
                                  boolean isPerformanceLogEnabled,
                                  boolean isPerformanceLogInFileEnabled,
                                  int logLevel,
                                  @Nullable Context context) {
        normalLogEnabled = isNormalLogEnabled;
        normalLogFileEnabled = isNormalLogInFileEnabled;
        coreLogEnabled = isCoreLogEnabled;
        coreLogFileEnabled = isCoreLogInFileEnabled;
        performanceLogEnabled = isPerformanceLogEnabled;
        performanceLogFileEnabled = isPerformanceLogInFileEnabled;
        AndroidLoggerFactory.logLevel = logLevel;
        // Context is stored before validation, so a throwing call still leaves the new flags and
        // null context in place.
        appContext = context;

        // File logging needs a context; asking for it without one throws only after all flags are
        // already saved.
        if ((coreLogFileEnabled || normalLogFileEnabled || performanceLogFileEnabled) && context == null)
            throw new InvalidParameterException();
    }

    /**
     * Get a CoreLogger
     *
     * @param clazz the loggable class
     * @return a Core logger
     */
    public static Logger getCoreLogger(Class clazz) {
        return getLogger(clazz.getSimpleName(), AndroidLoggerType.CoreLogger);
    }

    /**
     * Get a NormalLogger
     *
     * @param clazz the loggable class
     * @return a Normal logger
     */
    public static Logger getLogger(Class clazz) {
        return getLogger(clazz.getSimpleName(), AndroidLoggerType.NormalLogger);
    }

    /**
     * Get a PerformanceLogger
     *
     * @param clazz the loggable class
     * @return a Performance logger
     */
    public static Logger getPerformanceLogger(Class clazz) {
        return getLogger(clazz.getSimpleName(), AndroidLoggerType.PerformanceLogger);
    }

    /**
     * Get a CoreLogger
     *
     * @param tag the logger tag
     * @return a Core logger
     */
    public static Logger getCoreLogger(String tag) {
        return getLogger(tag, AndroidLoggerType.CoreLogger);
    }

    /**
     * Get a NormalLogger
     *
     * @param tag the logger tag
     * @return a Normal logger
     */
    public static Logger getLogger(String tag) {
        return getLogger(tag, AndroidLoggerType.NormalLogger);
    }

    /**
     * Get a PerformanceLogger
     *
     * @param tag the logger tag
     * @return a Performance logger
     */
    public static Logger getPerformanceLogger(String tag) {
        return getLogger(tag, AndroidLoggerType.PerformanceLogger);
    }

    /**
     * Get a LoggerInstance
     *
     * @param tag the logger tag
     * @param type the logger type
     * @return a logger of the given type
     */
    public static Logger getLogger(String tag, AndroidLoggerType type) {
        Logger logger;

        switch (type) {
            case NormalLogger:
                if (normalLogEnabled || normalLogFileEnabled) {
                    if (appContext != null) {
                        logger = new EngineLogger(logLevel, tag, normalLogEnabled, normalLogFileEnabled, appContext);
                    } else {
                        logger = discardLogger;
                    }
                } else {
                    logger = discardLogger;
                }
                break;
            case PerformanceLogger:
                if (performanceLogEnabled || performanceLogFileEnabled) {
                    if (appContext != null) {
                        logger = new EngineLogger(logLevel, tag, performanceLogEnabled, performanceLogFileEnabled, appContext);
                    } else {
                        logger = discardLogger;
                    }
                } else {
                    logger = discardLogger;
                }
                break;
            case CoreLogger:
                if (coreLogEnabled || coreLogFileEnabled) {
                    if (appContext != null) {
                        logger = new EngineLogger(logLevel, tag, coreLogEnabled, coreLogFileEnabled, appContext);
                    } else {
                        logger = discardLogger;
                    }
                } else {
                    logger = discardLogger;
                }
                break;
            // Any other type, such as ReaderPerformanceLogger, always gets the discarding logger.
            default:
                logger = discardLogger;
                break;
        }

        return logger;
    }
}
