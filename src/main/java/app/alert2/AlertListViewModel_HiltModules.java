/*
 * Holds only a nested key module; its static provide keeps no state and always returns true.
 */
package app.alert2;

/**
 * Hilt's key module for AlertListViewModel: provide() marks it as a view model the Hilt factory may create.
 */
public final class AlertListViewModel_HiltModules {
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
