/*
 * Flag holder whose isEnabled check always returns true.
 */
package app.auth3;

public final class BuildFlags {
    public static boolean isEnabled() {
        return true;
    }
}
