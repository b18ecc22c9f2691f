package app.ui.view;

import com.welrenia.android.user.ui.activity.NotificationActivity;

/**
 * injectActivity casts the object returned by K() to this interface before calling it.
 */
public interface NotificationInjector {
  void injectNotificationActivity(NotificationActivity arg0);
}
