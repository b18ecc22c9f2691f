/*
 * Forwards each click to IndexHistoryDateFragment.handleEndDateClick, along with the clicked view
 * and the fragment captured at construction.
 */
package app.ui.hilt;

import android.view.View;

public final class DeleteClickListener implements View.OnClickListener {
    public final IndexHistoryDateFragment fragment;

    public DeleteClickListener(IndexHistoryDateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        IndexHistoryDateFragment.handleEndDateClick(this.fragment, view);
    }
}
