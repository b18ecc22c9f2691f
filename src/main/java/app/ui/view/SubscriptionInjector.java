package app.ui.view;

import com.welrenia.android.user.ui.activity.SubscriptionActivity;

/**
 * injectActivity casts the object returned by generatedComponent() to this interface before calling it.
 */
public interface SubscriptionInjector {
  void injectSubscriptionActivity(SubscriptionActivity arg0);
}
