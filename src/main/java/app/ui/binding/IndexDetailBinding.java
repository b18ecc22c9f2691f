/*
 * Holds typed references to the views of an index detail screen. bind looks up each required child
 * of a FrameLayout root by id and builds the binding only if all five are found. The first missing
 * child stops the lookup and raises an exception that names its resource id, and getRoot returns
 * the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.welrenia.android.R;
import com.welrenia.android.value_detail.index.ui.view.IndexHeaderView;

public final class IndexDetailBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final TabLayout tabLayout;

    public final Toolbar toolbar;

    public final IndexHeaderView headerView;

    public final ViewPager viewPager;

    public IndexDetailBinding(FrameLayout frameLayout, CollapsingToolbarLayout collapsingToolbarLayout, TabLayout tabLayout, Toolbar toolbar, IndexHeaderView indexHeaderView, ViewPager viewPager) {
        this.rootView = frameLayout;
        this.collapsingToolbar = collapsingToolbarLayout;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.headerView = indexHeaderView;
        this.viewPager = viewPager;
    }

    /**
     * Lookups run in a fixed order: collapsing toolbar, tab layout, toolbar, header view, view
     * pager. Each nested check runs only if the previous child was found.
     */
    public static IndexDetailBinding bind(View view) {
        // Id of the child currently being looked up, reported if it is missing
        int missingId = 2131296575;
        // The first lookup passes a literal id rather than an R.id field, and missingId starts at
        // that same value, so a miss here is reported under it.
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) ViewBindings.findChildViewById(view, 2131296575);
        if (collapsingToolbarLayout != null) {
            missingId = R.id.tabLayout;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, R.id.tabLayout);
            if (tabLayout != null) {
                missingId = R.id.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                if (toolbar != null) {
                    missingId = R.id.headerView;
                    IndexHeaderView indexHeaderView = (IndexHeaderView) ViewBindings.findChildViewById(view, R.id.headerView);
                    if (indexHeaderView != null) {
                        missingId = R.id.viewPager;
                        ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(view, R.id.viewPager);
                        if (viewPager != null) {
                            // The cast requires the bound view itself to be a FrameLayout; any
                            // other root type throws ClassCastException.
                            return new IndexDetailBinding((FrameLayout) view, collapsingToolbarLayout, tabLayout, toolbar, indexHeaderView, viewPager);
                        }
                    }
                }
            }
        }
        // Reached on any miss. For example, if the toolbar is absent, missingId was just set to
        // R.id.toolbar, so that resource name goes into the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
