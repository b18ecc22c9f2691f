/*
 * Decides which consent step to prompt for and reports it through a Callback, using Didomi's
 * vendor consent and saved settings. checkAndRefresh sends users who have not launched the
 * tutorial update to onFirstTime. Otherwise refreshConsent reads a stage code and a timestamp from
 * the stored controller and chooses refresh or retry by elapsed time. Until a callback is set,
 * both entry points return at once.
 */
package app.consent;

import app.playback.PlaybackController;
import app.rx.DisposableHolder;
import app.util.SettingsPrefs;

import io.didomi.sdk.Didomi;

public class ConsentRefresher extends DisposableHolder {

	public final PlaybackController storage;
	/**
	 * Stage 1 asks for a refresh once more than 172,800,000 ms have passed since the stored time;
	 * stage 2 waits for the four-day value, 345,600,000 ms.
	 */
	public static final Long shortDelayMillis = 2 * 24 * 3600000L; // 2 days
	public static final Long longDelayMillis = 4 * 24 * 3600000L; // 4 days
	public Callback callback;

	public ConsentRefresher(PlaybackController storage) {
		this.storage = storage;
	}

   public interface Callback {
       void onFirstTime();
	   void onRefreshNeeded();
	   void onRetry();
	   void onConsentDenied();
   }


    public static void verifyConsent() throws Exception {
        Didomi instance = Didomi.getInstance();
        // Saves whether Didomi reports no enabled vendor consents, so later checks can read the
        // stored flag.
        SettingsPrefs.setDidomiDisagreeAll(instance.getUserStatus().getVendors().getConsent().getEnabled().isEmpty());
    }

    public void clear() {
        storage.pause();
    }

	public void refreshConsent() {

        if (callback == null) {
            return;
        }
        if (isConsentEmpty() || SettingsPrefs.isDidomiDisagreeAll()) {
            callback.onConsentDenied();
            return;
        }
        int consentCode = storage.getPosition();
        Long scanTime = storage.getSessionId();
        // Example: a stored time three days back gives a delta of 259,200,000 ms, which means a
        // refresh at stage 1 but only a retry at stage 2.
        long delta = System.currentTimeMillis() - scanTime;
        switch (consentCode) {
            case 0:
                callback.onFirstTime();
                storage.stop();
                break;
            case 1:
                if (delta > shortDelayMillis) {
                    callback.onRefreshNeeded();
                    storage.stop();
                } else {
                    callback.onRetry();
                }
                break;
            case 2:
                if (delta > longDelayMillis) {
                    callback.onRefreshNeeded();
                    storage.stop();
                } else {
                    callback.onRetry();
                }
                break;
            default:
                callback.onRetry();
        }
        storage.pause();

	}

    public void checkAndRefresh() {
        if (callback == null) {
            return;
        }
        if (!SettingsPrefs.isTutoUpdateLaunched()) {
            callback.onFirstTime();
            storage.stop();
            storage.pause();
        } else if (isConsentEmpty() || SettingsPrefs.isDidomiDisagreeAll()) {
            callback.onConsentDenied();
        } else {
            refreshConsent();
        }

    }


	/**
	 * Queues verifyConsent for when Didomi is ready, then reads the enabled-vendor set at once.
	 * Any exception is printed and reported as consent not empty.
	 */
	public final boolean isConsentEmpty() {
        try {
            Didomi.getInstance().onReady(()-> verifyConsent());
            Didomi instance = Didomi.getInstance();
            return instance.getUserStatus().getVendors().getConsent().getEnabled().isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
