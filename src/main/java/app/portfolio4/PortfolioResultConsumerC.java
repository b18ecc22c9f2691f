package app.portfolio4;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.welrenia.android.wallet.ui.ptf.PortfolioFragment;

/**
 * Casts each result to ActivityResult before passing it to onResultC; any other type throws
 * ClassCastException.
 */
public final class PortfolioResultConsumerC implements ActivityResultCallback {
    public final PortfolioFragment fragment;

    public PortfolioResultConsumerC(PortfolioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        PortfolioFragment.onResultC(fragment, (ActivityResult) result);
    }
}
