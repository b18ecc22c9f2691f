/*
 * Forwards each click to the static PersonalDataActivity.onOpenAboutClick, passing the activity
 * captured at construction together with the clicked view.
 */
package app.ui.view;

import android.view.View;

import com.welrenia.android.user.ui.activity.PersonalDataActivity;

public final class PersonalDataAboutClickListener implements android.view.View.OnClickListener {
  public final PersonalDataActivity activity;

  public PersonalDataAboutClickListener(PersonalDataActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    PersonalDataActivity.onOpenAboutClick(this.activity, v);
  }
}
