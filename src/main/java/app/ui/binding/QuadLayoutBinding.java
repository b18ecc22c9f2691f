/*
 * Binds an already inflated tree made of a root LinearLayout and three LinearLayout children with
 * IDs layout1, layout2 and layout3. bind looks them up in that order into firstLayout,
 * secondLayout and thirdLayout. It returns an instance only when all three exist and otherwise
 * throws NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrenia.android.app.R;

public final class QuadLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final LinearLayout secondLayout;

    @NonNull
    public final LinearLayout thirdLayout;

    public QuadLayoutBinding(@NonNull LinearLayout rootView,
                             @NonNull LinearLayout firstLayout,
                             @NonNull LinearLayout secondLayout,
                             @NonNull LinearLayout thirdLayout) {
        this.rootView = rootView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static QuadLayoutBinding bind(@NonNull View rootView) {
        // Lookups run layout1, layout2, layout3; if layout2 is missing, id is left at R.id.layout2
        // and layout3 is not searched.
        int id = R.id.layout1;
        final LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
        if (firstLayout != null) {
            id = R.id.layout2;
            final LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLayout != null) {
                id = R.id.layout3;
                final LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
                if (thirdLayout != null) {
                    // The root must be a LinearLayout for this cast; the three children are passed
                    // in the same order they were found.
                    return new QuadLayoutBinding((LinearLayout) rootView,
                            firstLayout,
                            secondLayout,
                            thirdLayout);
                }
            }
        }
        // Converts the failing ID into its package:id/entry resource name so the message
        // identifies the absent layout.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
