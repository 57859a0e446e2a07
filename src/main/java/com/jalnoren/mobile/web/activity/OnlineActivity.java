/*
 * Shows a customer-service page in a full-window WebView. onCreate finds the URL, either from the
 * intent or from SDKStorage's customer-service list, attaches the keyboard resizer to the inflated
 * root, then sets up and loads the web view. Links that are not http leave the page for another
 * app, and the activity finishes once that app starts. A load error swaps the web view for an
 * error panel. The type field is set once in onCreate and read later by onPageFinished, while the
 * chrome client drives the progress bar and receives file-chooser results through
 * onActivityResult.
 */
package com.jalnoren.mobile.web.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnoren.common.ResLoader;
import com.jalnoren.game.sdk.SDKStorage;
import com.jalnoren.game.sdk.net.model.CustomerServiceItemData;
import com.jalnoren.mobile.utils.Utils;
import com.jalnoren.mobile.utils.WebViewKeyBoard;
import com.jalnoren.mobile.web.wk.WebFileChooserClient;

/**
 * Online customer service in its own activity (used in landscape), as OnlineServiceDialogFragment.
 * Extras: "serviceType" and "serviceUrl"; without a URL the first customer-service entry of that
 * type with a web address is used.
 */
public class OnlineActivity extends Activity {

    private ResLoader res;
    private WebView webView;
    private View closeBtn;
    private View errorView;
    private ProgressBar progressBar;
    private WebFileChooserClient webFileChooserClient;
    private int type;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        res = ResLoader.get(this);
        // The inflated root is kept, not just set by layout id, because WebViewKeyBoard needs this
        // exact view to resize when the keyboard opens.
        View view = getLayoutInflater().inflate(res.layout("yj_online"), null);
        setContentView(view);
        webView = (WebView) findViewById(res.id("gr_online_webview"));
        closeBtn = findViewById(res.id("gr_close_btn"));
        errorView = findViewById(res.id("gr_game_error_layout"));
        progressBar = (ProgressBar) findViewById(res.id("gr_web_load_progress"));
        // A missing extra gives 0.
        type = getIntent().getIntExtra("serviceType", 0);
        String url = getIntent().getStringExtra("serviceUrl");
        // An empty string falls back to the list lookup just like a missing one.
        if (TextUtils.isEmpty(url)) {
            url = findServiceUrl(type);
        }
        WebViewKeyBoard.assistActivity(view);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        errorView.setVisibility(View.GONE);
        initWebView();
        // When neither the extra nor the list gives a URL, the empty string is loaded.
        webView.loadUrl(url == null ? "" : url);
    }

    /**
     * Scans the list in order and returns the first entry of the requested type whose content
     * starts with "http", which also matches "https". Entries with null content are skipped, and a
     * null list gives null.
     */
    private String findServiceUrl(int serviceType) {
        if (SDKStorage.get().getCustomerServiceInfo() != null) {
            for (CustomerServiceItemData item : SDKStorage.get().getCustomerServiceInfo()) {
                if (item.type == serviceType && item.content != null && item.content.startsWith("http")) {
                    return item.content;
                }
            }
        }
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        webView.setBackgroundColor(0);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(intent);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https pages itself; any other
                // scheme, such as a QQ chat link, is handed to jumpUri.
                if (url.startsWith("http")) {
                    return false;
                }
                // The URL is consumed in both cases, but the activity closes only when jumpUri
                // managed to start another app; on failure the current page stays.
                if (Utils.jumpUri(OnlineActivity.this, url, null)) {
                    finish();
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The error panel takes the web view's place and shows the WebView's description;
                // tapping the panel closes the activity.
                errorView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                ((TextView) errorView.findViewById(res.id("gr_error_desc"))).setText(description);
                errorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The close button shows for type 0 or when QQ is not installed.
                if (type == CustomerServiceItemData.TYPE_ONLINE || !Utils.isQQClientAvailable(OnlineActivity.this)) {
                    closeBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        // The subclass only adds the progress bar; calling super keeps the file-chooser client's
        // own progress handling.
        webFileChooserClient = new WebFileChooserClient(this, webView) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar stays visible for every value below 100 and hides at 100.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                super.onProgressChanged(view, newProgress);
            }
        };
        webView.setWebChromeClient(webFileChooserClient);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on so a pending file chooser gets the picked file. initWebView runs in
        // onCreate, so the client is already set here.
        webFileChooserClient.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the activity only when there is nothing to
        // go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }
}
