/*
 * Gives typed access to a view tree holding a root LinearLayout, one Button, one FrameLayout and
 * five TextViews. inflate builds the tree from R.layout.button_frame and passes it to bind. bind
 * looks up seven children by ID in a fixed order and either returns an instance with every field
 * set or throws NullPointerException naming the first ID it could not find. The fields are final,
 * so an instance keeps the same view references for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrenia.android.app.R;

public final class ButtonFrameBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button button;

    /**
     * Set from the child whose ID is contentFrame, not from an ID matching this field's name.
     */
    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final TextView statusText;

    /**
     * Set from headerText; subtitleText below is set from headerSubtitle.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView footerText;

    /**
     * Stores the given views as they are, with no lookup or null check; bind is the route that
     * first confirms each one exists under the root.
     */
    public ButtonFrameBinding(@NonNull LinearLayout rootView, @NonNull Button button,
                              @NonNull FrameLayout frameContainer, @NonNull TextView statusText,
                              @NonNull TextView titleText, @NonNull TextView subtitleText,
                              @NonNull TextView detailText, @NonNull TextView footerText) {
        this.rootView = rootView;
        this.button = button;
        this.frameContainer = frameContainer;
        this.statusText = statusText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonFrameBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToRoot) {
        // Passing parent lets the inflater build layout params for the new view, and false keeps
        // the view detached so it is attached below instead; when attachToRoot is true, parent
        // must be non-null because addView is called on it.
        final View view = inflater.inflate(R.layout.button_frame, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ButtonFrameBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so when a lookup returns null, id still holds that
        // view's ID; for example, if button is found but contentFrame is not, the chain exits with
        // id equal to R.id.contentFrame.
        int id = R.id.button;
        final Button button = ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = R.id.contentFrame;
            final FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer != null) {
                id = R.id.statusText;
                final TextView statusText = ViewBindings.findChildViewById(rootView, id);
                if (statusText != null) {
                    id = R.id.headerText;
                    final TextView titleText = ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = R.id.headerSubtitle;
                        final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            id = R.id.detailText;
                            final TextView detailText = ViewBindings.findChildViewById(rootView, id);
                            if (detailText != null) {
                                id = R.id.footerText;
                                final TextView footerText = ViewBindings.findChildViewById(rootView, id);
                                if (footerText != null) {
                                    // rootView must itself be a LinearLayout, or this cast throws
                                    // ClassCastException even when all seven children were found.
                                    return new ButtonFrameBinding((LinearLayout) rootView, button,
                                            frameContainer, statusText, titleText, subtitleText,
                                            detailText, footerText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; getResourceName turns the integer in id into
        // a readable package:id/entry name for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
