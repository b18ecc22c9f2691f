/*
 * Forwards each click to IndexHistoryDateFragment.handleApply, along with the clicked view and the
 * fragment captured at construction.
 */
package app.ui.hilt;

import android.view.View;

public final class ResetClickListener implements View.OnClickListener {
    public final IndexHistoryDateFragment fragment;

    public ResetClickListener(IndexHistoryDateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        IndexHistoryDateFragment.handleApply(this.fragment, view);
    }
}
