/*
 * Holds only a nested key module, whose static provide keeps no state and answers true on every
 * call.
 */
package app.addvalue.di;

/**
 * Hilt's key module for PortfolioViewModel: provide() marks it as a view model the Hilt factory may create.
 */
public final class PortfolioViewModel_HiltModules {
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
