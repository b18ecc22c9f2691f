/*
 * Contract the generated component implements to inject an AlertListFragment.
 */
package alert.ui;

public interface AlertListFragmentInjector {
    void inject(AlertListFragment fragment);
}
