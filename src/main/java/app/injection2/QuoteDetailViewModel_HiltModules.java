/*
 * KeyModule.provide() always returns true; the class adds no other members or state.
 */
package app.injection2;

/**
 * Hilt's key module for QuoteDetailViewModel: provide() marks it as a view model the Hilt factory may create.
 */
public final class QuoteDetailViewModel_HiltModules {
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
