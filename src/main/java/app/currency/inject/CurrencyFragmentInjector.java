package app.currency.inject;

import com.welrenia.android.value_detail.currency.ui.CurrencyDetailFragment;

/**
 * Injects the members of the currency detail fragment.
 */
public interface CurrencyFragmentInjector {

    /**
     * Performs dependency injection
     * into the specified currency detail fragment.
     *
     * @param fragment The specified currency fragment instance.
     */
    void injectCurrencyFragment(CurrencyDetailFragment fragment);
}
