package app.composition.hilt;

import Vf.d_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.welrenia.android.app.core.BaseActivity;
import com.welrenia.android.investir10.presentation.composition.I10CompositionDetailActivity;

/**
 * Injects through CompositionDetailInjector once a context is available; the manager fetched in
 * onCreate is released in onDestroy.
 */
public abstract class HiltCompositionDetailActivity extends BaseActivity implements Vf.b_2 {
  public volatile Sf.a_2 componentManagerCache;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Sf.g_2 componentManager;

  public HiltCompositionDetailActivity() {
    super();
    // Registering in the constructor makes injection run when the context first appears, before
    // subclass onCreate logic.
    addContextListener();
  }

  private void addContextListener() {
    addOnContextAvailableListener(new e.b_2() {
      @Override
      public void a(Context context) {
        injectOnce();
      }
    });
  }

  private void initComponentManager() {
    // Fetched only when the application owns a generated component.
    if ((getApplication() instanceof Vf.b_2)) {
      componentManager = getComponentManager().b();
      if (componentManager.b()) {
        componentManager.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Returns the generated component.
   */
  @Override
  public final Object K() {
    return getComponentManager().K();
  }

  public final Sf.a_2 getComponentManager() {
    // Double-checked locking on a volatile field: the lock is taken only until the first manager
    // exists, and only one is ever stored.
    if (componentManagerCache == null) {
      synchronized (componentManagerLock) {
        if (componentManagerCache == null) {
          componentManagerCache = createComponentManager();
        }
      }
    }
      return componentManagerCache;
  }

  
  public Sf.a_2 createComponentManager() {
    return new Sf.a_2(this);
  }

  public void injectOnce() {
    if (!injected) {
      // Flag flips before the call, so injection is attempted at most once even if it throws.
      injected = true;
      ((CompositionDetailInjector)K()).injectCompositionDetail((I10CompositionDetailActivity) d_2.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return Rf.a_2.a(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initComponentManager();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Null unless onCreate ran with an application that is a Vf.b_2.
    if (componentManager != null) {
      componentManager.a();
    }
  }
}
