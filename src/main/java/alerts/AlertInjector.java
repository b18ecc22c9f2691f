/*
 * One call fills the injected members of the given AlertListFragment.
 */
package alerts;

import alert2.AlertListFragment;

/**
 * The generated component is cast to this type to inject AlertListFragment.
 */
public interface AlertInjector {
    void injectAlertListFragment(AlertListFragment fragment);
}
