/*
 * Shows a full-screen dialog with a title bar, a back button and a WebView that displays the page
 * whose URL was stored through setUrl. getContentView reads the URL, wires the back button to
 * dismiss, and calls initWebView before loadUrl so that the download, navigation, SSL, error and
 * progress handlers are in place for the first load. Unlike the online-service dialog, this one
 * lets the WebView load every link itself and uses a plain WebChromeClient.
 */
package com.jalnoren.mobile.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnoren.mobile.widget.InnerViewOperator;

public class RegisterAgreementDialogFragment extends BaseFragment {
    private String url;
    private static final String ARGUMENT_URL = "RegisterAgreementDialogFragment.url";

    /**
     * This replaces the whole arguments bundle with one holding only the URL. It must be called
     * before the dialog is shown, because getContentView reads the URL straight from
     * getArguments().
     */
    public void setUrl(String url) {
        Bundle args = new Bundle();
        args.putString(ARGUMENT_URL, url);
        setArguments(args);
    }

    @Override
    protected int getThemeStyle() {
        return android.R.style.Theme_Black_NoTitleBar_Fullscreen;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is requested here, before the inflated view becomes the dialog's
        // content, since a window feature cannot be requested after content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        url = getArguments().getString(ARGUMENT_URL);

        // Views are found by resource name through loadId, so the layout chosen by the theme must
        // define each of these ids.
        View view = inflater.inflate(loadLayout(getSDKTheme().agreementLayout()), container);
        ProgressBar progressBar = (ProgressBar) view.findViewById(loadId("gr_web_load_progress"));
        View errorView = view.findViewById(loadId("gr_game_error_layout"));
        WebView mWebView = (WebView) view.findViewById(loadId("gr_webview_register_agreement"));
        TextView mBackBtn = (TextView) view.findViewById(loadId("gr_title_bar_button_left"));
        TextView mTitle = (TextView) view.findViewById(loadId("gr_title_bar_title"));

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The title text is fixed in code rather than loaded from resources.
        mTitle.setText("服务协议");
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A transparent background lets the layout show through until the page paints.
        mWebView.setBackgroundColor(0);
        mWebView.requestFocus();
        mWebView.setVerticalScrollBarEnabled(true);
        // initWebView must run before loadUrl so the handlers see the first navigation.
        initWebView(errorView, mWebView, progressBar, true);
        mWebView.loadUrl(url);
        return view;
    }

    /**
     * 初始化webview
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(final View errorView, final WebView webView, final ProgressBar progressBar, final boolean allowJumpUri) {
        // The error layout starts hidden, and only onReceivedError shows it.
        errorView.setVisibility(View.GONE);

        if (webView != null) {
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.setVisibility(View.VISIBLE);
            // 0 is WebSettings.LOAD_NORMAL, which acts as LOAD_DEFAULT, so cached copies of the
            // agreement may be used.
            webView.getSettings().setCacheMode(0);
            //处理下载
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    // Downloads are handed to an outside app as a browsable VIEW intent, with the
                    // component and selector cleared so the system resolves it from the action,
                    // data and category only.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    webView.getContext().startActivity(intent);
                }
            });

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every URL, whatever its scheme, is passed to the default handling, so the
                    // WebView decides how to load it.
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Every certificate error cancels the load instead of proceeding.
                    handler.cancel();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // The WebView is swapped for the error layout, which shows the description
                    // from the WebView. Tapping the layout then calls close().
                    errorView.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    TextView error_desc = (TextView) (errorView.findViewById(RegisterAgreementDialogFragment.this.loadId("gr_error_desc")));
                    error_desc.setText(description);
                    errorView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            close();
                        }
                    });
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            });

            webView.getSettings().setJavaScriptEnabled(true);
            WebChromeClient webChromeClient = new WebChromeClient() {
                @Override
                public void onCloseWindow(WebView webView) {
                    // When the page closes its window, InnerViewOperator is reset with null before
                    // the default handling runs.
                    InnerViewOperator.getInstance().init(null);
                    super.onCloseWindow(webView);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // The bar is visible from 0 to 99 and hidden at 100. For example, 30 shows it
                    // and 100 hides it.
                    if (newProgress >= 0 && newProgress < 100) {
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                    super.onProgressChanged(view, newProgress);
                }


                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    return super.onJsAlert(view, url, message, result);
                }

                @Override
                public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                    return super.onJsConfirm(view, url, message, result);
                }
            };
            webView.setWebChromeClient(webChromeClient);
        }
    }
}
