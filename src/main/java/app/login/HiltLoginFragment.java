/*
 * getContext, onGetLayoutInflater and both onAttach overloads build on one wrapper of the host
 * context, and the first attach injects through LoginFragmentInjector. The component manager is
 * created lazily under componentLock and reused afterwards. componentContext and disableGetContext
 * are set together, once, the first time an attach or a getContext call finds super.getContext()
 * non-null.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.welrenia.android.user.user_token.ui.login.LoginFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import base.BaseFragment;

/**
 * Base for LoginFragment. It wraps the context, builds the component lazily and injects once on
 * attach. A subclass that is not LoginFragment fails the cast in inject().
 */
public abstract class HiltLoginFragment extends BaseFragment implements GeneratedComponentManager {

    // The ContextWrapper for Fragment#getContext. It's null until #onAttach is called.
    public ContextWrapper componentContext;
    /**
     * This is read only while super.getContext() is null. It is set together with
     * componentContext.
     */
    public boolean disableGetContext;

    /**
     * Written only inside componentManager() under componentLock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    /**
     * Both onAttach overloads call inject(), so this flag keeps injection to a single run.
     */
    public boolean injected = false;

    /**
     * Callers reach this only with super.getContext() non-null or the wrapper already built, so
     * the wrapper is never made from a null context.
     */
    private void initializeComponentContext() {
        // The wrapper is built once, and later attaches reuse it. onAttach(Activity) checks that
        // it still belongs to the same activity.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read from the first attached context and kept for the fragment's life.
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Double-checked locking. The volatile field makes a manager created on one thread visible to
     * others.
     */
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

    public FragmentComponentManager createComponentManager() {
        // Overridable; componentManager() calls it at most once per fragment.
        return new FragmentComponentManager(this);
    }

    public void inject() {
        // The flag is set before the call, so a re-entrant inject() during injection does nothing.
        if (!injected) {
            injected = true;
            ((LoginFragmentInjector) generatedComponent()).injectLoginFragment(
                    ((LoginFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    // While detached this returns null, unless the get-context fix is disabled.
    @Override
    public Context getContext() {
        // disableGetContext stays false until the first attach, so a fragment that was never
        // attached always gets null.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initializeComponentContext();
        // After a detach with disableGetContext true, the wrapper from the earlier attach is still
        // returned.
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory handles annotated view models and delegates others to the default factory
        // from super.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // super.onAttach runs first so that super.getContext() is non-null when the wrapper is
        // built.
        initializeComponentContext();
        // Runs before any subclass code placed after super.onAttach, so injected fields are set by
        // then.
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // super builds the inflater first; only its clone gets the wrapped context.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get a context tied to it rather than the bare host
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        // When both overloads run for one attach, the second finds the wrapper built and injected
        // set, and adds nothing.
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // A wrapper from an earlier attach must belong to this activity. Attaching to a different
        // activity fails here.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        initializeComponentContext();
        // A no-op if the Context overload already injected.
        inject();
    }

}
