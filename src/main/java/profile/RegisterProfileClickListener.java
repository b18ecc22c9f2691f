package profile;

import android.view.View;

import com.welrenia.android.user.ui.view.HeaderProfileRegisterView;

/**
 * Sends clicks to HeaderProfileRegisterView.handleCloseClick, with the held header view first and
 * the clicked view second.
 */
public final class RegisterProfileClickListener implements View.OnClickListener {
    public final HeaderProfileRegisterView view;

    public RegisterProfileClickListener(HeaderProfileRegisterView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        HeaderProfileRegisterView.handleCloseClick(this.view, view);
    }
}
