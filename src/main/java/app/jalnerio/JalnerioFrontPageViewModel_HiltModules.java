/*
 * A stateless holder whose nested KeyModule returns the same constant on every call.
 */
package app.jalnerio;

/**
 * Hilt's key module for JalnerioFrontPageViewModel: provide() marks it as a view model the Hilt factory may create.
 */
public final class JalnerioFrontPageViewModel_HiltModules {
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
