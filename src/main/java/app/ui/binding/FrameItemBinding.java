/*
 * Holds typed references to a text, an image and a second text in the item_frame layout, whose
 * root must be a FrameLayout. inflate builds the layout and passes its root to bind, which looks
 * the three views up and throws a NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/** View binding for an icon-and-label item. */
public final class FrameItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Bound to badge_text, while iconView and detailView come from icon_image and caption_text.
   */
  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView detailView;

  public FrameItemBinding(@NonNull final FrameLayout rootView,
                           @NonNull final TextView titleView,
                           @NonNull final ImageView iconView,
                           @NonNull final TextView detailView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.iconView = iconView;
    this.detailView = detailView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameItemBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // The inflater uses parent only for layout params here. Whether to attach is decided below.
    final View root = inflater.inflate(app.R.layout.item_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameItemBinding bind(@NonNull final View rootView) {
    // Only feeds the error message. The first absent ID in the order badge_text, icon_image,
    // caption_text is the one reported.
    int missingId;
    final TextView titleView = ViewBindings.findChildViewById(rootView, R.id.badge_text);
    if (titleView == null) {
      missingId = R.id.badge_text;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final ImageView iconView = ViewBindings.findChildViewById(rootView, R.id.icon_image);
    if (iconView == null) {
      missingId = R.id.icon_image;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final TextView detailView = ViewBindings.findChildViewById(rootView, R.id.caption_text);
    if (detailView == null) {
      missingId = R.id.caption_text;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    // Throws ClassCastException if the root is not a FrameLayout.
    return new FrameItemBinding((FrameLayout) rootView, titleView, iconView, detailView);
  }
}
