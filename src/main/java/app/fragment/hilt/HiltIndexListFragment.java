/*
 * Base fragment that wires Hilt into IndexListFragment. On attach it builds a context wrapper
 * once, creates the component manager lazily under a lock, and injects exactly once through
 * IndexListFragmentInjector. getContext and the layout inflater both hand out wrapped contexts,
 * and the default ViewModel factory is replaced with Hilt's.
 */
package app.fragment.hilt;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

public abstract class HiltIndexListFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager {
  // Wrapped context handed out by getContext(), created on first attach.
  public ContextWrapper hostContext;
  /**
   * Set with hostContext; when true, getContext keeps returning the wrapper after
   * super.getContext() becomes null.
   */
  public boolean contextInjected;

  /**
   * Built lazily by getComponentManager; it is volatile so the unlocked first check sees a fully
   * published manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Guards injectOnce and is never reset, so a fragment that detaches and reattaches is not
   * injected again.
   */
  public boolean injected = false;

  public HiltIndexListFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureHostContext() {
    if (hostContext == null) {
      // Created once and reused on later attaches, which the onAttach(Activity) check relies on.
      hostContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read from the base context at the moment the wrapper is created, so later context changes
      // do not alter it.
      contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    // Resolves the component through the lazily created manager, so the first call here also
    // creates the manager.
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null only when there is no base context and contextInjected is false.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    ensureHostContext();
    return hostContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the superclass factory to Hilt's getFragmentFactory, which builds the factory this
    // fragment's view models come from.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The wrapper is created before injection, and both steps run on every attach but act only the
    // first time.
    ensureHostContext();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Returns a clone built with the context from FragmentComponentManager.createContextWrapper; the superclass inflater is left
    // unchanged.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  public final FragmentComponentManager getComponentManager() {
    // Volatile field with a second check under the lock, so concurrent callers share one manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
      return componentManager;
  }

  /**
   * Creates the component manager; subclasses may override this.
   */
  
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public void injectOnce() {
    if (!injected) {
      // Set before injecting; both onAttach overloads call this, and the flag makes the second
      // call a no-op.
      injected = true;
      ((IndexListFragmentInjector)generatedComponent()).injectIndexListFragment((IndexListFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    // After super.onAttach, the check passes when no wrapper exists yet or when the wrapper from
    // an earlier attach resolves to this same activity; otherwise it throws IllegalStateException.
    super.onAttach(activity);
    // A retained fragment must not be attached to a different activity.
    Preconditions.checkState(
        hostContext == null || FragmentComponentManager.findActivity(hostContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // On a first attach through this overload, the wrapper is created here from the new base
    // context.
    ensureHostContext();
    injectOnce();
  }
}
