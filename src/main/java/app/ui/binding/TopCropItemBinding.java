/*
 * Gives typed access to an item whose root LinearLayout holds an ImageView, a TextView and a
 * TopCropImageView. inflate builds it from R.layout.top_crop_item and finishes through bind. bind
 * resolves itemImage, itemTitle and cropImage in that order and throws NullPointerException naming
 * the first one missing. Unlike the other fields, container is not looked up; it is filled from
 * the root.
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
import com.welrenia.android.app.common.view.TopCropImageView;

public final class TopCropItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * When built by bind, this is the same object as rootView, so changes made through one are
     * seen through the other.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TopCropImageView cropImage;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView titleText;

    /**
     * container is taken separately, so a caller could pass a view other than the root; bind
     * always passes the root for both rootView and container.
     */
    public TopCropItemBinding(@NonNull LinearLayout rootView,
                              @NonNull ImageView image,
                              @NonNull TextView titleText,
                              @NonNull TopCropImageView cropImage,
                              @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.image = image;
        this.titleText = titleText;
        this.cropImage = cropImage;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TopCropItemBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToRoot) {
        // Always inflated detached; attachToRoot true requires a non-null parent, since addView is
        // called on it next.
        final View view = inflater.inflate(R.layout.top_crop_item, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TopCropItemBinding bind(@NonNull View rootView) {
        // id follows the current lookup, so a missing itemTitle, for instance, leaves id at
        // R.id.itemTitle and cropImage is never searched.
        int id = R.id.itemImage;
        final ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = R.id.itemTitle;
            final TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = R.id.cropImage;
                final TopCropImageView cropImage = ViewBindings.findChildViewById(rootView, id);
                if (cropImage != null) {
                    // The root layout doubles as the container.
                    final LinearLayout container = (LinearLayout) rootView;
                    // Returned only when all three children were found and the root cast to
                    // LinearLayout succeeded.
                    return new TopCropItemBinding(container,
                            image,
                            titleText,
                            cropImage,
                            container);
                }
            }
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
