package app.portfolio4;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.welrenia.android.wallet.ui.ptf.PortfolioFragment;

/**
 * Casts each result to ActivityResult before passing it to onResultB; any other type throws
 * ClassCastException.
 */
public final class PortfolioResultConsumerB implements ActivityResultCallback {
    public final PortfolioFragment fragment;

    public PortfolioResultConsumerB(PortfolioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        PortfolioFragment.onResultB(fragment, (ActivityResult) result);
    }
}
