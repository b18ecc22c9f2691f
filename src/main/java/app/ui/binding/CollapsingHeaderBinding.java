/*
 * inflate builds collapsing_header with no parent and passes it to bind. bind requires both the
 * header view and the toolbar, and throws naming the first one missing. The root must be a
 * CoordinatorLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import app.R;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.welrenia.android.watchlist.presentation.view.WatchListHeaderView;

/**
 * View binding of collapsing_header: a collapsing header above the screen's fragment container.
 */
public final class CollapsingHeaderBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final WatchListHeaderView headerView;

  @NonNull
  public final Toolbar toolbar;

  public CollapsingHeaderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull WatchListHeaderView headerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied, so the view gets its layout
    // params where it is added.
    return bind(inflater.inflate(R.layout.collapsing_header, null, false));
  }

  @NonNull
  public static CollapsingHeaderBinding bind(@NonNull View rootView) {
    // The lookups nest and id is updated before each one. If the header view is missing, the
    // message names headerView; if only the toolbar is missing, it names toolbar.
    int id = R.id.headerView;
    WatchListHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
    if (headerView != null) {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar != null) {
        return new CollapsingHeaderBinding((CoordinatorLayout) rootView, headerView, toolbar);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
