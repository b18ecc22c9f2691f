/*
 * Binds a collapsing-header detail screen: a FrameLayout root holding a custom app bar, a
 * CollapsingToolbarLayout, a TabLayout, a Toolbar, a value header view and a ViewPager. bind looks
 * up the six children in order and throws naming the first missing id; otherwise it casts the root
 * and builds the instance.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.welrenia.android.quotation.ui.view.FadeTitleAppBarLayout;
import com.welrenia.android.value_detail.valueAZ.ui.view.ValueHeaderView;

public final class ValueDetailBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Must be a FadeTitleAppBarLayout; ToolbarLayoutBinding expects an AppBarLayout under the same
     * id, so the two layouts place different view types there.
     */
    @NonNull
    public final FadeTitleAppBarLayout appBar;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ValueHeaderView headerView;

    /**
     * The androidx ViewPager, not ViewPager2; bind does not attach an adapter or connect it to
     * tabLayout.
     */
    @NonNull
    public final ViewPager viewPager;

    public ValueDetailBinding(@NonNull final FrameLayout rootView, @NonNull final FadeTitleAppBarLayout appBar,
            @NonNull final CollapsingToolbarLayout collapsingToolbar, @NonNull final TabLayout tabLayout,
            @NonNull final Toolbar toolbar, @NonNull final ValueHeaderView headerView,
            @NonNull final ViewPager viewPager) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.headerView = headerView;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ValueDetailBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so that a missing view can be reported by resource name.
        int id;
        // Each null lookup breaks out of this block and reaches the throw with id holding the
        // failed lookup's id.
        missingId: {
            id = 2131296415;
            FadeTitleAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = 2131296575;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = 2131297576;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = 2131297722;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131297857;
            // A view of another type under this id throws ClassCastException at this assignment
            // rather than breaking out.
            ValueHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = 2131297858;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after all six lookups succeed; another root
            // type throws ClassCastException here.
            return new ValueDetailBinding((FrameLayout) rootView, appBar, collapsingToolbar, tabLayout, toolbar,
                    headerView, viewPager);
        }
        // getResourceName turns the failed id into a resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
