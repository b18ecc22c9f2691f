/*
 * Declares the single call that a generated component uses to inject an AddValueActivity.
 */
package app.addvalue.di;

import com.welrenia.android.add_value.presentation.AddValueActivity;

/**
 * Injector for {@link AddValueActivity}.
 */
public interface AddValueActivityInjector {
    void injectActivity(AddValueActivity activity);
}
