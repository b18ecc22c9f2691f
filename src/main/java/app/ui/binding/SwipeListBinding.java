/*
 * Binds a list screen with pull-to-refresh: a LinearLayout root holding an empty-state text, a
 * RecyclerView and a SwipeRefreshLayout. bind looks up the three children in order, throws naming
 * the first missing id, and otherwise casts the root and stores all four views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwipeListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    public SwipeListBinding(@NonNull final LinearLayout rootView, @NonNull final TextView emptyText,
            @NonNull final RecyclerView itemList, @NonNull final SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.emptyText = emptyText;
        this.itemList = itemList;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SwipeListBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so that a missing view can be reported by resource name.
        int id;
        // Each null result breaks out of this block and reaches the throw with id set to the
        // failed lookup.
        missingId: {
            id = 2131296671;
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

            // The root must be a LinearLayout; any other type throws ClassCastException here,
            // after all three children were found.
            return new SwipeListBinding((LinearLayout) rootView, emptyText, itemList, refreshLayout);
        }
        // getResourceName turns the failed id into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
