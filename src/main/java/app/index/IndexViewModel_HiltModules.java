/*
 * Only a constant is exposed here; KeyModule has no fields and nothing to configure.
 */
package app.index;

/**
 * Hilt's key module for IndexViewModel: provide() marks it as a view model the Hilt factory may create.
 */
public final class IndexViewModel_HiltModules {
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
