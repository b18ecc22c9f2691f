/*
 * Hosts the subscription offer screen. Callers build its intent with a "typeOffer" extra, fixed at
 * 2 by createIntent or chosen through createIntentWithType. onCreate tracks the visit and places a
 * SubscriptionOfferFragment, built from that extra and an optional "loadYear" flag, in the
 * container under the fragment's TAG. Activity results are forwarded to the fragment found by that
 * same TAG. Leaving the screen plays a slide-out animation and, when a profile exists, returns a
 * connected result.
 */
package com.welrenia.android.user.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.analytics2.AnalyticsTracker;
import com.welrenia.android.R;
import app.fragment.SubscriptionOfferFragment;
import app.log.Log2;
import app.ui.view.SubscriptionActivityBase;
import app.util.UserSession;

public class SubscriptionActivity extends SubscriptionActivityBase {


    public static Intent createIntent(Context context) {
            Intent intent = new Intent(context, SubscriptionActivity.class);
            // Neither factory sets "loadYear", so onCreate reads it as false unless another caller
            // adds it.
            intent.putExtra("typeOffer", 2);

            return intent;
        }

    public static Intent createIntentWithType(Context context, int typeOffer) {
        Intent intent = new Intent(context, SubscriptionActivity.class);
        intent.putExtra("typeOffer", typeOffer);

        return intent;
    }

    private void trackOfferSelection() {

        // Runs on every onCreate, so a recreated activity reports the event again.
        AnalyticsTracker.getInstance().trackEvent("abonnement_selection_offre",
                13, "page_abonnement", "selection_offre");
    }

    @Override
    public void finish() {
        super.finish();
        // The transition is applied after super.finish(), so every path that calls finish() slides
        // this screen out to the right.
        overridePendingTransition(android.R.anim.fade_in, R.anim.leave_to_right);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Assumes the fragment added in onCreate under TAG is still attached when a result
        // arrives.
        getSupportFragmentManager()
                .findFragmentByTag(SubscriptionOfferFragment.TAG)
                .onActivityResult(requestCode, resultCode, data);
        Log2.debug("code: " + requestCode + " " + resultCode);
    }

    @Override
    public void onBackPressed() {
        // With a profile present, the caller gets RESULT_OK with KEY_CONNECTED true; without one,
        // no result is set before the default back handling runs.
        if (UserSession.INSTANCE.getProfile() != null) {
            Intent intent = new Intent();
            intent.putExtra("KEY_CONNECTED", true);

            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log2.debug("Subscription here");
        setContentView(R.layout.investisseur_activity_subscription_base);

        trackOfferSelection();

        Intent intent = getIntent();
        boolean loadYear = intent.getBooleanExtra("loadYear", false);
        // A missing extra reads as 0; both factories set it, for example to 2 through
        // createIntent.
        int typeOffer = intent.getIntExtra("typeOffer", 0);

        // replace leaves this fragment alone in the container, and because this runs on every
        // onCreate, recreation builds a fresh fragment from the same extras.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container,
                        SubscriptionOfferFragment.newInstance(loadYear, typeOffer),
                        SubscriptionOfferFragment.TAG)
                .commit();
    }
}
