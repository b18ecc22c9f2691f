/*
 * KeyModule holds no state; its static provide() takes no input and always returns true.
 */
package valtato;

/**
 * Hilt's key module for ValtaToViewModel: provide() marks it as a view model the Hilt factory may create.
 */
public final class ValtaToViewModel_HiltModules {
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
