/*
 * Lazily created singleton that reads the SDK and domain properties assets and the plugin XML
 * asset. loadPluginInfo parses each plugin element into a PluginConfig, keyed by its numeric type,
 * and builds its optional IApplicationListener by reflection. initPlugin later creates the plugin
 * class registered for a type, and create and attach pass lifecycle events on to every listener.
 * Until loadPluginInfo has filled the map, initPlugin returns null and create and attach do
 * nothing.
 */
package com.jalnoren.game.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;

import com.jalnoren.common.Log;
import com.jalnoren.common.StringUtils;
import com.jalnoren.game.sdk.base.IApplicationListener;
import com.jalnoren.game.sdk.base.IPlugin;
import com.jalnoren.mobile.utils.Utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("UseSparseArrays")
public final class PluginFactory {
	private static PluginFactory instance;
	private static final String SDK_FILE_NAME = "yj_sdk_config.properties";
	private static final String DOMAIN_FILE_NAME = "yj_domain_config.properties";
	private static final String PLUGIN_FILE_NAME = "yj_plugin_config.xml";
	/**
	 * Keyed by plugin type; a later XML entry with the same type replaces an earlier one.
	 */
	private Map<Integer, PluginFactory.PluginConfig> supportedPlugins = new HashMap<Integer, PluginFactory.PluginConfig>();

	private PluginFactory() {

	}

	public static PluginFactory getInstance() {
		if (instance == null) {
			instance = new PluginFactory();
		}
		return instance;
	}

	private boolean isSupportPlugin(int type) {
		return supportedPlugins.containsKey(type);
	}

	private String getPluginName(int type) {
		return supportedPlugins.containsKey(type) ? supportedPlugins.get(type).name : null;
	}

	/**
	 * Returns the manifest meta-data of the app, or an empty Bundle when the package lookup fails
	 * or there is no meta-data, so callers never get null.
	 */
	public Bundle getMetaData(Context context) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null) {
				return appInfo.metaData;
			}
		} catch (PackageManager.NameNotFoundException ignored) {

		}

		return new Bundle();
	}

	/**
	 * 获取SDK基础配置和基础模块配置信息
	 */
	public SDKParams getSDKConfig(Context context) {
		// The key and value map loaded from the asset named by SDK_FILE_NAME is wrapped in
		// SDKParams.
		Map<String, String> configs = Utils.getAssetPropConfig(context, SDK_FILE_NAME);
		return new SDKParams(configs);
	}

	/**
	 * 获取SDK域名配置信息
	 */
	public SDKDomain getDomainConfig(Context context) {
		Map<String, String> configs = Utils.getAssetPropConfig(context, DOMAIN_FILE_NAME);
		return new SDKDomain(configs);
	}

	/**
	 * Returns null when the type is not registered or reflection fails, since each such exception
	 * is only printed; Class.newInstance needs an accessible no-argument constructor.
	 */
	public Object initPlugin(int type) {
		Object target = null;
		try {
			if (isSupportPlugin(type)) {
				String className = getPluginName(type);
				Class<?> clazz = Class.forName(className);
				target = clazz.newInstance();
			} else {
				// A missing user or pay plugin is logged as a warning, while any other missing
				// type is only logged at info level.
				if (type != IPlugin.PLUGIN_TYPE_USER && type != IPlugin.PLUGIN_TYPE_PAY) {
					Log.i("The config of the SDK is not support plugin type:" + type);
				} else {
					Log.w("The config of the SDK is not support plugin type:" + type);
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return target;
	}

	public void loadPluginInfo(Context context) throws FileNotFoundException {
		String xml = Utils.getAssetConfigs(context, PLUGIN_FILE_NAME);
		// A null asset string leaves the map unchanged.
		if (xml != null) {
			XmlPullParser xmlPullParser = Xml.newPullParser();
			try {
				xmlPullParser.setInput(new StringReader(xml));
				for (int event = xmlPullParser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = xmlPullParser.next()) {
					switch (event) {
						case XmlPullParser.START_TAG:
							String name = xmlPullParser.getName();
							if ("plugin".equals(name)) {
								String className = xmlPullParser.getAttributeValue(null, "name");
								String pType = xmlPullParser.getAttributeValue(null, "type");
								String listener = xmlPullParser.getAttributeValue(null, "listener");
								IApplicationListener listenInstance = getListenerByClassName(listener);
								PluginFactory.PluginConfig plugin = new PluginFactory.PluginConfig();
								plugin.name = className.trim();
								// A type attribute that is missing or not a number becomes 0, so
								// such plugins share key 0.
								plugin.type = StringUtils.string2Num(pType, 0);
								plugin.listener = listenInstance;
								supportedPlugins.put(plugin.type, plugin);
								Log.d("Curr Supported Plugin: " + plugin.type + "; name:" + className);
							}
						// The plugin case falls through into these labels, which only break.
						case XmlPullParser.END_TAG:
						case XmlPullParser.END_DOCUMENT:
						default:
							break;
					}
				}
			} catch (XmlPullParserException e) {
				// A parse error ends the loop, but the entries already put into the map stay.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Returns null when the name is empty, or when loading, creating or casting the class throws,
	 * since the exception is only printed.
	 */
	private IApplicationListener getListenerByClassName(String className) {
		IApplicationListener listener = null;
		if (!TextUtils.isEmpty(className)) {
			try {
				Class<?> clazz = Class.forName(className);
				listener = (IApplicationListener) clazz.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return listener;
	}

	public void create(SDKParams params) {
		// HashMap order is unspecified, so listeners are called in no fixed order; an exception
		// from one listener is logged and the loop goes on.
		for (PluginConfig p : supportedPlugins.values()) {
			if (p.listener != null) {
				try {
					p.listener.onProxyCreate(params);
				} catch (Exception e) {
					Log.e("didn't find class: " + p.listener.getClass());
				}
			}
		}
	}




	public void attach(Context base) {
		// Same loop as create, passing the base context to each listener and logging any exception
		// it throws.
		for (PluginConfig p : supportedPlugins.values()) {
			if (p.listener != null) {
				try {
					p.listener.onProxyAttachBaseContext(base);
				} catch (Exception e) {
					Log.e("didn't find class: " + p.listener.getClass());
				}
			}
		}
	}

	/**
	 * Holds one parsed plugin element: its class name, numeric type and optional listener
	 * instance.
	 */
	class PluginConfig {
		String name;
		int type;
		IApplicationListener listener;
	}

}
