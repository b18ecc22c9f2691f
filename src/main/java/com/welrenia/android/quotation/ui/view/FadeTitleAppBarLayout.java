/*
 * An app bar that fades the toolbar title in white as the bar collapses. When it is attached to a
 * window, it searches its own view tree depth-first for a CollapsingToolbarLayout and a Toolbar.
 * If it finds both, it turns off the collapsing layout's title and registers an offset listener.
 * That listener maps the scroll distance, capped at fadeDistance, to the alpha of the toolbar
 * title colour.
 */
package com.welrenia.android.quotation.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.Objects;

public class FadeTitleAppBarLayout extends AppBarLayout {
    public Toolbar toolbar;
    public CollapsingToolbarLayout collapsingLayout;

    /**
     * This is 100dp converted to pixels for the current screen density; at density 3 it is 300.
     */
    public final int fadeDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());


    public final void findViews(ViewGroup parent) {
        // Once both views are found, later calls, including nested recursive ones and calls on a
        // later attach, return without scanning.
        if (Objects.nonNull(toolbar) && Objects.nonNull(collapsingLayout)) {
            return;
        }

        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);

            if (view instanceof CollapsingToolbarLayout) {
                this.collapsingLayout = (CollapsingToolbarLayout) view;
            } else if (view instanceof Toolbar) {
                this.toolbar = (Toolbar) view;
            }

            // A CollapsingToolbarLayout is itself a ViewGroup, so this recursion also reaches a
            // Toolbar nested inside it.
            if (view instanceof ViewGroup) {
                findViews((ViewGroup) view);
            }
        }
    }

    public final void setupTitleFade() {
        // If either view is missing, no listener is added and the title colour is never changed.
        if (Objects.nonNull(toolbar) && Objects.nonNull(collapsingLayout)) {
            collapsingLayout.setTitleEnabled(false);

            this.addOnOffsetChangedListener(this::applyTitleFade);
        }
    }

    public final void applyTitleFade(AppBarLayout appBarLayout, int offset) {
        // The offset is 0 when the bar is fully expanded and negative as it collapses, so its
        // absolute value is the distance scrolled.
        offset = Math.abs(offset);
        offset = offset > fadeDistance ? fadeDistance : offset;

        // With fadeDistance 300, an offset of -150 gives 150 * 255 / 300 = 127, about half opaque.
        // An offset of -450 is capped at 300 and gives 255, fully opaque.
        int ratio = (offset * 255)/fadeDistance;
        int titleColor = Color.argb(ratio, Color.red(Color.WHITE), Color.green(Color.WHITE), Color.blue(Color.WHITE));

        toolbar.setTitleTextColor(titleColor);
    }


    public FadeTitleAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        findViews(this);
        setupTitleFade();
    }
}
