/*
 * Base fragment that connects a RawMaterialFragment to Hilt-style injection. On attach it wraps
 * the host context in a component context, checks that the host has not changed, and injects once
 * through a lazily built FragmentComponentManager. getContext and onGetLayoutInflater then hand
 * out that wrapper, so views and lookups see the component.
 */
package app.injection2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

import com.welrenia.android.value_detail.raw_material.ui.RawMaterialFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class InjectableFragment extends BaseFragment implements GeneratedComponentManager
{
    /**
     * Created once, on the first attach or getContext call, and then kept.
     */
    public ContextWrapper componentContext;
    /**
     * True only after componentContext exists. When it is true, getContext keeps returning the
     * wrapper even after detach, when super.getContext is null.
     */
    public boolean hasComponentContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;


    public InjectableFragment()
    {
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !hasComponentContext) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory()
    {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasComponentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager()
    {
        if (componentManager == null)
        {
            // Double-checked locking on a volatile field, so only one FragmentComponentManager is ever
            // created.
            synchronized (componentLock)
            {
                if (componentManager == null)
                {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    /**
     * Factory hook, called at most once from inside getComponentManager's lock.
     */
    public FragmentComponentManager createComponentManager()
    {
        return new FragmentComponentManager(this);
    }

    public void inject()
    {
        if (!injected)
        {
            // The flag is set first, so injection runs once even if it throws. The casts need this
            // object to be a RawMaterialFragment and the component to be a FragmentInjector.
            injected = true;
            ((FragmentInjector) generatedComponent()).inject((RawMaterialFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        ContextWrapper wrapper = componentContext;

        // The first attach has no wrapper and always passes. A later attach passes only if the
        // wrapper's activity is this same activity; otherwise checkState fails with the message
        // below.
        boolean c = wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity;

        Preconditions.checkState(
                c,
                "onAttach called multiple times with different Context! "
                + "Hilt Fragments should not be retained."
        );
        ensureComponentContext();
        // ensureComponentContext and inject do nothing on repeat calls, so running both onAttach
        // overloads on one attach injects only once.
        inject();
    }

    @Override
    public void onAttach(Context context)
    {
        // Unlike the Activity overload, this one skips the same-host check.
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater parent = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get a component context wrapper, built here from
        // the parent inflater.
        return parent.cloneInContext(FragmentComponentManager.createContextWrapper(parent, this));
    }
}
