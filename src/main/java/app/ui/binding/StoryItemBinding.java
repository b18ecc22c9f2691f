/*
 * Holds typed references to the views of the item_story layout: an indicator, two rows, two images
 * and four text views. inflate builds the layout and passes its root to bind, which looks up nine
 * required descendants in a fixed order and throws a NullPointerException naming the first absent
 * ID. The root must be a LinearLayout, which getRoot returns unchanged.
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

import com.welrenia.android.story.presentation.view.StoryAdviceIndicatorView;

/** View binding for a story item. */
public final class StoryItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound to advice_indicator, the ID that AdviceItemBinding reads as an AdviceIndicatorView. Here
   * the view under it must be a StoryAdviceIndicatorView, or bind throws ClassCastException.
   */
  @NonNull
  public final StoryAdviceIndicatorView storyIndicator;

  /**
   * headerRow and footerRow come from header_row and footer. The lookup searches every descendant
   * of the root, so either row may sit at any depth.
   */
  @NonNull
  public final LinearLayout headerRow;

  /**
   * Bound to trend_image. secondImage comes from account_image and titleView from name_text.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout footerRow;

  /**
   * firstText, secondText and thirdText map to footer_first_text, footer_second_text and
   * footer_third_text.
   */
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  public StoryItemBinding(@NonNull final LinearLayout rootView,
                           @NonNull final StoryAdviceIndicatorView storyIndicator,
                           @NonNull final LinearLayout headerRow,
                           @NonNull final ImageView imageView,
                           @NonNull final ImageView secondImage,
                           @NonNull final TextView titleView,
                           @NonNull final LinearLayout footerRow,
                           @NonNull final TextView firstText,
                           @NonNull final TextView secondText,
                           @NonNull final TextView thirdText) {
    this.rootView = rootView;
    this.storyIndicator = storyIndicator;
    this.headerRow = headerRow;
    this.imageView = imageView;
    this.secondImage = secondImage;
    this.titleView = titleView;
    this.footerRow = footerRow;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryItemBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // Parent is passed so the inflater can build layout params for it. Attaching is left to the
    // flag check below.
    final View root = inflater.inflate(app.R.layout.item_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryItemBinding bind(@NonNull final View rootView) {
    // Only carries the failing ID into the message. With both header_row and footer absent,
    // header_row is checked earlier and is the one named.
    int missingId;
    final StoryAdviceIndicatorView storyIndicator = ViewBindings
        .findChildViewById(rootView, R.id.advice_indicator);
    if (storyIndicator == null) {
      missingId = R.id.advice_indicator;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final LinearLayout headerRow = ViewBindings.findChildViewById(rootView, R.id.header_row);
    if (headerRow == null) {
      missingId = R.id.header_row;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.trend_image);
    if (imageView == null) {
      missingId = R.id.trend_image;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final ImageView secondImage = ViewBindings.findChildViewById(rootView, R.id.account_image);
    if (secondImage == null) {
      missingId = R.id.account_image;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final TextView titleView = ViewBindings.findChildViewById(rootView, R.id.name_text);
    if (titleView == null) {
      missingId = R.id.name_text;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    // The footer ID is looked up as a LinearLayout, so a footer declared as another ViewGroup type
    // in the layout fails this assignment with ClassCastException.
    final LinearLayout footerRow = ViewBindings.findChildViewById(rootView, R.id.footer);
    if (footerRow == null) {
      missingId = R.id.footer;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final TextView firstText = ViewBindings.findChildViewById(rootView, R.id.footer_first_text);
    if (firstText == null) {
      missingId = R.id.footer_first_text;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final TextView secondText = ViewBindings.findChildViewById(rootView, R.id.footer_second_text);
    if (secondText == null) {
      missingId = R.id.footer_second_text;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final TextView thirdText = ViewBindings.findChildViewById(rootView, R.id.footer_third_text);
    if (thirdText == null) {
      missingId = R.id.footer_third_text;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    // All nine lookups have passed here, and the LinearLayout cast on the root is the last step
    // that can throw.
    return new StoryItemBinding((LinearLayout) rootView, storyIndicator, headerRow, imageView,
        secondImage, titleView, footerRow, firstText, secondText, thirdText);
  }
}
