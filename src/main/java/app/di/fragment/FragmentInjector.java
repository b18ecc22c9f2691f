/*
 * Declares the hook through which dependencies are filled into an IndexMainFragment.
 */
package app.di.fragment;

import androidx.annotation.NonNull;

public interface FragmentInjector {

    void injectFragment(@NonNull IndexMainFragment fragment);
}
