/*
 * User component that forwards login, logout and exit to the HZSDK singleton, which also serves as
 * its activity listener. The list of supported method names tells BaseUser which calls this
 * channel handles. isOverride returning false keeps login on the platform path.
 */
package com.jalnoren.sdk;

import android.app.Activity;

import com.jalnoren.common.Log;
import com.jalnoren.game.sdk.base.BaseUser;
import com.jalnoren.game.sdk.base.IActivityListener;
import com.jalnoren.game.sdk.base.ISDK;

public class HZSDKUser extends BaseUser {

    /**
     * The names returned to BaseUser as the calls this component supports.
     */
    private String[] supportedMethods = new String[]{"login", "logout", "exit", "submitExtraData"};

    @Override
    public IActivityListener getActivityListener() {
        // Returns the same singleton as getOwnerSDK, so lifecycle events and user calls reach one
        // object.
        return HZSDK.getInstance();
    }

    @Override
    public void login(Activity activity) {
        getOwnerSDK().login(activity);
        Log.d("HZSDKUser: login");
    }

    @Override
    public void logout(Activity activity) {
        getOwnerSDK().logout(activity);
    }

    @Override
    public void exit(Activity activity) {
        getOwnerSDK().exit(activity);
    }

    @Override
    protected String[] getSupportMethods() {
        return supportedMethods;
    }

    @Override
    protected ISDK getOwnerSDK() {
        // The three forwarding methods all route through this, so subclasses can swap in another
        // SDK by overriding it.
        return HZSDK.getInstance();
    }

    /**
     * 是否完全独立，不走平台登录
     */
    @Override
    public boolean isOverride() {
        return false;
    }
}
