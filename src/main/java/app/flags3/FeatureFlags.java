/*
 * A flag check that is fixed to report enabled.
 */
package app.flags3;

public final class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
