/*
 * Inflates app_bar2 with no parent and binds its toolbar and fragment container in one step. There
 * is no separate bind and the constructor is private, so inflate is the only way to get an
 * instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrenia.android.R;

/**
 * Binding of app_bar2: the toolbar over the container of the folder list.
 */
public final class AppBarBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final FrameLayout folderListFragmentContainer;

    private AppBarBinding2(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull FrameLayout folderListFragmentContainer) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.folderListFragmentContainer = folderListFragmentContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppBarBinding2 inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's own layout_ attributes are not applied, so the view gets
        // its layout params wherever it is added.
        View root = inflater.inflate(R.layout.app_bar2, null, false);
        Toolbar toolbar = ViewBindings.findChildViewById(root, R.id.toolbar);
        FrameLayout container = ViewBindings.findChildViewById(root, R.id.folder_list_fragment_container);
        // Both views are checked together, so the message does not say which one is missing.
        if (toolbar == null || container == null) {
            throw new NullPointerException("Missing required view in app_bar2");
        }
        return new AppBarBinding2((LinearLayout) root, toolbar, container);
    }
}
