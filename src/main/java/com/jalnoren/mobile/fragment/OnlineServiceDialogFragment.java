/*
 * Shows a full-screen dialog with a WebView that loads a URL taken from the fragment arguments,
 * plus a close button and an error layout. Callers store the URL and a state value through the two
 * putArguments overloads before the dialog is shown, and getContentView reads both back.
 * initWebView first calls setWebView for settings and the chrome client, then installs download,
 * navigation, SSL and error handling, and only after that is loadUrl called. Links that are not
 * http are passed to Utils.jumpUri, and the dialog closes when that call succeeds. The chrome
 * client is kept in a field so that onActivityResult can pass file-chooser results on to it.
 */
package com.jalnoren.mobile.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnoren.game.sdk.net.model.CustomerServiceItemData;
import com.jalnoren.mobile.utils.Utils;
import com.jalnoren.mobile.utils.WebViewKeyBoard;
import com.jalnoren.mobile.web.wk.WebFileChooserClient;
import com.jalnoren.mobile.widget.InnerViewOperator;

public class OnlineServiceDialogFragment extends BaseFragment {

    /**
     * Bundle keys shared by putArguments, which writes them, and getContentView, which reads them
     * back.
     */
    private static final String ARGUMENT_LOAD_URL = "OnlineServiceDialogFragment.url";
    private static final String ARGUMENT_LOAD_STATE = "OnlineServiceDialogFragment.state";


    private WebView mWebView;
    private String onlineServiceUrl = "";
    private Activity activity;
    ImageView closeBtn;
    /**
     * State value from putArguments(int). After each page finishes loading it is compared with
     * CustomerServiceItemData.TYPE_ONLINE to decide whether closeBtn is shown; it stays 0 when no
     * state was stored.
     */
    private int type = 0;

    @Override
    protected int getThemeStyle() {
        return android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected View getContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from the SDK theme, and every view is found by resource name through
        // loadId, so that layout must define each id named below.
        View view = inflater.inflate(loadLayout(getSDKTheme().onlineServiceLayout()), container);

        ProgressBar progressBar = (ProgressBar) view.findViewById(loadId("gr_web_load_progress"));
        View errorView = view.findViewById(loadId("gr_game_error_layout"));
        closeBtn = (ImageView) view.findViewById(loadId("gr_online_close_btn"));
        mWebView = (WebView) view.findViewById(loadId("gr_webview_online_service"));

        // This must be set before initWebView runs, because setWebView passes activity to
        // WebFileChooserClient and shouldOverrideUrlLoading passes it to Utils.jumpUri.
        activity = getActivity();
        // The defaults passed here, "" and 0, apply when the matching putArguments overload was
        // never called.
        onlineServiceUrl = getArguments(ARGUMENT_LOAD_URL, "");
        type = getArguments(ARGUMENT_LOAD_STATE, 0);

        WebViewKeyBoard.assistActivity(view);

        // A colour of 0 is fully transparent, so the layout behind the WebView shows through until
        // the page paints.
        mWebView.setBackgroundColor(0);
        mWebView.requestFocus();
        // The clients must be installed before loadUrl, or the first navigation and its errors
        // would bypass the handlers.
        initWebView(errorView, mWebView, progressBar, true);
        mWebView.loadUrl(onlineServiceUrl);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // webFileChooserClient is only assigned once setWebView has run, so a result that arrives
        // earlier is dropped.
        if (webFileChooserClient != null) {
            webFileChooserClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean allowAccess() {
        return true;
    }

    /**
     * Each overload stores one value under its own key in the bundle from getFragmentArguments and
     * sets it again as the arguments. Call them before the dialog is shown, because getContentView
     * reads the values only once.
     */
    public void putArguments(String Url) {
        Bundle args = getFragmentArguments();
        args.putString(ARGUMENT_LOAD_URL, Url);
        setArguments(args);
    }

    public void putArguments(int state) {
        Bundle args = getFragmentArguments();
        args.putInt(ARGUMENT_LOAD_STATE, state);
        setArguments(args);
    }


    /**
     * 初始化webview
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(final View errorView, final WebView webView, final ProgressBar progressBar, final boolean allowJumpUri) {
        // setWebView runs first because it creates webFileChooserClient, which the rest of the
        // fragment relies on.
        setWebView(webView, progressBar);
        // The error layout starts hidden, and only onReceivedError shows it.
        errorView.setVisibility(View.GONE);

        if (webView != null) {
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.setVisibility(View.VISIBLE);

            //处理下载
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                    Uri uri = Uri.parse(url);
                    // The download URL is handed to an outside app as a browsable VIEW intent.
                    // Clearing the component and selector means the system resolves the intent
                    // only from its action, data and category.
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    try {
                        webView.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app opens this download; the page stays as it is.
                    }

                }
            });

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    boolean flag = true;
                    if (url.startsWith("http") || url.startsWith("https")) {
                        flag = super.shouldOverrideUrlLoading(view, url);
                    } else {
                        boolean result = Utils.jumpUri(activity, url, null);
                        if (result) {
                            dismiss();
                        }
                    }
                    return flag;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Every certificate error cancels the load instead of proceeding.
                    handler.cancel();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // The WebView is replaced by the error layout, which shows the description
                    // from the WebView. Tapping anywhere on that layout then calls close().
                    errorView.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    TextView error_desc = (TextView) (errorView.findViewById(loadId("gr_error_desc")));
                    error_desc.setText(description);
                    errorView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            close();
                        }
                    });
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // This is the only place closeBtn is made visible. It happens after a page
                    // finishes loading if type is TYPE_ONLINE or if Utils reports that the client
                    // app is unavailable; otherwise the button keeps the visibility set in the
                    // layout. An exception from the check is printed and leaves the button
                    // unchanged.
                    try {
                        //type为0或未安装QQ时显示关闭按钮
                        if ((type == CustomerServiceItemData.TYPE_ONLINE)
                                || !Utils.isQQClientAvailable(activity)) {
                            closeBtn.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Assigned in setWebView and read in onActivityResult to forward file-chooser results.
     */
    private WebFileChooserClient webFileChooserClient;

    private void setWebView(final WebView mWebView, final ProgressBar progressBar) {
        // With LOAD_NO_CACHE, every visit fetches the service page from the network. File access
        // and wide-viewport overview mode are turned on.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setNeedInitialFocus(true);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        // Pinch zoom stays on, but above API 11 the on-screen zoom buttons are hidden.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            mWebView.getSettings().setDisplayZoomControls(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // WebView remote debugging is switched on only when the app is built as debuggable,
            // which is tested through FLAG_DEBUGGABLE in the application info.
            WebView.setWebContentsDebuggingEnabled((mWebView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        webFileChooserClient = new WebFileChooserClient(activity, mWebView) {
            @Override
            public void onCloseWindow(WebView webView) {
                // When the page closes its window, InnerViewOperator is reset with null before the
                // default handling runs.
                InnerViewOperator.getInstance().init(null);
                super.onCloseWindow(webView);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Values from 0 to 99 show the bar, and 100 hides it. For example, 45 shows the
                // bar and 100 hides it once loading ends.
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
        mWebView.setWebChromeClient(webFileChooserClient);
    }
}
