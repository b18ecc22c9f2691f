/*
 * Binds a LinearLayout layout that holds a SeekBar, a content frame, a SizeTextView, a toolbar and
 * a title into final fields. Every entry point goes through bind: the inflate overloads create
 * seek_bar_toolbar detached, attach it if requested, and pass the new root along. bind checks the
 * five children in order and throws with the first missing id before it casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrenia.android.app.R;
import com.welrenia.android.app.common.view.SizeTextView;

public final class SeekBarToolbarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SeekBar seekBar;

  /**
   * Filled from the contentFrame id; the field name differs from the id.
   */
  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Typed as the app's SizeTextView, so a view of another class under the sizeText id fails with
   * ClassCastException when the lookup result is assigned.
   */
  @NonNull
  public final SizeTextView sizeText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  public SeekBarToolbarBinding(@NonNull LinearLayout rootView, @NonNull SeekBar seekBar,
      @NonNull FrameLayout frameLayout, @NonNull SizeTextView sizeText,
      @NonNull Toolbar toolbar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.frameLayout = frameLayout;
    this.sizeText = sizeText;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekBarToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflated root detached and without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeekBarToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the LinearLayout root that bind expects.
    View root = inflater.inflate(R.layout.seek_bar_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekBarToolbarBinding bind(@NonNull View rootView) {
    // id holds the resource id of the first required view that is missing.
    int id;
    // If seekBar and the frame resolve but the sizeText lookup returns null, id holds the sizeText
    // id at the throw, and toolbar and titleText are never looked up.
    missingId: {
      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.sizeText;
      SizeTextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all five children have resolved.
      return new SeekBarToolbarBinding((LinearLayout) rootView, seekBar, frameLayout, sizeText,
          toolbar, titleText);
    }
    // Turns the id set before the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
