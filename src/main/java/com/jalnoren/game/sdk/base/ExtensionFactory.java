/*
 * Lazily created singleton that turns the extension config into component instances keyed by their
 * config names. init reads the properties map, loads each value as a class, builds it with
 * newInstance and casts it to IExtensionComponent.
 */
package com.jalnoren.game.sdk.base;

import android.content.Context;

import com.jalnoren.common.Log;
import com.jalnoren.mobile.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates the extension components listed in assets/yj_extension_config.properties, one
 * "name=fully.qualified.ClassName" line each (public no-arg constructor). No file means no
 * components.
 */
final class ExtensionFactory {
    private static final String EXTENSION_FILE_NAME = "yj_extension_config.properties";
    private static ExtensionFactory instance;

    private ExtensionFactory() {
    }

    static ExtensionFactory getInstance() {
        if (instance == null) {
            instance = new ExtensionFactory();
        }
        return instance;
    }

    Map<String, IExtensionComponent> init(Context context) throws Exception {
        // A new map on every call, so each init builds fresh instances.
        Map<String, IExtensionComponent> result = new HashMap<String, IExtensionComponent>();
        Map<String, String> configs = Utils.getAssetPropConfig(context, EXTENSION_FILE_NAME);
        if (configs != null) {
            for (Map.Entry<String, String> entry : configs.entrySet()) {
                // A class that is missing, has no public no-arg constructor or is not an
                // IExtensionComponent throws out of init, and the components already built are
                // lost with the partial map.
                Class<?> clazz = Class.forName(entry.getValue().trim());
                result.put(entry.getKey(), (IExtensionComponent) clazz.newInstance());
                Log.d("extension component: " + entry.getKey());
            }
        }
        return result;
    }
}
