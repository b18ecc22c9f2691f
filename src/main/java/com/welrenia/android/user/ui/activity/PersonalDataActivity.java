/*
 * Personal-data settings screen. onCreate inflates the layout, builds a PlayDialogPresenter on a
 * ConsentRefresher wrapped around a LaunchTracker, and hands this activity to it. It then attaches
 * listener objects to the close, full-synchronise and data-conservation views, and these call back
 * through the static dispatch methods. As an ActionListener, the activity moves to the
 * subscription screen on its first action and to the notification screen on its third, closing
 * itself in both cases. onDestroy clears the presenter that onCreate created.
 */
package com.welrenia.android.user.ui.activity;

import android.os.Bundle;
import android.view.View;

import app.callback2.ActionListener;
import com.welrenia.android.R;
import app.consent.ConsentRefresher;
import com.welrenia.android.app.core.BaseActivity;
import app.launch.LaunchTracker;
import app.playservices.PlayDialogPresenter;
import ui.PersonalDataCloseClickListener;
import ui.PersonalDataConservationClickListener;
import ui.PersonalDataSynchroniseClickListener;
import app.util.AppLinkHelper;

public class PersonalDataActivity extends BaseActivity implements ActionListener {


    /**
     * Set in onCreate and null before it; onDestroy and sync both assume it exists.
     */
    public PlayDialogPresenter presenter;

    // Entry points used by the click listener classes.
    public static void dispatchSync(PersonalDataActivity activity, View view) {
        activity.sync(view);
    }

    public static void dispatchOpenAboutAlt(PersonalDataActivity activity, View view) {
        activity.openAboutAlt(view);
    }

    public static void dispatchOpenAbout(PersonalDataActivity activity, View view) {
        activity.openAbout(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.investisseur_activity_personal_data);

        LaunchTracker launchTracker = new LaunchTracker(this);
        ConsentRefresher consentRefresher = new ConsentRefresher(launchTracker);
        presenter = new PlayDialogPresenter(consentRefresher);
        // The presenter receives this activity before any button can be clicked.
        presenter.setValue(this);


        initListeners();
        findViewById(R.id.close).setOnClickListener(new PersonalDataCloseClickListener(this));
        findViewById(R.id.fullSynchronise).setOnClickListener(new PersonalDataSynchroniseClickListener(this));
        findViewById(R.id.conservationDonnees).setOnClickListener(new PersonalDataConservationClickListener(this));

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on onCreate having run, because presenter is dereferenced without a check.
        presenter.clear();
    }

    public final void initListeners() {
    }

    public final void sync(View view) {
        // The synchronise action only forwards to presenter.onPause; it does not pause the
        // activity itself.
        presenter.onPause();
    }

    public final void openAbout(View view) {
        // Uses the same two arguments as the privacy-policy call in openAboutAlt and differs only
        // in which page it opens.
        AppLinkHelper.showTermsOfUse(this, 14, "a_propos");
    }

    public final void openAboutAlt(View view) {
        AppLinkHelper.showPrivacyPolicy(this, 14, "a_propos");
    }

    @Override
    public void onFirstAction() {
        // createIntent sets typeOffer to 2. The slide-in animation is applied right after the
        // start, and finish removes this screen so back does not return to it.
        startActivity(SubscriptionActivity.createIntent(this) );
        overridePendingTransition(R.anim.enter_from_right, android.R.anim.fade_out);
        finish();

    }

    /**
     * Deliberately empty; the second action does nothing on this screen.
     */
    @Override
    public void onSecondAction() {

    }

    @Override
    public void onThirdAction() {
        startActivity(NotificationActivity.Companion.newIntent(this));
        finish();
    }
}
