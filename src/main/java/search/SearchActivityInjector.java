/*
 * Declares one inject call; the component's implementation of it sets the activity's injected
 * members.
 */
package search;

import com.welrenia.android.value_detail.valueAZ.ui.activity.ValueActivity;

/**
 * The generated component is cast to this type to inject ValueActivity.
 */
public interface SearchActivityInjector {
    void injectValueActivity(ValueActivity activity);
}
