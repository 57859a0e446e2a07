/*
 * Application subclass that boots the SDK and relays application events to a listener supplied by
 * SDKManager. attachBaseContext runs first: it initialises JLibrary, asks SDKManager for an
 * IApplicationListener, then notifies the manager and the listener in that order. onCreate clears
 * the hidden-API warning flag on Android P and later, lets SDKManager run its app-create step, and
 * hands the listener the SDK config. Configuration changes are passed on to the listener as well.
 */
package com.jalnoren.game.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.bun.miitmdid.core.JLibrary;
import com.jalnoren.common.Log;
import com.jalnoren.game.sdk.base.IApplicationListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class HZApplication extends Application {

    /**
     * May be null when SDKManager supplies no listener, so each use is guarded.
     */
    private IApplicationListener listener;

    @Override
    public void onCreate() {
        super.onCreate();
        disableAPIDialog();
        Log.d("HZApplication onCreate");
        SDKManager.getManager().onAppCreate();
        if (listener != null) {
            listener.onProxyCreate(SDKManager.getManager().getSDKConfig());
        }
    }

    /**
     * 关闭隐藏 API 调用的警告弹窗。
     */
    private void disableAPIDialog() {
        // Before Android P (API 28) there is nothing to do. From P on, reflection gets the current
        // ActivityThread and sets its mHiddenApiWarningShown field to true. Any failure, such as
        // the field not existing, is silently ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return;
        try {
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.d("HZApplication attachBaseContext");

        // An exception from JLibrary.InitEntry is printed but does not stop the rest of startup.
        try {
            JLibrary.InitEntry(base);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // SDKManager.create(base) runs here, before any getManager call in this class, including
        // the one in onCreate.
        listener = SDKManager.create(base).newApplicationInstance();
        SDKManager.getManager().onAppAttachBaseContext(base);
        if (listener != null) {
            listener.onProxyAttachBaseContext(base);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("HZApplication onConfigurationChanged");

        if (listener != null) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.i("HZApplication onTerminate");
    }
}
