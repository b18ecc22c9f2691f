/*
 * Turns a click on any view it is set on into a call to
 * ProfileFragment.forwardSubscribeBannerClick, passing the held fragment and that view.
 */
package app.hilt.fragment3;

import android.view.View;

public final class SubscribeBannerClickForwarder implements View.OnClickListener {
  public final ProfileFragment fragment;

  public SubscribeBannerClickForwarder(ProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    ProfileFragment.forwardSubscribeBannerClick(fragment, view);
  }
}
