/*
 * Base fragment that runs Hilt member injection for CurrencyDetailFragment when it attaches. On
 * attach it wraps the host context once in a Hilt context wrapper and then injects. getContext
 * hands out that wrapper, and the layout inflater is cloned onto a wrapper too, so views inflated
 * by the fragment see the same component. The component manager is created lazily and backs
 * injection and generatedComponent.
 */
package app.currency.inject;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import com.welrenia.android.value_detail.currency.ui.CurrencyDetailFragment;

public abstract class HiltCurrencyFragment extends BaseFragment implements GeneratedComponentManager {

    public ContextWrapper contextWrapper;
    /**
     * Set from the get-context-fix flag when the wrapper is created; when true, getContext keeps
     * returning the wrapper after the superclass context becomes null.
     */
    public boolean contextReady;

    public volatile FragmentComponentManager fragmentComponentManager;
    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    private void initContext() {
        // The wrapper is built once and later attaches reuse it, which is why onAttach(Activity)
        // checks that it still points to the same activity.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Example: after detach super.getContext() is null, so this returns null unless
        // contextReady was set true.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager getComponentManager() {
        // Same double-checked lazy creation as in the activity base class, giving at most one
        // manager per fragment.
        if (fragmentComponentManager == null) {
            synchronized (componentManagerLock) {
                if (fragmentComponentManager == null) {
                    fragmentComponentManager = createComponentManager();
                }
            }
        }
        return fragmentComponentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public void injectFragment() {
        if (!injected) {
            injected = true;
            ((CurrencyFragmentInjector) generatedComponent()).injectCurrencyFragment((CurrencyDetailFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A fragment attached again to a different activity fails here with an
        // IllegalStateException instead of keeping a wrapper around the old activity.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained."
        );
        initContext();
        injectFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If both onAttach overloads run for one attach, the null check in initContext and the
        // injected flag make the second pass a no-op.
        initContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone is bound to a Hilt wrapper around the inflater's context, so inflated views
        // resolve the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

}
