package app.hilt.fragment2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import app.base.BaseFragment;
import app.hilt.context.ContextChecks;
import app.hilt.internal.ActivityUnwrapper;
import app.hilt.internal.GeneratedComponentOwner;
import app.hilt.internal.Preconditions;
import app.hilt.manager.ComponentManager;
import app.hilt.viewmodel.HiltViewModelFactories;

/**
 * Base for fragments whose members are injected from a lazily built component. Injection casts
 * ActivityUnwrapper.cast(this) to NewsletterFragment, so any other subclass throws
 * ClassCastException on attach.
 */
public abstract class BaseHiltFragment extends BaseFragment implements GeneratedComponentOwner {
    public ContextWrapper componentContext;

    public volatile ComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean contextReady;

    public boolean injected = false;

    public BaseHiltFragment(int layoutId) {

        super(layoutId);
    }

    public ComponentManager createComponentManager() {
        return new ComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().getComponent();
    }

    private void ensureContext() {
        // The wrapper is built once per instance, and contextReady is read from the same base
        // context at that moment.
        if (componentContext == null) {
            componentContext = ComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = ContextChecks.isContextReady(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null only when there is no host context and none was ready when the wrapper was
        // made.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Lazily creates the component manager via {@link #createComponentManager()},
     * double-checked under the component lock.
     */
    public final ComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    // Runs at most once per instance; the volatile field makes the new manager
                    // visible to other threads.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    // Injects this fragment's members on the first attach only.
    public void injectOnce() {
        if (!injected) {
            // The flag is set first, so when both onAttach overloads run for one attach, only one
            // injects.
            injected = true;

            FragmentInjector appComponent = (FragmentInjector) this.generatedComponent();
            appComponent.inject5((NewsletterFragment) ActivityUnwrapper.cast(this));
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
        // Inflated views get a wrapper bound to this fragment instead of the plain inflater
        // context.
        return inflater.cloneInContext(ComponentManager.createInflaterContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Attaching again to a different activity fails, because the wrapper stays bound to the
        // first one.
        Preconditions.checkState(
                componentContext == null
                        || ComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        ensureContext();
        injectOnce();
    }


}
