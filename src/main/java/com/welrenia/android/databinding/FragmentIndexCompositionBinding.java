/*
 * Holds typed references to the index composition layout: two texts, the refresh layout, the list
 * and the progress bar under a linear root. inflate creates the layout and passes it to bind,
 * which finds each view by id in a fixed order and throws, naming the first one missing. Its root
 * field and constructor are public, so a binding can also be built from views the caller already
 * holds.
 */
package com.welrenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welrenia.android.R;

/**
 * View binding of layout fragment_index_composition; every field is non-null once bind returns.
 */
public final class FragmentIndexCompositionBinding implements ViewBinding {
  /**
   * Public, and also returned by getRoot; the constructor does not check that it contains the
   * other views.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Callers building the binding directly skip the lookups and the missing-view check in bind.
   */
  public FragmentIndexCompositionBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText, @NonNull TextView errorMessage, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.errorMessage = errorMessage;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexCompositionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets parent supply layout parameters; the view is added
    // explicitly afterwards, and only when asked.
    View root = inflater.inflate(R.layout.fragment_index_composition, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    // Binding happens after attachment, so a missing view throws even though the root was already
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentIndexCompositionBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id holds the lookup that failed; messageText is checked first, so a tree
    // missing both texts reports messageText.
    missingId: {
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new FragmentIndexCompositionBinding((LinearLayout) rootView, messageText, errorMessage, refreshLayout, recyclerView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
