/*
 * Wraps a given view without lookups, so bind never fails. getRoot returns the view passed in, and
 * only bind creates instances.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the included header summary of ScrollCardsBinding; the code reaches it only
 * through its root.
 */
public final class SummaryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private SummaryBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryBinding bind(@NonNull View rootView) {
    // Accepts any view, whatever layout it came from.
    return new SummaryBinding(rootView);
  }
}
