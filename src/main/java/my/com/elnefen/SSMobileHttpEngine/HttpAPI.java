package my.com.elnefen.SSMobileHttpEngine;

import my.com.elnefen.SSMobileHttpEngine.integration.HttpHandlerType;
import my.com.elnefen.SSMobileUtilEngine.logging.Logger;

/**
 * The settings an HttpHandler is built from; all are fixed at construction. The timeout is
 * HttpConstant.HTTP_TIMEOUT_INTERVAL.
 */
public final class HttpAPI {

    private final Logger logger;
    private final Logger performanceLogger;
    private final HttpHandlerType httpType;
    private final boolean enableGetAllHttpCookies;
    private final boolean enableBypassSSLCerts;
    private final String certificatePinningSha256;

    /**
     * @param certificatePinningSha256 comma-separated pins, each encrypted under the default
     *                                 runtime key; null for none (only the OkHttp handler pins)
     */
    public HttpAPI(Logger logger,
                   Logger performanceLogger,
                   HttpHandlerType httpType,
                   boolean enableGetAllHttpCookies,
                   boolean enableBypassSSLCerts,
                   String certificatePinningSha256) {
        this.logger = logger;
        this.performanceLogger = performanceLogger;
        this.httpType = httpType;
        this.enableGetAllHttpCookies = enableGetAllHttpCookies;
        this.enableBypassSSLCerts = enableBypassSSLCerts;
        this.certificatePinningSha256 = certificatePinningSha256;
    }

    public Logger getLogger() {
        return logger;
    }

    public Logger getPerformanceLogger() {
        return performanceLogger;
    }

    public HttpHandlerType getHttpType() {
        return httpType;
    }

    public boolean isEnableGetAllHttpCookies() {
        return enableGetAllHttpCookies;
    }

    public boolean isEnableBypassSSLCerts() {
        return enableBypassSSLCerts;
    }

    public String getCertificatePinningSha256() {
        return certificatePinningSha256;
    }

    public int getHttpTimeoutInterval() {
        return HttpConstant.HTTP_TIMEOUT_INTERVAL;
    }
}
