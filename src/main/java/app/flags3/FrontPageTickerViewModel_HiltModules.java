/*
 * KeyModule.provide always returns true and keeps no state, so every call has the same result.
 */
package app.flags3;

/**
 * Hilt's key module for FrontPageTickerViewModel: provide() marks it as a view model the Hilt factory may create.
 */
public final class FrontPageTickerViewModel_HiltModules {
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
