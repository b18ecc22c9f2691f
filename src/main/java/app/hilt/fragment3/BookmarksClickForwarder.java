/*
 * Turns a click on any view it is set on into a call to ProfileFragment.forwardBookmarksClick,
 * passing the held fragment and that view.
 */
package app.hilt.fragment3;

import android.view.View;

public final class BookmarksClickForwarder implements View.OnClickListener {
  public final ProfileFragment fragment;

  public BookmarksClickForwarder(ProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    ProfileFragment.forwardBookmarksClick(fragment, view);
  }
}
