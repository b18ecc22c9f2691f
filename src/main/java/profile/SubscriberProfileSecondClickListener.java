package profile;

import android.view.View;

import com.welrenia.android.user.ui.view.HeaderProfileSubscriberView;

/**
 * Sends clicks to HeaderProfileSubscriberView.dispatchSettingsClick, with the held header view
 * first and the clicked view second.
 */
public final class SubscriberProfileSecondClickListener implements View.OnClickListener {
    public final HeaderProfileSubscriberView view;

    public SubscriberProfileSecondClickListener(HeaderProfileSubscriberView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        HeaderProfileSubscriberView.dispatchSettingsClick(this.view, view);
    }
}
