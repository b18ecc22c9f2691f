/*
 * Lets the application component inject fields into the application object; InjectableApplication
 * casts its component to this type.
 */
package app.inject;

import com.welrenia.android.app.BaseApplication;

public interface AppInjector {
  void inject(BaseApplication baseApplication);
}
