/*
 * A stateless holder whose nested KeyModule has one static provide(), and that method always
 * returns true.
 */
package app.ui.fragment;

/**
 * Hilt's key module for ValueNewsViewModel: provide() marks it as a view model the Hilt factory may create.
 */
public final class ValueNewsViewModel_HiltModules {
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
