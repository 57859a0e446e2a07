/*
 * Gives the game one process-wide entry point to the SDK. getInstance lazily builds a single
 * HZAPI, which creates an SDKPresentImpl and forwards nearly every call to it through the
 * IPresenter interface. Configuration, init, login, pay, ads, player data, and the host Activity's
 * lifecycle, activity-result and permission-result callbacks all pass straight through. pay and
 * login add a synchronized guard against rapid repeated taps. requestPermission adapts the
 * presenter's string-keyed callback to the int-based PermissionGrantedCallback.
 */
package com.jalnoren.game.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.jalnoren.common.Log;
import com.jalnoren.game.sdk.base.IPresenter;
import com.jalnoren.game.sdk.plugin.ad.AdListener;
import com.jalnoren.game.sdk.plugin.ad.AdOptions;
import com.jalnoren.mobile.utils.PermissionHelper;
import com.jalnoren.mobile.utils.Utils;

public class HZAPI {
    /**
     * Created on the first getInstance call and kept for the life of the process; all SDK state
     * lives behind mPresenter.
     */
    private static HZAPI singleton = null;
    private IPresenter mPresenter;

    private HZAPI() {
        mPresenter = new SDKPresentImpl();
    }

    public static HZAPI getInstance() {
        // The null check and creation both run under the class lock, so two threads calling at
        // once still share one instance.
        synchronized (HZAPI.class) {
            if (singleton == null) {
                singleton = new HZAPI();
            }
            return singleton;
        }
    }

    /**
     * 设置渠道初始化信息
     * @param config InitConfig
     * @return HZAPI
     */
    public HZAPI setInitConfig(InitConfig config){
        // Returns this so the call can be chained, for example
        // getInstance().setInitConfig(config).initSDK(activity, listener).
        mPresenter.setInitConfig(config);
        return this;
    }

    public void showPrivacyPolicy(Activity activity, SDKCallBack.PrivacyPolicyCallBack callBack) {
        // Always passes true as the second argument to the presenter.
        mPresenter.showPrivacyPolicy(activity, true, callBack);
    }

    public void initSDK(@NonNull Activity activity, SDKCallBack listener) {
        mPresenter.init(activity, listener);
    }

    /**
     * Values for setScreenOrientation, matching the 0, 1 and 2 meanings in its comment.
     */
    public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
    public static final int SCREEN_ORIENTATION_AUTO = 2;

    /**
     * 设置屏幕方向
     * @param orientation 0：竖屏，1：横屏，2：自由切换
     */
    public void setScreenOrientation(int orientation) {
        mPresenter.setScreenOrientation(orientation);
    }

    /**
     * 是否设置过登录信息
     * @return boolean
     */
    public boolean isLogged() {
        return mPresenter.isLogged();
    }

    public void setLogDebug(boolean isDebug) {
        mPresenter.setDebug(isDebug);
    }

    public synchronized void pay(@NonNull Activity activity, SDKPayData order) {
        // Calls that Utils.isFastDoubleClick flags are dropped with a warning. The method lock
        // keeps two pay calls from entering the presenter at the same time.
        if (Utils.isFastDoubleClick(activity)) {
            Log.w("click interval is fast");
            return;
        }
        mPresenter.pay(activity, order);
    }

    public synchronized void login(@NonNull Activity activity) {
        // Same debounce as pay, but a dropped call logs nothing.
        if (Utils.isFastDoubleClick(activity)) {
            return;
        }
        mPresenter.login(activity);
    }

    public void switchAccount(Activity activity) {
        mPresenter.switchAccount(activity);
    }

    public void logout(@NonNull Activity activity) {
        mPresenter.logout(activity);
    }

    public void exit(@NonNull Activity activity) {
        mPresenter.exit(activity);
    }

    public int getGameId() {
        return mPresenter.getGameId();
    }

    public String getGameLoginUrl(String gameVersion) {
        return mPresenter.getGameLoginUrl(gameVersion);
    }

    public String getUid() {
        // getToken is called twice. When it returns null the uid is null; otherwise the numeric
        // user id is turned into a string by concatenation.
        return (mPresenter.getToken() == null ?
                null : mPresenter.getToken().getUserID() + "");
    }

    public void showAd(Activity activity, int adId, AdOptions option, AdListener listener) {
        mPresenter.showAd(activity, adId, option, listener);
    }

    public void onCreate(Activity activity) {
        mPresenter.onCreate(activity);
    }

    public void onStart(Activity activity) {
        mPresenter.onStart(activity);
    }

    public void onPause(Activity activity) {
        mPresenter.onPause(activity);
    }

    public void onResume(Activity activity) {
        mPresenter.onResume(activity);
    }

    public void onNewIntent(Activity activity, Intent newIntent) {
        mPresenter.onNewIntent(activity, newIntent);
    }

    public void onStop(Activity activity) {
        mPresenter.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        mPresenter.onDestroy(activity);
    }

    public void onRestart(Activity activity) {
        mPresenter.onRestart(activity);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        mPresenter.onConfigurationChanged(activity, newConfig);
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        mPresenter.onSaveInstanceState(activity, outState);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        mPresenter.onActivityResult(activity, requestCode, resultCode, data);
    }

    public boolean hasPermission(String permission){
        return mPresenter.hasPermission(permission);
    }

    public void requestPermission(Activity activity, final int requestCode, final PermissionGrantedCallback callback, String... permissions){
        // Without a callback the presenter receives null. Otherwise the int requestCode travels as
        // its decimal string and is parsed back in the callback, so 100 becomes "100" and returns
        // as 100. The granted permission names are not forwarded.
        PermissionHelper.PermissionGrantedCallback permissionGrantedCallback = null;
        if(callback != null){
            permissionGrantedCallback = new PermissionHelper.PermissionGrantedCallback() {
                @Override
                public void onPermissionGranted(String sign, String... permissions) {
                    callback.onPermissionGranted(Integer.valueOf(sign));
                }
            };
        }
        // The fourth argument is always null here.
        mPresenter.requestPermission(activity, String.valueOf(requestCode), permissionGrantedCallback, null, permissions);
    }

    /**
     * 权限回调，请在activity的onRequestPermissionsResult中回调
     * @param activity activity
     * @param requestCode 请求码
     * @param permissions String[]
     * @param grantResults int[]
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults){
        mPresenter.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void handleIntent(Activity activity) {
        mPresenter.handleIntent(activity);
    }

    /**
     * 游戏上传玩家游戏数据
     * @param activity activity
     * @param config SDKPlayerData
     */
    public void submitPlayerData(Activity activity, SDKPlayerData config) {
        mPresenter.submitPlayerData(activity, config);
    }

    /**
     * Passes an arbitrary key and arguments straight through; what each key means and what comes
     * back is decided by the presenter.
     */
    public Object call(final String key, final Object... args){
        return mPresenter.call(key, args);
    }

    /**
     * Receives the same requestCode that was passed to requestPermission.
     */
    public interface PermissionGrantedCallback {
        /**
         * 权限已授予时回调
         *
         * @param requestCode 权限请求code
         */
        void onPermissionGranted(int requestCode);
    }

}
