package app.portfolio4;

import android.view.View;

/**
 * Click listener that forwards each click to the held view holder's onBuyClicked.
 */
public final class SecondClickDelegate implements View.OnClickListener {
    public final PtfListAdapter.PtfViewHolder holder;

    public SecondClickDelegate(PtfListAdapter.PtfViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        holder.onBuyClicked(view);
    }
}
