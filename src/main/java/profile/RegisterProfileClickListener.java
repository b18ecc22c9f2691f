package profile;

import android.view.View;

import com.welrenia.android.user.ui.view.HeaderProfileRegisterView;

/**
 * Sends clicks to HeaderProfileRegisterView.dispatchCloseClick, with the held header view first and
 * the clicked view second.
 */
public final class RegisterProfileClickListener implements View.OnClickListener {
    public final HeaderProfileRegisterView view;

    public RegisterProfileClickListener(HeaderProfileRegisterView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        HeaderProfileRegisterView.dispatchCloseClick(this.view, view);
    }
}
