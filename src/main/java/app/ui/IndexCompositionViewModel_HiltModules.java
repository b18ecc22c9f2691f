package app.ui;

/**
 * Hilt's key module for IndexCompositionViewModel: provide() marks it as a view model the Hilt factory may create.
 */
public final class IndexCompositionViewModel_HiltModules {
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
