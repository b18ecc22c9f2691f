/*
 * Nothing here builds ValueQuoteViewModel; the nested class only answers a constant flag.
 */
package app.fragments;

/**
 * Hilt's key module for ValueQuoteViewModel: provide() marks it as a view model the Hilt factory may create.
 */
public final class ValueQuoteViewModel_HiltModules {
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
