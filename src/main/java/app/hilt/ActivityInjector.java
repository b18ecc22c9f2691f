/*
 * Declares the callback that HiltInjectedActivity.inject calls on its generated component.
 */
package app.hilt;

import com.welrenia.android.investir10.presentation.home.I10Activity;

public interface ActivityInjector {
    void injectActivity(I10Activity activity);
}
