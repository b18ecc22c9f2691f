// Stand-in for the Batch profile attribute editor (not served by the registry): save() keeps the changes in memory.
package com.batch.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BatchProfileAttributeEditor {

    private final Map<String, Object> set = new HashMap<>();
    private final List<String> removed = new ArrayList<>();

    public BatchProfileAttributeEditor setAttribute(String key, boolean value) {
        removed.remove(key);
        set.put(key, value);
        return this;
    }

    public BatchProfileAttributeEditor setAttribute(String key, String value) {
        removed.remove(key);
        set.put(key, value);
        return this;
    }

    public BatchProfileAttributeEditor removeAttribute(String key) {
        set.remove(key);
        removed.add(key);
        return this;
    }

    public void save() {
        Batch.Profile.apply(set, removed);
    }
}
