// Stand-in for the Batch event attributes (not served by the registry).
package com.batch.android;

import java.util.HashMap;
import java.util.Map;

public class BatchEventAttributes {

    private final Map<String, Object> values = new HashMap<>();

    public BatchEventAttributes put(String key, String value) {
        values.put(key, value);
        return this;
    }
}
