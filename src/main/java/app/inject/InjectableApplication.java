/*
 * Multidex application that owns the app-wide Hilt component and injects itself into it once
 * during onCreate. The component manager builds the component through the supplier, which passes
 * this application in as the context module, and generatedComponent returns the component from
 * that manager.
 */
package app.inject;

import androidx.multidex.MultiDexApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import com.welrenia.android.app.BaseApplication;

public abstract class InjectableApplication extends MultiDexApplication
    implements GeneratedComponentManager<Object> {

  /**
   * Guards injectOnce, so a second call leaves the already injected fields untouched.
   */
  public boolean injected = false;
  /**
   * The manager invokes the supplier only when it first needs the component.
   */
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(
          new ComponentSupplier() {
            @Override
            public Object get() {
              return AppComponents.builder().appModule(new ApplicationContextModule(InjectableApplication.this)).build();
            }
          });

  public InjectableApplication() {}

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ApplicationComponentManager getComponentManager() {
    return componentManager;
  }

  // Injects the application only on the first call.
  public void injectOnce() {
    if (!injected) {
      injected = true;
      // The component must implement AppInjector, or this cast throws.
      AppInjector injector = (AppInjector) generatedComponent();
      injector.inject((BaseApplication) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so any setup in the parent onCreate already sees the
    // injected fields.
    injectOnce();
    super.onCreate();
  }
}
