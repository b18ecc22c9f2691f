package app.hilt.fragment3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;
import app.hilt.Casts;
import app.hilt.ComponentManager;
import app.hilt.ContextChecks;
import app.hilt.GeneratedComponentOwner;
import app.hilt.HiltViewModelFactories;
import app.hilt.Preconditions;

/**
 * Wraps the context and injects the fragment once, on whichever onAttach runs first.
 */
public abstract class HiltFragment extends BaseFragment implements GeneratedComponentOwner {
  public ContextWrapper contextWrapper;
  public boolean disableGetContextFix;
  /**
   * volatile lets the double-checked locking in componentManager publish a fully built manager.
   */
  public volatile ComponentManager componentHolder;
  public final Object componentLock = new Object();
  public boolean injected = false;

  public HiltFragment(int layoutResId) {
    super(layoutResId);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null while detached, unless the fix is disabled; in that case it returns the wrapper
    // created earlier.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Make sure the wrapped Context passed in is using the same Activity
    ContextWrapper contextWrapper = this.contextWrapper;
    // Fails when the fragment is attached to a different activity than its existing wrapper.
    Preconditions.checkState(
        contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone uses a context built from the component for this fragment.
    return inflater.cloneInContext(ComponentManager.createInflaterContext(inflater, this));
  }

  private void ensureContextWrapper() {
    // Created only once; the flag is read from the same first context.
    if (contextWrapper == null) {
      contextWrapper = ComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextChecks.isFixDisabled(super.getContext());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The default factory is wrapped so view models get their Hilt dependencies.
    return HiltViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // Lazily creates the component manager, guarded by double-checked locking.
  public final ComponentManager componentManager() {
    if (componentHolder == null) {
      synchronized (componentLock) {
        if (componentHolder == null) {
          componentHolder = createComponentManager();
        }
      }
    }
    return componentHolder;
  }

  public ComponentManager createComponentManager() {
    return new ComponentManager(this);
  }

  public void injectIfNeeded() {
    if (!injected) {
      // Set before injecting, so a second onAttach call skips injection.
      injected = true;
      ComponentInjector injector = (ComponentInjector) generatedComponent();
      // Any subclass that is not a ProfileFragment fails this cast.
      injector.inject((ProfileFragment) Casts.unsafeCast(this));
    }
  }
}
