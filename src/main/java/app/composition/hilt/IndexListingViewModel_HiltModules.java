/*
 * Holds no state; its nested class exposes one static method that always returns true.
 */
package app.composition.hilt;

/**
 * Hilt's key module for IndexListingViewModel: provide() marks it as a view model the Hilt factory may create.
 */
public final class IndexListingViewModel_HiltModules {
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
