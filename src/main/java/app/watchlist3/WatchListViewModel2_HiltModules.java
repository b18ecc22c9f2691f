/*
 * Returns true unconditionally; it holds no state, so callers use it without an instance.
 */
package app.watchlist3;

/**
 * Hilt's key module for WatchListViewModel2: provide() marks it as a view model the Hilt factory may create.
 */
public final class WatchListViewModel2_HiltModules {
    public static final class KeyModule {
        public static boolean provide() {
            return true;
        }
    }
}
