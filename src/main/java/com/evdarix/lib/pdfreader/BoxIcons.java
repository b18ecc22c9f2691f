/*
 * Holds the drawable resource ids of the fallback icons for slideshow, video, audio and link
 * boxes; every field is a constant.
 */
package com.evdarix.lib.pdfreader;

import com.welrenia.android.R;

/**
 * Icons drawn on page boxes that have no image of their own, by box type.
 */
public final class BoxIcons {
    public static final int slideshowIcon = R.drawable.ml_box_icon_slideshow;
    public static final int videoIcon = R.drawable.ml_box_icon_video;
    public static final int audioIcon = R.drawable.ml_box_icon_audio;
    public static final int linkIcon = R.drawable.ml_box_icon_link;
}
