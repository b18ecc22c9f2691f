/*
 * inflate builds the progress layout and passes it to bind. bind nests three lookups, title then
 * subtitle then progressBar, and returns a binding only when all three succeed. Otherwise it
 * throws, naming the first missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrenia.android.app.R;

/**
 * Binding for R.layout.progress: a title, a subtitle and a horizontal progress bar.
 */
public final class ProgressBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final ProgressBar progressBar;

    public ProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
                           @NonNull TextView subtitle, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.title = title;
        this.subtitle = subtitle;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToRoot) {
        // Passing the parent resolves the root's layout attributes without attaching the root.
        // When attachToRoot is true, parent must be non-null for addView.
        final View view = inflater.inflate(R.layout.progress, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ProgressBinding bind(@NonNull View rootView) {
        // id is reassigned before each nested lookup, so on failure it holds the one that was not
        // found. With title and subtitle present but progressBar missing, the message names
        // progressBar.
        int id = R.id.title;
        final TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = R.id.subtitle;
            final TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle != null) {
                id = R.id.progressBar;
                final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                if (progressBar != null) {
                    // The root must be a LinearLayout, or the cast throws ClassCastException.
                    return new ProgressBinding((LinearLayout) rootView, title, subtitle, progressBar);
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
