package my.com.elnefen.SSMobileUIComponent.view.webView;

import android.webkit.WebView;

import my.com.elnefen.SSMobileUtilEngine.exception.SSError;

public interface WebViewHandlerDelegate {
    //Web view is opening the connection to load the web page
    void webViewHandlerDidOpenConnection();

    //Web view is close the connection
    void webViewHandlerDidCloseConnection();

    //When Web view starting loading the html text data, it will trigger this event
    void webViewHandlerDidStartLoad(WebView webView);

    //When Webview finish loading the html text data, it will trigger this event
    void webViewHandlerDidFinishLoad(WebView webView);

    //When Webview is failed to load the html text data or the page , it will trigger this event
    void webViewHandlerDidLoadFailed(WebView webView, SSError error);

    //When Webview click one of url link and prepare to load the another page, it will trigger this event
    void webViewHandlerOverrideUrlLoading(WebView webView, String url);
}
