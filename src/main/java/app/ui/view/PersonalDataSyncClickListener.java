/*
 * Forwards each click to the static PersonalDataActivity.onSyncClick, passing the activity
 * captured at construction together with the clicked view.
 */
package app.ui.view;

import android.view.View;

import com.welrenia.android.user.ui.activity.PersonalDataActivity;

public final class PersonalDataSyncClickListener implements android.view.View.OnClickListener {
  public final PersonalDataActivity activity;

  public PersonalDataSyncClickListener(PersonalDataActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    PersonalDataActivity.onSyncClick(this.activity, v);
  }
}
