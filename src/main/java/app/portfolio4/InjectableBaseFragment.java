/*
 * Base fragment that injects itself through a component manager created once, on first use, and
 * gives the fragment a wrapped context. On attach, the context wrapper is built once from the host
 * context, and the fragment is injected once by casting the generated component to
 * PortfolioFragmentInjector. getContext and the layout inflater then hand out wrapped contexts,
 * and the view-model factory is wrapped by Hilt's fragment factory.
 */
package app.portfolio4;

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
import com.welrenia.android.wallet.ui.ptf.PortfolioFragment;

public abstract class InjectableBaseFragment extends BaseFragment implements GeneratedComponentManager {
    /**
     * Built once from the first attached context, and getContext returns it instead of the raw
     * context.
     */
    public ContextWrapper contextWrapper;
    /**
     * Read from FragmentGetContextFix when the wrapper is built. When true, getContext keeps
     * returning the wrapper even after super.getContext() becomes null.
     */
    public boolean contextAvailable;
    public volatile FragmentComponentManager fragmentComponentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    private void initializeComponentContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextAvailable) {
            // not attached to a context yet
            return null;
        }
        initializeComponentContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Re-attaching to a different activity fails this check, because the wrapper built on the
        // first attach stays tied to that activity.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        // Both onAttach overloads inject, and the injected flag keeps a second call from injecting
        // again.
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each inflater is cloned into a wrapper built from the inflater and this fragment, so
        // views inflated with it see the fragment's wrapped context.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final FragmentComponentManager componentManager() {
        if (fragmentComponentManager == null) {
            synchronized (componentLock) {
                // Same double-checked creation as the activity base: the volatile field and the
                // lock give one manager per fragment.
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

    public void inject() {
        // Requires the fragment to be a PortfolioFragment and the component to implement
        // PortfolioFragmentInjector, otherwise the casts throw ClassCastException.
        if (!injected) {
            injected = true;
            ((PortfolioFragmentInjector) generatedComponent()).inject((PortfolioFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
