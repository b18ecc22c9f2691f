/*
 * Binds the constraint_layout layout, a ConstraintLayout root with a text container, two
 * AppCompatTextView texts and three plain views. inflate builds the tree without attaching it and
 * passes the root to bind, which resolves the six children by ID in declaration order. Binding
 * stops at the first missing child with a NullPointerException that names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrenia.android.R;

public final class ConstraintLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Comes from R.id.text_container.
   */
  @NonNull
  public final LinearLayout innerLayout;

  @NonNull
  public final AppCompatTextView primaryText;

  @NonNull
  public final AppCompatTextView secondaryText;

  /**
   * divider, indicator and badge are typed as plain View, so any view class carrying these IDs
   * binds without a cast failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View indicator;

  @NonNull
  public final View badge;

  /**
   * Only assigns the fields; any non-null views passed here are accepted, including views from
   * another tree.
   */
  public ConstraintLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout innerLayout, @NonNull AppCompatTextView primaryText,
      @NonNull AppCompatTextView secondaryText, @NonNull View divider, @NonNull View indicator,
      @NonNull View badge) {
    this.rootView = rootView;
    this.innerLayout = innerLayout;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.divider = divider;
    this.indicator = indicator;
    this.badge = badge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards if asked, so bind always gets the layout root; a
    // null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.constraint_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ConstraintLayoutBinding.bind(root);
  }

  @NonNull
  public static ConstraintLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when one returns null the break leaves it naming that
    // view, and later children are not checked.
    missingId: {
      id = R.id.text_container;
      LinearLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      // The generic lookup's cast to AppCompatTextView means that a plain TextView with this ID
      // throws ClassCastException here rather than taking the missing-view path.
      id = R.id.primary_text;
      AppCompatTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondary_text;
      AppCompatTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.badge;
      View badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException; it runs only
      // after all six children resolve.
      return new ConstraintLayoutBinding((ConstraintLayout) rootView, innerLayout, primaryText,
          secondaryText, divider, indicator, badge);
    }
    // Resolves the last ID that was tried into its resource name, so the message identifies which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
