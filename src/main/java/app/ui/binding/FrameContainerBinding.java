/*
 * Binds an already inflated tree whose root is a ConstraintLayout with a FrameLayout and a
 * LinearLayout under it. Only bind is offered, so callers inflate the tree themselves and pass its
 * root. Two lookups run in order, and the first missing ID is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrenia.android.app.R;

public final class FrameContainerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout linearContainer;

    @NonNull
    public final FrameLayout frameContainer;

    /**
     * Takes frameContainer before linearContainer, the reverse of the field order and the same as
     * bind's lookup order.
     */
    public FrameContainerBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull FrameLayout frameContainer,
                                 @NonNull LinearLayout linearContainer) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.linearContainer = linearContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameContainerBinding bind(@NonNull View rootView) {
        // If frameContainer is missing, id stays at R.id.frameContainer and linearContainer is
        // never looked up.
        int id = R.id.frameContainer;
        final FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
        if (frameContainer != null) {
            id = R.id.linearContainer;
            final LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
            if (linearContainer != null) {
                // The root passed in must be a ConstraintLayout, or this cast throws
                // ClassCastException.
                return new FrameContainerBinding((ConstraintLayout) rootView,
                        frameContainer,
                        linearContainer);
            }
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
