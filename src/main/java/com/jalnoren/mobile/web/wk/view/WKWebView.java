/*
 * The H5 activities' web view, with JavaScript and DOM storage turned on and the file chooser
 * client installed. Each link goes to the OpenUrlHandler, which may claim it, and each finished
 * page goes to the PageDoneHandler. Load, back and script calls may arrive on the JS bridge
 * thread, so they are posted to the view's UI thread. The activity must forward onActivityResult
 * here so that a file picked for a page reaches the page.
 */
package com.jalnoren.mobile.web.wk.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnoren.common.Log;
import com.jalnoren.mobile.web.activity.H5BaseActivity;
import com.jalnoren.mobile.web.handler.OpenUrlHandler;
import com.jalnoren.mobile.web.handler.PageDoneHandler;
import com.jalnoren.mobile.web.wk.IWebView;
import com.jalnoren.mobile.web.wk.WebFileChooserClient;

/**
 * The web view of the H5 activities. Links go to the OpenUrlHandler first, finished pages to the
 * PageDoneHandler. Calls that may come from the JS bridge thread are posted to the UI thread.
 */
@SuppressLint({"SetJavaScriptEnabled", "ViewConstructor", "AddJavascriptInterface"})
public class WKWebView extends WebView implements IWebView {

    /**
     * Name of the JS bridge object in the pages.
     */
    public static final String JS_NAME = "AndroidCallBack";

    private final H5BaseActivity activity;
    private final WebFileChooserClient chooserClient;
    // Both handlers are optional and may be set at any time, because the web view client reads the
    // fields on each event.
    private OpenUrlHandler openUrlHandler;
    private PageDoneHandler pageDoneHandler;
    private WebViewJsInterface jsInterface;

    public WKWebView(H5BaseActivity activity) {
        super(activity);
        this.activity = activity;
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setAllowFileAccess(true);
        // The chooser client is kept in a field because onActivityResult has to reach it after a
        // file is picked.
        chooserClient = new WebFileChooserClient(activity, this);
        setWebChromeClient(chooserClient);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // False, given when no handler is set, when the handler declines or when it
                    // throws, lets the web view load the url itself.
                    return openUrlHandler != null && openUrlHandler.handle(url);
                } catch (Exception e) {
                    Log.w("open url failed: " + url);
                    return false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // A handler that throws is only logged, so a failing hook cannot break page
                // loading.
                super.onPageFinished(view, url);
                try {
                    if (pageDoneHandler != null) {
                        pageDoneHandler.handle(url);
                    }
                } catch (Exception e) {
                    Log.w("page done handler failed: " + url);
                }
            }
        });
    }

    @Override
    public WebView getWebView() {
        return this;
    }

    @Override
    public void load(final String url) {
        // Posting runs loadUrl on the UI thread even when a bridge method calls in from another
        // thread.
        post(new Runnable() {
            @Override
            public void run() {
                loadUrl(url);
            }
        });
    }

    @Override
    public void tryGoBack() {
        post(new Runnable() {
            @Override
            public void run() {
                // When there is no history the call does nothing, so the page stays where it is.
                if (canGoBack()) {
                    goBack();
                }
            }
        });
    }

    @Override
    public void runJS(final String js) {
        post(new Runnable() {
            @Override
            public void run() {
                // The "javascript:" scheme runs the script in the current page. For example,
                // runJS("f()") loads "javascript:f()".
                loadUrl("javascript:" + js);
            }
        });
    }

    @Override
    public Bundle getExtras() {
        // The activity is asked on every call, so the extras always match the activity's current
        // values.
        return activity.getWebExtras();
    }

    @Override
    public void setOpenUrlHandler(OpenUrlHandler handler) {
        this.openUrlHandler = handler;
    }

    @Override
    public void setPageDoneHandler(PageDoneHandler handler) {
        this.pageDoneHandler = handler;
    }

    @Override
    public void addJavascriptInterface(WebViewJsInterface jsInterface) {
        this.jsInterface = jsInterface;
        // The bridge object is stored for getWebViewJsInterface and exposed to the pages under
        // JS_NAME through WebView's two-argument method.
        addJavascriptInterface(jsInterface, JS_NAME);
    }

    @Override
    public WebViewJsInterface getWebViewJsInterface() {
        return jsInterface;
    }

    // The hosting activity must call this from its own onActivityResult, or a page waiting on a
    // file chooser never gets its answer.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        chooserClient.onActivityResult(requestCode, resultCode, data);
    }
}
