/*
 * Nothing here varies: KeyModule's static provide() takes no argument and returns true on every
 * call.
 */
package app.currency4;

/**
 * Hilt's key module for CurrencyViewModel: provide() marks it as a view model the Hilt factory may create.
 */
public final class CurrencyViewModel_HiltModules {
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
