/*
 * The nested class holds one static flag method and no fields or bindings.
 */
package app.fragment.inject;

/**
 * Hilt's key module for QuoteViewModel: provide() marks it as a view model the Hilt factory may create.
 */
public final class QuoteViewModel_HiltModules {
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
