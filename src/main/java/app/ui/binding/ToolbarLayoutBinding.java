/*
 * Binds a toolbar screen layout: a ConstraintLayout root with an AppBarLayout, a Toolbar, a
 * content frame, three LinearLayout sections, a confirm button and six text views. bind looks up
 * the thirteen children in ascending id order and stops at the first that finds nothing, throwing
 * an exception that names its resource. Only after all lookups succeed does it cast the root and
 * build the instance. The constructor stores its arguments without checks.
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

public final class ToolbarLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Typed as the Material AppBarLayout; the id it is found under is the same one
     * ValueDetailBinding uses for its FadeTitleAppBarLayout.
     */
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final TextView backText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final LinearLayout bodyLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final TextView menuText;

    /**
     * The androidx.appcompat Toolbar, not the framework android.widget.Toolbar; a framework
     * toolbar under this id fails the cast in bind.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    /**
     * A Button rather than a TextView, so the layout must place a Button or subclass under this
     * id.
     */
    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView infoText;

    /**
     * Several neighbouring parameters share a type (the three LinearLayouts in a row, for
     * instance), so swapping them compiles and silently binds the wrong view.
     */
    public ToolbarLayoutBinding(@NonNull final ConstraintLayout rootView, @NonNull final AppBarLayout appBar,
            @NonNull final TextView backText, @NonNull final TextView subtitleText,
            @NonNull final LinearLayout headerLayout, @NonNull final LinearLayout bodyLayout,
            @NonNull final LinearLayout footerLayout, @NonNull final TextView messageText,
            @NonNull final FrameLayout contentFrame, @NonNull final TextView menuText,
            @NonNull final Toolbar toolbar, @NonNull final TextView titleText,
            @NonNull final Button confirmButton, @NonNull final TextView infoText) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.backText = backText;
        this.subtitleText = subtitleText;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.messageText = messageText;
        this.contentFrame = contentFrame;
        this.menuText = menuText;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.confirmButton = confirmButton;
        this.infoText = infoText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarLayoutBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so that a missing view can be reported by resource name.
        int id;
        // Every failed lookup breaks out here and falls through to the throw with id naming the
        // failed view; the first missing view in id order is the one reported.
        missingId: {
            id = 2131296415;
            // The generic lookup casts at this assignment, so a view of another type under this id
            // throws ClassCastException instead of the missing-view error.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = 2131296766;
            TextView backText = ViewBindings.findChildViewById(rootView, id);
            if (backText == null) {
                break missingId;
            }

            id = 2131296840;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131297033;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = 2131297034;
            LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (bodyLayout == null) {
                break missingId;
            }

            id = 2131297038;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = 2131297485;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = 2131297514;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = 2131297547;
            TextView menuText = ViewBindings.findChildViewById(rootView, id);
            if (menuText == null) {
                break missingId;
            }

            id = 2131297722;
            // Uses the same id as the toolbar in ValueDetailBinding.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131297723;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131297780;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = 2131297784;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; anything else throws ClassCastException here,
            // after all thirteen children were found.
            return new ToolbarLayoutBinding((ConstraintLayout) rootView, appBar, backText, subtitleText,
                    headerLayout, bodyLayout, footerLayout, messageText, contentFrame, menuText, toolbar,
                    titleText, confirmButton, infoText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as an unchecked NullPointerException whose message carries the resource name
        // obtained just above.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
