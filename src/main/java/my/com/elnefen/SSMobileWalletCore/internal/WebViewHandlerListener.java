/*
 * Callbacks a web view handler reports to: connection open and close, page load start, finish and
 * failure with an SSError, and overridden URL loads.
 */
package my.com.elnefen.SSMobileWalletCore.internal;

import android.webkit.WebView;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

public interface WebViewHandlerListener {

	void webViewHandlerDidOpenConnection();

	void webViewHandlerDidCloseConnection();

	void webViewHandlerDidStartLoad(WebView view);

	void webViewHandlerDidFinishLoad(WebView view);

	void webViewHandlerDidLoadFailed(WebView view, SSError error);

	void webViewHandlerOverrideUrlLoading(WebView view, String returnValue);
}
