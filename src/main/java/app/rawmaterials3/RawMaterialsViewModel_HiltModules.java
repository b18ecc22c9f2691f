/*
 * Holds only a nested key module whose static method always returns true, with no state.
 */
package app.rawmaterials3;

/**
 * Hilt's key module for RawMaterialsViewModel: provide() marks it as a view model the Hilt factory may create.
 */
public final class RawMaterialsViewModel_HiltModules {
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
