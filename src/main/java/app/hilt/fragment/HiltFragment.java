/*
 * Adds Hilt injection to an androidx Fragment. A lazily built FragmentComponentManager supplies
 * the generated component, which is cast to FragmentInjector and injects this fragment once when
 * it attaches. The host context is wrapped by the manager, and getContext, the layout inflater and
 * the default ViewModel factory all route through that component.
 */
package app.hilt.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltFragment extends Fragment
    implements GeneratedComponentManager {
    // Context wrapper created by the component manager
    public ContextWrapper componentContext;

    // When set, getContext() returns the wrapper even if super.getContext() is null
    public boolean disableGetContext;

    // Lazily created
    public volatile FragmentComponentManager componentManagerInstance;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltFragment() {
        super();
    }

    /**
     * Passes the layout resource to Fragment, which inflates it as this fragment's view.
     */
    public HiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * The volatile read lets calls skip the lock once the manager exists; the inner null check
     * keeps two threads that both saw null from creating two managers.
     */
    public final FragmentComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    /**
     * Creates the componentManagerInstance val. Override if you have custom
     * logic for creating it.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public Context getContext() {
        // Returns null until the fragment has a base context, except when a previous attach set
        // disableGetContext, in which case the cached wrapper is still handed out after detach.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(
                super.getContext(), this);

            // Captured alongside the wrapper, so it reflects the context of the first attach only.
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory is layered over the base factory, so ViewModels that Hilt does not
        // provide still fall back to the default.
        return DefaultViewModelFactories.getFragmentFactory(
            this, super.getDefaultViewModelProviderFactory());
    }

    public void injectIfNeeded() {
        if (!injected) {
            // Marking injected before the call means neither a second onAttach nor a call made
            // during injection injects the fields again.
            injected = true;
            ((FragmentInjector) generatedComponent())
                .injectFragment2(((HiltFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public void onAttach(Context context) {
        // When the base class runs both onAttach overloads, the null check and the injected flag
        // keep the second run from rebuilding the wrapper or injecting again.
        super.onAttach(context);
        initializeComponentContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflating through a clone bound to a wrapper lets views created by this fragment resolve
        // against its component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching again is accepted only to the activity the existing wrapper came from; a
        // different activity makes this throw, since the cached wrapper and injected fields would
        // belong to the old one.
        Preconditions.checkState(
            componentContext == null
                || FragmentComponentManager.findActivity(componentContext) == activity
            , "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        injectIfNeeded();
    }
}
