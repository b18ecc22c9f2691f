/*
 * Wraps an inflated tree whose root is a SwipeRefreshLayout holding a header and a RecyclerView.
 * bind finds the header view and binds it through FrameContainerBinding, then finds recycler_list,
 * throwing a NullPointerException that names the first missing ID. There is no inflate method.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/** View binding for a refresh layout that owns a recycler list. */
public final class RefreshListBinding2 implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final FrameContainerBinding header;

  /**
   * Same object as rootView, set from the one cast root in bind.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public RefreshListBinding2(@NonNull final SwipeRefreshLayout rootView,
                              @NonNull final FrameContainerBinding header,
                              @NonNull final SwipeRefreshLayout refreshLayout,
                              @NonNull final RecyclerView recyclerView) {
    this.rootView = rootView;
    this.header = header;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshListBinding2 bind(@NonNull final View rootView) {
    int missingId;
    final View headerView = ViewBindings.findChildViewById(rootView, R.id.header);
    if (headerView == null) {
      missingId = R.id.header;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    // The header view is handed to FrameContainerBinding.bind before recycler_list is looked up,
    // so anything that call throws comes first.
    final FrameContainerBinding header = FrameContainerBinding.bind(headerView);
    // The root is the refresh layout itself, so it is cast rather than looked up. A root of
    // another type throws ClassCastException here.
    final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;
    final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_list);
    if (recyclerView == null) {
      missingId = R.id.recycler_list;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    return new RefreshListBinding2((SwipeRefreshLayout) rootView, header, refreshLayout, recyclerView);
  }
}
