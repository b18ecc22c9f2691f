/*
 * Holds typed references to the views of the item_advice layout. inflate builds that layout and
 * hands its root to bind, which looks up five required descendants by resource ID and throws a
 * NullPointerException naming the first one that is absent. bind casts the root to LinearLayout,
 * and getRoot returns that same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.welrenia.android.advice.ui.view.AdviceIndicatorView;

/** View binding for an advice item. */
public final class AdviceItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AdviceIndicatorView indicator;

  @NonNull
  public final TextView titleView;

  /**
   * Taken from the trend_icon ID, while subtitleView and valueView come from footer_text and
   * count_text, so the field names do not match the layout IDs.
   */
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView valueView;

  public AdviceItemBinding(@NonNull final LinearLayout rootView,
                            @NonNull final AdviceIndicatorView indicator,
                            @NonNull final TextView titleView,
                            @NonNull final ImageView iconView,
                            @NonNull final TextView subtitleView,
                            @NonNull final TextView valueView) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.titleView = titleView;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdviceItemBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with false lets the inflater give the root layout params suited to parent
    // without attaching it. The attach happens below, and only when the caller asks for it.
    final View root = inflater.inflate(app.R.layout.item_advice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdviceItemBinding bind(@NonNull final View rootView) {
    // Only used to build the error message. Checks run in field order and stop at the first absent
    // ID, so with both title_text and count_text missing the message names title_text only.
    int missingId;
    final AdviceIndicatorView indicator = ViewBindings
        .findChildViewById(rootView, R.id.advice_indicator);
    if (indicator == null) {
      missingId = R.id.advice_indicator;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final TextView titleView = ViewBindings.findChildViewById(rootView, R.id.title_text);
    if (titleView == null) {
      missingId = R.id.title_text;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final ImageView iconView = ViewBindings.findChildViewById(rootView, R.id.trend_icon);
    if (iconView == null) {
      missingId = R.id.trend_icon;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final TextView subtitleView = ViewBindings.findChildViewById(rootView, R.id.footer_text);
    if (subtitleView == null) {
      missingId = R.id.footer_text;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final TextView valueView = ViewBindings.findChildViewById(rootView, R.id.count_text);
    if (valueView == null) {
      missingId = R.id.count_text;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    // Throws ClassCastException if the layout root is not a LinearLayout.
    return new AdviceItemBinding((LinearLayout) rootView, indicator, titleView, iconView,
        subtitleView, valueView);
  }
}
