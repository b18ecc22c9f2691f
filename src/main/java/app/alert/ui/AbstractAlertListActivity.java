package app.alert.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.welrenia.android.alert.ui.activity.AlertListActivity;
import com.welrenia.android.app.core.BaseActivity;

import e.b_2;

/**
 * Base for the list screen. Members are injected once, from a listener registered in the
 * constructor, and the activity component is built lazily and shared for the activity's life.
 */
public abstract class AbstractAlertListActivity extends BaseActivity implements Vf.b_2 {
  /**
   * volatile lets the unlocked null check in getActivityComponent see a fully built component.
   */
  public volatile Sf.a_2 activityComponent;

  public final Object componentLock = new Object();

  public Sf.g_2 componentManager;

  public boolean injected = false;

  public AbstractAlertListActivity() {
    setupContextListener();
  }

  private void setupContextListener() {
    // Registered in the constructor so it is in place before onCreate dispatches context
    // availability. That makes injection run before injectIfNeeded.
    this.addOnContextAvailableListener(new b_2() {
      @Override
      public void a(Context context) {
        injectActivity();
      }
    }
    );
  }

  private void injectIfNeeded() {
    // When the application does not implement Vf.b_2, componentManager stays null and onDestroy
    // skips it.
    if (getApplication() instanceof Vf.b_2) {
      componentManager = getActivityComponent().b();
      if (componentManager.b()) {
        componentManager.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object K() {
    return getActivityComponent().K();
  }

  // Created lazily, once, with double-checked locking.
  public final Sf.a_2 getActivityComponent() {
    if (activityComponent == null) {
      synchronized (componentLock) {
        if (activityComponent == null) {
          activityComponent = createActivityComponent();
        }
      }
    }
    return activityComponent;
  }

  public Sf.a_2 createActivityComponent() {
    return new Sf.a_2(this);
  }

  // Injects members only the first time the context becomes available.
  public void injectActivity() {
    if (!injected) {
      // Set before injecting, so a second context-available callback does nothing.
      injected = true;
      ((AlertListInjector) K()).injectAlertList((AlertListActivity) Vf.d_2.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return       Rf.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (componentManager != null) {
      componentManager.a();
    }
  }
}
