package injection;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.welrenia.android.app.core.BaseActivity;
import com.welrenia.android.wallet.ui.transaction.TransactionActivity;

import contextaware.ContextAvailableListener;

import viewmodel.HiltViewModelFactories;

import managers.ActivityComponentManager;
import managers.ActivityComponentManager2;

import generated.ActivityUnwrapper;
import generated.GeneratedComponentOwner;

/**
 * Builds its component manager lazily, injects itself once when a context becomes available, and
 * clears componentManager2 on destroy.
 */
public abstract class InjectableActivity extends BaseActivity implements GeneratedComponentOwner {
  // Lazily initialized in getGeneratedComponent.
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public ActivityComponentManager2 componentManager2;

  public InjectableActivity() {
    super();
    // Registered in the constructor so that the listener is in place before any context is
    // delivered.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new ContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  private void injectIfNeeded() {
    // componentManager2 stays null when the application is not a GeneratedComponentOwner.
    // onDestroy depends on that null check.
    if (getApplication() instanceof GeneratedComponentOwner) {
      componentManager2 = getGeneratedComponent().getComponentManager2();
      if (componentManager2.isInvalid()) {
        componentManager2.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent() {
    return getGeneratedComponent().generatedComponent();
  }

  public final ActivityComponentManager getGeneratedComponent() {
    if (componentManager == null) {
      // Double-checked locking. The volatile field ensures that other threads see a fully
      // constructed manager.
      synchronized(componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager for this activity.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public void injectActivity() {
    // Injection runs at most once, even if a context is delivered again. The cast fails for any
    // unwrapped activity that is not a TransactionActivity.
    if (!injected) {
      injected = true;
      ((ActivityInjector) generatedComponent()).injectTransactionActivity((TransactionActivity) ActivityUnwrapper.unwrap(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return HiltViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (componentManager2 != null) {
      componentManager2.clear();
    }
  }
}
