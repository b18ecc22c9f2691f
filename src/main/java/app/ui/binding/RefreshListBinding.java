/*
 * Binds a layout with a CoordinatorLayout root to typed fields: an included header exposed as its
 * own ContainerBinding, a RecyclerView and a SwipeRefreshLayout.
 */
package app.ui.binding;

import android.view.View;

import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ContainerBinding header;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  public RefreshListBinding(@NonNull CoordinatorLayout rootView, @NonNull ContainerBinding header,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.header = header;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before looking it up, so a null result breaks out with id still
    // naming the missing view for the exception below.
    missingId: {
      id = R.id.header;
      // Looked up as a plain View and wrapped in ContainerBinding only at construction, after the
      // other two lookups succeed. A missing later ID is therefore reported before any header
      // binding work.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, otherwise this cast throws ClassCastException after
      // the lookups have succeeded.
      return new RefreshListBinding((CoordinatorLayout) rootView, ContainerBinding.bind(header), recyclerView, refreshLayout);
    }
    // The message names the first ID that was missing, in the order header, recyclerView,
    // refreshLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
