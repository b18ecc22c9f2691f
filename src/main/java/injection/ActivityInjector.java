/*
 * Declares the one injection call that InjectableActivity makes for a TransactionActivity.
 */
package injection;

import com.welrenia.android.wallet.ui.transaction.TransactionActivity;

public interface ActivityInjector {
    void injectTransactionActivity(TransactionActivity activity);
}
