package app.fragments;

import results.Event2;
import results.Listener;

/**
 * Every event is cast to Event2; any other type throws ClassCastException.
 */
public final class EventDispatchListener implements Listener {
    public final ValueItemFragment owner;

    public EventDispatchListener(ValueItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(Object obj) {
        ValueItemFragment.onActivityResultReceived(this.owner, (Event2) obj);
    }
}
