/*
 * Interface the generated component is cast to so that it can fill an IndexValueFragment.
 */
package app.index;

public interface FragmentInjector {
    void inject(IndexValueFragment fragment);
}
