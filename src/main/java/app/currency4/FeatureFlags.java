/*
 * Flag holder whose isEnabled check always returns true.
 */
package app.currency4;

public final class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
