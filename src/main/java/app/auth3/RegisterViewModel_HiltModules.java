/*
 * Holds only a nested key module; its static provide keeps no state and always returns true.
 */
package app.auth3;

/**
 * Hilt's key module for RegisterViewModel: provide() marks it as a view model the Hilt factory may create.
 */
public final class RegisterViewModel_HiltModules {
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
