/*
 * Wraps the coordinator layout: a CoordinatorLayout root with an app bar, a value header, a
 * collapsing toolbar, a content frame and a toolbar. Either inflate overload builds the tree and
 * calls bind. bind resolves each child by ID and throws NullPointerException at the first one that
 * is absent. The custom view types are fixed by the field declarations, so each ID has to map to a
 * view of exactly that class or one of its subclasses.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.welrenia.android.R;
import com.welrenia.android.article.ui.view.ArticleValueHeaderView;
import com.welrenia.android.quotation.ui.view.FadeTitleAppBarLayout;

public final class CoordinatorBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Must be a FadeTitleAppBarLayout, because the generic lookup in bind casts to this type.
   */
  @NonNull
  public final FadeTitleAppBarLayout appBar;

  @NonNull
  public final ArticleValueHeaderView valueHeader;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Bound from R.id.frame, not from R.id.content_frame.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores the references as given; bind is the only code shown here that checks each one exists.
   */
  public CoordinatorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FadeTitleAppBarLayout appBar, @NonNull ArticleValueHeaderView valueHeader,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull FrameLayout contentFrame,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.valueHeader = valueHeader;
    this.collapsingToolbar = collapsingToolbar;
    this.contentFrame = contentFrame;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * No parent means that any layout params on the root are not applied during inflation; the
   * caller adds the view to a container later.
   */
  @NonNull
  public static CoordinatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view manually afterwards, so the root passed to bind
    // is the CoordinatorLayout itself; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.coordinator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return CoordinatorBinding.bind(root);
  }

  @NonNull
  public static CoordinatorBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is assigned just before its lookup, so on a break id names the missing view. If both
    // value_header and toolbar are missing, only value_header is reported.
    missingId: {
      id = R.id.appBar;
      FadeTitleAppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.value_header;
      ArticleValueHeaderView valueHeader = ViewBindings.findChildViewById(rootView, id);
      if (valueHeader == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // This field's ID is frame, so a layout that defines content_frame but not frame fails here.
      id = R.id.frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a CoordinatorLayout; it happens only
      // after all five children are found.
      return new CoordinatorBinding((CoordinatorLayout) rootView, appBar, valueHeader,
          collapsingToolbar, contentFrame, toolbar);
    }
    // Maps the ID of the failed lookup to its resource name, which becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
