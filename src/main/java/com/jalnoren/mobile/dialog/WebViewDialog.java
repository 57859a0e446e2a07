/*
 * Shows a web page inside a dialog with an optional back button and positive and negative buttons.
 * The title, URL, listeners and hide flags are only stored by their setters, and setupView reads
 * them once, so they must be set before the view is built. setupView finds the views, applies the
 * hide flags, configures the WebView and then loads the URL. A load error swaps the page for an
 * error panel that closes the dialog when tapped, and downloads are handed to another app through
 * a VIEW intent.
 */
package com.jalnoren.mobile.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class WebViewDialog extends BaseDialog implements View.OnClickListener {

    private String title;
    private String url;

    private View btnBack;

    private View errorView;
    private WebView webView;

    public WebViewDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected ViewGroup.LayoutParams getDefaultLayoutParams() {
        // The width is 90% of the display's shorter side, so the dialog fits in either
        // orientation; on a 1080×1920 display that is (int)(1080 × 0.9) = 972 px, and the height
        // wraps the content.
        WindowManager windowManager = getActivity().getWindowManager();
        int width = windowManager.getDefaultDisplay().getWidth();
        int height = windowManager.getDefaultDisplay().getHeight();
        int shorterSide = Math.min(width, height);
        return new RelativeLayout.LayoutParams((int) (shorterSide * 0.9f), WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Both values are only stored here; setupView reads them, so a call made after the view is set
     * up does not change what is shown.
     */
    public void setCurrentTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * These are optional: when one is null the matching button simply closes the dialog (see
     * onClick).
     */
    private DialogInterface.OnClickListener positiveClickListener;
    private DialogInterface.OnClickListener negativeClickListener;

    public void setPositiveClickListener(DialogInterface.OnClickListener positiveClickListener) {
        this.positiveClickListener = positiveClickListener;
    }

    public void setNegativeClickListener(DialogInterface.OnClickListener negativeClickListener) {
        this.negativeClickListener = negativeClickListener;
    }

    private View btnNegative;
    private View btnPositive;

    /**
     * These are read once in setupView; setting them after the view exists leaves the buttons as
     * they are.
     */
    private boolean hideNegative;
    private boolean hidePositive;

    public void setHideNegative(boolean hideNegative) {
        this.hideNegative = hideNegative;
    }

    public void setHidePositive(boolean hidePositive) {
        this.hidePositive = hidePositive;
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout("hz_view_web_dialog");
    }

    @Override
    protected void setupView(View mainView) {
        setTitleText(title);
        // The right-hand title button acts as a back button but starts hidden; if it is made
        // visible, onClick closes the dialog.
        btnBack = getCloseButton(mainView, RIGHT_BUTTON);

        btnBack.setOnClickListener(this);
        btnBack.setVisibility(View.GONE);

        errorView = mainView.findViewById(loadId("gr_game_error_layout"));
        errorView.setVisibility(View.GONE);

        btnNegative = mainView.findViewById(loadId("btn_dialog_negative"));
        btnNegative.setOnClickListener(this);

        btnPositive = mainView.findViewById(loadId("btn_dialog_positive"));
        btnPositive.setOnClickListener(this);

        if (hideNegative) {
            btnNegative.setVisibility(View.GONE);
        }

        if (hidePositive) {
            btnPositive.setVisibility(View.GONE);
        }

        // The WebView is configured before loadUrl, so that JavaScript, the download listener and
        // the client are in place for the first page.
        webView = (WebView) mainView.findViewById(loadId("wv_agreement"));

        initWebView();
        webView.loadUrl(url);
        applyDialogCompat();
    }

    private void initWebView() {
        webView.requestFocus();
        webView.setVerticalScrollBarEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // view download
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // startActivity from the WebView's context; if no app handles the URI nothing opens.
                try {
                    webView.getContext().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // The dialog stays on its page.
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Delegating to the default returns false, so the WebView follows each link itself
                // instead of handing it to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Do not load pages whose certificate fails validation
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The web view is replaced by the error panel, which shows the reported
                // description; tapping anywhere on the panel closes the whole dialog. Each error
                // sets the panel's listener again, replacing the previous one.
                errorView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                ((TextView) errorView.findViewById(loadId("gr_error_desc"))).setText(description);
                errorView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WebViewDialog.this.close();
                    }
                });
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each button is matched by identity against the stored views. If its listener is null the
        // button closes the dialog; otherwise the listener receives this dialog and the view id
        // and must close the dialog itself if that is needed.
        if (v == btnBack) {
            close();
        } else if (v == btnNegative) {
            if (negativeClickListener == null) {
                close();
            } else {
                negativeClickListener.onClick(this, v.getId());
            }

        } else if (v == btnPositive) {
            if (positiveClickListener == null) {
                close();
            } else {
                positiveClickListener.onClick(this, v.getId());
            }
        }
    }
}
