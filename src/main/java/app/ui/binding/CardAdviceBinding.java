/*
 * Holds the views of the card_advice layout, whose root is a CardView holding an advice indicator,
 * three texts and an icon. inflate creates the tree and bind resolves each child by ID into a
 * final field. The first missing child stops binding with a NullPointerException. Only the
 * three-argument inflate exists here, so every caller has to choose a parent and whether to attach
 * to it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrenia.android.R;
import com.welrenia.android.advice.ui.view.AdviceIndicatorView;

public final class CardAdviceBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final AdviceIndicatorView adviceIndicator;

  /**
   * Found under R.id.advice_title, not under an ID with the same name as this field.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView captionText;

  /**
   * Keeps references only; the order of the arguments has to match the order of the views that
   * bind finds.
   */
  public CardAdviceBinding(@NonNull CardView rootView,
      @NonNull AdviceIndicatorView adviceIndicator, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ImageView icon, @NonNull TextView valueText,
      @NonNull TextView captionText) {
    this.rootView = rootView;
    this.adviceIndicator = adviceIndicator;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.icon = icon;
    this.valueText = valueText;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardAdviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view afterwards, so bind always receives the card itself; a
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.card_advice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return CardAdviceBinding.bind(root);
  }

  @NonNull
  public static CardAdviceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and id always holds the one being tried, so the exception
    // below names the first missing view, for example advice_indicator if every child is gone.
    missingId: {
      id = R.id.advice_indicator;
      AdviceIndicatorView adviceIndicator = ViewBindings.findChildViewById(rootView, id);
      if (adviceIndicator == null) {
        break missingId;
      }

      // The generic lookup casts to the declared type at this assignment, so a view with this ID
      // but of another class throws ClassCastException instead of reaching the missing-ID path.
      id = R.id.advice_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // rootView must be a CardView, otherwise this cast throws ClassCastException once all six
      // children have been found.
      return new CardAdviceBinding((CardView) rootView, adviceIndicator, titleText, subtitleText,
          icon, valueText, captionText);
    }
    // Reached only through a break; the resource name comes from whichever ID was tried last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
