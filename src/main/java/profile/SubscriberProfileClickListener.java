package profile;

import android.view.View;

import com.welrenia.android.user.ui.view.HeaderProfileSubscriberView;

/**
 * Sends clicks to HeaderProfileSubscriberView.dispatchCloseClick, with the held header view first
 * and the clicked view second.
 */
public final class SubscriberProfileClickListener implements View.OnClickListener {
    public final HeaderProfileSubscriberView view;

    public SubscriberProfileClickListener(HeaderProfileSubscriberView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        HeaderProfileSubscriberView.dispatchCloseClick(this.view, view);
    }
}
