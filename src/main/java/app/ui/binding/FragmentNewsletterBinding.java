/*
 * bind takes an inflated fragment_newsletter tree and finds the WebView by id. It returns a
 * binding holding the WebView and the root, or throws NullPointerException naming webView when it
 * is absent. The caller supplies the tree.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.welrenia.android.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;

/**
 * Binding of fragment_newsletter: a FrameLayout root holding the newsletter WebView.
 */
public final class FragmentNewsletterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final WebView webView;

  /**
   * The public constructor checks nothing; only bind verifies that the WebView exists.
   */
  public FragmentNewsletterBinding(@NonNull FrameLayout rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsletterBinding bind(@NonNull View rootView) {
    int id;
    // id holds R.id.webView when the block is exited, so the exception below names it.
    missingId: {
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new FragmentNewsletterBinding((FrameLayout) rootView, webView);
    }
    // getResourceName turns the id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
