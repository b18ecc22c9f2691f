/*
 * InjectableBaseActivity casts its generated component to this type to inject SettingsActivity.
 */
package app.settings.base;

import com.welrenia.android.settings.ui.activity.SettingsActivity;

public interface SettingsComponent {

    void inject(SettingsActivity preferenceActivity);

}
