/*
 * Base fragment that wires Hilt dependency injection into PortfolioHomeFragment. On attach it
 * wraps the host context in a Hilt context wrapper. It then asks the lazily created
 * FragmentComponentManager for the generated component, casts that component to FragmentInjector
 * and injects this fragment the first time only. getContext and the layout inflater hand out
 * Hilt-wrapped contexts, and the default ViewModel factory is routed through Hilt's fragment
 * factory.
 */
package app.portfolio3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

public abstract class InjectableFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager {

    private ContextWrapper hiltContext;
    private boolean contextInjected;
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    private void ensureInjected() {
        if (hiltContext == null) {
            hiltContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Once detached, the base context is null. Null is then returned, unless the flag recorded
        // in ensureInjected says to keep handing out the earlier wrapper.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        ensureInjected();
        return hiltContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = hiltContext;
        // A second attach must resolve to the same activity as the wrapper built on the first
        // attach; otherwise checkState fails with the message below.
        dagger.hilt.internal.Preconditions.checkState(
                wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureInjected();
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureInjected();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get a Hilt context wrapped around the inflater's own
        // context.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Returns the component manager for this Fragment, creating it lazily.
     */
    public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            // Double-checked locking on the volatile field, so concurrent first callers create at
            // most one manager.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager for this Fragment.
     */
    public dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    /**
     * Inject the Fragment when it is attached.
     */
    public void injectOnce() {
        // The flag is set before the injector runs, so repeated onAttach calls, including both
        // overloads, skip injection.
        if (false == injected) {
            injected = true;

            FragmentInjector generated = (FragmentInjector) generatedComponent();

            generated.injectFragment((PortfolioHomeFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
