package app.hilt;

import checks.ContextChecks;

import factories.HiltViewModelFactories;

import componentmanager.ComponentManager;

import hiltinternal.ActivityUnwrapper;
import hiltinternal.GeneratedComponentOwner;
import hiltinternal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.welrenia.android.investir10.presentation.home.HomeFragment;

/**
 * Base fragment that injects itself, as HomeFragment, on attach and exposes its context wrapped by
 * the component manager.
 */
public abstract class HiltInjectedFragment extends Fragment implements GeneratedComponentOwner {
    public ContextWrapper contextWrapper;
    public volatile ComponentManager componentManager;
    public boolean fallbackEnabled;
    public final Object componentLock = new Object();
    public boolean injected = false;

    /**
     * The wrapper is built only once; fallbackEnabled records whether the raw context is a
     * fallback context.
     */
    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = ComponentManager.wrap(super.getContext(), this);
            this.fallbackEnabled = ContextChecks.isFallbackContext(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public ComponentManager createComponentManager() {
        return new ComponentManager(this);
    }

    @Override
    public Context getContext() {
        // Before attach this returns null unless a fallback context was recorded.
        if (super.getContext() == null && !this.fallbackEnabled) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.createFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        HomeFragmentInjector homeFragmentInjector;
        HomeFragment homeFragment;
        // Both onAttach overloads call this; the flag ensures only the first call injects.
        if (!this.injected) {
            this.injected = true;
            homeFragmentInjector = (HomeFragmentInjector) generatedComponent();
            // This assumes the instance unwraps to a HomeFragment; any other subclass throws
            // ClassCastException.
            homeFragment = (HomeFragment) ActivityUnwrapper.unwrap(this);
            homeFragmentInjector.injectHomeFragment(homeFragment);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned onto the wrapped context, so the views it inflates see the
        // component's context.
        return inflater.cloneInContext(ComponentManager.wrapInflater(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A repeat attach must be to the same activity; a different one fails the state check.
        boolean sameActivity = contextWrapper == null || ComponentManager.unwrapActivity(contextWrapper) == activity;
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }
}
