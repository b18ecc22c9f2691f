package app.ui.view;

import com.welrenia.android.user.ui.activity.NotificationActivity;

/**
 * The result is cast to Boolean. Any other type throws ClassCastException, and null passes through
 * unchanged.
 */
public final class NotificationPermissionResultListener implements androidx.activity.result.ActivityResultCallback<Boolean> {
  public final NotificationActivity activity;

  public NotificationPermissionResultListener(NotificationActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onActivityResult(Boolean result) {
    NotificationActivity.onNotificationPermissionResult(this.activity, result);
  }
}
