/*
 * Forwards each click to the static NotificationActivity.onOpenSettingsClick, passing the activity
 * captured at construction together with the clicked view.
 */
package app.ui.view;

import android.view.View;

import com.welrenia.android.user.ui.activity.NotificationActivity;

public final class NotificationSettingsClickListener implements android.view.View.OnClickListener {
  public final NotificationActivity activity;

  public NotificationSettingsClickListener(NotificationActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    NotificationActivity.onOpenSettingsClick(this.activity, v);
  }
}
