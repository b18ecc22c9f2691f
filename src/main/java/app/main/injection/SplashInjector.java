/*
 * Member-injection entry point that the generated component implements for SplashActivity.
 */
package app.main.injection;

import com.welrenia.android.app.ui.activity.SplashActivity;

public interface SplashInjector {
    void injectSplashActivity(SplashActivity activity);
}
