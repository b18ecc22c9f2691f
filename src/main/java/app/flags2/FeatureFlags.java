package app.flags2;

/**
 * Flag that always reports as enabled.
 */
public final class FeatureFlags {
    /**
     * Constant true; callers branching on this never take the disabled path.
     */
    public static boolean isEnabled() {
        return true;
    }
}
