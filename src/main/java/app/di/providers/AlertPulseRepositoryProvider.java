/*
 * Returns the alert.remote implementation under the app.alert.repository type that callers depend
 * on.
 */
package app.di.providers;

import app.alert.repository.AlertPulseRepository;
import com.welrenia.android.alert.data.remote.AlertPulseApi;

public final class AlertPulseRepositoryProvider {

    public static AlertPulseRepository provideAlertPulseRepository(AlertPulseApi api) {
        return new alert.remote.AlertPulseRepository(api);
    }
}
