package app.alert.ui;

import com.welrenia.android.alert.ui.activity.CreateAlertActivity;

/** Interface for the Java-side injector that injects fields and methods in the Activity. */
public interface CreateAlertInjector {
  /** Injects the members for the implementing Activity. */
  void injectCreateAlert(CreateAlertActivity createAlertActivity);
}
