/*
 * RenderingPhotoView passes itself as this state to each OverlayDrawer, which can use the display
 * rectangle, the view size and the zoom controller to place its drawing on the zoomed image.
 */
package widget.photo;

import android.graphics.Canvas;
import android.graphics.RectF;

import app.zoom.PageZoomController;

/**
 * What an overlay drawn over a zoomable page can read: where the image is and how it is zoomed.
 */
public interface IndicatorState {
    RectF getDisplayRect();

    PageZoomController getAttacher();

    int getWidth();

    int getHeight();

    /**
     * Draws over the image, after it, on each frame.
     */
    interface OverlayDrawer extends RenderingPhotoView.Renderer {
        void draw(IndicatorState state, Canvas canvas);
    }
}
