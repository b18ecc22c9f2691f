/*
 * Gives typed access to a screen whose ConstraintLayout root holds an AppBarLayout, a Toolbar, a
 * Button, a FrameLayout, three LinearLayouts and six TextViews. bind resolves thirteen child IDs
 * one after another, each nested inside the success of the previous one. It constructs the binding
 * only after all thirteen are found. On the first missing ID it throws NullPointerException with
 * that ID's resource name, and no later lookups run. The fields are declared in a different order
 * from the constructor parameters, which follow the lookup order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.welrenia.android.app.R;

public final class ToolbarScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * Set from the child with ID actionButton.
     */
    @NonNull
    public final Button button;

    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final TextView firstText;

    /**
     * Set from the child with ID screenFrame.
     */
    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final LinearLayout secondLayout;

    @NonNull
    public final TextView secondText;

    /**
     * Set from the child with ID bottomText, the last view bind looks up.
     */
    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Set from the child with ID toolbarTitle.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout thirdLayout;

    @NonNull
    public final TextView thirdText;

    /**
     * Fourteen positional parameters in bind's lookup order. Six are TextViews and three are
     * LinearLayouts, so a swapped pair still compiles and silently binds the wrong views; a call
     * outside bind has to follow this exact order.
     */
    public ToolbarScreenBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
                                @NonNull TextView firstText, @NonNull TextView secondText,
                                @NonNull LinearLayout firstLayout,
                                @NonNull LinearLayout secondLayout,
                                @NonNull LinearLayout thirdLayout, @NonNull TextView thirdText,
                                @NonNull FrameLayout frameContainer, @NonNull TextView fourthText,
                                @NonNull Toolbar toolbar, @NonNull TextView titleText,
                                @NonNull Button button, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.thirdText = thirdText;
        this.frameContainer = frameContainer;
        this.fourthText = fourthText;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.button = button;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarScreenBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so when a lookup returns null, id still names that
        // view. The order is appBar, firstText, secondText, firstLayout, secondLayout,
        // thirdLayout, thirdText, screenFrame, fourthText, toolbar, toolbarTitle, actionButton,
        // bottomText.
        int id = R.id.appBar;
        final AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = R.id.firstText;
            final TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText != null) {
                id = R.id.secondText;
                final TextView secondText = ViewBindings.findChildViewById(rootView, id);
                if (secondText != null) {
                    id = R.id.firstLayout;
                    final LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
                    if (firstLayout != null) {
                        id = R.id.secondLayout;
                        final LinearLayout secondLayout = ViewBindings.findChildViewById(rootView,
                                id);
                        if (secondLayout != null) {
                            id = R.id.thirdLayout;
                            final LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView,
                                    id);
                            if (thirdLayout != null) {
                                id = R.id.thirdText;
                                final TextView thirdText =
                                        ViewBindings.findChildViewById(rootView, id);
                                if (thirdText != null) {
                                    // The eighth lookup; the FrameLayout is found under
                                    // screenFrame and stored as frameContainer.
                                    id = R.id.screenFrame;
                                    final FrameLayout frameContainer = ViewBindings.findChildViewById(
                                            rootView, id);
                                    if (frameContainer != null) {
                                        id = R.id.fourthText;
                                        final TextView fourthText =
                                                ViewBindings.findChildViewById(rootView, id);
                                        if (fourthText != null) {
                                            id = R.id.toolbar;
                                            final Toolbar toolbar =
                                                    ViewBindings.findChildViewById(rootView, id);
                                            if (toolbar != null) {
                                                // Example of a failure: if the first ten lookups
                                                // succeed and toolbarTitle is absent, the chain
                                                // falls through with id equal to R.id.toolbarTitle,
                                                // and actionButton and bottomText are never
                                                // searched.
                                                id = R.id.toolbarTitle;
                                                final TextView titleText =
                                                        ViewBindings.findChildViewById(rootView,
                                                                id);
                                                if (titleText != null) {
                                                    id = R.id.actionButton;
                                                    final Button button =
                                                            ViewBindings.findChildViewById(
                                                                    rootView, id);
                                                    if (button != null) {
                                                        id = R.id.bottomText;
                                                        final TextView subtitleText =
                                                                ViewBindings.findChildViewById(
                                                                        rootView, id);
                                                        if (subtitleText != null) {
                                                            // rootView must be a ConstraintLayout, or this cast
                                                            // throws ClassCastException even after all thirteen
                                                            // lookups succeeded; arguments follow the
                                                            // constructor order, not the field order.
                                                            return new ToolbarScreenBinding(
                                                                    (ConstraintLayout) rootView,
                                                                    appBar,
                                                                    firstText,
                                                                    secondText,
                                                                    firstLayout,
                                                                    secondLayout,
                                                                    thirdLayout,
                                                                    thirdText,
                                                                    frameContainer,
                                                                    fourthText,
                                                                    toolbar,
                                                                    titleText,
                                                                    button,
                                                                    subtitleText);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached through a failed lookup; getResourceName turns the ID left in id into a
        // package:id/entry name.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
