/*
 * Binds an already inflated tree whose ConstraintLayout root holds a RecyclerView and a
 * SwipeRefreshLayout. bind looks up recyclerView and then refreshLayout. It returns an instance
 * when both exist and otherwise throws NullPointerException naming the missing ID. There is no
 * inflate method, so callers inflate and pass the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrenia.android.app.R;

public final class RecyclerRefreshBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    public RecyclerRefreshBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull RecyclerView recyclerView,
                                  @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerRefreshBinding bind(@NonNull View rootView) {
        // If recyclerView is absent, id remains R.id.recyclerView and refreshLayout is never
        // searched.
        int id = R.id.recyclerView;
        final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = R.id.refreshLayout;
            final SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout != null) {
                // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
                return new RecyclerRefreshBinding((ConstraintLayout) rootView,
                        recyclerView,
                        refreshLayout);
            }
        }
        // Reached only when a lookup returned null; the resource name of id goes into the
        // exception text.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
