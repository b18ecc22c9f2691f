/*
 * Gives a fragment base class Hilt-style field injection. Both onAttach overloads build a
 * ContextWrapper around the host context. They then inject this fragment, cast to
 * AddValueFragment, through the component from a lazily created FragmentComponentManager.
 * getContext and the layout inflater hand out component-aware wrappers instead of the raw host
 * context. The wrapper, the contextChecked flag and the injected flag are each set once and
 * reused, so injection happens at most once per instance. The Activity overload rejects
 * re-attachment to a different activity.
 */
package app.addvalue.di;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.welrenia.android.add_value.presentation.AddValueFragment;

/**
 * Hilt fragment base that injects {@link AddValueFragment} when it is attached.
 */
public abstract class AddValueInjectFragment extends base.BaseFragment implements dagger.hilt.internal.GeneratedComponentManager {
    /**
     * Volatile, so the unlocked first check in componentManager sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Created once by ensureContext and then returned by getContext for the rest of this
     * instance's life.
     */
    public ContextWrapper contextWrapper;
    /**
     * Captured from FragmentGetContextFix when the wrapper is made. While it is false, getContext
     * returns null whenever the host context is null.
     */
    public boolean contextChecked;
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /** Creates the component manager for this fragment. */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public Context getContext() {
        // Before the first ensureContext, contextChecked is false, so a fragment with no host
        // context gets null. Once the flag is true, the existing wrapper is returned even when the
        // host context is null.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the clone get the context from FragmentComponentManager.createContextWrapper, not the host inflater's
        // own.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The check passes on the first attach, or when FragmentComponentManager.findActivity of the saved wrapper is this same
        // activity.
        ContextWrapper wrapper = contextWrapper;
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // If both overloads run, the second pass finds the wrapper already built and the injected
        // flag already set, so it does nothing more.
        ensureContext();
        inject();
    }

    public final void ensureContext() {
        if (contextWrapper == null) {
            // Reads super.getContext() because this class's getContext calls ensureContext, so
            // calling it here would recurse before the wrapper exists.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        if (injected) {
            return;
        }
        // Set before the casts, so a failing cast is not retried on a later attach.
        injected = true;

        // Throws ClassCastException if the component does not implement AddValueFragmentInjector
        // or this instance is not an AddValueFragment.
        AddValueFragmentInjector injector = (AddValueFragmentInjector) generatedComponent();
        AddValueFragment fragment = (AddValueFragment) UnsafeCasts.unsafeCast(this);
        injector.injectFragment(fragment);
    }
}
