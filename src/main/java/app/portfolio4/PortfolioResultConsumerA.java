package app.portfolio4;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.welrenia.android.wallet.ui.ptf.PortfolioFragment;

/**
 * Casts each result to ActivityResult before passing it to onResultA; any other type throws
 * ClassCastException.
 */
public final class PortfolioResultConsumerA implements ActivityResultCallback {
    public final PortfolioFragment fragment;

    public PortfolioResultConsumerA(PortfolioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {
        PortfolioFragment.onResultA(fragment, (ActivityResult) result);
    }
}
