/*
 * Base fragment that connects a fragment to Hilt. It wraps the fragment's context in a Hilt
 * context wrapper and creates the component manager lazily. It injects the fragment once when it
 * attaches, and supplies Hilt's default ViewModel factory. Attaching runs ensureContextWrapper,
 * then injectOnce, which reads the generated component through getComponentManager and casts it to
 * FragmentInjector. The injection also casts this to IndexValueFragment, so a concrete subclass
 * must be that type.
 */
package app.index;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class BaseHiltFragment extends BaseFragment implements GeneratedComponentManager {
  // Lazily created component manager.
  public volatile FragmentComponentManager componentManager;

  // Used to ensure that createComponentManager() doesn't get called by different threads.
  public final Object componentLock = new Object();

  // True if we've injected this Fragment already.
  public boolean injected = false;

  /**
   * Built on the first ensureContextWrapper call and never cleared here. Later attaches reuse it,
   * which is why onAttach(Activity) checks that the activity is still the same.
   */
  public ContextWrapper contextWrapper;
  // When set, getContext() builds the wrapper even while no base context is attached.
  public boolean injectionAllowed;

  public BaseHiltFragment(int layoutRes) {
    super(layoutRes);
  }

  /**
   * Creates the context wrapper on first use.
   */
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      // Both values are computed together, only while the wrapper is still null, so the flag keeps
      // the value it had when the wrapper was first built.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      injectionAllowed = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before attach, when the base context is null, this returns null unless the flag is set.
    // Returning early also keeps the wrapper from being built around a null context.
    if (super.getContext() == null && !injectionAllowed) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory, so ViewModels that Hilt can create come from the component and
    // any others fall back to the default factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the generated component held by the component manager.
   */
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking: the volatile field makes a manager created inside the lock visible
    // to other threads. The second null check inside the lock stops two threads from each creating
    // one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Called at most once, from inside the lock in getComponentManager. A subclass can override it
   * to supply a different manager.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public void injectOnce() {
    // The flag is set before inject runs, so a second attach does not inject again. The flag is
    // not guarded by a lock, so this relies on attach running on a single thread.
    if (!injected) {
      injected = true;
      ((FragmentInjector) generatedComponent()).inject((IndexValueFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Returns a copy of the inflater whose context is wrapped for this fragment.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater around a Hilt wrapper, so views inflated for this fragment receive a
    // context that Hilt can resolve.
    return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectOnce();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws IllegalStateException when a wrapper already exists for a different activity. The
    // wrapper is never rebuilt, so a retained fragment would otherwise keep its old activity.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be "
            + "retained.");
    ensureContextWrapper();
    injectOnce();
  }

}
