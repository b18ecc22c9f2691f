// Stand-in for the AT Internet tracker (not served by the registry): sends nothing, so it keeps no configuration.
package com.atinternet.tracker;

public class Tracker {

    public void setConfig(String key, Object value, SetConfigCallback callback) {
        if (callback != null) {
            callback.setConfigEnd();
        }
    }
}
