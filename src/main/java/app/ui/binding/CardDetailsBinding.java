/*
 * Gives typed access to the card_details layout: a CardView that holds three row containers, five
 * label and value text pairs, and an icon. inflate produces the view tree and hands its root to
 * bind. bind looks up fourteen children in a fixed order and stops at the first one that is
 * missing. The binding only holds references to the views; setting their text and images is left
 * to callers.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrenia.android.R;

public final class CardDetailsBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * The container for the first label and value pair, looked up under row_one.
   */
  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView valueOne;

  @NonNull
  public final LinearLayout rowTwo;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView valueTwo;

  /**
   * labelThree and valueThree are declared before rowThree, and bind looks them up in that same
   * order.
   */
  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView valueThree;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView valueFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView valueFive;

  /**
   * Looked up under R.id.details_icon.
   */
  @NonNull
  public final ImageView icon;

  /**
   * Thirteen of the fourteen children are TextView or LinearLayout, so swapping two arguments of
   * the same type still compiles and silently binds the wrong view; keep this order in step with
   * the call at the end of bind.
   */
  public CardDetailsBinding(@NonNull CardView rootView, @NonNull LinearLayout rowOne,
      @NonNull TextView labelOne, @NonNull TextView valueOne, @NonNull LinearLayout rowTwo,
      @NonNull TextView labelTwo, @NonNull TextView valueTwo, @NonNull TextView labelThree,
      @NonNull TextView valueThree, @NonNull LinearLayout rowThree, @NonNull TextView labelFour,
      @NonNull TextView valueFour, @NonNull TextView labelFive, @NonNull TextView valueFive,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.rowOne = rowOne;
    this.labelOne = labelOne;
    this.valueOne = valueOne;
    this.rowTwo = rowTwo;
    this.labelTwo = labelTwo;
    this.valueTwo = valueTwo;
    this.labelThree = labelThree;
    this.valueThree = valueThree;
    this.rowThree = rowThree;
    this.labelFour = labelFour;
    this.valueFour = valueFour;
    this.labelFive = labelFive;
    this.valueFive = valueFive;
    this.icon = icon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, then added by hand, so the value returned by
    // inflate is always the card and never the parent; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.card_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return CardDetailsBinding.bind(root);
  }

  @NonNull
  public static CardDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as a single exit: each failed lookup breaks out with id still set to
    // that view's ID. With value_two and label_four both absent, only value_two is reported,
    // because the lookups stop there.
    missingId: {
      id = R.id.row_one;
      LinearLayout rowOne = ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      // The lookup casts its result to the declared type here, so if a view has this ID but
      // another class, ClassCastException is thrown instead of the missing-view message.
      id = R.id.label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.value_one;
      TextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = R.id.row_two;
      LinearLayout rowTwo = ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      id = R.id.label_two;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.value_two;
      TextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = R.id.label_three;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.value_three;
      TextView valueThree = ViewBindings.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }

      // This is the ninth lookup. rowThree is found only after the third label and value pair.
      id = R.id.row_three;
      LinearLayout rowThree = ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = R.id.label_four;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.value_four;
      TextView valueFour = ViewBindings.findChildViewById(rootView, id);
      if (valueFour == null) {
        break missingId;
      }

      id = R.id.label_five;
      TextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.value_five;
      TextView valueFive = ViewBindings.findChildViewById(rootView, id);
      if (valueFive == null) {
        break missingId;
      }

      // The last lookup; reaching the constructor means all fourteen IDs resolved to non-null
      // views.
      id = R.id.details_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // rootView must be a CardView; the cast is made only after every child has been found.
      return new CardDetailsBinding((CardView) rootView, rowOne, labelOne, valueOne, rowTwo,
          labelTwo, valueTwo, labelThree, valueThree, rowThree, labelFour, valueFour, labelFive,
          valueFive, icon);
    }
    // Converts the numeric ID of the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
