package my.com.elnefen.SSMobileHttpEngine.integration;

import java.net.HttpCookie;
import java.util.HashMap;

import my.com.elnefen.SSMobileHttpEngine.HttpAPI;
import my.com.elnefen.SSMobileHttpEngine.HttpConstant;
import my.com.elnefen.SSMobileHttpEngine.internal.CookieHelper;
import my.com.elnefen.SSMobileHttpEngine.internal.HttpUrlConnectionHandler;
import my.com.elnefen.SSMobileHttpEngine.internal.OkHttpEngineHandler;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;

/**
 * This is the core of HTTP API handler where the HttpAPI configuration take effects.
 */
public abstract class HttpHandler {


    /** Set when the cookies were cleared while using the OkHttp handler. */
    protected static boolean cookiesCleared = false;

    /** The cookie helper. */
    protected CookieHelper cookieHelper = null;



    /** The status code. */
    protected int statusCode = 0;


    /** The headers. */
    protected HashMap<String, String> headers = null;


    /** The HTTP api. */
    protected HttpAPI httpApi;


    /**
     * Creates the handler for the HTTP type of the given API.
     *
     * @param theHttpAPI the the http api
     * @return the http handler
     */
    public static final HttpHandler init(final HttpAPI theHttpAPI) {
        HttpHandler cur_httpHandler;

        switch (theHttpAPI.getHttpType()) {
            case HttpHandlerTypeOKHttp:
                cur_httpHandler = new OkHttpEngineHandler(theHttpAPI);

                // Every handler gets its own CookieHelper, but only the connection handler
                // installs it as the process-wide default.
                cur_httpHandler.cookieHelper = new CookieHelper(theHttpAPI);
                break;
            default:
                cur_httpHandler = new HttpUrlConnectionHandler();

                cur_httpHandler.cookieHelper = new CookieHelper(theHttpAPI);
                // HttpURLConnection reads cookies through the default CookieHandler, so this makes
                // responses populate the helper's store; a later init replaces the default.
                cur_httpHandler.cookieHelper.installAsDefault();
        }

        // Headers start empty for each handler and are cleared after every request.
        cur_httpHandler.headers = new HashMap<String, String>();
        cur_httpHandler.httpApi = theHttpAPI;

        return cur_httpHandler;
    }


    /**
     * Remove the cached cookies from HTTPS objects.
     */
    public final void clearHttpAllCookies() {
        this.cookieHelper.clearCookies();
        // The flag is static, so it is visible to all handlers, not just this one.
        if (this.httpApi.getHttpType() == HttpHandlerType.HttpHandlerTypeOKHttp) {
            //cookie store will be CLEARED.
            HttpHandler.cookiesCleared = true;
        }
    }


    /**
     * Disconnect http.
     *
     * @throws SSError the SS error
     */
    public final void disconnectHTTP() throws SSError {
        if (this.httpApi.getLogger().isDebugEnabled()) {
            this.httpApi.getLogger().debug("Disconnect HTTP");
        }
        // Status is reset before the connection is closed so a later read does not report the old
        // response.
        this.resetVariables();
        this.performDisconnectHTTP();
    }


    /**
     * Perform disconnect http.
     */
    protected abstract void performDisconnectHTTP() throws SSError;


    /**
     * Do http get.
     *
     * @param url the url
     * @return the string
     * @throws SSError the SS error
     */
    public final String doHttpGet(final String url) throws SSError {
        return this.executeRequest(url, null, false);
    }


    /**
     * Do http post.
     *
     * @param url         the url
     * @param requestBody the request body
     * @return the string
     * @throws SSError the SS error
     */
    public final String doHttpPost(final String url, final String requestBody) throws SSError {
        return this.executeRequest(url, requestBody, true);
    }


    /**
     * Gets string of all http cookies.
     *
     * @return A string of all the HTTP cookies.
     */
    public final String getHttpAllCookies() {
        return this.cookieHelper.getAllCookies();
    }


    /**
     * Gets cookie by name.
     *
     * @param theCookieName the cookie name
     * @return the http cookie
     */
    public final HttpCookie getHttpCookie(final String theCookieName) {
        return this.cookieHelper.getCookie(theCookieName);
    }


    /**
     * Gets cookie value by name.
     *
     * @param theCookieName the cookie name
     * @return the http cookie value
     */
    public final String getHttpCookieValue(final String theCookieName) {
        return this.cookieHelper.getCookieValue(theCookieName);
    }

    /**
     * Gets http status code.
     *
     * @return the http status code
     */
    public final int getHttpStatusCode() {
        return this.statusCode;
    }


    /**
     * Perform http request.
     *
     * @param urlString   the url string
     * @param requestBody the request body
     * @param method      true for POST, false for GET
     * @return the string
     * @throws SSError the SS error
     */
    protected abstract String performHttpRequest(String urlString, final String requestBody, final boolean method) throws SSError;


    /**
     * Post reset variables.
     */
    protected void postResetVariables() {
        // Headers set via setHttpHeader apply to a single request only.
        this.headers.clear();
    }


    /**
     * Reset variables.
     */
    protected void resetVariables() {
        this.statusCode = 0;
    }


    /**
     * Sets http header.
     *
     * @param theHeader the header
     * @param theValue  the value
     * @throws SSError the SS error
     */
    public final void setHttpHeader(final String theHeader, final String theValue) throws SSError {
        try {
            // Before init assigns headers the call silently does nothing.
            if (this.headers != null) {
                this.headers.put(theHeader, theValue);
            }

        } catch (final Exception e) {
            throw generateHttpRequestError(e.getClass().getName(), e.getLocalizedMessage(), HttpConstant.SSMOBILE_ERROR_CODE_HTTP_GENERIC_EXCEPTION);
        }
    }


    /** Generate Http Error. */
    protected SSError generateHttpRequestError(final String theExceptionName, final String theExceptionMessage, final String theErrorCode) {
        if (this.httpApi.getLogger().isDebugEnabled()) {
            this.httpApi.getLogger().debug("Http Error Name : " + theExceptionName + " | Error Message : " + theExceptionMessage + " | Error Code : " + theErrorCode);
        }
        return new SSError(HttpConstant.HTTP_MODULE_NAME, SSErrorType.SSErrorTypeApplication, theErrorCode, null, theExceptionMessage, null, null);
    }


    /**
     * Execute request.
     *
     * @param urlString   the url string
     * @param requestBody the request body
     * @param method      true for POST, false for GET
     * @return the string
     * @throws SSError the SS error
     */
    private String executeRequest(String urlString, final String requestBody, final boolean method) throws SSError {
        final String cur_rtn;

        // Order matters: reset before the request so status and retry count start fresh, clear
        // headers after so they do not leak into the next call.
        this.resetVariables();

        // Headers are cleared even if the request throws.
        try {
            cur_rtn = this.performHttpRequest(urlString, requestBody , method);
        } finally {
            this.postResetVariables();
        }

        return cur_rtn;
    }
}
