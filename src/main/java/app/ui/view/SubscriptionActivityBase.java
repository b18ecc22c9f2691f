package app.ui.view;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.welrenia.android.app.core.BaseActivity;
import com.welrenia.android.user.ui.activity.SubscriptionActivity;

public abstract class SubscriptionActivityBase
        extends BaseActivity
        implements Vf.b_2 {
  public Sf.g_2 componentManager;
  public volatile Sf.a_2 generatedComponent;
  public final Object lock = new Object();
  public boolean injected = false;

  public SubscriptionActivityBase() {
    super();
    // Registered in the constructor so the listener is in place before the context becomes
    // available.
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
    // componentManager is assigned only when the application implements Vf.b_2, so otherwise it
    // stays null.
    if (componentManager != null) {
      componentManager.a();
    }
  }

  /**
   * Returns the component manager of this activity, creating it on first use.
   */
  public final Sf.a_2 getComponentManager() {
    // Double-checked synchronization.
    if (generatedComponent == null) {
      // The field is volatile, so a thread that sees it non-null also sees a fully built object.
      // The second check stops two threads from each creating one.
      synchronized (lock) {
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
  public Sf.a_2 createComponentManager() {
    return new Sf.a_2(this);
  }

  @Override
  public final Object K() {
    return getComponentManager().K();
  }

  private void injectIfNeeded() {
    if (getApplication() instanceof Vf.b_2) {
      componentManager = getComponentManager().b();
      if (componentManager.b()) {
        componentManager.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new e.b_2() {
      @Override
      public void a(@NonNull Context context) {
        injectActivity();
      }
    });
  }

  /**
   * Injects this activity once through the generated component.
   */
  public void injectActivity() {
    if (!injected) {
      // The flag is set before injecting, so a repeated context callback does not inject a second
      // time.
      injected = true;
      ((SubscriptionInjector) K()).injectSubscriptionActivity((SubscriptionActivity) Vf.d_2.a(this));
    }
  }

  @Override
  @NonNull
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    final ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
    return Rf.a_2.a(this, defaultFactory);
  }
}
