/*
 * Binds the list_screen layout: a FrameLayout root holding a header, a state panel, a progress
 * bar, a recycler list, a content frame, a toolbar and a title. Either inflate overload builds the
 * tree and calls bind. bind resolves each child by ID in declaration order and throws
 * NullPointerException at the first one missing. The state panel is exposed as a nested
 * ButtonPanelBinding rather than as a raw view, so its inner views are reached through that
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrenia.android.R;

public final class ListScreenBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout header;

  /**
   * A nested binding around the view with ID state_view, built in bind through
   * ButtonPanelBinding.bind.
   */
  @NonNull
  public final ButtonPanelBinding stateView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  /**
   * Stores the references only; stateView is already a binding object, not a view.
   */
  public ListScreenBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout header,
      @NonNull ButtonPanelBinding stateView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout contentFrame,
      @NonNull Toolbar toolbar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.header = header;
    this.stateView = stateView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.contentFrame = contentFrame;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout params take effect only when a container adds
   * it later.
   */
  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the view by hand, so bind receives the FrameLayout root;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ListScreenBinding.bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup, id is set to that lookup's ID, so a break reports the first missing
    // view. With progress_bar and toolbar both absent, only progress_bar is named.
    missingId: {
      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.state_view;
      // Looked up as a plain View, since the type check is left to the nested binding built from
      // it.
      View stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }
      // The nested binding is built before progress_bar and the remaining views are looked up, so
      // anything this call throws comes ahead of their missing-ID checks.
      ButtonPanelBinding binding_stateView = ButtonPanelBinding.bind(stateView);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException after every
      // child and the nested binding have been resolved.
      return new ListScreenBinding((FrameLayout) rootView, header, binding_stateView, progressBar,
          recyclerView, contentFrame, toolbar, titleText);
    }
    // Resolves the ID of the failed lookup into its resource name, which is put into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
