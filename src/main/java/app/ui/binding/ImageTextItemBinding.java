/*
 * Holds typed references to an image, a title, an icon and a detail text in the item_image_text
 * layout, whose root must be a LinearLayout. inflate builds the layout and hands its root to bind,
 * which finds the four views in order and throws a NullPointerException naming the first one
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/** View binding for an image, title, icon, and detail item. */
public final class ImageTextItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as AppCompatImageView, so the view under image_view must be that class or a subclass. A
   * plain ImageView there fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Bound to heading_text, while iconView and detailView come from arrow_image and detail_text.
   */
  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView detailView;

  public ImageTextItemBinding(@NonNull final LinearLayout rootView,
                               @NonNull final AppCompatImageView imageView,
                               @NonNull final TextView titleView,
                               @NonNull final ImageView iconView,
                               @NonNull final TextView detailView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleView = titleView;
    this.iconView = iconView;
    this.detailView = detailView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextItemBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // Parent only shapes the root's layout params here. Attaching is done below when the flag is
    // true.
    final View root = inflater.inflate(app.R.layout.item_image_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextItemBinding bind(@NonNull final View rootView) {
    // Used only for the message. For example, with arrow_image missing, image_view and
    // heading_text are found first and the message names arrow_image.
    int missingId;
    final AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, R.id.image_view);
    if (imageView == null) {
      missingId = R.id.image_view;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final TextView titleView = ViewBindings.findChildViewById(rootView, R.id.heading_text);
    if (titleView == null) {
      missingId = R.id.heading_text;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final ImageView iconView = ViewBindings.findChildViewById(rootView, R.id.arrow_image);
    if (iconView == null) {
      missingId = R.id.arrow_image;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final TextView detailView = ViewBindings.findChildViewById(rootView, R.id.detail_text);
    if (detailView == null) {
      missingId = R.id.detail_text;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    // Casts the root to LinearLayout after all four lookups succeed.
    return new ImageTextItemBinding((LinearLayout) rootView, imageView, titleView, iconView,
        detailView);
  }
}
