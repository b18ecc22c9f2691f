/*
 * Base activity that makes I10CompositionDetailActivity injectable: a lazily created activity
 * component manager supplies the generated component, which injects the activity once when its
 * context becomes available. The same manager sets up saved-state handle holders in onCreate,
 * clears them in onDestroy, and backs the Hilt view-model factory.
 */
package app.composition.hilt;

import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.welrenia.android.app.core.BaseActivity;
import com.welrenia.android.investir10.presentation.composition.I10CompositionDetailActivity;

public abstract class HiltCompositionDetailActivity extends BaseActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Written once under componentManagerLock; volatile so a thread that reads it as non-null also
   * sees the fully built manager.
   */
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManagerCache;

  public final Object componentManagerLock = new Object();

  /**
   * Guards injectOnce so the activity is injected at most once per instance.
   */
  public boolean injected = false;

  public HiltCompositionDetailActivity() {
    super();
    // Registered in the constructor so the listener is already in place when the activity's
    // context becomes available during creation, which is when injection runs.
    addContextListener();
  }

  private void addContextListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectOnce();
      }
    });
  }

  private void initComponentManager() {
    // Fetched only when the application owns a generated component.
    if ((getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager)) {
      getComponentManager().initSavedStateHandleHolders();
    }
  }

  /**
   * Returns the generated component.
   */
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    return getComponentManager();
  }

  /**
   * Double-checked locking: the unlocked read skips the lock once the manager exists, and the
   * second check inside the lock stops two threads from each creating one.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManagerCache == null) {
      synchronized (componentManagerLock) {
        if (componentManagerCache == null) {
          componentManagerCache = createComponentManager();
        }
      }
    }
      return componentManagerCache;
  }

  
  public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  /**
   * Requires the generated component to implement CompositionDetailInjector and this object to be
   * an I10CompositionDetailActivity at runtime; otherwise a cast throws ClassCastException.
   */
  public void injectOnce() {
    if (!injected) {
      // Set before injecting, so any later call does nothing, even if this injection throws.
      injected = true;
      ((CompositionDetailInjector)generatedComponent()).injectCompositionDetail((I10CompositionDetailActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed in as the delegate the Hilt factory is built around, so
    // view models without Hilt bindings still have a fallback.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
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
    // getComponentManager creates a manager here if none exists yet, so clearing runs even when
    // onCreate skipped initialization.
    getComponentManager().clearSavedStateHandleHolders();
  }
}
