/*
 * KeyModule.provide holds no state and always returns true, so calling it has no side effect.
 */
package app.folder;

/**
 * Hilt's key module for BookmarkViewModel: provide() marks it as a view model the Hilt factory may create.
 */
public final class BookmarkViewModel_HiltModules {
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
