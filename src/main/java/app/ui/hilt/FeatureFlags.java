/*
 * isEnabled always returns true, so every check on it passes.
 */
package app.ui.hilt;

public final class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
