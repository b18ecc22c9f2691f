/*
 * Binds a list screen whose root is a CoordinatorLayout to typed fields: an included app bar
 * wrapped in RootOnlyBinding, two RecyclerViews, a progress bar, a search view, a content frame, a
 * refresh layout, a toolbar and two text views. bind finds each view by ID in a fixed order and
 * casts it as soon as it is found. It throws with the first missing ID's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SearchListBinding implements ViewBinding {
    /**
     * bind fills rootView and container from the same root object, so both fields refer to one
     * CoordinatorLayout.
     */
    @NonNull
    public final CoordinatorLayout rootView;
    @NonNull
    public final CoordinatorLayout container;

    @NonNull
    public final RootOnlyBinding appBarBinding;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView secondaryList;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    /**
     * Several parameters share a type (two CoordinatorLayouts, two RecyclerViews, two TextViews),
     * so swapped arguments would still compile; keep this order matched to the call in bind.
     */
    public SearchListBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull CoordinatorLayout container,
            @NonNull RootOnlyBinding appBarBinding,
            @NonNull RecyclerView recyclerView,
            @NonNull ProgressBar progressBar,
            @NonNull RecyclerView secondaryList,
            @NonNull SearchView searchView,
            @NonNull FrameLayout contentFrame,
            @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull Toolbar toolbar,
            @NonNull TextView titleText,
            @NonNull TextView messageText
    ) {
        this.rootView = rootView;
        this.container = container;
        this.appBarBinding = appBarBinding;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.secondaryList = secondaryList;
        this.searchView = searchView;
        this.contentFrame = contentFrame;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SearchListBinding bind(@NonNull View rootView) {
        // This cast runs before any lookup, so a root that isn't a CoordinatorLayout throws
        // ClassCastException before any missing ID could be reported.
        CoordinatorLayout container = (CoordinatorLayout) rootView;
        // id is updated before each lookup, so a break leaves it naming the ID that was not found.
        int id;
        missingId:
        {
            id = R.id.appBar;
            View child = ViewBindings.findChildViewById(rootView, id);
            if (child == null) {
                break missingId;
            }

            // The app bar binding is built immediately, before the remaining lookups run.
            RootOnlyBinding appBarBinding = RootOnlyBinding.bind(child);
            // The recyclerView field comes from R.id.list, secondaryList below comes from
            // R.id.recyclerView, and titleText comes from R.id.toolbarTitle; error messages use
            // the ID names.
            id = R.id.list;
            child = ViewBindings.findChildViewById(rootView, id);
            if (child == null) {
                break missingId;
            }

            // child is a plain View here, so each explicit cast throws ClassCastException at its
            // own step if a view has an unexpected type.
            RecyclerView recyclerView = (RecyclerView) child;
            id = R.id.progressBar;
            child = ViewBindings.findChildViewById(rootView, id);
            if (child == null) {
                break missingId;
            }

            ProgressBar progressBar = (ProgressBar) child;
            id = R.id.recyclerView;
            child = ViewBindings.findChildViewById(rootView, id);
            if (child == null) {
                break missingId;
            }

            RecyclerView secondaryList = (RecyclerView) child;
            id = R.id.searchView;
            child = ViewBindings.findChildViewById(rootView, id);
            if (child == null) {
                break missingId;
            }

            SearchView searchView = (SearchView) child;
            id = R.id.contentFrame;
            child = ViewBindings.findChildViewById(rootView, id);
            if (child == null) {
                break missingId;
            }

            FrameLayout contentFrame = (FrameLayout) child;
            id = R.id.refreshLayout;
            child = ViewBindings.findChildViewById(rootView, id);
            if (child == null) {
                break missingId;
            }

            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) child;
            id = R.id.toolbar;
            child = ViewBindings.findChildViewById(rootView, id);
            if (child == null) {
                break missingId;
            }

            Toolbar toolbar = (Toolbar) child;
            id = R.id.toolbarTitle;
            child = ViewBindings.findChildViewById(rootView, id);
            if (child == null) {
                break missingId;
            }

            TextView titleText = (TextView) child;
            id = R.id.messageText;
            child = ViewBindings.findChildViewById(rootView, id);
            if (child == null) {
                break missingId;
            }

            TextView messageText = (TextView) child;
            // The first and second arguments are both the root; by this point the cast at the top
            // has already succeeded.
            SearchListBinding binding =
                    new SearchListBinding(
                            (CoordinatorLayout) rootView,
                            container,
                            appBarBinding,
                            recyclerView,
                            progressBar,
                            secondaryList,
                            searchView,
                            contentFrame,
                            refreshLayout,
                            toolbar,
                            titleText,
                            messageText);
            return binding;
        }
        // Reports the first missing ID in lookup order, from appBar through messageText, as a full
        // resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
