/*
 * Holds typed references to the container, image, list and separator of the folder summary layout,
 * all found once by bind under an already inflated root. bind checks the ids in a fixed order and
 * returns only when all four are present.
 */
package com.welrenia.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welrenia.android.R;

/**
 * View binding for R.layout.fragment_folder_summary.
 */
public final class FragmentFolderSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView list;

  /**
   * Typed as a plain View, so any widget with this id satisfies the binding.
   */
  @NonNull
  public final View separation;

  private FragmentFolderSummaryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull ImageView image, @NonNull RecyclerView list, @NonNull View separation) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
    this.list = list;
    this.separation = separation;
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
  public static FragmentFolderSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out leaves id at the failed lookup; a tree without R.id.image stops there, and list
    // and separation are never searched.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.separation;
      View separation = ViewBindings.findChildViewById(rootView, id);
      if (separation == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentFolderSummaryBinding((LinearLayout) rootView, container, image, list, separation);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
