/*
 * Turns a click on any view it is set on into a call to ProfileFragment.forwardAdviceClick,
 * passing the held fragment and that view.
 */
package app.hilt.fragment3;

import android.view.View;

public final class AdviceClickForwarder implements View.OnClickListener {
  public final ProfileFragment fragment;

  public AdviceClickForwarder(ProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    ProfileFragment.forwardAdviceClick(fragment, view);
  }
}
