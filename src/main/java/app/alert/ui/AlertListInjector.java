package app.alert.ui;

import com.welrenia.android.alert.ui.activity.AlertListActivity;

/** Interface for the Java-side injector that injects fields and methods in the Activity. */
public interface AlertListInjector {
  /** Injects the members for the implementing Activity. */
  void injectAlertList(AlertListActivity alertListActivity);
}
