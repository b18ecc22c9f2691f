/*
 * Wraps a view whose root is a LinearLayout and collects four required children by id into final
 * fields. The only entry point is bind, on a view built elsewhere. It checks the children in
 * order, throws naming the first one absent, and casts the root last when it builds the object.
 * TabPagerBinding uses it for its included row.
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

public final class ButtonRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  /**
   * Filled from the panelFrame id, not from an id that matches this field's name.
   */
  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Filled from the rowText id.
   */
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  public ButtonRowBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull FrameLayout contentFrame, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentFrame = contentFrame;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonRowBinding bind(@NonNull View rootView) {
    // id holds the resource id of the first required view that is missing.
    int id;
    // If the button and frame resolve but the rowText lookup returns null, the break leaves id at
    // the rowText id and the secondText lookup is skipped.
    missingId: {
      id = R.id.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.panelFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.rowText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.secondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The root cast happens only after every lookup succeeds, so a missing child is reported
      // before a wrong root type could raise ClassCastException.
      return new ButtonRowBinding((LinearLayout) rootView, actionButton, contentFrame, firstText,
          secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
