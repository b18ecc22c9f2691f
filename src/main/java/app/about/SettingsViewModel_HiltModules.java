/*
 * Holds only a nested key module; its static provide keeps no state and always returns true.
 */
package app.about;

/**
 * Hilt's key module for SettingsViewModel: provide() marks it as a view model the Hilt factory may create.
 */
public final class SettingsViewModel_HiltModules {
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
