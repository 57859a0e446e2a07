/*
 * Hosts a web game in an activity wired to the HZAPI SDK. onCreate shows a local background page,
 * installs the URL and page-done handlers and the JS bridge, registers a screen-state receiver,
 * then calls onCreated, which starts SDK init. A successful login stores the token and loads the
 * game URL; a logout clears it, shows the background again and starts a new login. Lifecycle,
 * result and permission callbacks are all forwarded to HZAPI, and both back-key paths go through
 * HZAPI.exit, whose onExit ends the process.
 */
package com.jalnoren.mobile.web.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.jalnoren.common.CommonUtils;
import com.jalnoren.common.Log;
import com.jalnoren.game.sdk.HZAPI;
import com.jalnoren.game.sdk.InitConfig;
import com.jalnoren.game.sdk.SDKCallBack;
import com.jalnoren.game.sdk.SDKToken;
import com.jalnoren.mobile.utils.Utils;
import com.jalnoren.mobile.web.handler.OpenUrlHandler;
import com.jalnoren.mobile.web.handler.PageDoneHandler;
import com.jalnoren.mobile.web.wk.view.WebViewJsInterface;

public class H5Activity extends H5BaseActivity implements SDKCallBack, ActivityCompat.OnRequestPermissionsResultCallback {

    private static final String BACKGROUND_HTML = "file:///android_asset/background.html";
    private SDKToken userInfo;
    /**
     * Ensures the background is hidden only on the first finished page load.
     */
    private boolean first = true;

    /**
     * Resumes the web view when the screen turns on and pauses it when the screen turns off. It is
     * registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver homeAndLockReceiver = new BroadcastReceiver() {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    //短按home键
                }
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) { // 亮屏
                getWebview().onResume();
            } else if (action.equals(Intent.ACTION_SCREEN_OFF)) { // 锁屏
                getWebview().onPause();
            }
        }
    };

    @Override
    @SuppressLint("NewApi")
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        getWebview().load(BACKGROUND_HTML);
        getWebview().setOpenUrlHandler(new OpenUrlHandler() {
            @Override
            public boolean handle(String url) throws Exception {
                boolean r = false;
                // Only URLs starting with "alipay" or "weixin" are sent out through Utils.jumpUri
                // and reported as handled; every other URL returns false.
                if (!TextUtils.isEmpty(url) && (url.startsWith("alipay") || url.startsWith("weixin"))) {
                    Utils.jumpUri(H5Activity.this, url, null);
                    r = true;
                }
                return r;
            }
        });

        getWebview().setPageDoneHandler(new PageDoneHandler() {
            @Override
            public void handle(String url) throws Exception {
                if (first) {
                    getBackground().setVisibility(View.GONE);
                    first = false;
                }
            }
        });
        getWebview().addJavascriptInterface(new WebViewJsInterfaceImp(H5Activity.this, getWebview()));
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeAndLockReceiver, filter);

        onCreated();
    }

    protected void onCreated(){
       initSDK();
    }

    protected final void initSDK() {
        InitConfig config = new InitConfig.Builder(this).build();
        HZAPI.getInstance().setInitConfig(config)
                .initSDK(this, this);
        //设置横竖屏
        HZAPI.getInstance().setScreenOrientation(0);
        HZAPI.getInstance().onCreate(this);
    }

    @Override
    public void onBackPressed() {
        HZAPI.getInstance().exit(this);
    }

    @Override
    public Bundle getWebExtras() {
        // Always adds game_id. The user fields are added only while a token is held, and are
        // removed otherwise, so values set by the base class cannot leak after a logout.
        Bundle extras = super.getWebExtras();
        if(extras == null){
            extras = new Bundle();
        }
        extras.putInt("game_id", HZAPI.getInstance().getGameId());
        if (userInfo != null) {
            extras.putString("user_name", userInfo.getUsername());
            extras.putString("user_id", String.valueOf(userInfo.getUserID()));
            extras.putString("sdk_session", userInfo.getToken());
        } else {
            extras.remove("user_name");
            extras.remove("user_id");
            extras.remove("sdk_session");
        }
        return extras;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key by returning true, so the event never reaches the default handling
        // that would finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            HZAPI.getInstance().exit(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        HZAPI.getInstance().onStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        HZAPI.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HZAPI.getInstance().onResume(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        HZAPI.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        HZAPI.getInstance().onStop(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HZAPI.getInstance().onDestroy(this);
        unregisterReceiver(homeAndLockReceiver);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HZAPI.getInstance().onRestart(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        HZAPI.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        HZAPI.getInstance().onSaveInstanceState(this, outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HZAPI.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onInitResult(int result) {
        if (result == 0) {
            Log.i("init success");
        } else {
            Log.i("init fail");
        }
    }

    @Override
    public final void onLogoutResult(int result) {
        Log.i("logout success");
        // Only results 0 and 10 clear the token and restart login; any other result keeps the
        // current state.
        if (result == 0 || result == 10) {
            userInfo = null;
            getWebview().load(BACKGROUND_HTML);
            onLogoutSuccess();
        }
    }

    public void onLogoutSuccess(){
        HZAPI.getInstance().login(this);
    }

    @Override
    public void onExit() {
        // 退出结果
        finish();
        // Ends the whole process after finishing the activity, not just this screen.
        System.exit(0);
    }

    @Override
    public final void onLoginResult(SDKToken result) {
        // On success the token is kept for getWebExtras, and the game URL is built from the app
        // version. On failure, an extension of "5" while HZAPI still reports a logged-in state
        // asks the page to log in again through the JS interface. Both failure paths call
        // onLoginFailed.
        if (result.isSuccess()) {
            userInfo = result;
            String url = HZAPI.getInstance().getGameLoginUrl(CommonUtils.getVersion(H5Activity.this));
            Log.d("url--->" + url);
            getWebview().load(url);
            onLoginSuccess(result);
        } else {
            if (result.getExtension() != null && result.getExtension().equals("5") && HZAPI.getInstance().isLogged()) {
                getWebview().getWebViewJsInterface().reLogin();
            } else {
                Log.i("get Token fail");
            }
            onLoginFailed();
        }
    }

    /**
     * Empty hooks for subclasses, called after the web view has been told to load.
     */
    protected void onLoginSuccess(SDKToken result){}

    protected void onLoginFailed(){}

    @Override
    public void onPayResult(int result) {

    }

    protected final boolean hasPermission(String p){
        return HZAPI.getInstance().hasPermission(p);
    }

    /**
     * Grant results come back through onRequestPermissionsResult, which passes them to HZAPI so it
     * can match them by requestCode to this callback.
     */
    public void requestPermission(int requestCode, HZAPI.PermissionGrantedCallback callback, String... permissions){
        HZAPI.getInstance().requestPermission(this, requestCode, callback, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        HZAPI.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 获取H5和安卓端的通信类
     * @return
     */
    protected final WebViewJsInterface getAndroidCallBack(){
        return getWebview().getWebViewJsInterface();
    }

    /**
     * 加载Url
     * @param url
     */
    public void loadUrl(String url){
        getWebview().load(url);
    }
}
