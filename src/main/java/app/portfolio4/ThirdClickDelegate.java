/*
 * Click listener that hands the stored view holder and the clicked view to the static
 * PtfListAdapter.PtfViewHolder.onSellClicked.
 */
package app.portfolio4;

import android.view.View;

public final class ThirdClickDelegate implements View.OnClickListener {
    public final PtfListAdapter.PtfViewHolder holder;

    public ThirdClickDelegate(PtfListAdapter.PtfViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        PtfListAdapter.PtfViewHolder.onSellClicked(holder, view);
    }
}
