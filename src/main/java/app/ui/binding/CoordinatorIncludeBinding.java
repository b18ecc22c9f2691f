/*
 * Binds a CoordinatorLayout layout that embeds a nested section, exposed as a SettingsBinding,
 * alongside one TextView. The one-argument inflate forwards to the three-argument form with no
 * parent. That form inflates coordinator_include detached, attaches it if asked, and calls bind.
 * bind finds the nested section's root by id and hands it to SettingsBinding.bind, then finds the
 * text, throwing with the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrenia.android.app.R;

public final class CoordinatorIncludeBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Holds the nested binding built from the view found under the headerInclude id, rather than the
   * raw view.
   */
  @NonNull
  public final SettingsBinding headerInclude;

  /**
   * Filled from the captionText id, not from an id named titleText.
   */
  @NonNull
  public final TextView titleText;

  public CoordinatorIncludeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SettingsBinding headerInclude, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.headerInclude = headerInclude;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater supplies no parent-derived layout parameters and the root
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view equal to the layout root, which
    // bind casts to CoordinatorLayout.
    View root = inflater.inflate(R.layout.coordinator_include, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorIncludeBinding bind(@NonNull View rootView) {
    // id holds the resource id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.headerInclude;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // Runs before the captionText lookup, so any exception thrown by SettingsBinding.bind
      // propagates first and the error path below is not reached.
      SettingsBinding binding_headerInclude = SettingsBinding.bind(headerInclude);

      id = R.id.captionText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs last, after both the nested section and the caption have
      // been found.
      return new CoordinatorIncludeBinding((CoordinatorLayout) rootView, binding_headerInclude,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
