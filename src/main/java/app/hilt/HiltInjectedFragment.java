/*
 * Adds Hilt injection and a Hilt-aware context to a fragment that must be a HomeFragment. On
 * attach it builds a ContextWrapper around the host context once. It then injects through the
 * generated component of a lazily created FragmentComponentManager, cast to HomeFragmentInjector.
 * getContext and onGetLayoutInflater hand out wrapped contexts so lookups and inflated views reach
 * the fragment's component. The Activity form of onAttach rejects being attached again to a
 * different activity.
 */
package app.hilt;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.welrenia.android.investir10.presentation.home.HomeFragment;

public abstract class HiltInjectedFragment extends Fragment implements GeneratedComponentManager {
    public ContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    /**
     * Set from FragmentGetContextFix when the wrapper is built; when true, getContext keeps
     * returning the wrapper even after the fragment's own context is gone.
     */
    public boolean fallbackEnabled;
    public final Object componentLock = new Object();
    public boolean injected = false;

    private void ensureContextWrapper() {
        // The null check makes this idempotent, so both onAttach overloads and getContext can call
        // it without rebuilding the wrapper.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.fallbackEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking on a volatile field, so at most one manager is created even under
        // concurrent first calls.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public Context getContext() {
        // With no host context and the fallback off, this returns null like a detached Fragment
        // would; otherwise the wrapper is built if needed and returned.
        if (super.getContext() == null && !this.fallbackEnabled) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        HomeFragmentInjector homeFragmentInjector;
        HomeFragment homeFragment;
        if (!this.injected) {
            this.injected = true;
            // The generated component must implement HomeFragmentInjector, and this fragment must
            // be a HomeFragment, or the casts throw ClassCastException.
            homeFragmentInjector = (HomeFragmentInjector) generatedComponent();
            homeFragment = (HomeFragment) UnsafeCasts.unsafeCast(this);
            homeFragmentInjector.injectHomeFragment(homeFragment);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is built before injection so injected code that calls getContext already
        // gets the Hilt-aware context.
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper is made on each call, so views inflated through this inflater resolve
        // dependencies through the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // True on a first attach, when no wrapper exists yet, or when the existing wrapper belongs
        // to this same activity; a different activity makes checkState fail with the message.
        boolean sameActivity = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // Both onAttach overloads end up here; the injected flag makes the second call a no-op.
        inject();
    }
}
