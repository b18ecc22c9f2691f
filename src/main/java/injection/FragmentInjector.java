/*
 * Declares a single injection call taking a TransactionFormFragment.
 */
package injection;

import com.welrenia.android.wallet.ui.transaction.TransactionFormFragment;

public interface FragmentInjector {
    void injectTransactionFragment(TransactionFormFragment fragment);
}
