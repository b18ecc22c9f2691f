/*
 * Keeps the activity it was built with and forwards each click, together with the clicked view, to
 * a static dispatch method of that activity. The activity stays reachable for as long as a view
 * holds this listener.
 */
package ui;

import android.view.View;

import com.welrenia.android.user.ui.activity.PersonalDataActivity;

/**
 * Sends clicks to PersonalDataActivity.dispatchOpenAboutAlt, which opens the privacy policy.
 */
public final class PersonalDataConservationClickListener implements View.OnClickListener {
    public final PersonalDataActivity activity;

    public PersonalDataConservationClickListener(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PersonalDataActivity.dispatchOpenAboutAlt(this.activity, view);
    }
}
