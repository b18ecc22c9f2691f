/*
 * One call fills the injected members of the given CreateAlertFragment.
 */
package alerts;

import alert2.CreateAlertFragment;

/**
 * The generated component is cast to this type to inject CreateAlertFragment.
 */
public interface AlertViewInjector {
    void inject(CreateAlertFragment fragment);
}
