/*
 * Gives typed access to a row whose root LinearLayout holds two TextViews. inflate builds it from
 * R.layout.two_text and ends in bind. bind reads the child with ID rowTitle into firstText and the
 * child with ID labelText into secondText, or throws NullPointerException naming the first ID it
 * could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrenia.android.app.R;

public final class TwoTextBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    public TwoTextBinding(@NonNull LinearLayout rootView, @NonNull TextView firstText,
                          @NonNull TextView secondText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoTextBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToRoot) {
        // parent only supplies layout params here; the view is attached afterwards only when
        // attachToRoot is true, which then requires a non-null parent.
        final View view = inflater.inflate(R.layout.two_text, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TwoTextBinding bind(@NonNull View rootView) {
        // If rowTitle is missing, id stays R.id.rowTitle and labelText is never searched;
        // otherwise id moves on to R.id.labelText.
        int id = R.id.rowTitle;
        final TextView firstText = ViewBindings.findChildViewById(rootView, id);
        if (firstText != null) {
            id = R.id.labelText;
            final TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText != null) {
                // rootView must be a LinearLayout, or this cast throws ClassCastException.
                return new TwoTextBinding((LinearLayout) rootView, firstText, secondText);
            }
        }
        // Reached only after a null lookup; the resource name of the ID left in id goes into the
        // message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
