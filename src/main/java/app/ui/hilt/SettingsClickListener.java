/*
 * Forwards each click to IndexHistoryDateFragment.handleBackClick, along with the clicked view and
 * the fragment captured at construction.
 */
package app.ui.hilt;

import android.view.View;

public final class SettingsClickListener implements View.OnClickListener {
    public final IndexHistoryDateFragment fragment;

    public SettingsClickListener(IndexHistoryDateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        IndexHistoryDateFragment.handleBackClick(this.fragment, view);
    }
}
