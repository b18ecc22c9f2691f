/*
 * A stateless holder whose nested KeyModule has one static provide(), and that method always
 * returns true.
 */
package app.story.viewmodel;

/**
 * Hilt's key module for StoryListViewModel2: provide() marks it as a view model the Hilt factory may create.
 */
public final class StoryListViewModel2_HiltModules {
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
