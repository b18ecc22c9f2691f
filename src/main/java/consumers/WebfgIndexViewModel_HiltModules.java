/*
 * Holds only the nested KeyModule, whose provide() returns true unconditionally.
 */
package consumers;

/**
 * Hilt's key module for WebfgIndexViewModel: provide() marks it as a view model the Hilt factory may create.
 */
public final class WebfgIndexViewModel_HiltModules {
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
