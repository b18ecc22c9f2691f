/*
 * Binds the frame_two_panel layout, a FrameLayout root holding left and right LinearLayout panels.
 * inflate builds the tree and calls bind. bind uses the root itself as the container and finds the
 * two panels by ID. It throws NullPointerException if either panel is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrenia.android.R;

public final class FrameTwoPanelBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The root view again, not a child; bind fills it from the same cast as rootView.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  public FrameTwoPanelBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel) {
    this.rootView = rootView;
    this.container = container;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameTwoPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameTwoPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and adds the view manually, so the result is the layout
    // root; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.frame_two_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FrameTwoPanelBinding.bind(root);
  }

  @NonNull
  public static FrameTwoPanelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not a FrameLayout throws ClassCastException here, before either panel is
      // looked up.
      FrameLayout container = (FrameLayout) rootView;

      // id holds the ID being tried, so if left_panel is missing it is reported even when
      // right_panel is missing too.
      id = R.id.left_panel;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.right_panel;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      return new FrameTwoPanelBinding((FrameLayout) rootView, container, leftPanel, rightPanel);
    }
    // Converts the failed ID into its resource name to label the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
