/*
 * isEnabled always returns true; there is no flag state behind it.
 */
package app.fragments;

public final class FeatureFlags {

    public static boolean isEnabled() {
        return true;
    }
}
