/*
 * Holds typed references to three text views and a story indicator in the item_story_advice
 * layout, whose root must be a LinearLayout. inflate builds the layout and passes its root to
 * bind, which looks the four views up in order and throws a NullPointerException naming the first
 * missing ID.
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

import com.welrenia.android.story.presentation.view.StoryAdviceIndicatorView;

/** View binding for a story advice item. */
public final class StoryAdviceItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * firstText, secondText and thirdText come from advice_stock_name, advice_score_text and
   * advice_range_text. The ordinal names follow bind's lookup order, not the IDs.
   */
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /**
   * Bound to stock_indicator. The view declared under that ID in this layout must be a
   * StoryAdviceIndicatorView, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final StoryAdviceIndicatorView storyIndicator;

  public StoryAdviceItemBinding(@NonNull final LinearLayout rootView,
                                 @NonNull final TextView firstText,
                                 @NonNull final TextView secondText,
                                 @NonNull final TextView thirdText,
                                 @NonNull final StoryAdviceIndicatorView storyIndicator) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.storyIndicator = storyIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryAdviceItemBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // The parent is used only for layout params. The flag below decides whether the root is added
    // to it.
    final View root = inflater.inflate(app.R.layout.item_story_advice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryAdviceItemBinding bind(@NonNull final View rootView) {
    // Only carries the ID into the message. For example, with advice_score_text missing,
    // advice_stock_name is found and the message names advice_score_text.
    int missingId;
    final TextView firstText = ViewBindings.findChildViewById(rootView, R.id.advice_stock_name);
    if (firstText == null) {
      missingId = R.id.advice_stock_name;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final TextView secondText = ViewBindings.findChildViewById(rootView, R.id.advice_score_text);
    if (secondText == null) {
      missingId = R.id.advice_score_text;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final TextView thirdText = ViewBindings.findChildViewById(rootView, R.id.advice_range_text);
    if (thirdText == null) {
      missingId = R.id.advice_range_text;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final StoryAdviceIndicatorView storyIndicator = ViewBindings
        .findChildViewById(rootView, R.id.stock_indicator);
    if (storyIndicator == null) {
      missingId = R.id.stock_indicator;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    // Casts the root to LinearLayout once all four views are found.
    return new StoryAdviceItemBinding((LinearLayout) rootView, firstText, secondText, thirdText,
        storyIndicator);
  }
}
