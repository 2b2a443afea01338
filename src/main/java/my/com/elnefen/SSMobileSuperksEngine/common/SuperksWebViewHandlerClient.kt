/*
 * Forwards a WebView's page-start, page-finish and load-error events to an optional listener, and
 * logs each at debug level with '%' removed from the URL. For every intercepted request it also
 * opens its own HttpURLConnection to the same URL and reads the response headers. It logs those
 * headers and hands them to the listener, or passes the exception message to the listener's error
 * callback. In both cases it returns the default response, so the WebView loads the page as usual.
 */
package my.com.elnefen.SSMobileSuperksEngine.common

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import java.net.HttpURLConnection
import java.net.URL

import my.com.elnefen.SSMobileSuperksEngine.common.internal.SuperksEngineManager
import my.com.elnefen.SSMobileUtilEngine.logging.Logger

class SuperksWebViewHandlerClient : WebViewClient() {
    companion object {
        private const val IS_LOG_ALL_HEADERS = true
        private const val LOG_TAG = "SuperksWebViewHandlerClient :: "
    }

    // Looked up on every access so a logger configured later is picked up
    private val logger: Logger?
        get() = SuperksEngineManager.getCoreLogger()
    /**
     * Removes every '%' before a URL is logged, so "a%20b" becomes "a20b"; the listener still
     * receives the unchanged URL.
     */
    private fun removePercentSigns(url: String): String {
        return url.replace("%", "")
    }
    /**
     * Each callback runs after the superclass call and the debug log, and is skipped while no
     * listener is set.
     */
    interface SuperksWebViewHandlerClientListener {
        fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?)
        fun onShouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?,
            url: String?,
            headerFields: Map<String?, List<String?>?>?
        )

        fun onShouldInterceptRequestError(message: String?)

        fun onPageFinished(view: WebView?, url: String?)

        fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?)

    }
    /**
     * While this is null, events are only logged.
     */
    private var listener: SuperksWebViewHandlerClientListener? = null

    fun getListener(): SuperksWebViewHandlerClientListener? {
        return listener
    }

    fun setListener(listener: SuperksWebViewHandlerClientListener?) {
        this.listener = listener
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        if (logger?.isDebugEnabled() == true) {
            logger?.debug(LOG_TAG + " ===== onPageFinished :  ===== " + removePercentSigns(url))
        }
       listener?.let {
           it.onPageFinished(view, url)
       }
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (logger?.isDebugEnabled() == true) {
            logger?.debug(LOG_TAG + " ===== onPageStarted :  ===== " + removePercentSigns(url))
        }
        listener?.let {
            it.onPageStarted(view, url, favicon)
        }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        if (logger?.isDebugEnabled() == true) {
            logger?.debug(LOG_TAG + " ===== onReceivedError :  ===== " + removePercentSigns(request.url.toString()))
        }
        listener?.let {
            it.onReceivedError(view, request, error)
        }
    }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        val url = request.url.toString()
        if (logger?.isDebugEnabled() == true) {
            logger?.debug(LOG_TAG + " ===== shouldInterceptRequest :  ===== " + removePercentSigns(url))
        }

        // Create a URL object
        try {
            // Schemes that java.net.URL has no handler for, such as data:, throw here. A file: URL
            // opens, but its connection is not an HttpURLConnection, so the cast fails. Both cases
            // end in the catch block below.
            val urlObject = URL(url)

            // Create a URLConnection instance
            val connection = urlObject.openConnection() as HttpURLConnection

            // Get all the HTTP headers
            val headerFields = try {
                // Reading headerFields sends the request; the finally block disconnects even if
                // that read throws.
                connection.headerFields
            } finally {
                connection.disconnect()
            }

            // Iterate over and display all the headers
            if (IS_LOG_ALL_HEADERS) {
                // In HttpURLConnection's header map, the status line is stored under a null key,
                // so one logged entry can read "null : [HTTP/1.1 200 OK]".
                for ((key, value) in headerFields) {
                    if (logger?.isDebugEnabled() == true) {
                        logger?.debug(LOG_TAG + " ===== shouldInterceptRequest :  ===== " + key + " : " + value)
                    }
                }
            }
            listener?.let {
                it.onShouldInterceptRequest(view, request, url, headerFields)
            }
        } catch (ex: Exception) {
            if (logger?.isDebugEnabled() == true) {
                logger?.debug(LOG_TAG + " ===== shouldInterceptRequestError :  ===== " + removePercentSigns(url))
            }
            listener?.let {
                it.onShouldInterceptRequestError(ex.message)
            }

        }
        // Reached from both the success and the error path, so interception never replaces the
        // WebView's own load.
        return super.shouldInterceptRequest(view, request)
    }
}
