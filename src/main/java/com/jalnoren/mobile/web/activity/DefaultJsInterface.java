/*
 * Exposes a set of native actions to page scripts in a WebView through @JavascriptInterface
 * methods. The actions close the host activity, jump to URIs, open new web activities, show
 * toasts, log, and drive the held WebView. Any method that touches the WebView posts a Runnable to
 * it and does nothing when the view is null. Subclasses can add extras to new web activities by
 * overriding getCurrentExtras.
 */
package com.jalnoren.mobile.web.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.jalnoren.common.Log;
import com.jalnoren.common.ToastUtils;
import com.jalnoren.game.sdk.SDKStorage;
import com.jalnoren.mobile.utils.Utils;

public class DefaultJsInterface implements SchemeWebViewJsInterface {
    /**
     * Both references come from the constructor and are used by every bridge call.
     */
    private Activity activity;
    private WebView webView;

    public DefaultJsInterface(Activity act, WebView wb){
        this.activity = act;
        this.webView = wb;
    }

    @Override
    @JavascriptInterface
    public void close(){
        activity.finish();
    }

    @Override
    @JavascriptInterface
    public void gotoUri(String uriStr) {
        Utils.jumpUri(activity, uriStr, null);
    }

    @Override
    @JavascriptInterface
    public void gotoUriForResult(String uriStr, int requestCode) {
        Utils.jumpUriForResult(activity, uriStr, null, requestCode);
    }

    @Override
    @JavascriptInterface
    public void load(final String uri) {
        // Bridge calls arrive off the UI thread; the web view is used on its own thread.
        if(webView != null) webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(uri);
            }
        });
    }

    @Override
    @JavascriptInterface
    public void back() {
        if(webView != null) webView.post(new Runnable() {
            @Override
            public void run() {
                // Going back happens only when there is history, so on the first page this call
                // does nothing.
                if(webView.canGoBack()){
                    webView.goBack();
                }
            }
        });
    }

    @Override
    @JavascriptInterface
    public void loadJs(final String name) {
        if(webView != null){
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // Runs the string as script by loading it as a javascript: URL.
                    webView.loadUrl("javascript:" + name);
                }
            });
        }
    }

    /**
     * Not annotated, so page scripts cannot call it. It needs API 19 (KITKAT) or later; on older
     * devices the callback is never invoked.
     */
    protected void evaluateJs(String js, ValueCallback valueCallback){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && webView != null){
            webView.evaluateJavascript(String.format("javascript:%s", js), valueCallback);
        }
    }

    @Override
    @JavascriptInterface
    public void showTips(String msg) {
        ToastUtils.toastShow(activity, msg);
    }

    @Override
    @JavascriptInterface
    public void open(String url) {
        Utils.openWebActivity(activity, url, null, null);
    }

    @Override
    @JavascriptInterface
    public void showSDKWeb(String uriStr) {
        openH5WebActivity(uriStr, true);
    }

    @Override
    @JavascriptInterface
    public void showNoCloseSDKWeb(String uriStr) {
        openH5WebActivity(uriStr, false);
    }

    /**
     * Takes only the host part of the configured H5 domain and passes it on with the close-button
     * choice.
     */
    private void openH5WebActivity(String url, boolean showClose){
        Uri uri = Uri.parse(SDKStorage.get().getH5Domain());
        String host = uri.getHost();
        showSDKWebWithHost(url, host, showClose);
    }

    @Override
    @JavascriptInterface
    public void showSDKWebWithHost(String uriStr, String host, boolean showClose) {
        // Passes getCurrentExtras, which is null here unless a subclass overrides it.
        Utils.openWebActivity(activity, uriStr, host, showClose, getCurrentExtras());
    }

    @JavascriptInterface
    public void log(String msg) {
        Log.d("JsLog", msg);
    }

    protected Bundle getCurrentExtras(){
       return null;
    }
}
