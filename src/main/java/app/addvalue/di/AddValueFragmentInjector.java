/*
 * Declares the single call that a generated component uses to inject an AddValueFragment.
 */
package app.addvalue.di;

import com.welrenia.android.add_value.presentation.AddValueFragment;

/**
 * Injector for {@link AddValueFragment}.
 */
public interface AddValueFragmentInjector {
    void injectFragment(AddValueFragment fragment);
}
