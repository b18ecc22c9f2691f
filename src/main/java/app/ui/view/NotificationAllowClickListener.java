/*
 * Forwards each click to the static NotificationActivity.onAllowNotificationsClick, passing the
 * activity captured at construction together with the clicked view.
 */
package app.ui.view;

import android.view.View;

import com.welrenia.android.user.ui.activity.NotificationActivity;

public final class NotificationAllowClickListener implements android.view.View.OnClickListener {
  public final NotificationActivity activity;

  public NotificationAllowClickListener(NotificationActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    NotificationActivity.onAllowNotificationsClick(this.activity, v);
  }
}
