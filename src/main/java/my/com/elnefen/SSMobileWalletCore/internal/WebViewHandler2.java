/*
 * Loads a page or an HTML string into a supplied WebView and reports each stage to a
 * WebViewHandlerListener. loadUrl and loadContent set the mode and base URL, then configureAndLoad
 * sets up the WebView, checks the network, cancels any earlier task and starts a PageLoadTask. The
 * task either passes its input through or downloads the page, following redirects. onPostExecute
 * then picks the WebView load call by mode, and a null or empty result reports error 9994.
 * loadMode, baseUrl and connection are shared fields that PageLoadTask reads and writes from its
 * background thread.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import my.com.elnefen.SSMobileAndroidUtilEngine.common.AndroidDeviceUtil;
import my.com.elnefen.SSMobileUtilEngine.common.StringFormatUtil;
import my.com.elnefen.SSMobileUtilEngine.exception.SSError;
import my.com.elnefen.SSMobileUtilEngine.exception.SSErrorType;

@SuppressLint("SetJavaScriptEnabled")
public final class WebViewHandler2 {
    /**
     * Defers to whatever the platform's default hostname verifier is at the moment of each check.
     */
    static final HostnameVerifier DEFAULT_HOSTNAME_VERIFIER = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };
    private WebView webView = null;
    private HttpURLConnection connection;
    private PageLoadTask loadTask;
    /**
     * These two fixed URLs are the only ones shouldOverrideUrlLoading hands to the listener
     * instead of the WebView.
     */
    private String privacyUrl = "https://payment.ipay88.com/privacy.asp";
    private String termsUrl = "https://www.mepsfpx.com.my/FPXMain/termsAndConditions.jsp";
    private String baseUrl;
    /**
     * Under this default, loadUrl with a non-file URL downloads the HTML itself and loads it with
     * the URL as its base.
     */
    private LoadMode loadMode                  = LoadMode.loadByDataWithBaseURL;
    private WebViewHandlerListener listener    = null;

    public void setListener(WebViewHandlerListener listener) {
        this.listener = listener;
    }

    public final void stopLoading() {
        cancelLoading();
    }

    public LoadMode getLoadMode() {
        return loadMode;
    }

    public WebViewHandlerListener getListener() {
        return listener;
    }

    public void setLoadMode(LoadMode loadMode) {
        this.loadMode = loadMode;
    }

    public enum LoadMode {
        loadByLocalHTML,
        loadByURL,
        loadByData,
        loadByDataWithBaseURL
    }

    public final void loadUrl(String url, WebView webView) {
        // Clearing the base URL makes PageLoadTask use the fetched URL, or its final redirect
        // target, as the base.
        this.baseUrl = null;
        // Any URL containing "file:", in any case, switches to local loading. Otherwise the mode
        // from earlier calls, including a loadContent mode, is kept.
        if (url.toLowerCase().contains("file:")) {
            loadMode = LoadMode.loadByLocalHTML;
        }

        configureAndLoad(url, webView);
    }

    public final void loadContent(String content, String baseUrl, WebView webView, LoadMode loadMode) {
        this.baseUrl = baseUrl;
        this.loadMode = loadMode;
        configureAndLoad(content, webView);
    }

    /**
     * Reads the raw resource one byte at a time. An IOException ends the read and returns whatever
     * was gathered so far, and a null context returns null.
     */
    private String readRawResource(Context context, int rawResId) {
        if (context == null){
            return null;
        }
        InputStream inputStream = context.getResources().openRawResource(rawResId);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        int i;
        try
        {
            i = inputStream.read();
            while (i != -1) {
                outputStream.write(i);
                i = inputStream.read();
            }
            inputStream.close();
        }
        catch (IOException e)
        {
        }
        return outputStream.toString();
    }

    /**
     * Cancels the running task and closes the open connection. The listener is told the connection
     * closed even when none was open.
     */
    private void cancelLoading() {
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        // Captures the current connection in a local, so a later reassignment of the field cannot
        // change which connection gets disconnected.
        final HttpURLConnection openConnection = connection;
        if (openConnection != null)
        {
            // disconnect runs on its own thread, off the thread that called cancelLoading.
            Thread closeConnection = new Thread(new Runnable(){
                public void run()
                {    openConnection.disconnect();    }});
            closeConnection.start();
        }
        if (listener != null) {
            listener.webViewHandlerDidCloseConnection();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureAndLoad(String url, WebView webView) {
        this.webView = webView;

        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);

        webSettings.setDefaultTextEncodingName("utf-8");
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);


        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new HandlerWebViewClient());


        // Local HTML skips the network check. Otherwise a non-null reachability result aborts with
        // error 1000, before any task starts or any open-connection event is sent.
        if (loadMode != LoadMode.loadByLocalHTML) {
            if (AndroidDeviceUtil.checkNetworkReachability() != null) {
                if (listener != null) {
                    SSError error = new SSError("SSMobileWalletSdkErrorDomain",
                            SSErrorType.SSErrorTypeApplication, "1000", null, null, null, null);
                    listener.webViewHandlerDidLoadFailed(webView, error);
                }
                return;
            }
        }
        if (listener != null) {
            listener.webViewHandlerDidOpenConnection();
        }
        // Cancels an earlier task first, so only the newest task goes on to deliver its result to
        // the WebView.
        if (loadTask != null) {
            if (!loadTask.isCancelled()) {
                loadTask.cancel(true);
            }
            loadTask = null;
        }
        loadTask = new PageLoadTask();
        // The task reads its own baseUrl field; a null field means the task falls back to its URL
        // in onPostExecute.
        if (baseUrl != null) {
            loadTask.baseUrl = baseUrl;
        }
        // AsyncTask runs doInBackground off the main thread and onPostExecute on it.
        loadTask.execute(new String[] { url });
    }

    private class HandlerWebViewClient extends WebViewClient {
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (getListener() != null) {
                getListener().webViewHandlerDidFinishLoad(view);
            }
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (getListener() != null) {
                getListener().webViewHandlerDidStartLoad(view);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (getListener() != null) {
                SSError error = new SSError("SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeApplication, String.valueOf(errorCode), null, null, null, null);
                getListener().webViewHandlerDidLoadFailed(view, error);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error is cancelled rather than proceeded, so that load stops and the
            // listener gets no callback from here.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only the terms and privacy URLs are consumed and passed to the listener. With no
            // listener set, or any other URL, the WebView loads it itself.
            if (getListener() != null) {
                if (url.equals(termsUrl) || url.equals(privacyUrl)) {
                    getListener().webViewHandlerOverrideUrlLoading(view, url);
                    return true;
                }
            }
            return false;
        }
    }

    // The SSLSocketFactory that checks certificates as the platform does
    private static void trustDefaultHttpsCertificates()
    {
        // Installs a process-wide default socket factory built on MyTrustManager; any exception
        // leaves the existing default in place.
        TrustManager[] trustDefaultCerts = new TrustManager[1];
        TrustManager trustManager = new MyTrustManager();
        trustDefaultCerts[0] = trustManager;
        try
        {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustDefaultCerts, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Returns null when the TLS context cannot be built, including when the MyTrustManager
     * constructor throws IllegalStateException; the caller then keeps the connection's own
     * factory.
     */
    private static SSLSocketFactory trustDefaultSocketFactory()
    {
        try
        {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[] { new MyTrustManager() }, new SecureRandom());
            return sc.getSocketFactory();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    // The X509TrustManager that checks certificates as the platform's default one does
    static class MyTrustManager implements X509TrustManager
    {
        /**
         * Takes the first trust manager from the default factory, initialised with a null KeyStore
         * so that it uses the system trust store. The three X509 methods delegate to it unchanged.
         */
        private final X509TrustManager platformTrustManager;
        MyTrustManager()
        {
            try
            {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init((KeyStore) null);
                platformTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];
            }
            catch (GeneralSecurityException e)
            {
                // A failure to build the platform trust manager surfaces as an unchecked exception
                // from the constructor.
                throw new IllegalStateException(e);
            }
        }
        public X509Certificate[] getAcceptedIssuers()
        {
            return platformTrustManager.getAcceptedIssuers();
        }
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
        {
            platformTrustManager.checkClientTrusted(chain, authType);
        }
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
        {
            platformTrustManager.checkServerTrusted(chain, authType);
        }
    }

    private class PageLoadTask extends AsyncTask<String, Void, String> {
        /**
         * url is updated on each redirect, so onPostExecute uses the last URL fetched when no base
         * URL was given.
         */
        String url     = null;
        String baseUrl = null;

        protected String doInBackground(String... strings) {
            try {
                url = strings[0];

                if (loadMode == LoadMode.loadByLocalHTML) {
                    // A single space is non-empty, so onPostExecute passes its length check and
                    // calls loadUrl with the file URL.
                    return " ";
                }
                if (loadMode == LoadMode.loadByData) {

                    // When a base URL is present, this changes the shared mode, so onPostExecute
                    // loads the string with that base and later loads keep the new mode.
                    if (baseUrl != null)
                        loadMode = LoadMode.loadByDataWithBaseURL;
                    return url;
                }
                if (loadMode == LoadMode.loadByURL) {
                    return url;
                }
                // Allows up to five redirects: count goes 5 to 0 over five hops, and a sixth
                // redirect returns null.
                int count = 5;
                if (loadMode == LoadMode.loadByDataWithBaseURL) {
                    while (true) {
                        URL godUrl = new URL(url);
                        // The previous hop's connection is closed before the next one opens.
                        if (connection != null) {
                            connection.disconnect();
                            connection = null;
                        }
                        // HTTPS with the config flag set gets a socket factory that checks
                        // certificates through the platform trust manager, plus the default
                        // hostname verifier. Any other URL uses openConnection's own defaults.
                        if (godUrl.getProtocol().toLowerCase().equals("https") && WalletCoreManager.getSdkConfig().getEnableWebViewBypassSslCerts())
                        {
                            // Check certificates as the platform does for this HTTPS connection.
                            connection =  (HttpsURLConnection) godUrl.openConnection();
                            SSLSocketFactory socketFactory = trustDefaultSocketFactory();
                            if (socketFactory != null) {
                                ((HttpsURLConnection)connection).setSSLSocketFactory(socketFactory);
                            }
                            ((HttpsURLConnection)connection).setHostnameVerifier(DEFAULT_HOSTNAME_VERIFIER);
                        }else{
                            connection = (HttpURLConnection) godUrl.openConnection();
                        }
                        // Sets a 60-second connect timeout, that is, 60 × 1000 = 60000 ms.
                        connection.setConnectTimeout(60 * 1000);
                        connection.connect();
                        int code = connection.getResponseCode();
                        // Only status 200 yields content. Any other status outside 300–399 returns
                        // null, which onPostExecute reports as error 9994.
                        if (code == 200)
                        {
                            if (connection.getInputStream() != null)
                            {
                                return StringFormatUtil.inputStreamToString(connection.getInputStream());
                            }
                            return null;
                        }
                        else if (code >= 300 && code < 400)
                        {
                            String location = connection.getHeaderField("Location");
                            if (location == null) {
                                return null;
                            }
                            // Resolves the Location header against the current URL, so a relative
                            // path such as "/next" keeps the current scheme and host.
                            url = new URL(godUrl, location).toString(); // set location for redirect the url.
                            if (count <= 0) {
                                return null;
                            }
                            count--;
                            continue;
                        }
                        else return null;
                    }
                }
            } catch (Exception ex) {
                // Any exception, such as a malformed URL or a failed connection, is only logged
                // and falls through to return null.
                if (SdkRuntime.getLogger() != null && SdkRuntime.getLogger().isDebugEnabled())
                    SdkRuntime.getLogger()
                            .debug("WebViewHandler Exception : " + ex.toString());
            }
            return null;
        }

        @SuppressLint("NewApi")
        protected void onPostExecute(String result) {
            // A null or empty result, or a missing WebView, falls through to the 9994 error below.
            if (result != null && result.length() > 0) {

                if (webView != null) {
                    switch (loadMode) {
                        case loadByDataWithBaseURL:

                            // The caller's base URL wins; otherwise the last fetched URL serves as
                            // the base for relative links.
                            if (baseUrl != null) webView.loadDataWithBaseURL(baseUrl, result, "text/html",
                                    "UTF-8", null);
                            else webView.loadDataWithBaseURL(url, result, "text/html", "UTF-8", null);
                            return;
                        case loadByURL:
                        case loadByLocalHTML:
                            webView.loadUrl(url);
                            return;
                        case loadByData:

                            // The loadByData path turns JavaScript back on and enables cookies,
                            // third-party ones included, for this WebView before loading.
                            WebSettings webSettings = webView.getSettings();
                            webSettings.setJavaScriptEnabled(true);

                            CookieManager mCookieManager = CookieManager .getInstance();
                            mCookieManager.setAcceptThirdPartyCookies(webView, true);
                            mCookieManager.setAcceptCookie(true);
                            mCookieManager.acceptCookie();

                            // The HTML is base64-encoded from its UTF-8 bytes, so loadData
                            // receives it with no characters that need escaping.
                            webView.loadData(Base64.encodeToString(result.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP),
                                    "text/html; charset=utf-8", "base64");
                            return;

                    }
                }

            }
            // Reached whenever no load call returned above; the listener then receives error 9994
            // with the current WebView.
            if (getListener() != null) {
                SSError error = new SSError("SSMobileWalletSdkErrorDomain",
                        SSErrorType.SSErrorTypeApplication, "9994", null, null, null, null);
                getListener().webViewHandlerDidLoadFailed(webView, error);
            }
        }
    }
}
