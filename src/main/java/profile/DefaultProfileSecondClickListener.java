/*
 * Click listener bound to one HeaderProfileDefaultView that passes that header and the clicked
 * view to its static loginClick handler.
 */
package profile;

import android.view.View;

import com.welrenia.android.user.ui.view.HeaderProfileDefaultView;

public final class DefaultProfileSecondClickListener implements View.OnClickListener {
    public final HeaderProfileDefaultView view;

    public DefaultProfileSecondClickListener(HeaderProfileDefaultView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        // The parameter shadows the field: this.view is the header, view is the clicked view.
        HeaderProfileDefaultView.loginClick(this.view, view);
    }
}
