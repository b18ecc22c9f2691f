/*
 * Inflates or binds a card layout whose root is a CardView and exposes its thirteen required
 * children as final, non-null fields. inflate builds the card_detail layout without attaching it,
 * optionally adds it to a parent, and hands the new root to bind. bind looks each child up by id
 * in field order and jumps to a single error path at the first one absent. Only then does it cast
 * the root and call the constructor, so a returned object always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrenia.android.app.R;

public final class CardDetailBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * An ImageButton found under the cardButton id, not a plain Button as in the button bindings
   * here.
   */
  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView extraText;

  /**
   * Only stores references. bind passes each argument after checking that it is non-null, so
   * anyone calling this constructor directly carries that duty.
   */
  public CardDetailBinding(@NonNull CardView rootView, @NonNull ImageButton actionButton,
      @NonNull TextView primaryText, @NonNull TextView secondaryText, @NonNull TextView valueText,
      @NonNull ImageView iconImage, @NonNull TextView labelText, @NonNull TextView detailText,
      @NonNull TextView statusText, @NonNull TextView amountText, @NonNull TextView dateText,
      @NonNull TextView noteText, @NonNull TextView footerText, @NonNull TextView extraText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.valueText = valueText;
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.detailText = detailText;
    this.statusText = statusText;
    this.amountText = amountText;
    this.dateText = dateText;
    this.noteText = noteText;
    this.footerText = footerText;
    this.extraText = extraText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * attachToParent is applied by addView after inflation rather than by the inflater, so the view
   * given to bind is the layout's own root and not the parent. Passing parent still lets the
   * inflater take layout parameters from it.
   */
  @NonNull
  public static CardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot set to true the inflater would return parent instead of the card, and the
    // lookups and the CardView cast in bind would act on the wrong view.
    View root = inflater.inflate(R.layout.card_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetailBinding bind(@NonNull View rootView) {
    // id holds the resource id of the first required view that is missing.
    int id;
    // Lookups run in field order, and the first null breaks out with id naming that view. For
    // example, if every view through valueText exists but the iconImage lookup returns null, id
    // equals the iconImage id and none of the later nine lookups run.
    missingId: {
      id = R.id.cardButton;
      // The result is cast to the declared type when it is assigned, so a view under this id that
      // is not an ImageButton raises ClassCastException rather than reaching the null check.
      ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.extraText;
      TextView extraText = ViewBindings.findChildViewById(rootView, id);
      if (extraText == null) {
        break missingId;
      }

      // The cast to CardView runs after all thirteen lookups, so a wrong root type only shows up
      // as ClassCastException once every child has been found.
      return new CardDetailBinding((CardView) rootView, actionButton, primaryText, secondaryText,
          valueText, iconImage, labelText, detailText, statusText, amountText, dateText, noteText,
          footerText, extraText);
    }
    // Converts the failing numeric id into its resource name, so the message reads as the view's
    // id name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
