/*
 * Binds a CardView layout that holds five title/value text pairs plus three LinearLayout rows to
 * final typed fields. inflate creates the card_rows layout detached, optionally adds it to a
 * parent, and then calls bind on the new root. bind checks all thirteen children in row order and
 * sends the first absent one to a single shared throw. Only on full success does it cast the root
 * and build the object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrenia.android.app.R;

public final class CardRowsBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final TextView firstTitle;

  @NonNull
  public final TextView firstValue;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final TextView secondTitle;

  @NonNull
  public final TextView secondValue;

  /**
   * The third and fifth title/value pairs have no row field; only firstRow, secondRow and
   * fourthRow are bound as LinearLayouts.
   */
  @NonNull
  public final TextView thirdTitle;

  @NonNull
  public final TextView thirdValue;

  @NonNull
  public final LinearLayout fourthRow;

  @NonNull
  public final TextView fourthTitle;

  @NonNull
  public final TextView fourthValue;

  @NonNull
  public final TextView fifthTitle;

  @NonNull
  public final TextView fifthValue;

  /**
   * Only stores the arguments; bind is the path that makes sure each one is non-null.
   */
  public CardRowsBinding(@NonNull CardView rootView, @NonNull LinearLayout firstRow,
      @NonNull TextView firstTitle, @NonNull TextView firstValue,
      @NonNull LinearLayout secondRow, @NonNull TextView secondTitle, @NonNull TextView secondValue,
      @NonNull TextView thirdTitle, @NonNull TextView thirdValue, @NonNull LinearLayout fourthRow,
      @NonNull TextView fourthTitle, @NonNull TextView fourthValue, @NonNull TextView fifthTitle,
      @NonNull TextView fifthValue) {
    this.rootView = rootView;
    this.firstRow = firstRow;
    this.firstTitle = firstTitle;
    this.firstValue = firstValue;
    this.secondRow = secondRow;
    this.secondTitle = secondTitle;
    this.secondValue = secondValue;
    this.thirdTitle = thirdTitle;
    this.thirdValue = thirdValue;
    this.fourthRow = fourthRow;
    this.fourthTitle = fourthTitle;
    this.fourthValue = fourthValue;
    this.fifthTitle = fifthTitle;
    this.fifthValue = fifthValue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and attaches afterwards if asked, so bind always receives the CardView root
   * itself.
   */
  @NonNull
  public static CardRowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_rows, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardRowsBinding bind(@NonNull View rootView) {
    // id holds the resource id of the first required view that is missing.
    int id;
    // If the first two rows resolve but the thirdTitle lookup returns null, the break leaves id at
    // the thirdTitle id and the message names it; thirdValue and every later id are never looked
    // up.
    missingId: {
      id = R.id.firstRow;
      // The generic result is cast to LinearLayout when it is assigned, so a child with this id
      // but of another class throws ClassCastException here instead of taking the break.
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.firstTitle;
      TextView firstTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTitle == null) {
        break missingId;
      }

      id = R.id.firstValue;
      TextView firstValue = ViewBindings.findChildViewById(rootView, id);
      if (firstValue == null) {
        break missingId;
      }

      id = R.id.secondRow;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.secondTitle;
      TextView secondTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      id = R.id.secondValue;
      TextView secondValue = ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      id = R.id.thirdTitle;
      TextView thirdTitle = ViewBindings.findChildViewById(rootView, id);
      if (thirdTitle == null) {
        break missingId;
      }

      id = R.id.thirdValue;
      TextView thirdValue = ViewBindings.findChildViewById(rootView, id);
      if (thirdValue == null) {
        break missingId;
      }

      id = R.id.fourthRow;
      LinearLayout fourthRow = ViewBindings.findChildViewById(rootView, id);
      if (fourthRow == null) {
        break missingId;
      }

      id = R.id.fourthTitle;
      TextView fourthTitle = ViewBindings.findChildViewById(rootView, id);
      if (fourthTitle == null) {
        break missingId;
      }

      id = R.id.fourthValue;
      TextView fourthValue = ViewBindings.findChildViewById(rootView, id);
      if (fourthValue == null) {
        break missingId;
      }

      id = R.id.fifthTitle;
      TextView fifthTitle = ViewBindings.findChildViewById(rootView, id);
      if (fifthTitle == null) {
        break missingId;
      }

      id = R.id.fifthValue;
      TextView fifthValue = ViewBindings.findChildViewById(rootView, id);
      if (fifthValue == null) {
        break missingId;
      }

      // The root cast comes after all thirteen lookups, so a root that is not a CardView fails
      // only once every child has been found.
      return new CardRowsBinding((CardView) rootView, firstRow, firstTitle, firstValue, secondRow,
          secondTitle, secondValue, thirdTitle, thirdValue, fourthRow, fourthTitle, fourthValue,
          fifthTitle, fifthValue);
    }
    // Turns the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
