package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrenia.android.app.R;

/**
 * Binds an already inflated tree whose FrameLayout root holds two TextViews, a ProgressBar, a
 * RecyclerView and a SwipeRefreshLayout. bind resolves messageText, loadingBar, recyclerView,
 * stateTitle and swipeRefresh in that order into the matching fields. It returns an instance only
 * when all five exist. Otherwise it throws NullPointerException naming the first ID that was not
 * found.
 */
public final class RecyclerRefreshStateBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Set from the child with ID loadingBar.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Set from the child with ID swipeRefresh.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TextView messageText;

    /**
     * Set from the child with ID stateTitle.
     */
    @NonNull
    public final TextView titleText;

    /**
     * messageText and titleText share the TextView type, so swapping them still compiles; the
     * order must match bind's call.
     */
    public RecyclerRefreshStateBinding(@NonNull FrameLayout rootView,
                                       @NonNull TextView messageText,
                                       @NonNull ProgressBar progressBar,
                                       @NonNull RecyclerView recyclerView,
                                       @NonNull TextView titleText,
                                       @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerRefreshStateBinding bind(@NonNull View rootView) {
        // id is replaced before each search, so the failure message reports the single lookup that
        // returned null; for example, with messageText and loadingBar present but recyclerView
        // absent, id ends as R.id.recyclerView.
        int id = R.id.messageText;
        final TextView messageText = ViewBindings.findChildViewById(rootView, id);
        if (messageText != null) {
            id = R.id.loadingBar;
            final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
                id = R.id.recyclerView;
                final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = R.id.stateTitle;
                    final TextView titleText = ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = R.id.swipeRefresh;
                        final SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
                        if (refreshLayout != null) {
                            // rootView must be a FrameLayout, or this cast throws
                            // ClassCastException.
                            return new RecyclerRefreshStateBinding((FrameLayout) rootView,
                                    messageText,
                                    progressBar,
                                    recyclerView,
                                    titleText,
                                    refreshLayout);
                        }
                    }
                }
            }
        }
        // Turns the failing integer ID into its package:id/entry name for the exception.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
