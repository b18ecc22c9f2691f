package app.currency.inject;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import basefragment.BaseFragment;
import contextchecks.ContextChecks;
import viewmodelfactories.HiltViewModelFactories;
import componentmanagers.ComponentManager;
import componentsupport.ActivityUnwrapper;
import componentsupport.GeneratedComponentOwner;
import componentsupport.Preconditions;

import com.welrenia.android.value_detail.currency.ui.CurrencyDetailFragment;

/**
 * Base for CurrencyDetailFragment: wraps the host context, builds its component manager lazily and
 * injects on attach.
 */
public abstract class HiltCurrencyFragment extends BaseFragment implements GeneratedComponentOwner {

    public ContextWrapper contextWrapper;
    public boolean contextReady;

    public volatile ComponentManager fragmentComponentManager;
    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    /**
     * The wrapper is created once and kept; contextReady records whether the host context passed
     * the Hilt check.
     */
    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = ComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = ContextChecks.isHiltContext(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null while detached, unless a context passing the Hilt check was seen earlier;
        // otherwise returns the wrapper.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ComponentManager getComponentManager() {
        // Double-checked locking, as in the activity: volatile read without the lock, single
        // creation under it.
        if (fragmentComponentManager == null) {
            synchronized (componentManagerLock) {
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

    public void injectFragment() {
        // The flag keeps injection to one run even when both onAttach overloads reach this method.
        if (!injected) {
            injected = true;
            ((CurrencyFragmentInjector) generatedComponent()).injectCurrencyFragment((CurrencyDetailFragment) ActivityUnwrapper.unwrap(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Fails when an existing wrapper belongs to a different activity than the one now
        // attaching.
        Preconditions.checkState(
                contextWrapper == null || ComponentManager.getActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained."
        );
        initContext();
        injectFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get an inflater bound to the component manager's context instead of the
        // plain host context.
        return inflater.cloneInContext(ComponentManager.createLayoutInflater(inflater, this));
    }

}
