package app.fragments;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Every event is cast to ActivityResult; any other type throws ClassCastException.
 */
public final class EventDispatchListener implements ActivityResultCallback {
    public final ValueItemFragment owner;

    public EventDispatchListener(ValueItemFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ValueItemFragment.onActivityResultReceived(this.owner, (ActivityResult) obj);
    }
}
