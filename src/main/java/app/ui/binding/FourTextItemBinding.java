/*
 * Holds typed references to the four text views of the item_four_text layout. inflate builds the
 * layout and passes its root to bind, which looks up first_text through fourth_text in that order
 * and throws a NullPointerException naming the first absent ID. The root must be a LinearLayout.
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

/** View binding for a four-text item. */
public final class FourTextItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Each of the four fields is bound from the ID with the matching ordinal, first_text through
   * fourth_text.
   */
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  public FourTextItemBinding(@NonNull final LinearLayout rootView,
                              @NonNull final TextView firstText,
                              @NonNull final TextView secondText,
                              @NonNull final TextView thirdText,
                              @NonNull final TextView fourthText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FourTextItemBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // Parent is passed only so the inflater can make layout params that fit it. Attaching is left
    // to the flag check below.
    final View root = inflater.inflate(app.R.layout.item_four_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FourTextItemBinding bind(@NonNull final View rootView) {
    // Holds the failing ID for the message alone. For example, when third_text and fourth_text are
    // both absent, first_text and second_text are found and the error names third_text.
    int missingId;
    final TextView firstText = ViewBindings.findChildViewById(rootView, R.id.first_text);
    if (firstText == null) {
      missingId = R.id.first_text;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final TextView secondText = ViewBindings.findChildViewById(rootView, R.id.second_text);
    if (secondText == null) {
      missingId = R.id.second_text;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final TextView thirdText = ViewBindings.findChildViewById(rootView, R.id.third_text);
    if (thirdText == null) {
      missingId = R.id.third_text;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final TextView fourthText = ViewBindings.findChildViewById(rootView, R.id.fourth_text);
    if (fourthText == null) {
      missingId = R.id.fourth_text;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    // The LinearLayout cast throws ClassCastException for any other root type.
    return new FourTextItemBinding((LinearLayout) rootView, firstText, secondText, thirdText,
        fourthText);
  }
}
