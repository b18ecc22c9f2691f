/*
 * Gives a fragment its own dependency component and injects its members on attach.
 * getComponentManager creates the FragmentComponentManager a single time, generatedComponent asks
 * it for the component, and injectOnce casts that component to FragmentInjector and calls inject5.
 * Both onAttach overloads call ensureContext then injectOnce, so the first one to run does the
 * setup and the other finds it done. getContext and onGetLayoutInflater expose context wrappers
 * from FragmentComponentManager instead of the raw host context.
 */
package app.hilt.fragment2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import base.BaseFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base for fragments whose members are injected from a lazily built component. Injection casts
 * UnsafeCasts.unsafeCast(this) to NewsletterFragment, so any other subclass throws
 * ClassCastException on attach.
 */
public abstract class BaseHiltFragment extends BaseFragment implements GeneratedComponentManager {
    /**
     * Built the first time ensureContext runs and never reset, so each later attach is compared
     * with it.
     */
    public ContextWrapper componentContext;

    /**
     * Volatile so the unsynchronized null check in getComponentManager cannot see a partly built
     * manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * If true, getContext still returns the cached wrapper after the base context has gone null.
     */
    public boolean contextReady;

    /**
     * Flipped before inject5 is called, so if injection throws it is not attempted again.
     */
    public boolean injected = false;

    public BaseHiltFragment(int layoutId) {

        super(layoutId);
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    private void ensureContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Before any attach the base context is null and this flag is false, so null is returned
        // instead of a wrapper around nothing.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Routes this fragment's view-model creation through the fragment factory layered over the
        // superclass default.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Lazily creates the component manager via {@link #createComponentManager()},
     * double-checked under the component lock.
     */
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

    // Injects this fragment's members on the first attach only.
    public void injectOnce() {
        if (!injected) {
            injected = true;

            FragmentInjector appComponent = (FragmentInjector) this.generatedComponent();
            appComponent.inject5((NewsletterFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflation through the returned clone uses a wrapper bound to this fragment, not the
        // original inflater's context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Checked before ensureContext: attaching again to another activity leaves the stored
        // wrapper pointing elsewhere, and the state check fails.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        ensureContext();
        injectOnce();
    }


}
