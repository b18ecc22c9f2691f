/*
 * Holds typed references to the seven views of the video detail screen under a scrolling root: the
 * article and video lists, two sized texts, the title, the footer and a frame. bind looks them up
 * in a fixed order and builds the binding only when every one is found; otherwise it throws with
 * the name of the absent id.
 */
package com.welrenia.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welrenia.android.R;
import com.welrenia.android.app.common.view.SizeTextView;
import com.welrenia.android.quotation.ui.view.ArticleListView;
import com.welrenia.android.video.ui.view.VideoListArticleView;

/**
 * View binding for R.layout.fragment_video_detail.
 */
public final class FragmentVideoDetailBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Found under R.id.article_item_list. Several field names differ from their layout ids; for
   * example, footerView comes from footer_text and titleView from title_text.
   */
  @NonNull
  public final ArticleListView articleList;

  @NonNull
  public final SizeTextView countText;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final SizeTextView sizeText;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final VideoListArticleView videoList;

  private FragmentVideoDetailBinding(@NonNull NestedScrollView rootView, @NonNull ArticleListView articleList, @NonNull SizeTextView countText, @NonNull TextView footerView, @NonNull FrameLayout frame, @NonNull SizeTextView sizeText, @NonNull TextView titleView, @NonNull VideoListArticleView videoList) {
    this.rootView = rootView;
    this.articleList = articleList;
    this.countText = countText;
    this.footerView = footerView;
    this.frame = frame;
    this.sizeText = sizeText;
    this.titleView = titleView;
    this.videoList = videoList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * The first view missing from the tree is named in the NullPointerException.
   */
  @NonNull
  public static FragmentVideoDetailBinding bind(@NonNull View rootView) {
    int id;
    // id changes before each of the seven lookups, so a break reports the first gap in this order
    // even if later ids are also missing.
    missingId: {
      id = R.id.article_item_list;
      ArticleListView articleList = ViewBindings.findChildViewById(rootView, id);
      if (articleList == null) {
        break missingId;
      }

      id = R.id.count_text;
      // The result is cast to the declared type, so a view with this id but another class fails
      // with ClassCastException rather than breaking out.
      SizeTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.size_text;
      SizeTextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.video_item_list;
      VideoListArticleView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      // The root must be a NestedScrollView for this cast to succeed.
      return new FragmentVideoDetailBinding((NestedScrollView) rootView, articleList, countText, footerView, frame, sizeText, titleView, videoList);
    }
    // Resolves the missing id to its resource name; a tree lacking R.id.frame reports the frame
    // id, since the three ids before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
