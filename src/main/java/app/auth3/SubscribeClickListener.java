/*
 * Click listener holding a RegisterFragment strongly that forwards each click, with its view, to
 * RegisterFragment.onSubscribeClickListener.
 */
package app.auth3;

import android.view.View;

import com.welrenia.android.user.user_token.ui.register.RegisterFragment;

public final class SubscribeClickListener implements View.OnClickListener {
    public final RegisterFragment fragment;

    public SubscribeClickListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        RegisterFragment.onSubscribeClickListener(this.fragment, view);
    }
}
