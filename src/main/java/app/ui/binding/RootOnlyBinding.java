/*
 * Wraps any view with no lookups, so bind never throws. getRoot returns the view that was passed
 * in, and the private constructor leaves bind as the only way to create an instance.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of an included view that the code reaches only through its root.
 */
public final class RootOnlyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private RootOnlyBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RootOnlyBinding bind(@NonNull View rootView) {
    return new RootOnlyBinding(rootView);
  }
}
