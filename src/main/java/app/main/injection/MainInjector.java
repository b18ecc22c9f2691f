/*
 * Member-injection entry point that the generated component implements for MainActivity.
 */
package app.main.injection;

import com.welrenia.android.app.ui.activity.MainActivity;

public interface MainInjector {
    void injectMainActivity(MainActivity activity);
}
