/*
 * A stateless holder whose nested KeyModule has one static provide(), which always returns true.
 */
package app.story.viewmodel;

/**
 * Hilt's key module for StreamViewModel: provide() marks it as a view model the Hilt factory may create.
 */
public final class StreamViewModel_HiltModules {
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
