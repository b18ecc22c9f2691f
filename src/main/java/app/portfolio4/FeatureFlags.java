/*
 * isEnabled returns true on every call, and no state or setting is read.
 */
package app.portfolio4;

public final class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
