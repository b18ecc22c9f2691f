/*
 * Injection interface that InjectableBaseActivity casts its generated component to before
 * injecting a PortfolioActivity.
 */
package app.portfolio4;

import com.welrenia.android.wallet.ui.ptf.PortfolioActivity;

public interface PortfolioActivityInjector {
    void inject(PortfolioActivity portfolioActivity);
}
