package com.welrenia.android.databinding;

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
import app.ui.binding.ButtonTextBinding;
import app.ui.binding.ConstraintButtonBinding;
import app.ui.binding.ContainerBinding;
import com.welrenia.android.R;

/**
 * View binding for R.layout.toolbar_refresh_list. header is the empty-list header with its add button; body and stateView are the included message and state views.
 */
public final class FragmentWatchListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ContainerBinding header;

  @NonNull
  public final ButtonTextBinding body;

  @NonNull
  public final ConstraintButtonBinding stateView;

  @NonNull
  public final FrameLayout container;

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

  private FragmentWatchListBinding(@NonNull CoordinatorLayout rootView, @NonNull ContainerBinding header, @NonNull ButtonTextBinding body, @NonNull ConstraintButtonBinding stateView, @NonNull FrameLayout container, @NonNull SwipeRefreshLayout refreshLayout, @NonNull Toolbar toolbar, @NonNull TextView titleView, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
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

  /**
   * The first view missing from the tree is named in the NullPointerException.
   */
  @NonNull
  public static FragmentWatchListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      ContainerBinding header = ContainerBinding.bind(headerView);

      id = R.id.body;
      View bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }
      ButtonTextBinding body = ButtonTextBinding.bind(bodyView);

      id = R.id.state_view;
      View stateViewView = ViewBindings.findChildViewById(rootView, id);
      if (stateViewView == null) {
        break missingId;
      }
      ConstraintButtonBinding stateView = ConstraintButtonBinding.bind(stateViewView);

      id = R.id.container_layout;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.refresh_lay;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title_text;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentWatchListBinding((CoordinatorLayout) rootView, header, body, stateView, container, refreshLayout, toolbar, titleView, progressBar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
