/*
 * Forwards each click to IndexHistoryDateFragment.handleFrequencyClick, along with the clicked
 * view and the fragment captured at construction.
 */
package app.ui.hilt;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final IndexHistoryDateFragment fragment;

    public CancelClickListener(IndexHistoryDateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        IndexHistoryDateFragment.handleFrequencyClick(this.fragment, view);
    }
}
