package app.article.hilt;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.welrenia.android.app.core.BaseActivity;
import com.welrenia.android.article.ui.activity.ArticleActivity;

/**
 * Field injection happens from the context-available listener; the component manager fetched in
 * onCreate is released in onDestroy.
 */
public abstract class HiltArticleActivity extends BaseActivity implements Vf.b_2 {
  public volatile Sf.a_2 componentManagerCache;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Sf.g_2 componentManager;

  public HiltArticleActivity() {
    super();
    // Registered in the constructor so injection runs when the context first becomes available,
    // before subclass onCreate code.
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
      // c() is only called when b() is true on the fetched manager.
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
    // Double-checked locking: the volatile read skips the lock once set, and the second check
    // keeps racing threads from creating two managers.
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
      // Set before injecting, so an exception or re-entrant call never injects twice.
      injected = true;
      ((ArticleInjector)K()).injectArticle((ArticleActivity) Vf.d_2.a(this));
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
    // Null when the application failed the instanceof check in onCreate.
    if (componentManager != null) {
      componentManager.a();
    }
  }
}
