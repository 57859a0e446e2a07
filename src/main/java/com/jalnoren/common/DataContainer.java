package com.jalnoren.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values kept for the presenter (custom data set by the game).
 */
public class DataContainer {

    /**
     * Every access is synchronized on the instance.
     */
    private final Map<String, Object> data = new HashMap<String, Object>();

    public DataContainer() {
    }

    public synchronized void clear() {
        data.clear();
    }

    public synchronized <T> void putData(String name, T value) {
        data.put(name, value);
    }

    /**
     * Returns the stored value, or def when nothing is stored under name.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T getData(String name, T def) {
        Object value = data.get(name);
        // A stored null and a missing name look the same. A value of another type fails with
        // ClassCastException where the caller assigns it, not here.
        return value == null ? def : (T) value;
    }
}
