/*
 * Gives typed access to a card row whose root LinearLayout holds a CardView, an inner
 * LinearLayout, an ImageView, a divider View and five TextViews. inflate builds the tree from
 * R.layout.card_item and hands it to bind. bind checks nine child IDs in a fixed order, stops at
 * the first one missing, and reports it in a NullPointerException. An instance is returned only
 * when all nine were found.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welrenia.android.app.R;

public final class CardItemBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView iconImage;

    /**
     * Declared as plain View, so the child with ID divider may be any view type without failing
     * the lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView actionText;

    /**
     * The parameter order (titleText before iconImage, captionText near the end) differs from the
     * field order and matches bind's lookup order. Because several arguments share the TextView
     * type, swapped arguments still compile and silently bind the wrong views, so any caller has
     * to follow this exact order.
     */
    public CardItemBinding2(@NonNull LinearLayout rootView, @NonNull CardView cardView,
                            @NonNull LinearLayout contentLayout, @NonNull TextView titleText,
                            @NonNull ImageView iconImage, @NonNull View divider,
                            @NonNull TextView subtitleText, @NonNull TextView valueText,
                            @NonNull TextView captionText, @NonNull TextView actionText) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.divider = divider;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.actionText = actionText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToRoot is true, parent must not be null, since parent.addView is called on it.
     */
    @NonNull
    public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToRoot) {
        // The view is always inflated detached; parent only supplies layout params, and attaching,
        // if asked for, happens in the next step.
        final View view = inflater.inflate(R.layout.card_item, parent, false);
        if (attachToRoot) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CardItemBinding2 bind(@NonNull View rootView) {
        // Each step stores the next ID in id before searching, so a null result leaves id naming
        // the view that was missing. For example, if the first eight lookups succeed and
        // actionText is absent, the chain falls through with id equal to R.id.actionText.
        int id = R.id.cardView;
        final CardView cardView = ViewBindings.findChildViewById(rootView, id);
        if (cardView != null) {
            id = R.id.contentLayout;
            final LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout != null) {
                id = R.id.titleText;
                final TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = R.id.iconImage;
                    final ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                    if (iconImage != null) {
                        id = R.id.divider;
                        final View divider = ViewBindings.findChildViewById(rootView, id);
                        if (divider != null) {
                            id = R.id.subtitleText;
                            final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                            if (subtitleText != null) {
                                id = R.id.valueText;
                                final TextView valueText = ViewBindings.findChildViewById(rootView, id);
                                if (valueText != null) {
                                    id = R.id.captionText;
                                    final TextView captionText = ViewBindings.findChildViewById(rootView, id);
                                    if (captionText != null) {
                                        id = R.id.actionText;
                                        final TextView actionText = ViewBindings.findChildViewById(rootView, id);
                                        if (actionText != null) {
                                            // The root must be a LinearLayout for this cast to
                                            // succeed; the arguments follow the constructor's
                                            // parameter order, not the field order.
                                            return new CardItemBinding2((LinearLayout) rootView,
                                                    cardView,
                                                    contentLayout,
                                                    titleText,
                                                    iconImage,
                                                    divider,
                                                    subtitleText,
                                                    valueText,
                                                    captionText,
                                                    actionText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing ID into a package:id/entry name, so the exception
        // message shows which view is missing rather than a bare integer.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
