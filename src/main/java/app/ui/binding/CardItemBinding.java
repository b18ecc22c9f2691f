/*
 * inflate builds the home_video_card tree and hands it to bind. bind first checks that all six
 * child ids exist, then looks each one up again to fill the fields. Because the check fails before
 * any field is read, a returned binding never holds a missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrenia.android.R;

/**
 * Binding of home_video_card: the image (in its frame) and the four texts of a video card.
 */
public final class CardItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final FrameLayout imageFrame;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView change;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView price;

    private CardItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout imageFrame, @NonNull ImageView icon,
                            @NonNull TextView change, @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextView price) {
        this.rootView = rootView;
        this.imageFrame = imageFrame;
        this.icon = icon;
        this.change = change;
        this.title = title;
        this.subtitle = subtitle;
        this.price = price;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent resolves the root's layout attributes against it without attaching
        // the root. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.home_video_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemBinding bind(@NonNull View rootView) {
        // The loop stops at the first id in this order that has no view, so that id is the one
        // named in the exception. For example, with image_frame present and icon absent, the
        // message names icon.
        int[] ids = {R.id.image_frame, R.id.icon, R.id.change, R.id.title, R.id.subtitle, R.id.price};
        for (int id : ids) {
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
            }
        }
        // Each findViewById here repeats a lookup that the loop has already shown succeeds. The
        // root must be a LinearLayout, or the cast throws ClassCastException.
        return new CardItemBinding((LinearLayout) rootView, rootView.findViewById(R.id.image_frame), rootView.findViewById(R.id.icon),
                rootView.findViewById(R.id.change), rootView.findViewById(R.id.title), rootView.findViewById(R.id.subtitle),
                rootView.findViewById(R.id.price));
    }
}
