/*
 * Hilt base for the create-alert activity: it holds a lazily built ActivityComponentManager,
 * injects the concrete CreateAlertActivity once the context becomes available, and ties
 * saved-state handle holders to the lifecycle. The constructor registers the listener that calls
 * injectActivity. onCreate initialises the holders after super.onCreate, and onDestroy clears
 * them. View models are built through Hilt's activity factory, which wraps the superclass factory.
 */
package app.alert.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.welrenia.android.alert.ui.activity.CreateAlertActivity;
import com.welrenia.android.app.core.BaseActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class AbstractCreateAlertActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Volatile so that a manager built inside the lock is seen fully constructed by threads that
   * read it without taking the lock.
   */
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager activityComponent;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public AbstractCreateAlertActivity() {
    setupContextListener();
  }

  private void setupContextListener() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    }
    );
  }

  private void injectIfNeeded() {
    // Skipped when the application does not implement GeneratedComponentManager.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      getActivityComponent().initSavedStateHandleHolders();
    }
  }

  @Override
  public final Object generatedComponent() {
    return getActivityComponent().generatedComponent();
  }

  // Created lazily, once, with double-checked locking.
  @Override
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    return getActivityComponent();
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getActivityComponent() {
    if (activityComponent == null) {
      synchronized (componentLock) {
        if (activityComponent == null) {
          activityComponent = createActivityComponent();
        }
      }
    }
    return activityComponent;
  }

  public dagger.hilt.android.internal.managers.ActivityComponentManager createActivityComponent() {
    // getActivityComponent calls this at most once per instance, from inside the lock. Subclasses
    // may override it to supply a different manager.
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  // Injects members only the first time the context becomes available.
  public void injectActivity() {
    if (!injected) {
      // The flag is set before injecting, so repeat callbacks are ignored. The casts fail with
      // ClassCastException unless the component implements CreateAlertInjector and this object is
      // a CreateAlertActivity.
      injected = true;
      ((CreateAlertInjector) generatedComponent()).injectCreateAlert((CreateAlertActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return       dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    getActivityComponent().clearSavedStateHandleHolders();
  }
}
