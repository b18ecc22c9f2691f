/*
 * Turns a click on any view it is set on into a call to ProfileFragment.forwardSettingsClick,
 * passing the held fragment and that view.
 */
package app.hilt.fragment3;

import android.view.View;

public final class SettingsClickForwarder implements View.OnClickListener {
  public final ProfileFragment fragment;

  public SettingsClickForwarder(ProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    ProfileFragment.forwardSettingsClick(fragment, view);
  }
}
