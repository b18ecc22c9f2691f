/*
 * Reports a feature switch whose value is hard-coded to true.
 */
package app.di.fragment;

public final class Features {

    public static boolean isEnabled() {
        return true;
    }
}
