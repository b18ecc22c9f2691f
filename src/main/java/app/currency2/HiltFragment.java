/*
 * Gives a fragment Hilt injection. On attach it wraps the host context in a component-aware
 * ContextWrapper and injects itself through the object that generatedComponent() returns, cast to
 * FragmentInjector. A FragmentComponentManager is created lazily, once, and serves every
 * generatedComponent() call. getContext() and onGetLayoutInflater() hand out wrapped contexts, so
 * code using them works against that component. Both onAttach overloads build the wrapper and then
 * inject, and the injected flag limits injection to one run.
 */
package app.currency2;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import base.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class HiltFragment extends BaseFragment implements GeneratedComponentManager {
    /**
     * The field is volatile and written only under componentLock, so the double-checked read in
     * getComponentManager sees a fully built manager from any thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public ContextWrapper componentContext;
    public boolean disableGetContext;
    /**
     * Set before the injection call, so when both onAttach overloads run on the same instance only
     * the first one injects.
     */
    public boolean injected = false;

    public HiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }


    /**
     * The wrapper is built once and reused by later attaches; onAttach(Activity) checks against
     * this stored wrapper.
     */
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }


    // Creates the component manager; subclasses may override this to supply a different one.
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public Context getContext() {
        // With no host context and the flag read at attach time unset, null is returned. Only when
        // that flag is true does an existing wrapper outlive the host context.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // The instance must be a CurrencyListFragment, because the unchecked cast passes it to the
        // single method that FragmentInjector offers.
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).injectCurrencyListFragment((CurrencyListFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a component-aware context, so views inflated by this
        // fragment use the same component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // A wrapper from an earlier attach must belong to this same activity. Attaching to a
        // different activity fails the state check.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
