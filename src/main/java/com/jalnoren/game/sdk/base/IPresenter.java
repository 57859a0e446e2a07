/*
 * Defines the facade a game talks to. The host activity's lifecycle, intents, saved state, back
 * press, configuration changes, activity results and permission results are forwarded into it. It
 * drives login, account switching, logout, player data, order creation, payment, exit and ads. It
 * exposes session state (token, user info, credentials, session id) alongside channel, app, game,
 * agent, site and device identifiers and configuration objects. It also offers a typed custom-data
 * store, event dispatch, a generic call entry point and a connection factory.
 */
package com.jalnoren.game.sdk.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.jalnoren.game.sdk.InitConfig;
import com.jalnoren.game.sdk.SDKCallBack;
import com.jalnoren.game.sdk.SDKOrderData;
import com.jalnoren.game.sdk.SDKParams;
import com.jalnoren.game.sdk.SDKPayData;
import com.jalnoren.game.sdk.SDKPlayerData;
import com.jalnoren.game.sdk.SDKToken;
import com.jalnoren.game.sdk.data.IOrderDB;
import com.jalnoren.game.sdk.net.RequestCallback;
import com.jalnoren.game.sdk.net.model.FloatWinInfoData;
import com.jalnoren.game.sdk.net.model.GameInfoData;
import com.jalnoren.game.sdk.net.model.LoginResultBean;
import com.jalnoren.game.sdk.plugin.ad.AdListener;
import com.jalnoren.game.sdk.plugin.ad.AdOptions;
import com.jalnoren.mobile.utils.PermissionHelper;

public interface IPresenter {
    /**
     * init pairs an activity with an SDKCallBack, the same type that getSDKCallBack returns.
     */
    public void init(Activity activity, SDKCallBack callBack);
    public void onStart(Activity activity);
    public void onResume(Activity activity);
    public void onPause(Activity activity);
    public void onStop(Activity activity);
    public void onRestart(Activity activity);
    public void onDestroy(Activity activity);
    public void handleIntent(Activity activity);
    public void onNewIntent(Activity activity, Intent newIntent);
    public void onSaveInstanceState(Activity activity, Bundle outState);
    public void onCreate(Activity activity);
    public void onBackPressed(Activity activity);
    public void onConfigurationChanged(Activity activity, Configuration newConfig);
    public void setScreenOrientation(int orientation);
    public void login(Activity activity);
    public void switchAccount(Activity activity);
    public void submitPlayerData(Activity activity, SDKPlayerData playerData);
    /**
     * Returns nothing; the order's result, product info by the parameter name, reaches the caller
     * only through the RequestCallback.
     */
    public void createOrder(Activity activity, SDKOrderData data, RequestCallback productInfoCallback);
    /**
     * pay takes SDKPayData, a different type from the SDKOrderData given to createOrder.
     */
    public void pay(Activity activity ,SDKPayData data);
    public void exit(Activity activity);
    public void logout(Activity activity);
    /**
     * isLogged and the token accessors share names with ILoginCredentials methods, which are also
     * reachable through getLoginCredentials.
     */
    public boolean isLogged();
    public SDKToken getToken();
    public void setToken(SDKToken token);
    public boolean userRealNameVerified();
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    /**
     * permissions and grantResults are Android's parallel arrays: grantResults[i] is the result
     * for permissions[i].
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
    public void showPrivacyPolicy(Activity activity, boolean forced, SDKCallBack.PrivacyPolicyCallBack callBack);
    public String getChannelKey();
    public String getAppKey();
    public int getChannelId();
    public int getGameId();
    public String getAgentId();
    public String getSiteId();
    public String getDeviceId();
    public void setDebug(boolean isDebug);
    public LoginResultBean getUserInfo();
    public void setUserInfo(LoginResultBean userInfo);
    public SDKParams getSDKConfig();
    public Bundle getMetaData();
    /**
     * Generic key-value store: T is fixed at each call site, by the data on put and by
     * defaultValue on get, so the compiler does not check that a key is read back as the type it
     * was stored with.
     */
    public <T> void addCustomData(String key, T data);
    public <T> T getCustomData(String key, T defaultValue);
    public ILoginCredentials getLoginCredentials();
    public String getRegisterAgreementUrl();
    public String getRegisterAgreementUrl(String extra);
    public String getGameVersion();
    public FloatWinInfoData getFloatWinInfo();
    public boolean hasPermission(String permission);
    /**
     * Reports the result, under permissionKey, to exactly one of grantedCallback or
     * deniedCallback for the listed permissions.
     */
    public void requestPermission(Activity activity, String permissionKey, PermissionHelper.PermissionGrantedCallback grantedCallback, PermissionHelper.PermissionDeniedCallback deniedCallback, String... permissions);
    public int getLoginType();
    public SDKCallBack getSDKCallBack();
    public void setSessionId(String sessionId);
    public String getSessionId();
    public String getH5WebUrl();
    public String getGameLoginUrl(String gameVersion);
    public void clear(boolean forceClear);
    public void dispatchEvent(int tag, Bundle extra);
    public IOrderDB getOrderDB();
    public boolean hideWindow(boolean defState);
    public InitConfig getInitConfig();
    public void setInitConfig(InitConfig initConfig) ;
    public GameInfoData getGameData();
    public String getRegTime();
    /**
     * Loose entry point: action is a string and args are untyped Object varargs returning Object,
     * so neither the action name nor the argument types are checked by the compiler.
     */
    public Object call(String action, Object... args);
    /**
     * Returns an IConnector, the type ISDK.init receives next to the presenter.
     */
    public IConnector openConnection();
    /**
     * The ad outcome goes to the AdListener; adId names the ad and AdOptions carries its settings.
     */
    public void showAd(Activity activity, int adId, AdOptions options, AdListener listener);
    public Bundle getExtra();
}
