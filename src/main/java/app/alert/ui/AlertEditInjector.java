package app.alert.ui;

import com.welrenia.android.alert.ui.activity.AlertEditActivity;

/** Interface for the Java-side injector that injects fields and methods in the Activity. */
public interface AlertEditInjector {
  /** Injects the members for the implementing Activity. */
  void injectAlertEdit(AlertEditActivity alertEditActivity);
}
