package com.jalnoren.mobile.web.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jalnoren.common.ResLoader;
import com.jalnoren.mobile.web.wk.IWebView;
import com.jalnoren.mobile.web.wk.view.WKWebView;

/**
 * Activity holding one web view: it is added to "yj_webview" of the content layout, and the
 * activity's resume, pause, results and destroy are passed on to it.
 */
public abstract class H5BaseActivity extends Activity {

    private WKWebView webView;
    private View background;
    private final Bundle webExtras = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView; requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ResLoader res = ResLoader.get(this);
        setContentView(res.layout(getContentLayout()));
        // The web view is built in code, not from the layout, and fills "yj_webview".
        webView = new WKWebView(this);
        ((ViewGroup) findViewById(res.id("yj_webview"))).addView(webView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // This is null when the layout has no "background" view.
        background = findViewById(res.id("background"));
    }

    /**
     * Layout name; it must hold a ViewGroup "yj_webview" and may hold a cover view "background".
     */
    protected String getContentLayout() {
        return "yj_progress";
    }

    public IWebView getWebview() {
        return webView;
    }

    public View getBackground() {
        return background;
    }

    /**
     * The same Bundle for the activity's lifetime, so values the pages store stay there.
     */
    public Bundle getWebExtras() {
        return webExtras;
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed first, while the activity is still alive.
        webView.destroy();
        super.onDestroy();
    }
}
