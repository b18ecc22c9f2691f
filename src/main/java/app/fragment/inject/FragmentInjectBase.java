/*
 * Gives a ValueMainFragment base Hilt-style field injection. Either onAttach overload first builds
 * a ContextWrapper around the host context. It then injects this fragment through the component
 * from a lazily created FragmentComponentManager. getContext, the layout inflater and the default
 * ViewModel factory all go through Hilt's wrappers rather than the raw host. The injected flag,
 * the context wrapper and the component manager are each set once per instance and reused by later
 * calls. The Activity overload throws if the fragment is attached again to a different activity.
 */
package app.fragment.inject;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

/** Hilt fragment base that injects {@link ValueMainFragment} when it is attached. */
public abstract class FragmentInjectBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * Set before the casts in inject, so injection is attempted at most once per instance, even if
     * it throws.
     */
    public boolean injected = false;
    /**
     * Volatile, so the unlocked first check in componentManager sees a fully built manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Captured from FragmentGetContextFix together with the wrapper. While it is false, getContext
     * returns null when the host context is null.
     */
    public boolean contextChecked;
    public ContextWrapper contextWrapper;

    /**
     * Fragment's constructor takes this layout id and inflates it as the default view in
     * onCreateView.
     */
    public FragmentInjectBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Injects the fragment through the generated component, once.
     */
    public void inject() {
        if (injected) {
            return;
        }
        injected = true;

        // generatedComponent() must implement FragmentInjector and UnsafeCasts.unsafeCast(this) must yield a ValueMainFragment,
        // or the casts throw.
        FragmentInjector injector = (FragmentInjector) generatedComponent();
        ValueMainFragment fragment = (ValueMainFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
        injector.injectFragment(fragment);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        // Double-checked locking. The outer check avoids the lock once the manager exists. The
        // inner check keeps two racing threads from creating two managers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    /**
     * Creates the component manager for this fragment.
     */
    public dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    @Override
    public Context getContext() {
        // A fragment with no host context gets null until contextChecked is true. After that, the
        // existing wrapper is returned even while detached.
        if (super.getContext() == null && !contextChecked) {
            return null;
        } else {
            ensureContext();
            return contextWrapper;
        }
    }

    private void ensureContext() {
        if (contextWrapper == null) {
            // Uses super.getContext() because this class's getContext calls ensureContext and
            // would recurse before the wrapper exists.
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(final Context context) {
        // With AndroidX Fragment, super.onAttach(Context) calls onAttach(Activity) when the host
        // has an activity. The overload below then does the work first, and the calls that follow
        // find it done and return.
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The clone makes views inflated for this fragment see Hilt's context wrapper instead of
        // the host inflater's context.
        LayoutInflater fragmentInflater = super.onGetLayoutInflater(savedInstanceState);
        return fragmentInflater.cloneInContext(
                dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(fragmentInflater, this));
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Passes on the first attach, or when FragmentComponentManager.findActivity of the saved wrapper is this same activity.
        ContextWrapper wrapper = contextWrapper;
        dagger.hilt.internal.Preconditions.checkState(
                wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained."
        );
        ensureContext();
        inject();
    }
}
