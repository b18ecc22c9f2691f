/*
 * Exposes a static flag check that returns true on every call.
 */
package app.currency.inject;

public final class TrueProvider {
    public static boolean isEnabled() {
        return true;
    }
}
