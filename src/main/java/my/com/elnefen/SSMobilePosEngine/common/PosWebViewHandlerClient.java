/*
 * Forwards WebView page start, page finish and load-error events to one listener, logging each URL
 * when the engine's core logger has debug output on. For every resource request it also opens its
 * own HttpURLConnection to the same URL, reads the response header fields and hands them to the
 * listener. If that request fails, it reports the exception message instead. In both cases it then
 * lets the WebView load the resource as it normally would, so the listener only observes requests
 * and never changes them.
 */
package my.com.elnefen.SSMobilePosEngine.common;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import my.com.elnefen.SSMobilePosEngine.common.internal.PosEngine;

public class PosWebViewHandlerClient extends WebViewClient {

    private final static String LOG_TAG = "PosWebViewHandlerClient :: ";
    private static final boolean DEBUG = true;
    /**
     * Receives every callback; it must be assigned before the WebView starts loading, because each
     * override calls it without a null check.
     */
    public SuperksWebViewHandlerClientListener listener;

    public interface SuperksWebViewHandlerClientListener {
        void onPageStarted(WebView view, String url, Bitmap favicon);
        void onPageFinished(WebView view, String url);
        void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error);
        void onShouldInterceptRequest(WebView view, WebResourceRequest request, String url, Map<String, List<String>> headerFields);
        void onShouldInterceptRequestError(String errorMessage);
    }

    /**
     * Removes every % from a URL before it is logged, so a%20b is written as a20b.
     */
    private String stripPercent(String argument) {
        return argument.replaceAll("%", "");
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // DEBUG is a compile-time true, so logging here and in the other callbacks depends only on
        // the core logger existing and having debug enabled.
        if (DEBUG) {
            if (PosEngine.getCoreLogger() != null && PosEngine.getCoreLogger().isDebugEnabled()) {
                PosEngine.getCoreLogger().debug(LOG_TAG +  " ===== onPageFinished :  ===== " + stripPercent(url));
            }
        } 

        listener.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        if (DEBUG) {
            if (PosEngine.getCoreLogger() != null && PosEngine.getCoreLogger().isDebugEnabled()) {
                PosEngine.getCoreLogger().debug(LOG_TAG +  " ===== onPageStarted :  ===== " + stripPercent(url));
            }
        }

        listener.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

        if (DEBUG) {
            if (PosEngine.getCoreLogger() != null && PosEngine.getCoreLogger().isDebugEnabled()) {
                PosEngine.getCoreLogger().debug(LOG_TAG +  " ===== onReceivedError :  ===== " + stripPercent(request.getUrl().toString()));
            }
        }

        listener.onReceivedError(view, request, error);
    }

    /**
     * WebView calls this on a background thread rather than the UI thread, so the listener's
     * onShouldInterceptRequest and onShouldInterceptRequestError also run there.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String url = request.getUrl().toString();

        if (DEBUG) {
            if (PosEngine.getCoreLogger() != null && PosEngine.getCoreLogger().isDebugEnabled()) {
                PosEngine.getCoreLogger().debug(LOG_TAG +  " ===== shouldInterceptRequest :  ===== " + stripPercent(url));
            }
        }

        HttpURLConnection connection = null;
        try {
            URL urlObject = new URL(url);

            // This is a second request to the same URL, separate from the WebView's own load; for
            // schemes whose connection is not HTTP, such as file:, the cast throws
            // ClassCastException, which the catch below handles.
            connection = (HttpURLConnection) urlObject.openConnection();
            // Reading the header fields makes the connection send the request and block until the
            // response headers arrive.
            final Map<String, List<String>> headerFields = connection.getHeaderFields();
            for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
                if (DEBUG) {
                    if (PosEngine.getCoreLogger() != null && PosEngine.getCoreLogger().isDebugEnabled()) {
                        PosEngine.getCoreLogger().debug(LOG_TAG +  " ===== shouldInterceptRequest :  ===== " + entry.getKey() + " : " + entry.getValue());
                    }
                }
            }

            listener.onShouldInterceptRequest(view, request, url, headerFields);
        } catch (Exception e) {


            if (DEBUG) {
                if (PosEngine.getCoreLogger() != null && PosEngine.getCoreLogger().isDebugEnabled()) {
                    PosEngine.getCoreLogger().debug(LOG_TAG +  " ===== shouldInterceptRequestError :  ===== " + stripPercent(url));
                }
            }

            // Malformed URLs, I/O errors and failed casts all end here; the message passed on may
            // be null for exceptions that carry none.
            listener.onShouldInterceptRequestError(e.getMessage());
        } finally {
            // Runs on success and failure alike, releasing the extra connection opened above.
            if (connection != null) {
                connection.disconnect();
            }
        }

        // The base class returns null, so the WebView fetches the resource itself and the header
        // request above never supplies content.
        return super.shouldInterceptRequest(view, request);
    }
}
