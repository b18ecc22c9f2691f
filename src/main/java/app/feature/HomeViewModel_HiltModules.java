/*
 * KeyModule.provide always returns true and holds no state, so calling it has no side effect.
 */
package app.feature;

/**
 * Hilt's key module for HomeViewModel: provide() marks it as a view model the Hilt factory may create.
 */
public final class HomeViewModel_HiltModules {
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
