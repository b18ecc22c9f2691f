/*
 * Click listener that holds a RegisterFragment strongly and passes each click, with its view, to
 * RegisterFragment.onInfoClickListener.
 */
package app.auth3;

import android.view.View;

import com.welrenia.android.user.user_token.ui.register.RegisterFragment;

public final class InfoClickListener implements View.OnClickListener {
    public final RegisterFragment fragment;

    public InfoClickListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        RegisterFragment.onInfoClickListener(this.fragment, view);
    }
}
