package app.article.hilt;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.welrenia.android.app.core.BaseActivity;
import com.welrenia.android.article.ui.activity.FolderActivity;

/**
 * Injection runs from the context-available listener; the manager fetched in onCreate is released
 * in onDestroy.
 */
public abstract class HiltFolderActivity extends BaseActivity implements Vf.b_2 {
  public volatile Sf.a_2 componentManagerCache;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Sf.g_2 componentManager;

  public HiltFolderActivity() {
    super();
    // Added in the constructor so injection runs as soon as a context exists, ahead of subclass
    // onCreate code.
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
    // Volatile field plus a second check under the lock: one manager is created even when threads
    // race.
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
      // Flag is set first; a throwing injection is not retried.
      injected = true;
      ((FolderInjector)K()).injectFolder((FolderActivity) Vf.d_2.a(this));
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
    // Stays null if the application was not a Vf.b_2 during onCreate.
    if (componentManager != null) {
      componentManager.a();
    }
  }
}
