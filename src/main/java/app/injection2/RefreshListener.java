/*
 * Connects a SwipeRefreshLayout pull gesture to a fragment: each onRefresh calls the static
 * RawMaterialFragment.refresh with the fragment given at construction.
 */
package app.injection2;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welrenia.android.value_detail.raw_material.ui.RawMaterialFragment;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    public final RawMaterialFragment fragment;

    public RefreshListener(RawMaterialFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh()
    {
        RawMaterialFragment.refresh(fragment);
    }
}
