package app.fragment.hilt;

import Sf.f_2;

import Vf.c_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseFragment;

public abstract class HostActivityFragment extends BaseFragment implements Vf.b_2 {
  // Wrapped context handed out by getContext(), created on first attach.
  public ContextWrapper hostContext;
  /**
   * Set with hostContext; when true, getContext keeps returning the wrapper after
   * super.getContext() becomes null.
   */
  public boolean contextInjected;

  public volatile f_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public HostActivityFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureHostContext() {
    if (hostContext == null) {
      // Created once and reused on later attaches, which the onAttach(Activity) check relies on.
      hostContext = f_2.b(super.getContext(), this);
      contextInjected = Of.a_2.a(super.getContext());
    }
  }

  @Override
  public final Object K() {
    return getComponentManager().K();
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
    return Rf.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureHostContext();
    injectOnce();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Returns a clone built with the context from f_2.c; the superclass inflater is left
    // unchanged.
    return layoutInflater.cloneInContext(f_2.c(layoutInflater, this));
  }

  public final f_2 getComponentManager() {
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
  
  public f_2 createComponentManager() {
    return new f_2(this);
  }

  public void injectOnce() {
    if (!injected) {
      // Set before injecting; both onAttach overloads call this, and the flag makes the second
      // call a no-op.
      injected = true;
      ((HostActivityInjector)K()).injectHostActivity((IndexListFragment) Vf.d_2.a(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A retained fragment must not be attached to a different activity.
    c_2.c(
        hostContext == null || f_2.d(hostContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureHostContext();
    injectOnce();
  }
}
