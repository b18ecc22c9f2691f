/*
 * Image view that hands zoom and pan to a PageZoomController created with it. Through
 * IndicatorState it exposes that controller and its display rectangle, so overlays can place
 * themselves on the zoomed image. Scale limits and scale types go to the controller, and each new
 * drawable is followed by a controller update.
 */
package zoom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;

import app.zoom.PageZoomController;
import widget.photo.IndicatorState;
import widget.photo.RenderingPhotoView;

/**
 * An image view the user can zoom and pan; the zoom lives in its PageZoomController.
 */
public class ZoomView extends AppCompatImageView implements IndicatorState {
    public final PageZoomController attacher;

    public ZoomView(Context context) {
        super(context);
        // Being final, the controller is created once per view and never replaced.
        attacher = new PageZoomController(this);
    }

    /**
     * Draws with the view's current zoom, e.g. tiles of the page at a higher resolution.
     */
    public interface DrawListener extends RenderingPhotoView.Renderer {
        void draw(ZoomView view, Canvas canvas);
    }

    @Override
    public PageZoomController getAttacher() {
        return attacher;
    }

    @Override
    public RectF getDisplayRect() {
        return attacher.getDisplayRect();
    }

    /**
     * These three setters only forward to the controller; the view keeps no scale values of its
     * own.
     */
    public void setMinimumScale(float scale) {
        attacher.setMinimumScale(scale);
    }

    public void setMediumScale(float scale) {
        attacher.setMediumScale(scale);
    }

    public void setMaximumScale(float scale) {
        attacher.setMaximumScale(scale);
    }

    /**
     * attacher is final but still null while the superclass constructor runs, so an override
     * called from there must fall back to the view's own behaviour.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // The controller keeps the image matrix itself; before it exists the view's own type is set.
        if (attacher == null || scaleType == ScaleType.MATRIX) {
            super.setScaleType(scaleType);
        } else {
            attacher.setScaleType(scaleType);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The null check matters only while the superclass is being constructed; after that, every
        // new drawable is followed by attacher.update().
        if (attacher != null) {
            attacher.update();
        }
    }
}
