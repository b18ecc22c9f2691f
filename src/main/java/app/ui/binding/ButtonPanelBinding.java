/*
 * Binds a view tree whose root is a LinearLayout to typed final fields by looking up its children
 * by id. Callers pass a view that already exists to bind, which checks each required child in a
 * fixed order. It stops at the first child that is absent and throws with that child's resource
 * name, and it builds the object only when all children are found. getRoot returns the same
 * LinearLayout that buttonRow holds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrenia.android.app.R;

public final class ButtonPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so it is the same object
   * as rootView.
   */
  @NonNull
  public final LinearLayout buttonRow;

  /**
   * Filled from the panelFrame id, not from an id that matches the field name.
   */
  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Filled from the panelText id.
   */
  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  public ButtonPanelBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull LinearLayout buttonRow, @NonNull FrameLayout contentFrame,
      @NonNull TextView primaryText, @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.buttonRow = buttonRow;
    this.contentFrame = contentFrame;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPanelBinding bind(@NonNull View rootView) {
    // id holds the resource id of the first required view that is missing.
    int id;
    // Each break skips straight to the throw below with id still set to the lookup that failed.
    // For example, if the button is found but the panelFrame lookup returns null, the message
    // names the panelFrame id and the text lookups never run.
    missingId: {
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Throws ClassCastException here, before the remaining lookups, if the given root is not a
      // LinearLayout.
      LinearLayout buttonRow = (LinearLayout) rootView;

      id = R.id.panelFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.panelText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      return new ButtonPanelBinding((LinearLayout) rootView, actionButton, buttonRow, contentFrame,
          primaryText, secondaryText);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
