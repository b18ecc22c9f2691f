// Stand-in for the AT Internet privacy settings (not served by the registry): the visitor mode and the per-mode include keys, kept in memory.
package com.atinternet.tracker;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Privacy {

    public enum VisitorMode {
        None, OptIn, OptOut, Exempt
    }

    private static VisitorMode visitorMode = VisitorMode.None;
    private static final Map<String, Set<String>> includeBuffers = new HashMap<>();

    public static synchronized void setVisitorMode(VisitorMode mode) {
        visitorMode = mode;
    }

    public static void setVisitorOptIn() {
        setVisitorMode(VisitorMode.OptIn);
    }

    public static synchronized String getVisitorModeString() {
        return visitorMode.toString();
    }

    /** Adds keys to those that tracking keeps in the given mode. */
    public static synchronized void extendIncludeBufferForVisitorMode(String visitorMode, String... keys) {
        Set<String> buffer = includeBuffers.get(visitorMode);
        if (buffer == null) {
            buffer = new LinkedHashSet<>();
            includeBuffers.put(visitorMode, buffer);
        }
        buffer.addAll(Arrays.asList(keys));
    }

    public static synchronized Set<String> getIncludeBuffer(String visitorMode) {
        Set<String> buffer = includeBuffers.get(visitorMode);
        return buffer == null ? new LinkedHashSet<>() : new LinkedHashSet<>(buffer);
    }
}
