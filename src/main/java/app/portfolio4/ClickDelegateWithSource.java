/*
 * Click listener that passes the stored Function1 and the clicked view to the static
 * SingleButtonAdapter.ButtonViewHolder.onViewClicked.
 */
package app.portfolio4;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ClickDelegateWithSource implements View.OnClickListener {
    public final Function1 source;

    public ClickDelegateWithSource(Function1 source) {
        this.source = source;
    }

    @Override
    public final void onClick(View view) {
        SingleButtonAdapter.ButtonViewHolder.onViewClicked(source, view);
    }
}
