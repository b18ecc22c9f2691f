/*
 * Gives typed access to the five children of a detail_row tree. inflate builds the tree and calls
 * bind. bind looks the children up in a fixed order and returns only when all of them are found;
 * otherwise it throws, naming the first missing id.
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
import com.welrenia.android.R;

/**
 * View binding of layout detail_row; every field is non-null once bind returns.
 */
public final class DetailRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView unit;

  @NonNull
  public final TextView note;

  public DetailRowBinding(@NonNull LinearLayout rootView, @NonNull TextView label, @NonNull LinearLayout detailsContainer, @NonNull TextView valueText, @NonNull TextView unit, @NonNull TextView note) {
    this.rootView = rootView;
    this.label = label;
    this.detailsContainer = detailsContainer;
    this.valueText = valueText;
    this.unit = unit;
    this.note = note;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve the root's layout attributes. Attaching, when asked for,
    // happens next and then needs a non-null parent.
    View root = inflater.inflate(R.layout.detail_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailRowBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before every lookup, leaving the block carries the id that failed. With
    // label and detailsContainer found but valueText missing, the message names valueText.
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.detailsContainer;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or the cast throws ClassCastException.
      return new DetailRowBinding((LinearLayout) rootView, label, detailsContainer, valueText, unit, note);
    }
    // The resource name has the package:type/entry form; it ends in id/note when note is the view
    // that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
