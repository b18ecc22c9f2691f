/*
 * ProfileViewModel's constructor takes GetProfileUseCase; this holder only contributes the
 * constant flag, not that dependency.
 */
package app.hilt.fragment3;

/**
 * Hilt's key module for ProfileViewModel: provide() marks it as a view model the Hilt factory may create.
 */
public final class ProfileViewModel_HiltModules {
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
