/*
 * Lets the fragment component inject dependencies into an IndexCompositionFragment.
 */
package app.ui;

public interface FragmentInjector {
    void inject(IndexCompositionFragment fragment);
}
