/*
 * Keeps the activity it was built with and forwards each click, together with the clicked view, to
 * a static dispatch method of that activity. The activity stays reachable for as long as a view
 * holds this listener.
 */
package ui;

import android.view.View;

import com.welrenia.android.user.ui.activity.PersonalDataActivity;

/**
 * Sends clicks to PersonalDataActivity.dispatchSync, which starts the consent synchronisation.
 */
public final class PersonalDataSynchroniseClickListener implements View.OnClickListener {
    public final PersonalDataActivity activity;

    public PersonalDataSynchroniseClickListener(PersonalDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PersonalDataActivity.dispatchSync(this.activity, view);
    }
}
