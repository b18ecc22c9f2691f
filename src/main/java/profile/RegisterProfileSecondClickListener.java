package profile;

import android.view.View;

import com.welrenia.android.user.ui.view.HeaderProfileRegisterView;

/**
 * Sends clicks to HeaderProfileRegisterView.dispatchSettingsClick, with the held header view first
 * and the clicked view second.
 */
public final class RegisterProfileSecondClickListener implements View.OnClickListener {
    public final HeaderProfileRegisterView view;

    public RegisterProfileSecondClickListener(HeaderProfileRegisterView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        HeaderProfileRegisterView.dispatchSettingsClick(this.view, view);
    }
}
