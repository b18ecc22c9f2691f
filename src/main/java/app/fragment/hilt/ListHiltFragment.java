/*
 * Base fragment that makes QuotationStatsFragment injectable: on attach it wraps the host context
 * and asks the generated component of a lazily created fragment component manager to inject the
 * fragment, at most once. getContext and the layout inflater both hand out component-aware context
 * wrappers, and a Hilt factory is built around the default view-model factory. Either onAttach
 * overload may arrive first; the injected flag keeps the injection itself from repeating.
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

public abstract class ListHiltFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager {
  // Wrapped context handed out by getContext(), created on first attach.
  public ContextWrapper hostContext;
  /**
   * Read from the Hilt flag only once, when hostContext is first built; while false, getContext
   * returns null whenever the fragment has no context.
   */
  public boolean contextInjected;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public ListHiltFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureHostContext() {
    if (hostContext == null) {
      // Built only on the first call and never cleared here, so a reattached fragment keeps its
      // first wrapper, which the activity check in onAttach(Activity) compares against.
      hostContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // With the flag true, the stored wrapper is still returned after super.getContext() becomes
    // null, because hostContext is kept.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    ensureHostContext();
    return hostContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureHostContext();
    // The injected flag makes this a no-op when onAttach(Activity) has already injected.
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone uses the context returned by FragmentComponentManager.createContextWrapper; the superclass inflater stays as it was.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  /**
   * Double-checked locking on the volatile field: the unlocked read skips the lock once the
   * manager exists, and the second check stops two threads from each creating one.
   */
  public final FragmentComponentManager getComponentManager() {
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

  /**
   * Requires the generated component to implement ListFragmentInjector and this object to be a
   * QuotationStatsFragment at runtime; otherwise a cast throws ClassCastException.
   */
  public void injectOnce() {
    if (!injected) {
      // Set before injecting, so the second onAttach overload, or any later call, does nothing,
      // even if this injection throws.
      injected = true;
      ((ListFragmentInjector)generatedComponent()).injectListFragment((QuotationStatsFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A retained fragment must not be attached to a different activity.
    Preconditions.checkState(
        hostContext == null || FragmentComponentManager.findActivity(hostContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    // Runs after the check, so on the first attach the wrapper is created for this activity's
    // context.
    ensureHostContext();
    injectOnce();
  }
}
