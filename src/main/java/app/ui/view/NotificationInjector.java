package app.ui.view;

import com.welrenia.android.user.ui.activity.NotificationActivity;

/**
 * injectActivity casts the object returned by generatedComponent() to this interface before calling it.
 */
public interface NotificationInjector {
  void injectNotificationActivity(NotificationActivity arg0);
}
