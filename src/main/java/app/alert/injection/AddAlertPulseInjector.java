/*
 * Member-injection entry point that the generated component implements for AddAlertPulseActivity.
 */
package app.alert.injection;

import com.welrenia.android.alert.presentation.activity.AddAlertPulseActivity;

public interface AddAlertPulseInjector {
    void injectAddAlertPulseActivity(AddAlertPulseActivity activity);
}
