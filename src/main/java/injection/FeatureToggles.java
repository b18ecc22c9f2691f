/*
 * Feature check whose isEnabled returns true with no condition.
 */
package injection;

public final class FeatureToggles {

    public static boolean isEnabled() {
        return true;
    }
}
