/*
 * Contract the generated component implements to inject an AlertCreationFragment.
 */
package alert.ui;

public interface FragmentInjector {
    void inject(AlertCreationFragment fragment);
}
