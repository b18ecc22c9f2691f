/*
 * Holds only a nested key module whose static method always returns true and keeps no state.
 */
package app.login;

/**
 * Hilt's key module for LoginViewModel: provide() marks it as a view model the Hilt factory may create.
 */
public final class LoginViewModel_HiltModules {
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
