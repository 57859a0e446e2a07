/*
 * Subclass of HZSDKUser that hands every inherited call, activity events and player data to the
 * TouTiaoSDK singleton instead of HZSDK.
 */
package com.jalnoren.sdk;

import android.app.Activity;

import com.jalnoren.game.sdk.SDKPlayerData;
import com.jalnoren.game.sdk.base.IActivityListener;

public class SDKUser extends HZSDKUser {


    /**
     * Same four names as the parent's list, in a different order.
     */
    String[] supportedMethods = new String[]{"login", "exit", "logout", "submitExtraData"};

    @Override
    protected String[] getSupportMethods() {
        return supportedMethods;
    }

    @Override
    protected TouTiaoSDK getOwnerSDK() {
        return TouTiaoSDK.getInstance();
    }

    @Override
    public void submitPlayerData(Activity act, SDKPlayerData sdkPlayerData) {

        TouTiaoSDK.getInstance().submitPlayerData(act, sdkPlayerData);
    }

    @Override
    public IActivityListener getActivityListener() {
        // Overridden because the parent returns HZSDK here; this keeps lifecycle events on the
        // TouTiaoSDK singleton.
        return getOwnerSDK();
    }
}
