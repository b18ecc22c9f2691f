/*
 * Decides when to show a review prompt. checkAndShow stops early when there is no store, when the
 * controller's duration is 5 or less, when there is no active profile, or once the store reports
 * done. Otherwise it notifies the listener and records the showing when at least 124 whole days
 * have passed since the last one.
 */
package app.prompt;

import android.app.AlarmManager;

import app.playback.PlaybackController;
import app.rx.DisposableHolder;
import app.settings.PromptStore;
import app.util.UserSession;

import java.util.Calendar;

public class ReviewPrompt extends DisposableHolder {

    public final PromptStore store;
    public final PlaybackController counter;
    public PromptListener listener;

    public ReviewPrompt(final PromptStore store, final PlaybackController counter) {
        this.store = store;
        this.counter = counter;
    }

    public void checkAndShow() {
        if (store == null) return;
        if (counter.getDuration() <= 5 || UserSession.INSTANCE.getProfile() == null
                || !UserSession.INSTANCE.getProfile().isActive() || store.isDone()) return;
        final long timeDiff = Calendar.getInstance().getTimeInMillis() - store.getLastShownTime();
        // whole days since the last prompt
        if (timeDiff / AlarmManager.INTERVAL_DAY >= 124f) {
            if (listener != null) listener.onPrompt();
            // Runs even when no listener is set, so the 124-day wait restarts whether or not
            // anything was shown.
            store.markShown();
        }
    }

    public void setListener(final PromptListener listener) {
        this.listener = listener;
    }

    public void setEnabled(final boolean enabled) {
        store.setEnabled(enabled);
    }

    public interface PromptListener {
        void onPrompt();
    }
}
