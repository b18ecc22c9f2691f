/*
 * Wraps the linear_advice layout, a LinearLayout root with an advice indicator, an icon and three
 * texts. inflate builds the tree and passes the root to bind, which finds the five children by ID
 * and throws NullPointerException at the first missing one. The three text fields are filled from
 * IDs whose names differ from the field names, so the mapping in bind decides which view each
 * field refers to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrenia.android.R;
import com.welrenia.android.advice.ui.view.AdviceIndicatorView;

public final class LinearAdviceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AdviceIndicatorView adviceIndicator;

  /**
   * Filled from R.id.subtitle_text in bind.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView icon;

  /**
   * Filled from R.id.value_text in bind.
   */
  @NonNull
  public final TextView subtitleText;

  /**
   * Filled from R.id.caption_text in bind.
   */
  @NonNull
  public final TextView valueText;

  /**
   * The parameter order is indicator, titleText, icon, subtitleText, valueText; the three TextView
   * arguments share a type, so a reordering compiles and binds them silently in the wrong places.
   */
  public LinearAdviceBinding(@NonNull LinearLayout rootView,
      @NonNull AdviceIndicatorView adviceIndicator, @NonNull TextView titleText,
      @NonNull ImageView icon, @NonNull TextView subtitleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.adviceIndicator = adviceIndicator;
    this.titleText = titleText;
    this.icon = icon;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearAdviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds the view by hand, so bind receives the LinearLayout root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.linear_advice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LinearAdviceBinding.bind(root);
  }

  @NonNull
  public static LinearAdviceBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the lookup that returned null, so the message names the first
    // missing view; the later ones are not tried.
    missingId: {
      id = R.id.advice_indicator;
      AdviceIndicatorView adviceIndicator = ViewBindings.findChildViewById(rootView, id);
      if (adviceIndicator == null) {
        break missingId;
      }

      // The local named titleText takes the view with ID subtitle_text, and the constructor stores
      // it in the titleText field.
      id = R.id.subtitle_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException after all children
      // are found.
      return new LinearAdviceBinding((LinearLayout) rootView, adviceIndicator, titleText, icon,
          subtitleText, valueText);
    }
    // Maps the failed ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
