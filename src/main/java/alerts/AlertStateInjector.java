/*
 * One call fills the injected members of the given AlertFragment.
 */
package alerts;

import alert2.AlertFragment;

/**
 * The generated component is cast to this type to inject AlertFragment.
 */
public interface AlertStateInjector {
    void inject(AlertFragment fragment);
}
