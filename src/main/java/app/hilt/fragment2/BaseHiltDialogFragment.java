/*
 * Gives a fragment its own dependency component and injects its members when it attaches.
 * getComponentManager builds one FragmentComponentManager, generatedComponent reads the component
 * from it, and injectOnce casts that component to FragmentComponentInjector and calls inject4.
 * Both onAttach overloads run ensureContext and then injectOnce, so whichever runs first does the
 * work and later calls find the fields already set. getContext and the layout inflater hand out
 * context wrappers built by FragmentComponentManager in place of the plain host context.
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
 * Injects members from a lazily built component. Injection casts UnsafeCasts.unsafeCast(this) to
 * NewsletterFragment2, so any other subclass throws ClassCastException on attach.
 */
public abstract class BaseHiltDialogFragment extends BaseFragment implements GeneratedComponentManager
{
    /**
     * Wrapper around the host context, built once by ensureContext and never cleared, so a later
     * attach is checked against it.
     */
    public ContextWrapper componentContext;

    /**
     * Volatile so the unlocked first null check in getComponentManager sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * When true, getContext keeps returning the cached wrapper even after the base context becomes
     * null.
     */
    public boolean contextReady;

    /**
     * Set before inject4 runs, so an exception thrown there is not retried on a later attach.
     */
    public boolean injected = false;

    public BaseHiltDialogFragment(int layoutId) {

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
        // Before the first attach, both conditions hold by default, so callers get null instead of
        // a wrapper built around a null context.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models requested by this fragment go through the fragment factory, which wraps the
        // superclass's default factory.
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

            FragmentComponentInjector appComponent = (FragmentComponentInjector) this.generatedComponent();
            appComponent.inject4((NewsletterFragment2) UnsafeCasts.unsafeCast(this));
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
        // The cloned inflater carries a wrapper tied to this fragment, so inflated views see that
        // wrapper instead of the inflater's original context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Runs before ensureContext, so on a re-attach to a different activity the kept wrapper no
        // longer matches and the check fails.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        ensureContext();
        injectOnce();
    }

}
