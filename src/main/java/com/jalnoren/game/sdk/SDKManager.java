/*
 * Reads the SDK's configuration once per process and drives application-level startup. A single
 * instance, built by create and fetched by getManager, loads plugin info through PluginFactory and
 * keeps the SDK parameters, domain settings and meta-data that its constructor reads.
 * newApplicationInstance builds the application proxy named in meta-data and takes the channel
 * from it. onAppAttachBaseContext and onAppCreate pass the application's lifecycle on to
 * PluginFactory, and onAppCreate also wipes app data once after an upgrade past a configured
 * version. create must run before getManager, which throws otherwise.
 */
package com.jalnoren.game.sdk;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalnoren.common.CommonUtils;
import com.jalnoren.common.Log;
import com.jalnoren.game.sdk.base.IApplicationListener;
import com.jalnoren.game.sdk.base.IChannelApplicationListener;
import com.jalnoren.mobile.utils.DataCleanManager;
import com.jalnoren.mobile.utils.SDKSharePreferences;

import java.io.FileNotFoundException;

/**
 * sdk管理类
 * 负责:SDK配置信息的读取，一般需要在Application里面完成
 */
abstract class SDKManager {

    private static final String DEFAULT_PKG_NAME = "com.jalnoren.sdk";//默认包名
    private static final String LOGIC_CHANNEL_PREFIX = "yjchannel_";//逻辑渠道标记的key前缀
    private static SDKManager instance;
    /**
     * Null until newApplicationInstance runs with a proxy that implements
     * IChannelApplicationListener.
     */
    private String channel;//当前逻辑渠道
    private Context mContext;

    private SDKParams sdkConfig;
    private SDKDomain domainConfig;
    private Bundle metaData;

    private SDKManager(Context context) {
        this.mContext = context;
        try {
            PluginFactory.getInstance().loadPluginInfo(context);
        } catch (FileNotFoundException e) {
            // A missing plugin config file is only logged, and the config, domain and meta-data
            // reads below still run.
            Log.i("fail to load yj_plugin_config.xml");
        }
        // 读取SDK配置参数
        sdkConfig = PluginFactory.getInstance().getSDKConfig(context);
        // 读取domain配置参数
        domainConfig = PluginFactory.getInstance().getDomainConfig(context);

        metaData = PluginFactory.getInstance().getMetaData(context);
    }

    /**
     * Only the first call builds the instance, so the context from that call is the one kept and
     * later contexts are ignored.
     */
    public static SDKManager create(Context context) {
        if (instance == null) {
            instance = new SDKManager(context) {};
        }
        return instance;
    }


    public static SDKManager getManager() {
        if (instance == null) {
            throw new NullPointerException("Please create(context) method before SDKManager use");
        }
        return instance;
    }

    Context getContext() {
        return mContext;
    }

    public SDKParams getSDKConfig() {
        return sdkConfig;
    }

    public SDKDomain getDomainConfig() {
        return domainConfig;
    }

    public String getHost(String key) {
        // Returns an empty string both when no domain config was read and when the key is absent.
        return domainConfig == null?"":domainConfig.get(key, "");
    }

    public Bundle getMetaData() {
        return metaData;
    }

    /**
     * 初始化application代理
     * 代理类名取自meta_data配置
     */
    public IApplicationListener newApplicationInstance() {
        IApplicationListener result = null;
        // If the proxy key is missing or the class name is empty, no proxy is built and null is
        // returned. metaData must be non-null here.
        if (metaData.containsKey("HZSDK_APPLICATION_PROXY_NAME")) {
            String className = metaData.getString("HZSDK_APPLICATION_PROXY_NAME");
            className = TextUtils.isEmpty(className) ? "" : className;
            if (!className.isEmpty()) {
                // A class name starting with "." is resolved against the default package, e.g.
                // ".App" becomes "com.jalnoren.sdk.App".
                className = className.startsWith(".") ? DEFAULT_PKG_NAME + className : className;
                try {
                    Class<?> clazz = Class.forName(className);
                    // Class.newInstance needs an accessible no-argument constructor. If the class
                    // is missing or cannot be built, the stack trace is printed and null is
                    // returned.
                    IApplicationListener listener = (IApplicationListener) clazz.newInstance();
                    result = listener;
                    //解析渠道id
                    if(listener != null && listener instanceof IChannelApplicationListener) {
                        channel = ((IChannelApplicationListener)listener).getChannel(mContext);
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public String getChannel() {
        return channel;
    }

    public void onAppCreate() {
        // Plugins are created from the SDK config before the data wipe. Any exception from the
        // wipe is printed and swallowed, so app creation continues.
        PluginFactory.getInstance().create(sdkConfig);
        try {
            clearData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wipes app data at most once per upgrade. It acts only when a minimum version is configured,
     * the stored last version differs from the current one, and the current version compares at or
     * above the minimum. Example: with minimum 2.0, last 1.9 and current 2.1, it cleans and then
     * stores 2.1, so the next launch sees equal versions and skips. If the current version is
     * below the minimum, the last version is not updated and the check runs again on each launch.
     */
    private void clearData(){
        final String lastVersion = SDKSharePreferences.getLastAppVersion(mContext);
        final String currentVersion = CommonUtils.getVersion(mContext);
        Log.d("current app version:"+currentVersion);
        final String minVersion = sdkConfig.getClearDataMinVersion();
        if (!TextUtils.isEmpty(minVersion) && !lastVersion.equals(currentVersion)) {
            Log.d("minVersion:"+minVersion);
            Log.d("last app version:"+lastVersion);
            //current版本大于等于minVersion
            if (CommonUtils.compareVersion(currentVersion, minVersion) >= 0) {
                DataCleanManager.cleanApplicationData(mContext, new DataCleanManager.OnCleanCompletedListener() {
                    @Override
                    public void onCompleted() {
                        Log.d("cleanApplicationData completed");
                        // The version is stored only after cleaning completes, so a clean that
                        // never finishes is tried again on the next launch.
                        SDKSharePreferences.setLastAppVersion(mContext, currentVersion);
                    }
                });
            }
        }
    }

    public void onAppAttachBaseContext(Context base) {
        PluginFactory.getInstance().attach(base);
    }
}
