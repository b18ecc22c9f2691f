/*
 * Declares the callback HiltInjectedFragment.inject calls on its generated component to inject a
 * HomeFragment.
 */
package app.hilt;

import com.welrenia.android.investir10.presentation.home.HomeFragment;

public interface HomeFragmentInjector {
    void injectHomeFragment(HomeFragment fragment);
}
