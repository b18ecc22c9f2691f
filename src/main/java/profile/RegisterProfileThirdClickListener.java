package profile;

import android.view.View;

import com.welrenia.android.user.ui.view.HeaderProfileRegisterView;

/**
 * Sends clicks to HeaderProfileRegisterView.dispatchSubscribeClick, with the held header view first
 * and the clicked view second.
 */
public final class RegisterProfileThirdClickListener implements View.OnClickListener {
    public final HeaderProfileRegisterView view;

    public RegisterProfileThirdClickListener(HeaderProfileRegisterView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        HeaderProfileRegisterView.dispatchSubscribeClick(this.view, view);
    }
}
