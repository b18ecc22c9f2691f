package app.addvalue.di;

import Sf.f_2;

import Vf.c_2;
import Vf.d_2;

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
public abstract class AddValueInjectFragment extends X6.b_2 implements Vf.b_2 {
    /**
     * volatile plus componentLock give one manager per fragment, even when first calls race.
     */
    public volatile f_2 componentManager;
    public final Object componentLock = new Object();
    public ContextWrapper contextWrapper;
    public boolean contextChecked;
    public boolean injected = false;

    @Override
    public final Object K() {
        return componentManager().K();
    }

    public final f_2 componentManager() {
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
    public f_2 createComponentManager() {
        return new f_2(this);
    }

    @Override
    public Context getContext() {
        // Before attach, and while contextChecked is false, callers get null instead of a wrapper.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Rf.a_2.b(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // androidx calls onAttach(Activity) from here, so these steps can run twice. Both helpers
        // guard against repeats.
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the clone get the context from f_2.c, not the host inflater's
        // own.
        return inflater.cloneInContext(f_2.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The check passes on the first attach, or when f_2.d of the saved wrapper is this same
        // activity.
        ContextWrapper wrapper = contextWrapper;
        c_2.c(
                wrapper == null || f_2.d(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }

    public final void ensureContext() {
        // Built only once. Later attaches keep the first wrapper and contextChecked value.
        if (contextWrapper == null) {
            contextWrapper = f_2.b(super.getContext(), this);
            contextChecked = Of.a_2.a(super.getContext());
        }
    }

    public void inject() {
        // Set before injecting, so repeat calls from either onAttach return early.
        if (injected) {
            return;
        }
        injected = true;

        AddValueFragmentInjector injector = (AddValueFragmentInjector) K();
        AddValueFragment fragment = (AddValueFragment) d_2.a(this);
        injector.injectFragment(fragment);
    }
}
