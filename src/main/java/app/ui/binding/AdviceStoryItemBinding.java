/*
 * Holds typed references to the views of the item_advice_story layout. inflate builds that layout
 * and passes its root to bind, which looks up nine required descendants by resource ID in a fixed
 * order and throws a NullPointerException naming the first one absent. The root is cast to
 * LinearLayout and returned unchanged by getRoot, so the layout's top element must be of that
 * type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.welrenia.android.advice.presentation.view.AdviceStoryIndicatorView;
import com.welrenia.android.advice.ui.view.AdviceIndicatorView;

/** View binding for an advice item with a story indicator. */
public final class AdviceStoryItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Looked up under advice_indicator, the same ID and view type that AdviceItemBinding uses.
   */
  @NonNull
  public final AdviceIndicatorView indicator;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View divider;

  /**
   * Bound to trend_image, not to trend_icon as in AdviceItemBinding.
   */
  @NonNull
  public final ImageView iconView;

  /**
   * actionText, actionRow, detailView, subtitleView and storyIndicator map to the IDs advice_text,
   * exchange_layout, story_footer_text, middle_text and stock_indicator. The names differ from the
   * IDs, so bind is the place to check which layout view each field holds.
   */
  @NonNull
  public final AppCompatTextView actionText;

  @NonNull
  public final LinearLayoutCompat actionRow;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final AppCompatTextView subtitleView;

  /**
   * StoryAdviceItemBinding uses the stock_indicator ID with a different view class. Each binding's
   * type must match the view declared in its own layout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final AdviceStoryIndicatorView storyIndicator;

  public AdviceStoryItemBinding(@NonNull final LinearLayout rootView,
                                 @NonNull final AdviceIndicatorView indicator,
                                 @NonNull final TextView titleView,
                                 @NonNull final View divider,
                                 @NonNull final ImageView iconView,
                                 @NonNull final AppCompatTextView actionText,
                                 @NonNull final LinearLayoutCompat actionRow,
                                 @NonNull final TextView detailView,
                                 @NonNull final AppCompatTextView subtitleView,
                                 @NonNull final AdviceStoryIndicatorView storyIndicator) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.titleView = titleView;
    this.divider = divider;
    this.iconView = iconView;
    this.actionText = actionText;
    this.actionRow = actionRow;
    this.detailView = detailView;
    this.subtitleView = subtitleView;
    this.storyIndicator = storyIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdviceStoryItemBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // The parent is given only so the inflater can create fitting layout params. With false it
    // does not attach, leaving that to the check below.
    final View root = inflater.inflate(app.R.layout.item_advice_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all the lookups. If it throws and attachToParent was true, the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static AdviceStoryItemBinding bind(@NonNull final View rootView) {
    // Holds the failing ID only for the message. getResourceName turns it into the full resource
    // name, so a missing trend_divider is reported by name rather than by its int value.
    int missingId;
    final AdviceIndicatorView indicator = ViewBindings
        .findChildViewById(rootView, R.id.advice_indicator);
    if (indicator == null) {
      missingId = R.id.advice_indicator;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final TextView titleView = ViewBindings.findChildViewById(rootView, R.id.story_title_text);
    if (titleView == null) {
      missingId = R.id.story_title_text;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    // Typed as plain View, so any view class under trend_divider is accepted.
    final View divider = ViewBindings.findChildViewById(rootView, R.id.trend_divider);
    if (divider == null) {
      missingId = R.id.trend_divider;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final ImageView iconView = ViewBindings.findChildViewById(rootView, R.id.trend_image);
    if (iconView == null) {
      missingId = R.id.trend_image;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, R.id.advice_text);
    if (actionText == null) {
      missingId = R.id.advice_text;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final LinearLayoutCompat actionRow = ViewBindings
        .findChildViewById(rootView, R.id.exchange_layout);
    if (actionRow == null) {
      missingId = R.id.exchange_layout;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final TextView detailView = ViewBindings.findChildViewById(rootView, R.id.story_footer_text);
    if (detailView == null) {
      missingId = R.id.story_footer_text;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final AppCompatTextView subtitleView = ViewBindings
        .findChildViewById(rootView, R.id.middle_text);
    if (subtitleView == null) {
      missingId = R.id.middle_text;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final AdviceStoryIndicatorView storyIndicator = ViewBindings
        .findChildViewById(rootView, R.id.stock_indicator);
    if (storyIndicator == null) {
      missingId = R.id.stock_indicator;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    // All nine lookups have succeeded here, and the LinearLayout cast is the last step that can
    // fail.
    return new AdviceStoryItemBinding((LinearLayout) rootView, indicator, titleView, divider,
        iconView, actionText, actionRow, detailView, subtitleView, storyIndicator);
  }
}
