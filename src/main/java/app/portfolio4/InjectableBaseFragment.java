package app.portfolio4;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import fragments.BaseFragment;
import contexts.ContextChecks;
import viewmodels.HiltViewModelFactories;
import managers.ComponentManager;
import components.ActivityUnwrapper;
import components.GeneratedComponentOwner;
import components.Preconditions;
import com.welrenia.android.wallet.ui.ptf.PortfolioFragment;

/**
 * Base fragment that wraps its context for the component and injects itself once on attach.
 */
public abstract class InjectableBaseFragment extends BaseFragment implements GeneratedComponentOwner {
    public ContextWrapper contextWrapper;
    public boolean contextAvailable;
    public volatile ComponentManager fragmentComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    private void initializeComponentContext() {
        // Built only once; later calls keep the first wrapper even if the base context has changed
        // since.
        if (contextWrapper == null) {
            contextWrapper = ComponentManager.createContextWrapper(super.getContext(), this);
            contextAvailable = ContextChecks.isAvailable(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Null until attached, unless the earlier check recorded the context as available; in that
        // case the wrapper is returned.
        if (super.getContext() == null && !contextAvailable) {
            // not attached to a context yet
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.createFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A repeated attach must target the same activity the wrapper was built for, otherwise
        // this check fails.
        Preconditions.checkState(
                contextWrapper == null || ComponentManager.activityOf(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views are inflated with a context built from this inflater and the fragment, not with
        // the inflater's own context.
        return inflater.cloneInContext(
                ComponentManager.createLayoutInflaterContext(inflater, this));
    }

    public final ComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the lock keeps creation to one instance.
        if (fragmentComponentManager == null) {
            synchronized (componentLock) {
                if (fragmentComponentManager == null) {
                    fragmentComponentManager = createComponentManager();
                }
            }
        }
        return fragmentComponentManager;
    }

    public ComponentManager createComponentManager() {
        return new ComponentManager(this);
    }

    public void inject() {
        // The flag turns repeated attaches into no-ops, so injection happens at most once per
        // instance.
        if (!injected) {
            injected = true;
            ((PortfolioFragmentInjector) generatedComponent()).inject((PortfolioFragment) ActivityUnwrapper.unwrap(this));
        }
    }
}
