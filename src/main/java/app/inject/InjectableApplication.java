package app.inject;

import B0.b_2;

import Sf.d_2;

import Tf.a_2;

import com.welrenia.android.app.BaseApplication;

public abstract class InjectableApplication extends b_2
    implements Vf.b_2 {

  public boolean injected = false;
  public final d_2 componentManager =
      new d_2(
          new Sf.e_2() {
            @Override
            public Object get() {
              return DaggerAppComponents.builder().appModule(new a_2(InjectableApplication.this)).build();
            }
          });

  public InjectableApplication() {}

  @Override
  public final Object K() {
    return getComponentManager().K();
  }

  public final d_2 getComponentManager() {
    return componentManager;
  }

  // Injects the application only on the first call.
  public void injectOnce() {
    if (!injected) {
      // The flag is set before injecting, so a nested call made during injection does not inject
      // twice.
      injected = true;
      AppInjector injector = (AppInjector) K();
      injector.inject((BaseApplication) Vf.d_2.a(this));
    }
  }

  @Override
  public void onCreate() {
    // Injection precedes super.onCreate so injected fields are ready for anything that runs there.
    injectOnce();
    super.onCreate();
  }
}
