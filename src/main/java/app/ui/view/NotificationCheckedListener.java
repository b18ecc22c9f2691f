/*
 * Stateless listener that forwards each toggle of a compound button, with its new checked state,
 * to the static NotificationActivity.onPushEnabledChanged.
 */
package app.ui.view;

import android.widget.CompoundButton;

import com.welrenia.android.user.ui.activity.NotificationActivity;

public final class NotificationCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {

  public NotificationCheckedListener() {
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    NotificationActivity.onPushEnabledChanged(buttonView, isChecked);
  }
}
