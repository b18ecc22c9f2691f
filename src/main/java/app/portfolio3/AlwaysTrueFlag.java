/*
 * Provides a flag check whose isEnabled result is always true.
 */
package app.portfolio3;

public final class AlwaysTrueFlag {
    public static boolean isEnabled() {
        return true;
    }
}
