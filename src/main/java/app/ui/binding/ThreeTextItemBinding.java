/*
 * Holds typed references to three text views in the item_three_text layout, whose root must be a
 * LinearLayout. inflate builds the layout and passes its root to bind, which finds each view by ID
 * and throws a NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/** View binding for a three-text item. */
public final class ThreeTextItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * firstText, secondText and thirdText come from detail_text, subtitle_text and summary_text. The
   * ordinal names follow lookup order rather than the IDs.
   */
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  public ThreeTextItemBinding(@NonNull final LinearLayout rootView,
                               @NonNull final TextView firstText,
                               @NonNull final TextView secondText,
                               @NonNull final TextView thirdText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeTextItemBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // Parent serves only for layout params here. The flag below decides on attaching.
    final View root = inflater.inflate(app.R.layout.item_three_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeTextItemBinding bind(@NonNull final View rootView) {
    // Holds the ID only for the message. For example, with subtitle_text missing, detail_text is
    // found first and the message names subtitle_text.
    int missingId;
    final TextView firstText = ViewBindings.findChildViewById(rootView, R.id.detail_text);
    if (firstText == null) {
      missingId = R.id.detail_text;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final TextView secondText = ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
    if (secondText == null) {
      missingId = R.id.subtitle_text;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final TextView thirdText = ViewBindings.findChildViewById(rootView, R.id.summary_text);
    if (thirdText == null) {
      missingId = R.id.summary_text;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    // Throws ClassCastException if the root is not a LinearLayout.
    return new ThreeTextItemBinding((LinearLayout) rootView, firstText, secondText, thirdText);
  }
}
