/*
 * bind looks for the add button under the given root and returns a binding, or throws
 * NullPointerException naming the button's resource when it is absent. There is no inflate here,
 * so the caller supplies an already inflated tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;

/**
 * The empty-state header of a list screen: its button creates the first item.
 */
public final class ContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button addButton;

  public ContainerBinding(@NonNull LinearLayout rootView, @NonNull Button addButton) {
    this.rootView = rootView;
    this.addButton = addButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerBinding bind(@NonNull View rootView) {
    Button addButton = ViewBindings.findChildViewById(rootView, R.id.add_button);
    if (addButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.add_button)));
    }
    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new ContainerBinding((LinearLayout) rootView, addButton);
  }
}
