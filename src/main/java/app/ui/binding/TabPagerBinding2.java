/*
 * Binds an already inflated tree whose CoordinatorLayout root holds a ProgressBar, a material
 * TabLayout and a ViewPager. bind looks up progressBar, tabLayout and viewPager in that order. It
 * returns an instance when all three exist and otherwise throws NullPointerException naming the
 * first missing ID. The binding only stores the references and does not connect the tabs to the
 * pager.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welrenia.android.app.R;

public final class TabPagerBinding2 implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    public TabPagerBinding2(@NonNull CoordinatorLayout rootView,
                            @NonNull ProgressBar progressBar, @NonNull TabLayout tabLayout,
                            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabPagerBinding2 bind(@NonNull View rootView) {
        // If progressBar is missing, id stays at R.id.progressBar and neither tabLayout nor
        // viewPager is searched.
        int id = R.id.progressBar;
        final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar != null) {
            id = R.id.tabLayout;
            final TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout != null) {
                id = R.id.viewPager;
                final ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
                if (viewPager != null) {
                    // The root must be a CoordinatorLayout, or this cast throws
                    // ClassCastException.
                    return new TabPagerBinding2((CoordinatorLayout) rootView,
                            progressBar,
                            tabLayout,
                            viewPager);
                }
            }
        }
        // Reached only when one lookup returned null; id then holds that lookup's ID, and its
        // resource name forms the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
