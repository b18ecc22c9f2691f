/*
 * Exposes one static check, isEnabled, which always returns true.
 */
package app.hilt;

public final class FeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
