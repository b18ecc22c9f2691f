/*
 * Wraps a given view with no lookups and no checks. bind never fails, and getRoot returns the same
 * view it was given.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the included stat button bar of ScrollCardsBinding; the code reaches it only
 * through its root.
 */
public final class ButtonBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ButtonBarBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonBarBinding bind(@NonNull View rootView) {
    // Any view is accepted, including one from an unrelated layout.
    return new ButtonBarBinding(rootView);
  }
}
