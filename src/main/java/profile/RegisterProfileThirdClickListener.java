package profile;

import android.view.View;

import com.welrenia.android.user.ui.view.HeaderProfileRegisterView;

/**
 * Sends clicks to HeaderProfileRegisterView.handleSubscribeClick, with the held header view first
 * and the clicked view second.
 */
public final class RegisterProfileThirdClickListener implements View.OnClickListener {
    public final HeaderProfileRegisterView view;

    public RegisterProfileThirdClickListener(HeaderProfileRegisterView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        HeaderProfileRegisterView.handleSubscribeClick(this.view, view);
    }
}
