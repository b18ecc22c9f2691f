/*
 * bind receives an already inflated tree and checks for the icon, then the button. It returns a
 * binding holding both, or throws NullPointerException naming the first one absent. There is no
 * inflate here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrenia.android.R;

/**
 * Holds the dialog_fragment_already_suscribed views: the close icon and the button.
 */
public final class DialogFragmentAlreadySuscribedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Button button;

  /**
   * The public constructor takes the views as given and checks nothing.
   */
  public DialogFragmentAlreadySuscribedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull Button button) {
    this.rootView = rootView;
    this.icon = icon;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentAlreadySuscribedBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so if the icon is found and the button is not, the message
    // names button.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new DialogFragmentAlreadySuscribedBinding((LinearLayout) rootView, icon, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
