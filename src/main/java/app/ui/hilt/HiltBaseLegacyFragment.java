/*
 * Gives a BaseFragment the same Hilt wiring. Attaching wraps the context with
 * FragmentComponentManager.createContextWrapper and injects once through ListComponent.
 * getContext, the layout inflater and the default ViewModel factory go through Hilt's wrappers.
 * The component manager is created on first use. Only an IndexHistoryFragment subclass works,
 * since inject casts this to that type.
 */
package app.ui.hilt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

public abstract class HiltBaseLegacyFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager {
    public ContextWrapper injectedContext;
    public boolean contextInjected;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltBaseLegacyFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Creates the wrapper once and keeps it. Later calls, even after a new attach, return the
     * first wrapper.
     */
    private void ensureContextWrapper() {
        if (injectedContext == null) {
            injectedContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // super.getContext() is null before attach and after detach. Then null comes back, unless
        // contextInjected was set when the wrapper was created, in which case that older wrapper
        // is returned.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        ensureContextWrapper();
        return injectedContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The volatile field plus the second null check inside the lock make concurrent first calls
     * share a single manager. Each caller also sees that manager fully constructed.
     */
    public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    public void inject() {
        if (!injected) {
            // Marked before the injection runs, so repeat calls from either onAttach overload are
            // no-ops.
            injected = true;
            ListComponent component = ((ListComponent) generatedComponent());
            IndexHistoryFragment ui = ((IndexHistoryFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
            component.inject(ui);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = injectedContext;
        // Fails when the fragment is attached again to an activity other than the one its kept
        // wrapper came from.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get the context from FragmentComponentManager.createContextWrapper instead of the base inflater's.
        return baseLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }
}
