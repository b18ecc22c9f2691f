/*
 * Contains only a nested key module whose static method always returns true and holds no state.
 */
package app.newsletter6;

/**
 * Hilt's key module for NewsLetterViewModel: provide() marks it as a view model the Hilt factory may create.
 */
public final class NewsLetterViewModel_HiltModules {
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
