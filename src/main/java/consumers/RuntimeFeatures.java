/*
 * Feature check whose isEnabled returns true with no condition.
 */
package consumers;

public final class RuntimeFeatures {

    public static boolean isEnabled() {
        return true;
    }
}
