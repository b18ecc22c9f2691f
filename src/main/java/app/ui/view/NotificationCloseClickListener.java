/*
 * Forwards each click to the static NotificationActivity.onCloseClick, passing the activity
 * captured at construction together with the clicked view.
 */
package app.ui.view;

import android.view.View;

import com.welrenia.android.user.ui.activity.NotificationActivity;

public final class NotificationCloseClickListener implements android.view.View.OnClickListener {
  public final NotificationActivity activity;

  public NotificationCloseClickListener(NotificationActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    NotificationActivity.onCloseClick(this.activity, v);
  }
}
