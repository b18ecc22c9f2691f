/*
 * Member-injection entry point that the generated component must implement for IndexActivity.
 */
package app.injection;

import com.welrenia.android.value_detail.index.ui.activity.IndexActivity;

public interface IndexActivityInjector {
    void injectIndexActivity(IndexActivity activity);
}
