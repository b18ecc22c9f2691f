/*
 * KeyModule holds no state; its static provide() takes no input and always returns true.
 */
package quote2;

/**
 * Hilt's key module for CofisemViewModel: provide() marks it as a view model the Hilt factory may create.
 */
public final class CofisemViewModel_HiltModules {
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
