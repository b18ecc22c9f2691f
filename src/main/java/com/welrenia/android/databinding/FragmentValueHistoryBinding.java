package com.welrenia.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welrenia.android.R;

/**
 * View binding for R.layout.fragment_swipelist.
 */
public final class FragmentValueHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentValueHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyText, @NonNull RecyclerView itemList, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.itemList = itemList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The first view missing from the tree is named in the NullPointerException.
   */
  @NonNull
  public static FragmentValueHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new FragmentValueHistoryBinding((LinearLayout) rootView, emptyText, itemList, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
