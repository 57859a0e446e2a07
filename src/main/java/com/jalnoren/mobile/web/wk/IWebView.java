package com.jalnoren.mobile.web.wk;

import android.os.Bundle;
import android.webkit.WebView;

import com.jalnoren.mobile.web.handler.OpenUrlHandler;
import com.jalnoren.mobile.web.handler.PageDoneHandler;
import com.jalnoren.mobile.web.wk.view.WebViewJsInterface;

/**
 * The web view of the H5 activities with its JS bridge and page hooks.
 */
public interface IWebView {
    WebView getWebView();

    /**
     * May be posted, so the load can start after this returns.
     */
    void load(String url);

    /**
     * Does nothing when there is no history to go back to.
     */
    void tryGoBack();

    void runJS(String js);

    /**
     * The hosting activity's web extras (game, user and role data for the pages).
     */
    Bundle getExtras();

    void setOpenUrlHandler(OpenUrlHandler handler);

    void setPageDoneHandler(PageDoneHandler handler);

    /**
     * The same object is the one getWebViewJsInterface returns afterwards.
     */
    void addJavascriptInterface(WebViewJsInterface jsInterface);

    WebViewJsInterface getWebViewJsInterface();

    void onResume();

    void onPause();
}
