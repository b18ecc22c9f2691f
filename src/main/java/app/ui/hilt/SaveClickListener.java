/*
 * Forwards each click to IndexHistoryDateFragment.handleStartDateClick, along with the clicked
 * view and the fragment captured at construction.
 */
package app.ui.hilt;

import android.view.View;

public final class SaveClickListener implements View.OnClickListener {
    public final IndexHistoryDateFragment fragment;

    public SaveClickListener(IndexHistoryDateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        IndexHistoryDateFragment.handleStartDateClick(this.fragment, view);
    }
}
