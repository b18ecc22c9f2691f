package app.composition.hilt;

/**
 * Feature switch; always reports the feature as enabled.
 */
public final class FeatureGate {

    /**
     * Constant result: no input or state can make this return false.
     */
    public static boolean isEnabled() {
        return true;
    }
}
