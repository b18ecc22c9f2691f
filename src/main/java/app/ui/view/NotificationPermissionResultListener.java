/*
 * Activity-result callback for a Boolean result. It keeps the target NotificationActivity from
 * construction and passes it, together with each result, to the static
 * onNotificationPermissionResult.
 */
package app.ui.view;

import com.welrenia.android.user.ui.activity.NotificationActivity;

/**
 * Hands the permission request's result, null included, to the activity.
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
