/*
 * A frame that holds the ad unit id of a banner slot and offers pause, resume and destroy hooks
 * for the screen's lifecycle; destroying empties the frame and clearing drops its background.
 */
package com.welrenia.android.app.common.ad.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The slot of a banner ad, named by its ad unit. This build has no banner SDK (the ad libraries are
 * stand-ins that serve no ad), so the slot stays empty.
 */
public class AdView extends FrameLayout {

    /**
     * Null until setAdUnitId is called; nothing in this class reads it.
     */
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** No banner is loaded, so there is nothing to pause. */
    public void pauseAd() {
    }

    /** No banner is loaded, so there is nothing to resume. */
    public void resumeAd() {
    }

    /**
     * Removes every child, so the slot shows nothing afterwards.
     */
    public void destroyAd() {
        removeAllViews();
    }

    public void clearBackground() {
        setBackground(null);
    }
}
