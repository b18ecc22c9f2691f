/*
 * Exposes a fragment feature switch whose isEnabled check always returns true.
 */
package app.hilt.fragment;

public final class FragmentFlags {

    public static boolean isEnabled() {
        return true;
    }
}
