/*
 * Shows a pay page in a WebView. When the user returns from an external pay app, presses back or
 * taps close, it sends action 303 with the order id and pay type, and the response to 303 finishes
 * the activity. The jumped flag records that an external link was opened, and querying lets only
 * the first query through.
 */
package com.jalnoren.mobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnoren.common.ResLoader;
import com.jalnoren.game.sdk.base.ActionBroadcast;
import com.jalnoren.mobile.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Web pay page: loads "pay_url" (with "referer" as Referer when given), hands weixin:// and
 * alipay links to their apps, and when the user comes back or closes the page asks for the order
 * state (303); the answer closes the page.
 */
public class WebReActivity extends Activity implements ActionBroadcast.OnActionResponseListener {

    private String orderId;
    private String payType;
    /**
     * These headers go with the first load and with every later http load, so the Referer stays on
     * pages the pay site moves to.
     */
    private Map<String, String> headers;
    private boolean jumped;
    private boolean querying;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ResLoader res = ResLoader.get(this);
        setContentView(res.layout("yj_web_recharge"));
        orderId = getIntent().getStringExtra("order_id");
        payType = getIntent().getStringExtra("bg");
        String referer = getIntent().getStringExtra("referer");
        headers = new HashMap<>();
        if (!TextUtils.isEmpty(referer)) {
            headers.put("Referer", referer);
        }
        findViewById(res.id("gr_web_recharge_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryOrderState();
            }
        });
        WebView webView = (WebView) findViewById(res.id("gr_web_recharge"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every http or https link is reloaded by hand so the headers go with it. Other
                // schemes go to Utils.jumpUri, and returning true stops the WebView from loading
                // them itself.
                if (url.startsWith("http")) {
                    view.loadUrl(url, headers);
                } else {
                    // Because of the OR, jumped stays true once set; a later failed jump does not
                    // clear it.
                    jumped = Utils.jumpUri(WebReActivity.this, url, null) || jumped;
                }
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("pay_url"), headers);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the pay app.
        if (jumped) {
            queryOrderState();
        }
    }

    @Override
    public void onBackPressed() {
        queryOrderState();
    }

    private void queryOrderState() {
        // The first call wins: back, close and resume may all ask, but querying is never reset, so
        // one 303 is sent per activity.
        if (querying) {
            return;
        }
        querying = true;
        Bundle args = new Bundle();
        args.putString("ActionCode.Argument.order", orderId);
        // A null pay type is sent as an empty string.
        args.putString("ActionCode.Argument.payType", payType == null ? "" : payType);
        ActionBroadcast.getInstance().sendAction(this, 303, args, this);
    }

    /**
     * The SDK has already reported the state to the game (onPayResult); the page just closes.
     */
    @Override
    public void onResponse(int actionCode, Object result) {
        if (actionCode == 303) {
            finish();
        }
    }
}
