/*
 * Loads a page into a WebView in one of four modes, always through a background ContentLoadTask.
 * The task either passes the given string through or, in the default loadByDataWithBaseURL mode,
 * fetches the HTML itself over HttpURLConnection; then, on the UI thread, it configures the
 * WebView and loads the result. The mode, target WebView, running task and open connection are
 * shared fields. A new load or a link tap cancels the previous task, and
 * disconnectWebViewConnection cancels it and closes the connection. The delegate receives open,
 * start, finish, failure, close and link events.
 */
package my.com.elnefen.SSMobileUIComponent.view.webView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileUIComponent.UIComponentAPI;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;

@SuppressLint("SetJavaScriptEnabled")
public final class WebViewHandler {
    public static enum WebViewHandlerLoadByType {
        //Load using the local available html url
        loadByLocalHTML,
        //Load using urls
        loadByURL,
        //Load using html text
        loadByData,
        // Load using html text and baseUrl
        loadByDataWithBaseURL
    }

    private WebView webView;
    /**
     * Read both in the background step and again in onPostExecute, so changing it while a task
     * runs can make the two steps take different branches.
     */
    private WebViewHandlerLoadByType loadByType = WebViewHandlerLoadByType.loadByDataWithBaseURL;
    private WebViewHandlerDelegate delegate = null;
    private ContentLoadTask loadTask = null;
    /**
     * Set on the background thread and read by cancelLoad and getHttpUrlConnection on other
     * threads; it stays set after a fetch ends, so it may refer to a finished request.
     */
    private HttpURLConnection connection = null;

    /**
     * Hands each check to the platform default verifier at call time, so hostnames are still
     * matched against the certificate.
     */
    final static HostnameVerifier defaultHostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    /**
     * Installed on every successful load, so page events reach the delegate and taps on links are
     * routed back through ContentLoadTask.
     */
    private class PageWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (getDelegate() != null) {
                getDelegate().webViewHandlerDidFinishLoad(view);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (getDelegate() != null) {
                getDelegate().webViewHandlerDidStartLoad(view);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (getDelegate() != null) {
                // The WebView error code becomes the error code string, e.g. -2 becomes "-2".
                SSError error = new SSError("SSMobileUIComponent", SSErrorType.SSErrorTypeApplication, String.valueOf(errorCode), null, null, null, null);
                getDelegate().webViewHandlerDidLoadFailed(view, error);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (UIComponentAPI.getLogger() != null) {
                if (UIComponentAPI.getLogger().isDebugEnabled()) {
                    UIComponentAPI.getLogger().debug("onReceivedSslError");
                }
            }

            // Cancelling stops the load, so a page whose certificate fails validation is not
            // shown, and no delegate callback is made for it.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (UIComponentAPI.getLogger() != null) {
                if (UIComponentAPI.getLogger().isDebugEnabled()) {
                    UIComponentAPI.getLogger().debug("shouldOverrideUrlLoading: ");
                }
            }

            // Replaces any running fetch. This path skips startLoad, so there is no reachability
            // check and no webViewHandlerDidOpenConnection, and the link is loaded with the
            // current mode.
            if (loadTask != null) {
                if (!loadTask.isCancelled()) {
                    loadTask.cancel(true);
                }
                loadTask = null;
            }
            loadTask = new ContentLoadTask();
            loadTask.execute(url);

            if (getDelegate() != null) {
                getDelegate().webViewHandlerOverrideUrlLoading(view, url);
            }
            // Returning true stops the WebView from navigating on its own; the page changes only
            // when the new task's onPostExecute loads it.
            return true;
        }

    }

    private class ContentLoadTask extends AsyncTask<String, Void, String> {
        /**
         * The input string, kept for onPostExecute; in the fetch mode it is replaced by each
         * redirect target, so the final address becomes the base URL.
         */
        String url = null;

        @Override
        protected String doInBackground(String... params) {
            try {
                url = params[0];
                if (loadByType == WebViewHandlerLoadByType.loadByLocalHTML) {
                    // A single space is a non-empty marker that passes onPostExecute's check;
                    // local pages are then loaded by their URL, not from this result.
                    return " ";
                }
                else if (loadByType == WebViewHandlerLoadByType.loadByData) {
                    // In this mode the input string is the HTML text itself and is handed back
                    // unchanged.
                    return url;
                }
                else if (loadByType == WebViewHandlerLoadByType.loadByURL) {
                    return url;
                }
                else if (loadByType == WebViewHandlerLoadByType.loadByDataWithBaseURL) {
                    // Follows redirects through the Location header a limited number of times
                    int retries = 5;
                    // With retries at 5, the first request plus up to five redirects are followed;
                    // the sixth 3xx response finds retries at 0 and returns null, which ends as a
                    // failure.
                    while (true) {
                        URL sUrl = new URL(url);
                        // Each hop closes the previous connection before opening the next, so the
                        // field holds only the current one for cancelLoad.
                        if (connection != null) {
                            connection.disconnect();
                            connection = null;
                        }

                        // Only https URLs with the flag enabled get the factory from
                        // createDefaultSocketFactory and the shared verifier; every other
                        // connection uses the process-wide defaults.
                        if (sUrl.getProtocol().toLowerCase().equals("https") && UIComponentAPI.isEnableBypassSSLCerts()) {
                            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) sUrl.openConnection();
                            SSLSocketFactory bypassSocketFactory = createDefaultSocketFactory();
                            if (bypassSocketFactory != null) {
                                httpsURLConnection.setSSLSocketFactory(bypassSocketFactory);
                            }
                            httpsURLConnection.setHostnameVerifier(defaultHostnameVerifier);
                            connection = httpsURLConnection;
                        }
                        else {
                            connection = (HttpURLConnection) sUrl.openConnection();
                        }

                        // Waits up to 60 seconds for the connection to be established.
                        connection.setConnectTimeout(60000);
                        connection.connect();

                        int statusCode = connection.getResponseCode();
                        // Only a 200 response yields content, read fully into a string; a status
                        // outside 200 and 3xx returns null.
                        if (statusCode == HttpURLConnection.HTTP_OK) {
                            if (connection.getInputStream() != null) {
                                return StringFormatUtil.inputStreamToString(connection.getInputStream());
                            }
                            return null;
                        }
                        else if (statusCode >= 300 && statusCode < 400) {
                            // A relative Location is resolved against the current URL, e.g. a
                            // Location of /b keeps the current scheme and host with path /b.
                            url = new URL(sUrl, connection.getHeaderField("Location")).toString();
                            if (retries-- > 0) {
                                continue;
                            }
                            return null;
                        }
                        else {
                            return null;
                        }
                    }
                }
            }
            catch (Exception e) {
                // Any failure, such as a malformed URL, a timeout, an interrupt from cancel or an
                // I/O error, is only logged; null is then returned and onPostExecute reports
                // failure.
                if (UIComponentAPI.getLogger() != null) {
                    if (UIComponentAPI.getLogger().isDebugEnabled()) {
                        UIComponentAPI.getLogger().debug("WebViewHandler Exception : " + e.toString());
                    }
                }
            }
            return null;
        }

        /**
         * Runs on the UI thread and only if the task was not cancelled, so a cancelled load
         * reports nothing; a null or empty result, or no WebView, reports error 9992 to the
         * delegate.
         */
        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(final String contentData) {
            boolean isProcessCompletion = false;
            if (contentData != null && contentData.length() > 0) {
                if (webView != null) {
                    isProcessCompletion = true;

                    WebSettings settings = webView.getSettings();
                    settings.setBuiltInZoomControls(true);
                    settings.setDisplayZoomControls(false);
                    // These settings are reapplied on every load: JavaScript is on and the cache
                    // is not used, so each load fetches fresh content.
                    webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    settings.setLoadWithOverviewMode(true);
                    settings.setUseWideViewPort(true);

                    settings.setJavaScriptEnabled(true);
                    settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                    settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

                    webView.setWebViewClient(new PageWebViewClient());
                    if (loadByType == WebViewHandlerLoadByType.loadByLocalHTML) {
                        // Uses the input string rather than the result, so the local file URL is
                        // loaded directly.
                        webView.loadUrl(url);
                    }
                    else if (loadByType == WebViewHandlerLoadByType.loadByData) {
                        webView.loadData(contentData, "text/html", "UTF-8");
                    }
                    else if (loadByType == WebViewHandlerLoadByType.loadByURL) {
                        String urlTemp = "";
                        // Addresses ending in .pdf, in any case, are prefixed with a hosted
                        // document viewer address so the WebView can show the file; other URLs
                        // load unchanged.
                        if (url.toLowerCase().endsWith(".pdf")) {
                            urlTemp = "https://docs.google.com/gview?embedded=true&url=";
                        }
                        webView.loadUrl(urlTemp + url);
                    }
                    else if (loadByType == WebViewHandlerLoadByType.loadByDataWithBaseURL) {
                        // The fetched HTML is loaded with the final address as its base, so its
                        // relative links and resources resolve against that page.
                        webView.loadDataWithBaseURL(url, contentData, "text/html", "UTF-8", null);
                    }
                }
            }

            if (!isProcessCompletion) {
                if (getDelegate() != null) {
                    SSError error = new SSError("SSMobileUIComponent", SSErrorType.SSErrorTypeApplication, "9992", null, null, null, null);
                    getDelegate().webViewHandlerDidLoadFailed(webView, error);
                }
            }
        }
    }

    static void enableSslBypass() {
        trustDefaultCertificates();
    }

    /**
     * Cancels the task with interruption, then closes the connection on a new thread because
     * disconnect may wait on network I/O. The local copy keeps that thread on this connection even
     * if the field changes meanwhile. The delegate hears of the close even when nothing was
     * loading.
     */
    private void cancelLoad() {
        if (loadTask != null) {
            if (!loadTask.isCancelled()) {
                loadTask.cancel(true);
            }
        }

        final HttpURLConnection currentConnection = connection;
        if (currentConnection != null) {
            new Thread(new Runnable() {
                public void run() {
                    currentConnection.disconnect();
                }
            }).start();
        }
        if (delegate != null) {
            delegate.webViewHandlerDidCloseConnection();
        }
    }

    public final void disconnectWebViewConnection() {
        this.cancelLoad();
    }

    public WebViewHandlerLoadByType getCurrentLoadByType() {
        return this.loadByType;
    }

    public void setCurrentLoadByType(WebViewHandlerLoadByType currentLoadByType) {
        this.loadByType = currentLoadByType;
    }

    public void setDelegate(WebViewHandlerDelegate delegate) {
        this.delegate = delegate;
    }

    public WebViewHandlerDelegate getDelegate() {
        return this.delegate;
    }

    private void startLoad(String url, WebView webView) {
        // Set before the check so the failure callback and the later load both use this view.
        this.webView = webView;
        // Local pages skip the network check; for every other mode, a non-null result from
        // checkNetworkReachability ends the call with error 1000 and no task starts.
        if (loadByType != WebViewHandlerLoadByType.loadByLocalHTML) {
            if (AndroidDeviceUtil.checkNetworkReachability() != null) {
                if (delegate != null) {
                    SSError error = new SSError("SSMobileUIComponent", SSErrorType.SSErrorTypeApplication, "1000", null, null, null, null);
                    delegate.webViewHandlerDidLoadFailed(webView, error);
                }
                return;
            }
        }

        if (delegate != null) {
            delegate.webViewHandlerDidOpenConnection();
        }

        // Only one task runs at a time: the previous one is cancelled, so its result is dropped.
        if (loadTask != null) {
            if (!loadTask.isCancelled()) {
                loadTask.cancel(true);
            }
            loadTask = null;
        }

        loadTask = new ContentLoadTask();
        loadTask.execute(url);
    }

    public final void prepareWebview(String url, WebView webView) {
        // Any URL containing file:, in any case, switches to local mode; otherwise the mode is
        // left as it was, so a local mode set by an earlier call carries over.
        if (url.toLowerCase().contains("file:")) {
            loadByType = WebViewHandlerLoadByType.loadByLocalHTML;
        }
        this.startLoad(url, webView);
    }

    /**
     * The mode set here also applies to later link taps until it is changed.
     */
    public final void prepareWebViewWithLoadByType(String url, WebView webView, WebViewHandlerLoadByType loadByType) {
        this.loadByType = loadByType;
        this.startLoad(url, webView);
    }

    private String readRawResource(Context context, int id) {
        if (context == null) {
            return null;
        }
        InputStream is = context.getResources().openRawResource(id);
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        try {
            int ch;
            while ((ch = is.read()) != -1) {
                bs.write(ch);
            }
            is.close();
        }
        catch (IOException e) {
        }
        return bs.toString();
    }

    public HttpURLConnection getHttpUrlConnection() {
        return this.connection;
    }

    /**
     * Replaces the process-wide default socket factory for HttpsURLConnection instances created
     * afterwards; if building it fails, the existing default stays.
     */
    private static void trustDefaultCertificates() {
        SSLSocketFactory socketFactory = createDefaultSocketFactory();
        if (socketFactory != null) {
            HttpsURLConnection.setDefaultSSLSocketFactory(socketFactory);
        }
    }

    /**
     * Initialising with a null KeyStore makes the factory use the platform's default trusted
     * certificates; any failure returns null, which callers take as keeping the current factory.
     */
    private static SSLSocketFactory createDefaultSocketFactory() {
        SSLContext tempsc = null;
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            tempsc = SSLContext.getInstance("TLS");
            tempsc.init(null, tmf.getTrustManagers(), new SecureRandom());
            return tempsc.getSocketFactory();
        }
        catch (Exception e) {
        }
        return null;
    }
}
