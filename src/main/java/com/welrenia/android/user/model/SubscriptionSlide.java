/*
 * Lists the subscription carousel slides, each tied to a layout resource id that getSlide returns.
 * getDefaultSlides gives the standard order: the one-month slide followed by slides 2 to 6.
 * ONE_YEAR_SLIDE is left out of that default.
 */
package com.welrenia.android.user.model;

import com.welrenia.android.R;

import java.util.ArrayList;
import java.util.Arrays;

public enum SubscriptionSlide {

    ONE_MONTH_SLIDE(R.layout.slide_one_month_subscription),
    ONE_YEAR_SLIDE(R.layout.slide_one_year_subscription),
    SLIDE_2(R.layout.slide_2),
    SLIDE_3(R.layout.slide_3),
    SLIDE_4(R.layout.slide_4),
    SLIDE_5(R.layout.slide_5),
    SLIDE_6(R.layout.slide_6);

    private final int slide;

    SubscriptionSlide(int slide) {
        this.slide = slide;
    }

    /**
     * Shared template of six slides. It is never handed out directly.
     */
    private static final ArrayList<SubscriptionSlide> default_slides =
            new ArrayList<>(Arrays.asList(ONE_MONTH_SLIDE, SLIDE_2, SLIDE_3, SLIDE_4, SLIDE_5, SLIDE_6));

    public static ArrayList<SubscriptionSlide> getDefaultSlides() {
        // Returns a fresh copy on each call, so callers can add, remove or reorder slides without
        // changing the shared default.
        return new ArrayList<>(default_slides);
    }

    public int getSlide() {
        return slide;
    }
}
