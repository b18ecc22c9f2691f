/*
 * Member-injection entry point that the generated component implements for AlertsPulseActivity.
 */
package app.alert.injection;

import com.welrenia.android.alert.presentation.activity.AlertsPulseActivity;

public interface AlertsPulseInjector {
    void injectAlertsPulseActivity(AlertsPulseActivity activity);
}
