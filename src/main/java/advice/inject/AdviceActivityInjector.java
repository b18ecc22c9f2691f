/*
 * Callback that InjectableActivity invokes on its generated component, passing itself as an
 * AdviceActivity.
 */
package advice.inject;

import com.welrenia.android.advice.ui.activity.AdviceActivity;

public interface AdviceActivityInjector {
    void inject(AdviceActivity t);
}
