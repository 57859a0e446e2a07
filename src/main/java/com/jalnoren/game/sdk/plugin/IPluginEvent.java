/*
 * PluginEventHandler implements this contract to pass SDK events on to its plugins. The events
 * cover account actions, player data, payment, ads, a tagged dispatch channel, a by-name method
 * call, login and logout results, and activity lifecycle callbacks.
 */
package com.jalnoren.game.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.jalnoren.game.sdk.SDKOrderData;
import com.jalnoren.game.sdk.SDKPlayerData;
import com.jalnoren.game.sdk.net.model.LoginResultBean;
import com.jalnoren.game.sdk.plugin.ad.AdListener;
import com.jalnoren.game.sdk.plugin.ad.AdOptions;

/**
 * Events the SDK hands to the loaded plugins (user, pay, analytics, ad).
 */
public interface IPluginEvent {
    void login(Activity activity);

    void logout(Activity activity);

    void switchAccount(Activity activity);

    void exit(Activity activity);

    /**
     * The handler gives this to the user plugin first, then to the analytics and ad plugins when
     * they are loaded.
     */
    void onPlayerStatusChange(Activity activity, SDKPlayerData playerData);

    /**
     * @param platformPay true when the server asks for the platform's own payment
     */
    void pay(Activity activity, SDKOrderData order, boolean platformPay);

    /**
     * With no ad plugin loaded, the handler calls onAdLoadFailed on a non-null listener instead of
     * showing an ad.
     */
    void showAd(Activity activity, int adType, AdOptions adOptions, AdListener listener);

    /**
     * tag 10001 is a register event: account under "ActionCode.Argument.account", register type
     * under "ActionCode.Argument.ActionBroadcastReceiver.actionCode".
     */
    void dispatch(int tag, Bundle data);

    /**
     * Returns null when the user plugin is not a BaseUser.
     */
    Object invokeMethod(String method, Object... args);

    /**
     * A failed login still reaches the user plugin's onPostLogin, but analytics and ad are told
     * only about successful logins.
     */
    void onLoginFinished(boolean success, String userId, LoginResultBean userInfo);

    /**
     * Resets the user plugin only while the presenter still reports a logged-in player; analytics
     * is told only when success is true.
     */
    void onLogoutFinished(boolean success, String userId);

    String getPluginName();

    String getCustomVersion();

    void onActivityCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);

    void onActivityNewIntent(Activity activity, Intent intent);

    /**
     * The handler leaves this callback and the three after it empty.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onActivityConfigurationChanged(Activity activity, Configuration newConfig);

    void onActivitySaveInstanceState(Activity activity, Bundle outState);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
