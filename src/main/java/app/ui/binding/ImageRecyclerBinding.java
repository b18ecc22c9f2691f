/*
 * Binds an already inflated tree whose root LinearLayout holds two ImageViews, a RecyclerView and
 * an inner LinearLayout. bind looks up four child IDs in order. It returns an instance only when
 * all four exist and otherwise throws NullPointerException naming the first missing one. Callers
 * inflate the layout themselves, since no inflate method is offered.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrenia.android.app.R;

public final class ImageRecyclerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * A separate child with ID container, distinct from rootView, because lookups only search
     * below the root.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView secondImage;

    /**
     * Set from the child with ID imageList.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Argument order follows bind's lookup order (image, recyclerView, secondImage, container),
     * not the field order.
     */
    public ImageRecyclerBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
                                @NonNull RecyclerView recyclerView, @NonNull ImageView secondImage,
                                @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.image = image;
        this.recyclerView = recyclerView;
        this.secondImage = secondImage;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageRecyclerBinding bind(@NonNull View rootView) {
        // id is updated before each search, so the failure message names exactly the view whose
        // lookup returned null.
        int id = R.id.image;
        final ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = R.id.imageList;
            final RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = R.id.secondImage;
                final ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
                if (secondImage != null) {
                    id = R.id.container;
                    final LinearLayout container = ViewBindings.findChildViewById(rootView, id);
                    if (container != null) {
                        return new ImageRecyclerBinding((LinearLayout) rootView,
                                image,
                                recyclerView,
                                secondImage,
                                container);
                    }
                }
            }
        }
        // Runs only when one of the four lookups failed; the resource name of the ID held in id
        // becomes the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
