package app.addvalue.di;

/**
 * Flag that always reports as enabled.
 */
public final class HiltFlags {
    /**
     * Constant true; callers branching on this never take the disabled path.
     */
    public static boolean isEnabled() {
        return true;
    }
}
