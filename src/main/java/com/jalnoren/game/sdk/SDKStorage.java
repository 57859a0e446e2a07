/*
 * Process-wide store of SDK state: the app context and main activity, server domains, the SDK key,
 * theme and plugin names, screen orientation, customer-service entries and per-login flags. Most
 * fields are package-private and written directly by other SDK classes, while the public getters
 * expose them. get creates the single instance lazily under a lock on the class.
 */
package com.jalnoren.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.jalnoren.game.sdk.net.model.CustomerServiceItemData;

import java.util.List;

/**
 * 初始化存储
 */
public final class SDKStorage {
    /**
     * Stays portrait until other code in the package changes it.
     */
    int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    private static SDKStorage instance = null;
    Context appContext = null;
    Activity mainActivity = null;

    String domain;
    String domains;
    String msdkDomain;
    String payDomain;
    String h5Domain;
    String callbackDomain;
    String sdkKey;
    public boolean isUserFirstOpenCustomer = true;
    public boolean isLoggedFristOpenHome = true;
    SDKPlayerData userExtraData = null;
    /**
     * Set by SDKRequestCallback from the presenter after a token is received successfully.
     */
    boolean isLogged = false;
    String themeName;
    String pluginName;
    String customVersion;
    boolean phoneBindFlag = false;

    List<CustomerServiceItemData> customerServiceInfo;




    private SDKStorage() {
    }

    /**
     * Resets only the per-login state to its starting values. Domains, the key, the context and
     * display settings are kept.
     */
    void reset() {
        isUserFirstOpenCustomer = true;
        userExtraData = null;
        isLogged = false;
        isLoggedFristOpenHome = true;
    }

    public static SDKStorage get() {
        synchronized (SDKStorage.class) {
            if (instance == null) {
                instance = new SDKStorage();
            }
        }
        return instance;
    }

    public Context getApplicationContext() {
        return appContext;
    }

    public Activity getMainActivity() {
        return mainActivity;
    }

    public String getDomain() {
        return domain;
    }

    public String getDomains() {
        return domains;
    }

    public String getMsdkDomain() {
        return msdkDomain;
    }

    public String getPayDomain() {
        return payDomain;
    }

    public String getH5Domain() {
        return h5Domain;
    }

    public String getCallbackDomain() {
        return callbackDomain;
    }

    public String getSdkKey(String defaultValue) {
        // An empty or null key gives back the supplied default.
        return TextUtils.isEmpty(sdkKey) ? defaultValue : sdkKey;
    }

    public SDKPlayerData getUserExtraData() {
        return userExtraData;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public String getThemeName() {
        return themeName;
    }

    public String getPluginName() {
        return pluginName;
    }

    public String getCustomVersion() {
        return customVersion;
    }

    public void setMenuPhoneClickFlag(boolean isPhoneBind){
        this.phoneBindFlag = isPhoneBind;
    }

    public boolean getMenuPhoneClickFlag() {
        return this.phoneBindFlag;
    }

    public List<CustomerServiceItemData> getCustomerServiceInfo() {
        return customerServiceInfo;
    }
}
