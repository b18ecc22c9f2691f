/*
 * inflate builds the settings layout and calls bind. bind looks up both switches without checking
 * them, so a layout missing either switch still binds, with that field left null. Callers must
 * null-check pushSwitch and mailSwitch.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrenia.android.app.R;

/**
 * Holds the settings views: the push and e-mail opt-in switches, both optional.
 */
public final class SettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @Nullable
  public final Switch pushSwitch;

  @Nullable
  public final Switch mailSwitch;

  public SettingsBinding(@NonNull LinearLayout rootView, @Nullable Switch pushSwitch,
      @Nullable Switch mailSwitch) {
    this.rootView = rootView;
    this.pushSwitch = pushSwitch;
    this.mailSwitch = mailSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves the root's layout attributes. When attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    Switch pushSwitch = ViewBindings.findChildViewById(rootView, R.id.push_switch);
    Switch mailSwitch = ViewBindings.findChildViewById(rootView, R.id.mail_switch);
    // Nothing here throws for a missing switch; only the LinearLayout cast can fail.
    return new SettingsBinding((LinearLayout) rootView, pushSwitch, mailSwitch);
  }
}
