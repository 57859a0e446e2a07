package com.jalnoren.sdk;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnoren.mobile.dialog.BaseDialog;

/**
 * XY web page dialog: the XY title bar over a WebView that loads the given url. Title and url must
 * be set before show, since they are read only while the view is built.
 */
public class XYWebDialog extends BaseDialog {
    private String title;
    private String url;

    public XYWebDialog(Context context) {
        super(context);
    }

    public void setTitleBarText(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout("xy_theme_view_web");
    }

    @Override
    protected void setupView(View contentView) {
        // title and url are read only here, so values set after show have no effect.
        new XYTitleBarViewHelper(this).init(getContext(), contentView).setTitle(title);
        WebView webView = (WebView) contentView.findViewById(loadId("wv_agreement"));
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside the dialog instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        // url comes from setUrl, which must have been called before show.
        webView.loadUrl(url);
        applyDialogCompat();
    }
}
