/*
 * Injection interface that InjectableBaseFragment casts its generated component to before
 * injecting a PortfolioFragment.
 */
package app.portfolio4;

import com.welrenia.android.wallet.ui.ptf.PortfolioFragment;

public interface PortfolioFragmentInjector {
    void inject(PortfolioFragment portfolioFragment);
}
