/*
 * Implemented by callers of setOnTapListener; only confirmed single taps reach it.
 */
package app.zoom;

import android.widget.ImageView;

/**
 * Told of a single tap on a zoomable image, at view coordinates.
 */
public interface ZoomListener {
    void onTap(ImageView imageView, float x, float y);
}
