/*
 * Binds an already inflated tree whose root LinearLayout holds a TextView, a RecyclerView and a
 * SwipeRefreshLayout. bind searches textView, recyclerView and refreshLayout in that order. It
 * builds an instance only when all three are present and otherwise throws NullPointerException
 * with the first missing ID's resource name.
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

import com.welrenia.android.app.R;

public final class RecyclerRefreshListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TextView textView;

    /**
     * textView comes first here, matching the lookup order in bind rather than the field order.
     */
    public RecyclerRefreshListBinding(@NonNull LinearLayout rootView,
                                      @NonNull TextView textView,
                                      @NonNull RecyclerView recyclerView,
                                      @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.textView = textView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerRefreshListBinding bind(@NonNull View rootView) {
        // id tracks the current lookup, so a null result at any step leaves id pointing at exactly
        // that view.
        int id = R.id.textView;
        final TextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView != null) {
            id = R.id.recyclerView;
            final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = R.id.refreshLayout;
                final SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
                if (refreshLayout != null) {
                    // The root must be a LinearLayout; a root of another type throws
                    // ClassCastException here even with all children found.
                    return new RecyclerRefreshListBinding((LinearLayout) rootView,
                            textView,
                            recyclerView,
                            refreshLayout);
                }
            }
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
