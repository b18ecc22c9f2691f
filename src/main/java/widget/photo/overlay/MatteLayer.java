/*
 * Paints solid bands of one color along the view's edges, sized from the attacher's offsets and
 * deltas, and keeps them aligned with the current zoom and pan. On the first draw, computeRects
 * reads the view size and the attacher's values once and builds up to four band rectangles. Each
 * draw then transforms those bands by the scale and translation of the attacher's supplementary
 * matrix and paints them through a single ColorDrawable.
 */
package widget.photo.overlay;

import widget.photo.IndicatorState;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;

public class MatteLayer implements IndicatorState.OverlayDrawer {

    private RectF topRect;
    private RectF rightRect;
    private RectF bottomRect;
    private RectF leftRect;

    private int color;

    private ColorDrawable colorDrawable;

    public MatteLayer(int color) {
        this.color = color;
    }

    @Override
    public void draw(IndicatorState state, Canvas canvas) {
        // colorDrawable doubles as the "computed" marker: the bands are built once and not
        // rebuilt, so later size or offset changes are ignored unless computeRects is called
        // again.
        if (colorDrawable == null) {
            computeRects(state);
        }
        Matrix suppMatrix = state.getAttacher().getSuppMatrix();
        final float[] values = new float[9];
        suppMatrix.getValues(values);
        // Only the X scale is read and it is applied to both axes; e.g. scale 2 with dX 10 moves a
        // left edge at 5 to 5 × 2 + 10 = 20.
        float scale = values[Matrix.MSCALE_X];
        float dX = values[Matrix.MTRANS_X];
        float dY = values[Matrix.MTRANS_Y];
        if (leftRect != null) {
            // Floor on start edges and ceil on end edges round outward, so a band never ends up
            // smaller than its scaled size; e.g. 3.2 to 7.6 becomes 3 to 8.
            colorDrawable.setBounds((int) Math.floor(leftRect.left * scale + dX),
                    (int) Math.floor(leftRect.top * scale + dY),
                    (int) Math.ceil(leftRect.right * scale + dX),
                    (int) Math.ceil(leftRect.bottom * scale + dY));
            colorDrawable.draw(canvas);
        }
        if (topRect != null) {
            colorDrawable.setBounds((int) Math.floor(topRect.left * scale + dX),
                    (int) Math.floor(topRect.top * scale + dY),
                    (int) Math.ceil(topRect.right * scale + dX),
                    (int) Math.ceil(topRect.bottom * scale + dY));
            colorDrawable.draw(canvas);
        }
        if (rightRect != null) {
            colorDrawable.setBounds((int) Math.floor(rightRect.left * scale + dX),
                    (int) Math.floor(rightRect.top * scale + dY),
                    (int) Math.ceil(rightRect.right * scale + dX),
                    (int) Math.ceil(rightRect.bottom * scale + dY));
            colorDrawable.draw(canvas);
        }
        if (bottomRect != null) {
            colorDrawable.setBounds((int) Math.floor(bottomRect.left * scale + dX),
                    (int) Math.floor(bottomRect.top * scale + dY),
                    (int) Math.ceil(bottomRect.right * scale + dX),
                    (int) Math.ceil(bottomRect.bottom * scale + dY));
            colorDrawable.draw(canvas);
        }
    }

    public void computeRects(IndicatorState state) {
        colorDrawable = new ColorDrawable(color);
        float width = (float) state.getWidth();
        float height = (float) state.getHeight();
        float left = state.getAttacher().getLeftOffset();
        float top = state.getAttacher().getTopOffset();
        float dX = state.getAttacher().getWidthDelta();
        float dY = state.getAttacher().getHeightDelta();
        // The 1-pixel threshold skips bands thinner than a pixel; e.g. a left offset of 0.6 leaves
        // leftRect null.
        if (left >= 1) {
            leftRect = new RectF(0.0f, 0.0f, left, height);
        } else {
            leftRect = null;
        }
        if (top >= 1) {
            topRect = new RectF(0.0f, 0.0f, width, top);
        } else {
            topRect = null;
        }
        // A right band exists when offset plus delta is at most -1: with left 20, width 400 and dX
        // -60, the sum is -40 and the band spans 360 to 420.
        if (left + dX <= -1) {
            rightRect = new RectF(left + width + dX, 0.0f, left + width, height);
        } else {
            rightRect = null;
        }
        // Same rule vertically: with top 10, height 300 and dY -50, the bottom band spans 260 to
        // 310.
        if (top + dY <= -1) {
            bottomRect = new RectF(0.0f, top + height + dY, width, top + height);
        } else {
            bottomRect = null;
        }
    }
}
