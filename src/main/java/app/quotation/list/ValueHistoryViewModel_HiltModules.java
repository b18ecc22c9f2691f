/*
 * Holds only a nested key module whose static method always returns true, with no state.
 */
package app.quotation.list;

/**
 * Hilt's key module for ValueHistoryViewModel: provide() marks it as a view model the Hilt factory may create.
 */
public final class ValueHistoryViewModel_HiltModules {
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
