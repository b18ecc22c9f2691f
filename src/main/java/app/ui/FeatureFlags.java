/*
 * Holds a single switch whose isEnabled check always returns true.
 */
package app.ui;

public final class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
