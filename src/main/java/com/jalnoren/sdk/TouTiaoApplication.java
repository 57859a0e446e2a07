/*
 * Application-level hook for this channel: the proxy lifecycle callbacks only log, and the attach
 * call also stores the base context. getChannel asks HumeSDK for the channel of the installed
 * package. It logs the channel only when it is non-empty but returns it either way, so callers may
 * receive null or an empty string.
 */
package com.jalnoren.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.jalnoren.game.sdk.SDKParams;
import com.jalnoren.game.sdk.base.IChannelApplicationListener;

public class TouTiaoApplication implements IChannelApplicationListener {

    private Context context;
    private static final String TAG = "ToutiaoSDK";

    @Override
    public void onProxyCreate(SDKParams appInfo) {
        android.util.Log.d(TAG, "TT--onProxyCreate: ");
    }

    @Override
    public void onProxyAttachBaseContext(Context base) {
        android.util.Log.d(TAG, "TT--onProxyAttachBaseContext");
        // Kept in a field; none of the other methods shown here read it.
        this.context = base;
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
        android.util.Log.d(TAG, "TT--onProxyConfigurationChanged");
    }

    @Override
    public String getChannel(Context context) {
        String channel = HumeSDK.getChannel(context);
        // The check only affects logging; the value is returned as is.
        if (!TextUtils.isEmpty(channel)) {
            android.util.Log.d(TAG, "toutiao channel: " + channel);
        }
        return channel;
    }

}
