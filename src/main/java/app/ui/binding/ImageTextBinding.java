/*
 * Gives typed access to a row whose root LinearLayout holds one ImageView and three TextViews.
 * inflate creates the tree from R.layout.image_text and always finishes through bind. bind
 * resolves rowImage, labelText, infoText and extraText in that order into image, firstText,
 * secondText and thirdText. The first ID that cannot be found is reported in a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrenia.android.app.R;

public final class ImageTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    public ImageTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
                            @NonNull TextView firstText, @NonNull TextView secondText,
                            @NonNull TextView thirdText) {
        this.rootView = rootView;
        this.image = image;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * attachToRoot true with a null parent throws NullPointerException at addView; with
     * attachToRoot false, parent may be null.
     */
    @NonNull
    public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToRoot) {
        // Inflated detached so that attaching is controlled by attachToRoot alone; parent, when
        // given, still supplies layout params.
        final View view = inflater.inflate(R.layout.image_text, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ImageTextBinding bind(@NonNull View rootView) {
        // id always holds the ID being searched, so if, say, labelText is missing after rowImage
        // was found, the message names labelText and the later two are never looked up.
        int id = R.id.rowImage;
        final ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = R.id.labelText;
            final TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText != null) {
                id = R.id.infoText;
                final TextView secondText = ViewBindings.findChildViewById(rootView, id);
                if (secondText != null) {
                    id = R.id.extraText;
                    final TextView thirdText = ViewBindings.findChildViewById(rootView, id);
                    if (thirdText != null) {
                        // rootView has to be a LinearLayout, or this cast throws
                        // ClassCastException after all lookups have succeeded.
                        return new ImageTextBinding((LinearLayout) rootView, image, firstText,
                                secondText, thirdText);
                    }
                }
            }
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
