package com.jalnoren.mobile.web.activity;

/**
 * Methods every SDK web page can call through the JS bridge.
 */
public interface SchemeWebViewJsInterface {
    void close();

    void gotoUri(String uriStr);

    void gotoUriForResult(String uriStr, int requestCode);

    void load(String uri);

    void back();

    void loadJs(String name);

    void showTips(String msg);

    void open(String url);

    void showSDKWeb(String uriStr);

    void showNoCloseSDKWeb(String uriStr);

    void showSDKWebWithHost(String uriStr, String host, boolean showClose);
}
