/*
 * Feature check whose isEnabled returns true in every case.
 */
package app.index;

public final class FeatureGate {

    public static boolean isEnabled() {
        return true;
    }
}
