/*
 * Presenter that holds an optional ActionListener as its value and registers itself as the
 * ConsentRefresher's callback in its constructor. Refresh, retry and first-time events become the
 * listener's first, second and third actions, while denied consent does nothing. clear also
 * disposes the refresher's work, and onPause asks the refresher to refresh consent.
 */
package app.playservices;

import app.callback2.ActionListener;
import app.consent.ConsentRefresher;
import app.viewmodel.ValueHolder;

public class PlayDialogPresenter extends ValueHolder<ActionListener> implements ConsentRefresher.Callback {

    public final ConsentRefresher controller;

    public PlayDialogPresenter(ConsentRefresher controller) {
        this.controller = controller;
        this.controller.setCallback(this);
    }

    @Override
    public void onRefreshNeeded() {
        // With no listener held, the event is dropped.
        if (value != null) value.onFirstAction();
    }

    @Override
    public void onRetry() {
        if (value != null) value.onSecondAction();
    }

    @Override
    public void onFirstTime() {
        if (value != null) value.onThirdAction();
    }

    @Override
    public void onConsentDenied() {
    }

    @Override
    public void clear() {
        super.clear();
        controller.disposeAll();
    }

    public void onPause() {
        controller.refreshConsent();
    }
}
