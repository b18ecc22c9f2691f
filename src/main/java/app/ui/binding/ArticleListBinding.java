/*
 * Wraps an already inflated view tree whose root is a NestedScrollView, giving typed access to its
 * article list, video list and text views. There is no inflate method here, so callers inflate the
 * layout themselves and pass the root to bind. bind looks up seven required descendants in order
 * and throws a NullPointerException naming the first one absent. The root itself fills both
 * rootView and scrollView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

import com.welrenia.android.app.common.view.SizeTextView;
import com.welrenia.android.quotation.ui.view.ArticleListView;
import com.welrenia.android.video.ui.view.VideoListArticleView;

/** View binding for the article list screen. */
public final class ArticleListBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * articleList and videoList come from the article_item_list and video_item_list IDs. sizeText
   * and countText are SizeTextView instances read from size_text and count_text.
   */
  @NonNull
  public final ArticleListView articleList;

  /**
   * Same object as rootView, since bind sets both from the one root view.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final SizeTextView sizeText;

  @NonNull
  public final VideoListArticleView videoList;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final SizeTextView countText;

  public ArticleListBinding(@NonNull final NestedScrollView rootView,
                             @NonNull final ArticleListView articleList,
                             @NonNull final NestedScrollView scrollView,
                             @NonNull final FrameLayout frame,
                             @NonNull final TextView titleView,
                             @NonNull final SizeTextView sizeText,
                             @NonNull final VideoListArticleView videoList,
                             @NonNull final TextView footerView,
                             @NonNull final SizeTextView countText) {
    this.rootView = rootView;
    this.articleList = articleList;
    this.scrollView = scrollView;
    this.frame = frame;
    this.titleView = titleView;
    this.sizeText = sizeText;
    this.videoList = videoList;
    this.footerView = footerView;
    this.countText = countText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleListBinding bind(@NonNull final View rootView) {
    // Kept only to build the message. With both frame and count_text absent, the check for frame
    // runs first and its name is the one reported.
    int missingId;
    final ArticleListView articleList =
        ViewBindings.findChildViewById(rootView, R.id.article_item_list);
    if (articleList == null) {
      missingId = R.id.article_item_list;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    // The root is the scroll view itself rather than a child, so it is cast directly instead of
    // looked up. A root of another type throws ClassCastException here, before any further
    // lookups.
    final NestedScrollView scrollView = (NestedScrollView) rootView;
    final FrameLayout frame = ViewBindings.findChildViewById(rootView, R.id.frame);
    if (frame == null) {
      missingId = R.id.frame;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    // title_text and footer_text are IDs that AdviceItemBinding also binds. Lookups only search
    // descendants of this root, so the shared names do not mix between layouts.
    final TextView titleView = ViewBindings.findChildViewById(rootView, R.id.title_text);
    if (titleView == null) {
      missingId = R.id.title_text;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final SizeTextView sizeText = ViewBindings.findChildViewById(rootView, R.id.size_text);
    if (sizeText == null) {
      missingId = R.id.size_text;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final VideoListArticleView videoList =
        ViewBindings.findChildViewById(rootView, R.id.video_item_list);
    if (videoList == null) {
      missingId = R.id.video_item_list;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final TextView footerView = ViewBindings.findChildViewById(rootView, R.id.footer_text);
    if (footerView == null) {
      missingId = R.id.footer_text;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    final SizeTextView countText = ViewBindings.findChildViewById(rootView, R.id.count_text);
    if (countText == null) {
      missingId = R.id.count_text;
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
    // rootView is cast a second time here. Both casts act on the same object, so rootView and
    // scrollView end up identical.
    return new ArticleListBinding(
        (NestedScrollView) rootView,
        articleList,
        scrollView,
        frame,
        titleView,
        sizeText,
        videoList,
        footerView,
        countText);
  }
}
