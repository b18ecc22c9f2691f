package app.hilt.fragment3;

import android.view.View;

/**
 * Turns a click on any view it is set on into a call to ProfileFragment.forwardI10Click, passing
 * the held fragment and that view.
 */
public final class I10ClickForwarder implements View.OnClickListener {
  public final ProfileFragment fragment;

  public I10ClickForwarder(ProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    ProfileFragment.forwardI10Click(fragment, view);
  }
}
