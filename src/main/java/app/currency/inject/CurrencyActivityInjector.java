package app.currency.inject;

import com.welrenia.android.value_detail.currency.ui.CurrencyActivity;

/**
 * Injects the members of the currency detail activity.
 */
public interface CurrencyActivityInjector {

    /**
     * Performs dependency injection
     * into the specified currency detail activity.
     *
     * @param activity The specified currency activity.
     */
    void injectCurrencyActivity(CurrencyActivity activity);
}
