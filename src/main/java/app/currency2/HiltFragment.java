package app.currency2;

import Of.a_2;

import Sf.f_2;

import Vf.b_2;
import Vf.c_2;
import Vf.d_2;

import base.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

/**
 * Lazily creates its component and injects once on attach; the context it hands out wraps the base
 * context.
 */
public abstract class HiltFragment extends BaseFragment implements b_2 {
    public volatile f_2 componentManager;
    public final Object componentLock = new Object();
    public ContextWrapper componentContext;
    public boolean disableGetContext;
    public boolean injected = false;

    public HiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }


    private void initializeComponentContext() {
        // Built once; later calls keep the first wrapper, even after a new attach.
        if (this.componentContext == null) {
            componentContext = f_2.b(super.getContext(), this);
            disableGetContext = a_2.a(super.getContext());
        }
    }

    public final f_2 getComponentManager() {
        // Double-checked locking; componentManager is volatile so another thread never sees a
        // half-built manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }


    // Creates the component manager; subclasses may override this to supply a different one.
    public f_2 createComponentManager() {
        return new f_2(this);
    }

    @Override
    public Context getContext() {
        // Returns null before attach unless disableGetContext is set; otherwise callers get the
        // component wrapper, not the base context.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Rf.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // Both onAttach overloads call this, so the flag keeps injection to once per instance.
        if (!injected) {
            injected = true;
            ((FragmentInjector) K()).injectCurrencyListFragment((CurrencyListFragment) d_2.a(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloned so views inflated from this fragment resolve the component-wrapped context.
        return inflater.cloneInContext(f_2.c(inflater, this));
    }

    @Override
    public final Object K() {
        return getComponentManager().K();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Fails when re-attached to an activity other than the one already wrapped in
        // componentContext.
        c_2.c(wrapper == null || f_2.d(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
