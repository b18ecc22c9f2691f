package app.ui.hilt;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.lifecycle.ViewModelProvider;

import app.ui.base.BaseFragment;

/**
 * Same pattern as HiltBaseFragment. Subclasses must be IndexHistoryFragment, or the cast in
 * inject() throws.
 */
public abstract class HiltBaseLegacyFragment extends BaseFragment implements Vf.b_2 {
    public ContextWrapper injectedContext;
    public boolean contextInjected;
    /**
     * Volatile so the unlocked first check in getComponentManager sees a fully assigned manager.
     */
    public volatile Sf.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltBaseLegacyFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Builds the wrapper only once. Later calls keep the first wrapper.
     */
    private void ensureContextWrapper() {
        if (injectedContext == null) {
            injectedContext = Sf.f_2.b(super.getContext(), this);
            contextInjected = Of.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object K() {
        return getComponentManager().K();
    }

    @Override
    public Context getContext() {
        // Returns null when there is no base context and contextInjected is false.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        ensureContextWrapper();
        return injectedContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Rf.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking: at most one manager is created even under concurrent calls, and
     * later calls skip the lock.
     */
    public final Sf.f_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public Sf.f_2 createComponentManager() {
        return new Sf.f_2(this);
    }

    public void inject() {
        // Both onAttach overloads call this, so the flag limits injection to one run.
        if (!injected) {
            injected = true;
            ListComponent component = ((ListComponent) K());
            IndexHistoryFragment ui = ((IndexHistoryFragment) Vf.d_2.a(this));
            component.inject(ui);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = injectedContext;
        // An existing wrapper must belong to this same activity.
        Vf.c_2.c(wrapper == null || Sf.f_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get the context from Sf.f_2.c instead of the base inflater's.
        return baseLayoutInflater.cloneInContext(Sf.f_2.c(baseLayoutInflater, this));
    }
}
