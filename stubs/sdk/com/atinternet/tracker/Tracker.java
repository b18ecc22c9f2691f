// Stand-in for the AT Internet tracker (not served by the registry): keeps its configuration in memory and sends nothing.
package com.atinternet.tracker;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Tracker {

    private final Map<String, Object> config = new ConcurrentHashMap<>();

    public void setConfig(String key, Object value, SetConfigCallback callback) {
        config.put(key, value);
        if (callback != null) {
            callback.setConfigEnd();
        }
    }

    public Map<String, Object> getConfig() {
        return config;
    }
}
