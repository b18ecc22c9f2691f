/*
 * Wraps an inflated screen whose root is a CoordinatorLayout. It gives typed access to a toolbar,
 * a title text, a progress bar, a refresh layout, a recycler view, a container and three nested
 * bindings. bind finds each required view in a fixed order, and for header, body and state_view it
 * hands the found view to the matching nested binding's bind before moving on. The first missing
 * ID ends binding with a NullPointerException that names it. There is no inflate method, so
 * callers inflate the layout themselves.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/** View binding for toolbar-based screens with refresh and recycler list. */
public final class ToolbarRefreshListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * header, body and stateView are nested bindings that bind builds from the views under the
   * header, body and state_view IDs.
   */
  @NonNull
  public final ContainerBinding header;

  @NonNull
  public final ButtonTextBinding body;

  @NonNull
  public final ConstraintButtonBinding stateView;

  @NonNull
  public final FrameLayout container;

  /**
   * Unlike RefreshListBinding2, the refresh layout here is a descendant found under refresh_lay,
   * not the root itself.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  public ToolbarRefreshListBinding(@NonNull final CoordinatorLayout rootView,
                                    @NonNull final ContainerBinding header,
                                    @NonNull final ButtonTextBinding body,
                                    @NonNull final ConstraintButtonBinding stateView,
                                    @NonNull final FrameLayout container,
                                    @NonNull final SwipeRefreshLayout refreshLayout,
                                    @NonNull final Toolbar toolbar,
                                    @NonNull final TextView titleView,
                                    @NonNull final ProgressBar progressBar,
                                    @NonNull final RecyclerView recyclerView) {
    this.rootView = rootView;
    this.header = header;
    this.body = body;
    this.stateView = stateView;
    this.container = container;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.titleView = titleView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarRefreshListBinding bind(@NonNull final View rootView) {
    // Only used for the message. Each check throws at once, so no later view is looked up after a
    // miss.
    int missingId;
    final View headerView = ViewBindings.findChildViewById(rootView, R.id.header);
    if (headerView == null) {
      missingId = R.id.header;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    // Binds the header before body is looked up, so anything ContainerBinding.bind throws surfaces
    // ahead of a missing body or any later view.
    final ContainerBinding header = ContainerBinding.bind(headerView);
    final View bodyView = ViewBindings.findChildViewById(rootView, R.id.body);
    if (bodyView == null) {
      missingId = R.id.body;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    // Same pattern as the header: the nested bind runs right after its view is found, in between
    // the remaining lookups.
    final ButtonTextBinding body = ButtonTextBinding.bind(bodyView);
    final View stateViewView = ViewBindings.findChildViewById(rootView, R.id.state_view);
    if (stateViewView == null) {
      missingId = R.id.state_view;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    // stateViewView holds the raw view and stateView the binding built from it.
    final ConstraintButtonBinding stateView = ConstraintButtonBinding.bind(stateViewView);
    final FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.container_layout);
    if (container == null) {
      missingId = R.id.container_layout;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refresh_lay);
    if (refreshLayout == null) {
      missingId = R.id.refresh_lay;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbar == null) {
      missingId = R.id.toolbar;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    // The title text is a separate field from toolbar, found by its own toolbar_title_text ID
    // rather than read from the Toolbar.
    final TextView titleView = ViewBindings.findChildViewById(rootView, R.id.toolbar_title_text);
    if (titleView == null) {
      missingId = R.id.toolbar_title_text;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
    if (progressBar == null) {
      missingId = R.id.progress_bar;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    if (recyclerView == null) {
      missingId = R.id.recycler_view;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    // The CoordinatorLayout cast runs only after every lookup and nested bind has succeeded, so a
    // wrong root type throws ClassCastException last.
    return new ToolbarRefreshListBinding(
        (CoordinatorLayout) rootView,
        header,
        body,
        stateView,
        container,
        refreshLayout,
        toolbar,
        titleView,
        progressBar,
        recyclerView);
  }
}
