/*
 * Turns an inflated advice_item2 tree into typed view references. inflate builds the tree and then
 * calls bind. bind looks up each required child by id and either returns a binding holding all six
 * children or throws, naming the first one missing. Callers then reach the views through the
 * public fields and getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrenia.android.R;
import com.welrenia.android.value_detail.valueAZ.ui.item.advice.AdviceItemIndicatorView;

/**
 * Holds the views of R.layout.advice_item2, the stock header of ValueHeaderView.
 */
public final class AdviceItemBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AdviceItemIndicatorView indicator;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final LinearLayout extraRow;

  @NonNull
  public final TextView note;

  public AdviceItemBinding2(@NonNull LinearLayout rootView, @NonNull AdviceItemIndicatorView indicator,
      @NonNull TextView label, @NonNull TextView valueText, @NonNull TextView subtitle,
      @NonNull LinearLayout extraRow, @NonNull TextView note) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.label = label;
    this.valueText = valueText;
    this.subtitle = subtitle;
    this.extraRow = extraRow;
    this.note = note;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdviceItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes are resolved against it; attaching
    // happens in the next step. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.advice_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return AdviceItemBinding2.bind(root);
  }

  @NonNull
  public static AdviceItemBinding2 bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so when a lookup fails and the block is left, the
    // message below names that view. For example, if indicator is found but label is not, the
    // message names label.
    missingId: {
      id = R.id.indicator;
      AdviceItemIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.extraRow;
      LinearLayout extraRow = ViewBindings.findChildViewById(rootView, id);
      if (extraRow == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or the cast throws ClassCastException.
      return new AdviceItemBinding2((LinearLayout) rootView, indicator, label, valueText, subtitle,
          extraRow, note);
    }
    // getResourceName gives the id's full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
