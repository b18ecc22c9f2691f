// Stand-in for the AT Internet privacy settings (not served by the registry): the visitor mode, kept in memory; nothing is sent, so no include keys are kept.
package com.atinternet.tracker;

public class Privacy {

    public enum VisitorMode {
        None, OptIn, OptOut, Exempt
    }

    private static VisitorMode visitorMode = VisitorMode.None;

    public static synchronized void setVisitorMode(VisitorMode mode) {
        visitorMode = mode;
    }

    public static void setVisitorOptIn() {
        setVisitorMode(VisitorMode.OptIn);
    }

    public static synchronized String getVisitorModeString() {
        return visitorMode.toString();
    }

    /** Tracking sends nothing here, so the keys it would keep in that mode are not needed. */
    public static void extendIncludeBufferForVisitorMode(String visitorMode, String... keys) {
    }
}
