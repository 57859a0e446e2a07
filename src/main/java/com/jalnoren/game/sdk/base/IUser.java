/*
 * User plugin contract covering login, custom login, account switching, logout, exit, gift codes,
 * anti-addiction queries, real-name registration, the account centre and player data. It also
 * exposes the plugin's name, custom version, activity listener and owning IUI.
 */
package com.jalnoren.game.sdk.base;

import android.app.Activity;

import com.jalnoren.game.sdk.SDKPlayerData;

public interface IUser extends IPlugin {
    public static final int PLUGIN_TYPE = IPlugin.PLUGIN_TYPE_USER;
    /**
     * Method-name strings of the kind isSupportMethod takes; every one except
     * METHOD_SUBMIT_EXTRA_DATA equals the name of a method declared below.
     */
    public static final String METHOD_LOGIN = "login";
    public static final String METHOD_LOGOUT = "logout";
    public static final String METHOD_EXIT = "exit";

    public static final String METHOD_SWITCH_LOGIN = "switchLogin";
    public static final String METHOD_SUBMIT_EXTRA_DATA = "submitExtraData";
    public static final String METHOD_POST_GIFT = "postGiftCode";
    public static final String METHOD_QUERY_ANTI_ADDICTION = "queryAntiAddiction";
    public static final String METHOD_REAL_NAME_AUTH = "realNameRegister";
    public static final String METHOD_SHOW_ACCOUNT = "showAccountCenter";

    public static final String METHOD_LOGIN_CUSTOM = "loginCustom";

    /**
     * Takes only the presenter, unlike ISDK.init, which also receives a connector.
     */
    public void init(IPresenter presenter);
    public boolean showAccountCenter();
    public void login(Activity activity);
    /**
     * Takes its parameters as one String, the call named by METHOD_LOGIN_CUSTOM.
     */
    public void loginCustom(String params);
    public void switchLogin(Activity activity);
    public void logout(Activity activity);
    public void exit(Activity activity);
    public void postGiftCode(String giftCode);
    public void queryAntiAddiction();
    public void realNameRegister();
    public void submitPlayerData(Activity activity, SDKPlayerData playerData);
    public void reset();
    public String getPluginName();
    public String getCustomVersion();
    public IActivityListener getActivityListener();
    public IUI getOwnerUI();
}
