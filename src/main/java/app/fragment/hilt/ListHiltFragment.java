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

public abstract class ListHiltFragment extends BaseFragment implements Vf.b_2 {
  // Wrapped context handed out by getContext(), created on first attach.
  public ContextWrapper hostContext;
  /**
   * Recorded on first attach; when true, getContext returns the wrapper even after
   * super.getContext() is null.
   */
  public boolean contextInjected;

  public volatile f_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public ListHiltFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureHostContext() {
    if (hostContext == null) {
      // Built once; a later attach reuses it, and onAttach(Activity) compares against it.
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
    // Without a base context and with contextInjected false, callers get null instead of a
    // wrapper.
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
    // The clone uses the context returned by f_2.c; the superclass inflater stays as it was.
    return layoutInflater.cloneInContext(f_2.c(layoutInflater, this));
  }

  public final f_2 getComponentManager() {
    // Lock taken only while the manager is unset; the inner check stops a second creation after a
    // race.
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
      // Flag is set first, so calls from both onAttach overloads inject once, and a throwing
      // injection is not retried.
      injected = true;
      ((ListFragmentInjector)K()).injectListFragment((QuotationStatsFragment) Vf.d_2.a(this));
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
