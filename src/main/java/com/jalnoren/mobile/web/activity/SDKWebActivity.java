/*
 * Loads the URL from its intent into the web view that H5BaseActivity creates. super.onCreate must
 * run first, because it inflates the layout and builds the web view that the later lookups use.
 * The intent extras are copied into the web extras before the JS bridge is registered.
 */
package com.jalnoren.mobile.web.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalnoren.common.ResLoader;
import com.jalnoren.mobile.web.wk.view.WKWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK web page (Utils.openWebActivity). Extras: "url", "host" (sent as Referer when set),
 * "show_close" (default true), plus the caller's values, which become the page's web extras.
 */
public class SDKWebActivity extends H5BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            // Every extra is copied, including "url", "host" and "show_close".
            getWebExtras().putAll(intent.getExtras());
        }
        View close = findViewById(ResLoader.get(this).id("hx_web_close"));
        close.setVisibility(intent.getBooleanExtra("show_close", true) ? View.VISIBLE : View.GONE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The bridge reads the activity's one web-extras Bundle, so values that pages store there
        // stay across pages.
        getWebview().getWebView().addJavascriptInterface(new DefaultJsInterface(this, getWebview().getWebView()) {
            @Override
            protected Bundle getCurrentExtras() {
                return getWebExtras();
            }
        }, WKWebView.JS_NAME);
        Map<String, String> headers = new HashMap<>();
        String host = intent.getStringExtra("host");
        // Without a host, the header map stays empty and no Referer is sent.
        if (!TextUtils.isEmpty(host)) {
            headers.put("Referer", host);
        }
        getWebview().getWebView().loadUrl(intent.getStringExtra("url"), headers);
    }

    @Override
    protected String getContentLayout() {
        return "yj_activity_web";
    }

    @Override
    public void onBackPressed() {
        // Back goes through the page history first and finishes only when there is none.
        if (getWebview().getWebView().canGoBack()) {
            getWebview().getWebView().goBack();
        } else {
            super.onBackPressed();
        }
    }
}
