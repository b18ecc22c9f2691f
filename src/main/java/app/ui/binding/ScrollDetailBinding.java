/*
 * Binds a NestedScrollView layout with two images, two texts, two buttons and an embedded section
 * that is exposed as a SettingsBinding. inflate creates scroll_detail detached, optionally adds it
 * to a parent, and then calls bind; the one-argument inflate passes no parent. bind resolves the
 * children in field order and passes the embedded section's root to SettingsBinding.bind as soon
 * as it is found. It throws naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrenia.android.app.R;

public final class ScrollDetailBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final ImageView topImage;

  /**
   * A nested binding built from the view under the headerInclude id; that section's own views are
   * reached through it.
   */
  @NonNull
  public final SettingsBinding headerInclude;

  @NonNull
  public final ImageView bottomImage;

  /**
   * Filled from the headlineText id.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  public ScrollDetailBinding(@NonNull NestedScrollView rootView, @NonNull ImageView topImage,
      @NonNull SettingsBinding headerInclude, @NonNull ImageView bottomImage,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull Button firstButton,
      @NonNull Button secondButton) {
    this.rootView = rootView;
    this.topImage = topImage;
    this.headerInclude = headerInclude;
    this.bottomImage = bottomImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with a null parent, so the scroll view is inflated without parent layout parameters
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached at inflation so that bind receives the NestedScrollView root and not the
    // parent.
    View root = inflater.inflate(R.layout.scroll_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollDetailBinding bind(@NonNull View rootView) {
    // id holds the resource id of the first required view that is missing.
    int id;
    // If topImage and the embedded section resolve but the bottomImage lookup returns null, id
    // holds the bottomImage id when the break reaches the throw.
    missingId: {
      id = R.id.topImage;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.headerInclude;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // An exception from SettingsBinding.bind leaves this method at this point, so bottomImage
      // and the later views are not looked up and the error path below is skipped.
      SettingsBinding binding_headerInclude = SettingsBinding.bind(headerInclude);

      id = R.id.bottomImage;
      ImageView bottomImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomImage == null) {
        break missingId;
      }

      id = R.id.headlineText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.firstButton;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The NestedScrollView cast runs after all seven lookups and the nested bind have succeeded.
      return new ScrollDetailBinding((NestedScrollView) rootView, topImage, binding_headerInclude,
          bottomImage, titleText, subtitleText, firstButton, secondButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
