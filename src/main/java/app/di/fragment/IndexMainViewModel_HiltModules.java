/*
 * The nested KeyModule carries no fields; its static provide() returns the constant true for every
 * caller.
 */
package app.di.fragment;

/**
 * Hilt's key module for IndexMainViewModel: provide() marks it as a view model the Hilt factory may create.
 */
public final class IndexMainViewModel_HiltModules {
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
