/*
 * Wraps the given AlertApi in the alert.remote repository and returns it as the AlertRepository
 * interface.
 */
package app.di.providers;

import app.alert.repository.AlertRepository;
import com.welrenia.android.alert.data.remote.AlertApi;

public final class AlertRepositoryProvider {

    public static AlertRepository provideAlertRepository(AlertApi api) {
        return new alert.remote.AlertRepository(api);
    }
}
