/*
 * Hilt base activity that owns a lazily created ActivityComponentManager and uses it to inject the
 * concrete NotificationActivity once. The constructor registers a context-available listener, so
 * injection runs as soon as the activity has a context. onCreate then sets up the manager's
 * saved-state handle holders when the application hosts a generated component, and onDestroy
 * clears them. The same manager backs generatedComponent() and the view model factory.
 */
package app.ui.view;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.welrenia.android.app.core.BaseActivity;
import com.welrenia.android.user.ui.activity.NotificationActivity;

public abstract class NotificationActivityBase
        extends BaseActivity
        implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Volatile so that a thread which sees it non-null also sees a fully built manager.
   * getComponentManager sets it under the lock.
   */
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager generatedComponent;
  public final Object lock = new Object();
  /**
   * Guards injectActivity so that a repeated context callback doesn't inject a second time.
   */
  public boolean injected = false;

  public NotificationActivityBase() {
    super();
    registerContextListener();
  }

  @CallSuper
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @CallSuper
  @Override
  public void onDestroy() {
    super.onDestroy();
    // Creates the manager here if nothing has requested it earlier.
    getComponentManager().clearSavedStateHandleHolders();
  }

  /**
   * Returns the component manager of this activity, creating it on first use.
   */
  @Override
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    return getComponentManager();
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    // Double-checked synchronization.
    if (generatedComponent == null) {
      synchronized (lock) {
        // Checked again under the lock so that two threads which both saw null create only one
        // manager.
        if (generatedComponent == null) {
          generatedComponent = createComponentManager();
        }
      }
    }
    return generatedComponent;
  }

  /**
   * Creates the component manager returned by {@link #getComponentManager()}.
   */
  public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  private void injectIfNeeded() {
    // Skipped when the application isn't a Hilt generated-component holder, so no holders are set
    // up then.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
      getComponentManager().initSavedStateHandleHolders();
    }
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(@NonNull Context context) {
        injectActivity();
      }
    });
  }

  /**
   * Injects this activity once through the generated component.
   */
  public void injectActivity() {
    if (!injected) {
      injected = true;
      ((NotificationInjector) generatedComponent()).injectNotificationActivity((NotificationActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  @NonNull
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    final ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
    // Wraps the superclass factory so that Hilt can supply view models, keeping that factory as
    // the base for others.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, defaultFactory);
  }
}
