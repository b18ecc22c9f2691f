/*
 * Binds the same three children as SwipeListBinding, an empty-state text, a RecyclerView and a
 * SwipeRefreshLayout, but under a FrameLayout root. The list and refresh ids match those in
 * SwipeListBinding while the empty-text id differs, so the two layouts are not interchangeable.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwipeListFrameBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    public SwipeListFrameBinding(@NonNull final FrameLayout rootView, @NonNull final TextView emptyText,
            @NonNull final RecyclerView itemList, @NonNull final SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.emptyText = emptyText;
        this.itemList = itemList;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SwipeListFrameBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so that a missing view can be reported by resource name.
        int id;
        // Lookups stop at the first null, leaving id set to that view's id for the message after
        // the block.
        missingId: {
            id = 2131296760;
            // The empty text is looked up under its own id, distinct from SwipeListBinding's, so a
            // layout using the other id fails here.
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = 2131297347;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = 2131297554;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // Casting to FrameLayout only after all lookups means a wrongly typed root surfaces as
            // ClassCastException rather than the missing-view message.
            return new SwipeListFrameBinding((FrameLayout) rootView, emptyText, itemList, refreshLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
