/*
 * Holds only a nested key module whose static method always returns true.
 */
package app.search;

/**
 * Hilt's key module for SearchStoryViewModel: provide() marks it as a view model the Hilt factory may create.
 */
public final class SearchStoryViewModel_HiltModules {
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
