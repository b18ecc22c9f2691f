package app.fragment.inject;

/**
 * Flag that always reports as enabled.
 */
public final class FragmentUtils {
    /**
     * Constant true; callers branching on this never take the disabled path.
     */
    public static boolean isEnabled() {
        return true;
    }
}
