package app.search;

/**
 * Every caller that checks this switch takes the enabled path, since the value is fixed.
 */
public final class FeatureFlags {
    /** Always returns true. */
    public static boolean isEnabled() { return true; }
}
