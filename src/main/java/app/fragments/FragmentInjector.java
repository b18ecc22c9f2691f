/*
 * Injection entry point the component is cast to; BaseHiltFragment calls it once.
 */
package app.fragments;

public interface FragmentInjector {
    void injectFragment(ValueItemFragment fragment);
}
