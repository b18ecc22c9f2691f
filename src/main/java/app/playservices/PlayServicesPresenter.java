/*
 * Presenter that holds an optional DialogListener and registers itself as the ConsentRefresher's
 * callback, forwarding the four refresher events to onShown, onDismissed, onCancelled and onRetry.
 * checkPlayServices asks GoogleApiAvailability whether Play services are usable and, when they are
 * not, shows that library's error dialog through the listener. onResume starts a refresher check,
 * onPause clears the refresher, and clear also disposes both the refresher and the reporter.
 */
package app.playservices;

import android.app.Activity;
import android.app.Dialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import app.consent.ConsentRefresher;
import app.dialog.DialogListener;
import app.search4.SearchContext;
import app.viewmodel.ValueHolder;

public class PlayServicesPresenter extends ValueHolder<DialogListener> implements ConsentRefresher.Callback {

    public final ConsentRefresher controller;
    public final SearchContext reporter;

    public PlayServicesPresenter(ConsentRefresher controller, SearchContext reporter) {
        this.controller = controller;
        this.controller.setCallback(this);
        this.reporter = reporter;
    }

    @Override
    public void onRefreshNeeded() {
        if (value != null) value.onShown();
    }

    @Override
    public void onRetry() {
        if (value != null) value.onDismissed();
    }

    @Override
    public void onFirstTime() {
        if (value != null) value.onCancelled();
    }

    @Override
    public void onConsentDenied() {
        if (value != null) value.onRetry();
    }

    @Override
    public void clear() {
        super.clear();
        this.controller.disposeAll();
        this.reporter.disposeAll();
    }

    public void onPause() {
        this.controller.clear();
    }

    public boolean checkPlayServices(Activity context) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(context);
        // Any code other than SUCCESS makes the method return false, even when no listener is held
        // and the dialog is never shown.
        if (result != ConnectionResult.SUCCESS) {
            final Dialog dialog = googleAPI.getErrorDialog(context,
                    result,
                    9000);
            if(value != null) {
                // Touching outside the error dialog does not dismiss it, so only the dialog's own
                // controls close it.
                dialog.setCanceledOnTouchOutside(false);
                value.showDialog(dialog);
            }

            return false;
        }
        return true;
    }

    public void onResume() {
        controller.checkAndRefresh();
    }
}
