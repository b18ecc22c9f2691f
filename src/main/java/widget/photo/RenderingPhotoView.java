/*
 * Extends ZoomView with a list of renderers. Adding or removing one invalidates the view, so the
 * next frame reflects the change. onDraw draws the image first and then calls each renderer
 * through whichever of the two renderer interfaces it implements.
 */
package widget.photo;

import android.content.Context;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

import zoom.ZoomView;

/**
 * A zoomable image view that lets renderers draw over the image on each frame, in the order they
 * were added.
 */
public class RenderingPhotoView extends ZoomView {
    public final List<Renderer> renderers = new ArrayList<>();

    /** A ZoomView.DrawListener or an IndicatorState.OverlayDrawer. */
    public interface Renderer {
    }

    public RenderingPhotoView(Context context) {
        super(context);
    }

    public void addRenderer(Renderer renderer) {
        renderers.add(renderer);
        invalidate();
    }

    public void removeRenderer(Renderer renderer) {
        renderers.remove(renderer);
        invalidate();
    }

    public List<Renderer> getRenderers() {
        return renderers;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The loop runs over a copy, so a renderer that adds or removes renderers while drawing
        // only changes the next frame and does not break this loop.
        for (Renderer renderer : new ArrayList<>(renderers)) {
            // A renderer that implements both interfaces gets only the DrawListener call, and one
            // that implements neither is skipped.
            if (renderer instanceof ZoomView.DrawListener) {
                ((ZoomView.DrawListener) renderer).draw(this, canvas);
            } else if (renderer instanceof IndicatorState.OverlayDrawer) {
                ((IndicatorState.OverlayDrawer) renderer).draw(this, canvas);
            }
        }
    }
}
