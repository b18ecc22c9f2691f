/*
 * Base activity that lazily creates one ActivityComponentManager and uses its component to inject
 * itself. The constructor registers a context-available listener, so injection runs as soon as a
 * context is available. onCreate sets up the saved-state handle holders when the application is a
 * GeneratedComponentManager, and onDestroy clears them. All component access goes through
 * getGeneratedComponent, which builds the manager on first use.
 */
package injection;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.welrenia.android.app.core.BaseActivity;
import com.welrenia.android.wallet.ui.transaction.TransactionActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  // Lazily initialized in getGeneratedComponent.
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Set before the injection call, so a repeated context callback does not inject twice; a failed
   * injection is not retried.
   */
  public boolean injected = false;


  public InjectableActivity() {
    super();
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  private void injectIfNeeded() {
    // No holder is set up when the application is not a GeneratedComponentManager, and
    // onDestroy then has nothing to clear.
    if (getApplication() instanceof GeneratedComponentManager) {
      getGeneratedComponent().initSavedStateHandleHolders();
    }
  }

  @Override
  public final Object generatedComponent() {
    return getGeneratedComponent().generatedComponent();
  }

  @Override
  public final ActivityComponentManager componentManager() {
    return getGeneratedComponent();
  }

  public final ActivityComponentManager getGeneratedComponent() {
    // Double-checked locking. The outer check skips the lock once the manager exists, and the
    // inner one stops two threads from each creating a manager. The volatile field makes the
    // finished reference visible to other threads.
    if (componentManager == null) {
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

  /**
   * The component must implement ActivityInjector and the runtime object must be a
   * TransactionActivity, or the casts throw ClassCastException.
   */
  public void injectActivity() {
    if (!injected) {
      injected = true;
      ((ActivityInjector) generatedComponent()).injectTransactionActivity((TransactionActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass's default factory in the activity factory from
    // DefaultViewModelFactories.
    return DefaultViewModelFactories.getActivityFactory(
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
    getGeneratedComponent().clearSavedStateHandleHolders();
  }
}
