package my.com.elnefen.SSMobileAndroidUtilEngine.logging;

/**
 * Only the first three types are handled by AndroidLoggerFactory; ReaderPerformanceLogger always
 * yields a discarding logger.
 */
public enum AndroidLoggerType {
    /** Instance of NormalLogger */
    NormalLogger,
    /** Instance of CoreLogger */
    CoreLogger,
    /** Instance of PerformanceLogger */
    PerformanceLogger,
    /** Instance of ReaderPerformanceLogger */
    ReaderPerformanceLogger
}
