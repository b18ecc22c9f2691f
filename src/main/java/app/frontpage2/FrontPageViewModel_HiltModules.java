/*
 * Same shape as the frontpage package's holder, kept separate for this package's
 * FrontPageViewModel.
 */
package app.frontpage2;

/**
 * Hilt's key module for FrontPageViewModel: provide() marks it as a view model the Hilt factory may create.
 */
public final class FrontPageViewModel_HiltModules {
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
