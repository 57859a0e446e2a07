package com.jalnoren.game.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.jalnoren.common.Log;
import com.jalnoren.game.sdk.PluginFactory;
import com.jalnoren.game.sdk.SDKOrderData;
import com.jalnoren.game.sdk.SDKPlayerData;
import com.jalnoren.game.sdk.base.BasePay;
import com.jalnoren.game.sdk.base.BaseUser;
import com.jalnoren.game.sdk.base.IActivityListener;
import com.jalnoren.game.sdk.base.IAd;
import com.jalnoren.game.sdk.base.IAnalytics;
import com.jalnoren.game.sdk.base.IPay;
import com.jalnoren.game.sdk.base.IPresenter;
import com.jalnoren.game.sdk.base.IUI;
import com.jalnoren.game.sdk.base.IUser;
import com.jalnoren.game.sdk.impl.DefaultPay;
import com.jalnoren.game.sdk.impl.DefaultUser;
import com.jalnoren.game.sdk.net.model.LoginResultBean;
import com.jalnoren.game.sdk.plugin.ad.AdListener;
import com.jalnoren.game.sdk.plugin.ad.AdOptions;

/**
 * Loads the plugins named in yj_plugin_config.xml (DefaultUser and DefaultPay when none is
 * configured) and routes the SDK's events to them. Created with the presenter; init runs once the
 * login type is known, and event() stays null until then.
 */
public class PluginEventHandler implements IPluginEvent {

    /**
     * Replaced on every create. start() returns the latest instance, or null before the first
     * create.
     */
    private static PluginEventHandler instance;

    private final IPresenter presenter;
    private IUser user;
    private IPay pay;
    private IPay platformPay;
    private IAnalytics analytics;
    private IAd ad;

    private PluginEventHandler(IPresenter presenter) {
        this.presenter = presenter;
    }

    public static PluginEventHandler create(IPresenter presenter) {
        // A later create drops this instance together with any plugins it has loaded.
        instance = new PluginEventHandler(presenter);
        return instance;
    }

    public static PluginEventHandler start() {
        return instance;
    }

    /**
     * The user plugin is initialised before the pay plugin, so the user's SDK registers its base
     * action listener first. Later calls do nothing.
     */
    public void init() {
        // Only user is checked. init always sets it, so a second call returns here.
        if (isInitOK()) {
            return;
        }
        PluginFactory factory = PluginFactory.getInstance();
        // A null or non-IUser result falls back to DefaultUser.
        Object plugin = factory.initPlugin(IUser.PLUGIN_TYPE);
        if (plugin instanceof IUser) {
            user = (IUser) plugin;
            // Configured plugins get init(presenter). The defaults take the presenter in their
            // constructor instead.
            user.init(presenter);
        } else {
            user = new DefaultUser(presenter);
        }
        plugin = factory.initPlugin(IPay.PLUGIN_TYPE);
        if (plugin instanceof IPay) {
            pay = (IPay) plugin;
            pay.init(presenter);
        } else {
            pay = new DefaultPay(presenter);
        }
        // Analytics gets no init call and may stay null; every use checks for null.
        plugin = factory.initPlugin(IAnalytics.PLUGIN_TYPE);
        if (plugin instanceof IAnalytics) {
            analytics = (IAnalytics) plugin;
        }
        plugin = factory.initPlugin(IAd.PLUGIN_TYPE);
        if (plugin instanceof IAd) {
            ad = (IAd) plugin;
            ad.init(presenter);
            // The device id is set right after init.
            ad.setDevice(presenter.getDeviceId());
        }
        // user and pay are never null from here on.
        Log.d("plugins loaded, user=" + user.getClass().getName() + ", pay=" + pay.getClass().getName());
    }

    public boolean isInitOK() {
        return user != null;
    }

    public IPluginEvent event() {
        // Null until init has run, so callers must check the result.
        return isInitOK() ? this : null;
    }

    /**
     * DefaultUser picks its SDK by the current login type, so a new one initialises the SDK of
     * that type. For H5 login (h5 true) a configured plugin that uses the platform login
     * (isOverride false) is replaced as well; other configured plugins are kept.
     */
    public void reloadUserPlugin(boolean h5) {
        // A non-BaseUser plugin never counts as independent.
        boolean independent = user instanceof BaseUser && ((BaseUser) user).isOverride();
        // DefaultUser is always rebuilt. A configured plugin is replaced only for H5 and only if
        // it does not override login.
        if (user instanceof DefaultUser || (h5 && !independent)) {
            // The replaced plugin gets no reset call here.
            user = new DefaultUser(presenter);
        }
    }

    public IUI getPluginUI() {
        // Valid only after init; user is null before it.
        return user.getOwnerUI();
    }

    public IActivityListener getActivityListener() {
        return user.getActivityListener();
    }

    public String getPayOpenKey() {
        // Valid only after init; pay is null before it.
        return pay.getOpenKey();
    }

    @Override
    public void login(Activity activity) {
        user.login(activity);
    }

    @Override
    public void logout(Activity activity) {
        user.logout(activity);
    }

    @Override
    public void switchAccount(Activity activity) {
        user.switchLogin(activity);
    }

    @Override
    public void exit(Activity activity) {
        user.exit(activity);
    }

    @Override
    public void onPlayerStatusChange(Activity activity, SDKPlayerData playerData) {
        // The user plugin comes first, then the optional analytics and ad plugins.
        user.submitPlayerData(activity, playerData);
        if (analytics != null) {
            analytics.uploadData(playerData);
        }
        if (ad != null) {
            ad.onPlayerStatusChange(playerData);
        }
    }

    /**
     * Platform pay bypasses a configured pay plugin that pays on its own (isOverride true) and
     * uses DefaultPay; otherwise the configured plugin pays.
     */
    @Override
    public void pay(Activity activity, SDKOrderData order, boolean usePlatformPay) {
        IPay target = pay;
        // DefaultPay, or a BasePay with isOverride false, pays itself. A BasePay that overrides,
        // or any IPay that is not a BasePay, is bypassed.
        if (usePlatformPay && !(pay instanceof DefaultPay) && (!(pay instanceof BasePay) || ((BasePay) pay).isOverride())) {
            if (platformPay == null) {
                // Built lazily once and reused for later platform payments.
                platformPay = new DefaultPay(presenter);
            }
            target = platformPay;
        }
        target.pay(activity, order);
    }

    @Override
    public void showAd(Activity activity, int adType, AdOptions adOptions, AdListener listener) {
        if (ad != null) {
            ad.showAd(activity, adType, adOptions, listener);
        } else if (listener != null) {
            // Without an ad plugin the listener is told of the failure at once, on the calling
            // thread.
            listener.onAdLoadFailed("no ad plugin");
        }
    }

    @Override
    public void dispatch(int tag, Bundle data) {
        // Other tags are ignored. A missing type key reads as 0.
        if (tag == 10001 && data != null) {
            String account = data.getString("ActionCode.Argument.account");
            int type = data.getInt("ActionCode.Argument.ActionBroadcastReceiver.actionCode");
            if (analytics != null) {
                analytics.register(account, type);
            }
            if (ad != null) {
                ad.register(account);
            }
        }
    }

    @Override
    public Object invokeMethod(String method, Object... args) {
        // Only a BaseUser takes named calls; otherwise the result is null.
        return user instanceof BaseUser ? ((BaseUser) user).call(method, args) : null;
    }

    /**
     * BaseUser.onPostLogin lets the user's SDK finish the login (BaseSDK.onLogged).
     */
    @Override
    public void onLoginFinished(boolean success, String userId, LoginResultBean userInfo) {
        // Runs on failure too, before analytics and ad hear of the login.
        if (user instanceof BaseUser) {
            ((BaseUser) user).onPostLogin(success);
        }
        if (success) {
            if (analytics != null) {
                analytics.login(userId, userInfo);
            }
            if (ad != null) {
                ad.login(userId);
            }
        }
    }

    /**
     * The presenter's clear() calls this on every logout, and on a failed login too; only the
     * logout of a logged-in player resets the user plugin, which closes the SDK's windows.
     */
    @Override
    public void onLogoutFinished(boolean success, String userId) {
        // The reset depends on the presenter's logged state at call time, not on success.
        if (presenter.isLogged()) {
            user.reset();
        }
        if (success && analytics != null) {
            analytics.logout();
        }
    }

    @Override
    public String getPluginName() {
        // The name and custom version come only from the user plugin.
        return user.getPluginName();
    }

    @Override
    public String getCustomVersion() {
        return user.getCustomVersion();
    }

    @Override
    public void onActivityCreated(Activity activity) {
        // Only the ad plugin receives these lifecycle events; without one they are dropped.
        if (ad != null) {
            ad.onActivityCreate(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (ad != null) {
            ad.onActivityStart(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (ad != null) {
            ad.onActivityResume(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (ad != null) {
            ad.onActivityPause(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (ad != null) {
            ad.onActivityStop(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (ad != null) {
            ad.onActivityDestroy(activity);
        }
    }

    @Override
    public void onActivityNewIntent(Activity activity, Intent intent) {
        if (ad != null) {
            ad.onActivityNewIntent(activity, intent);
        }
    }

    // The user plugin's activity listener gets these from the presenter directly; no other plugin
    // contract takes them.
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onActivityConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
