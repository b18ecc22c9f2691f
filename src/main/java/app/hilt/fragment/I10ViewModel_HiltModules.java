/*
 * Holds no bindings itself; KeyModule.provide() just returns a constant true for the key.
 */
package app.hilt.fragment;

/**
 * Hilt's key module for I10ViewModel: provide() marks it as a view model the Hilt factory may create.
 */
public final class I10ViewModel_HiltModules {
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
