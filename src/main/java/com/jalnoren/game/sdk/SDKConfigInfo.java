package com.jalnoren.game.sdk;

import com.jalnoren.common.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * String key-value config read from a .properties file; the typed getters parse the text and fall
 * back to a default when a key is absent.
 */
public class SDKConfigInfo {

    private final Map<String, String> configs;

    public SDKConfigInfo() {
        this(null);
    }

    public SDKConfigInfo(Map<String, String> configs) {
        // The given map is kept, not copied, so later changes to it show through.
        this.configs = configs == null ? new HashMap<String, String>() : configs;
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    public String get(String key, String def) {
        String value = configs.get(key);
        // Trimmed; an empty value returns "", not def.
        return value == null ? def : value.trim();
    }

    public boolean get(String key, boolean def) {
        String value = configs.get(key);
        // Any text other than "true", in any case, gives false, even when def is true.
        return value == null ? def : Boolean.parseBoolean(value.trim());
    }

    public int get(String key, int def) {
        // string2Num trims; an absent or unparsable value gives def.
        return StringUtils.string2Num(configs.get(key), def);
    }

    public boolean getBoolean(String key) {
        return get(key, false);
    }

    public int getInt(String key) {
        return get(key, 0);
    }

    public String getString(String key) {
        // null when the key is absent.
        return get(key, null);
    }
}
