/*
 * Binds a scrolling card screen whose root is a NestedScrollView to typed fields: three included
 * layouts wrapped in their own bindings, six cards, seven frames and two images. bind looks up
 * each view by ID in a fixed order, stops at the first one missing and throws with that ID's
 * resource name. Otherwise it passes everything to the constructor, whose parameters follow the
 * lookup order rather than the order the fields are declared in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

public final class ScrollCardsBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final CardView cardFive;

    @NonNull
    public final CardView cardFour;

    @NonNull
    public final CardView cardOne;

    @NonNull
    public final CardView cardSix;

    @NonNull
    public final CardView cardThree;

    @NonNull
    public final CardView cardTwo;

    @NonNull
    public final FrameLayout frameFive;

    @NonNull
    public final FrameLayout frameFour;

    @NonNull
    public final FrameLayout frameOne;

    @NonNull
    public final FrameLayout frameSeven;

    @NonNull
    public final FrameLayout frameSix;

    @NonNull
    public final FrameLayout frameThree;

    @NonNull
    public final FrameLayout frameTwo;

    /**
     * Built by SummaryBinding.bind from the included view with ID info_header.
     */
    @NonNull
    public final SummaryBinding headerBinding;

    @NonNull
    public final ImageView imageOne;

    @NonNull
    public final ImageView imageTwo;

    /**
     * firstStatBinding and secondStatBinding wrap the views with IDs first_stat and second_stat
     * through ButtonBarBinding.bind.
     */
    @NonNull
    public final ButtonBarBinding firstStatBinding;

    @NonNull
    public final ButtonBarBinding secondStatBinding;

    /**
     * Parameters follow bind's lookup order, with cardSix after the frames. Six parameters share
     * the CardView type and seven the FrameLayout type, so a swapped argument still compiles; any
     * new or reordered view must be matched both here and at the call in bind.
     */
    public ScrollCardsBinding(
        @NonNull NestedScrollView rootView,
        @NonNull SummaryBinding headerBinding,
        @NonNull ButtonBarBinding firstStatBinding,
        @NonNull ButtonBarBinding secondStatBinding,
        @NonNull CardView cardOne,
        @NonNull CardView cardTwo,
        @NonNull CardView cardThree,
        @NonNull CardView cardFour,
        @NonNull CardView cardFive,
        @NonNull FrameLayout frameOne,
        @NonNull FrameLayout frameTwo,
        @NonNull FrameLayout frameThree,
        @NonNull FrameLayout frameFour,
        @NonNull FrameLayout frameFive,
        @NonNull FrameLayout frameSix,
        @NonNull CardView cardSix,
        @NonNull ImageView imageOne,
        @NonNull ImageView imageTwo,
        @NonNull FrameLayout frameSeven
    ) {
        this.rootView = rootView;
        this.headerBinding = headerBinding;
        this.firstStatBinding = firstStatBinding;
        this.secondStatBinding = secondStatBinding;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.cardThree = cardThree;
        this.cardFour = cardFour;
        this.cardFive = cardFive;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.frameThree = frameThree;
        this.frameFour = frameFour;
        this.frameFive = frameFive;
        this.frameSix = frameSix;
        this.cardSix = cardSix;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.frameSeven = frameSeven;
    }

    @NonNull
    public static ScrollCardsBinding bind(@NonNull View rootView) {
        // id is set before every lookup, so a null result breaks out of the labelled block with id
        // naming the view that was not found.
        int id;
        missingId:
        {
            id = R.id.info_header;
            // child is reused for the three included layouts, which are looked up as plain Views
            // and bound right away.
            View child = ViewBindings.findChildViewById(rootView, id);
            if (child == null) {
                break missingId;
            }

            // The nested bind runs before any later lookup, so a failure inside it surfaces even
            // if a later ID is also missing.
            SummaryBinding headerBinding = SummaryBinding.bind(child);
            id = R.id.first_stat;
            child = ViewBindings.findChildViewById(rootView, id);
            if (child == null) {
                break missingId;
            }

            ButtonBarBinding firstStatBinding = ButtonBarBinding.bind(child);
            id = R.id.second_stat;
            child = ViewBindings.findChildViewById(rootView, id);
            if (child == null) {
                break missingId;
            }

            ButtonBarBinding secondStatBinding = ButtonBarBinding.bind(child);
            // From here each view is assigned straight to its typed variable.
            // ViewBindings.findChildViewById is generic, so a view of the wrong type fails with
            // ClassCastException at the assignment rather than at the null check.
            id = R.id.card_one;
            CardView cardOne = ViewBindings.findChildViewById(rootView, id);
            if (cardOne == null) {
                break missingId;
            }

            id = R.id.card_two;
            CardView cardTwo = ViewBindings.findChildViewById(rootView, id);
            if (cardTwo == null) {
                break missingId;
            }

            id = R.id.card_three;
            CardView cardThree = ViewBindings.findChildViewById(rootView, id);
            if (cardThree == null) {
                break missingId;
            }

            id = R.id.card_four;
            CardView cardFour = ViewBindings.findChildViewById(rootView, id);
            if (cardFour == null) {
                break missingId;
            }

            id = R.id.card_five;
            CardView cardFive = ViewBindings.findChildViewById(rootView, id);
            if (cardFive == null) {
                break missingId;
            }

            id = R.id.frame_one;
            FrameLayout frameOne = ViewBindings.findChildViewById(rootView, id);
            if (frameOne == null) {
                break missingId;
            }

            id = R.id.frame_two;
            FrameLayout frameTwo = ViewBindings.findChildViewById(rootView, id);
            if (frameTwo == null) {
                break missingId;
            }

            id = R.id.frame_three;
            FrameLayout frameThree = ViewBindings.findChildViewById(rootView, id);
            if (frameThree == null) {
                break missingId;
            }

            id = R.id.frame_four;
            FrameLayout frameFour = ViewBindings.findChildViewById(rootView, id);
            if (frameFour == null) {
                break missingId;
            }

            id = R.id.frame_five;
            FrameLayout frameFive = ViewBindings.findChildViewById(rootView, id);
            if (frameFive == null) {
                break missingId;
            }

            id = R.id.frame_six;
            FrameLayout frameSix = ViewBindings.findChildViewById(rootView, id);
            if (frameSix == null) {
                break missingId;
            }

            id = R.id.card_six;
            CardView cardSix = ViewBindings.findChildViewById(rootView, id);
            if (cardSix == null) {
                break missingId;
            }

            // imageOne is found under R.id.searchView, and frameSeven below under
            // R.id.contentFrame; if either is missing, the message shows those ID names, not the
            // field names.
            id = R.id.searchView;
            ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
            if (imageOne == null) {
                break missingId;
            }

            id = R.id.image_two;
            ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
            if (imageTwo == null) {
                break missingId;
            }

            id = R.id.contentFrame;
            FrameLayout frameSeven = ViewBindings.findChildViewById(rootView, id);
            if (frameSeven == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups succeed; the root must be a NestedScrollView
            // or this cast throws ClassCastException.
            ScrollCardsBinding binding =
                    new ScrollCardsBinding(
                            (NestedScrollView) rootView,
                            headerBinding,
                            firstStatBinding,
                            secondStatBinding,
                            cardOne,
                            cardTwo,
                            cardThree,
                            cardFour,
                            cardFive,
                            frameOne,
                            frameTwo,
                            frameThree,
                            frameFour,
                            frameFive,
                            frameSix,
                            cardSix,
                            imageOne,
                            imageTwo,
                            frameSeven);
            return binding;
        }

        // getResourceName turns the numeric ID into its full resource name, so the message
        // identifies the first missing view in lookup order.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        // Returns the same NestedScrollView that bind received.
        return this.rootView;
    }
}
