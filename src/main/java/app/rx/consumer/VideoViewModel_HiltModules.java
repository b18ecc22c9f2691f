/*
 * Holds only a nested key module whose static method always returns true.
 */
package app.rx.consumer;

/**
 * Hilt's key module for VideoViewModel: provide() marks it as a view model the Hilt factory may create.
 */
public final class VideoViewModel_HiltModules {
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
