/*
 * Drives an ImageView in MATRIX mode from touch. Taps and double taps go through a platform
 * GestureDetector. Drags and pinches go through GestureDetector2, which is handed this controller
 * as its GestureListener. Every change edits suppMatrix and ends in apply(), which centres or
 * clamps the image and sets base followed by supp as the image matrix. update() rebuilds the base
 * fit on size or scale-type changes and drops the user's zoom. getScale reads suppMatrix only, so
 * 1 means the fitted page and the three scale bounds are relative to that fit.
 */
package app.zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import app.gesture.GestureDetector2;
import app.gesture.GestureDetectorFactory2;
import app.gesture.GestureListener;

/**
 * Pinch zoom, drag and double-tap zoom for an ImageView, through its image matrix. The base matrix
 * fits the image in the view (the page), the supplementary matrix holds the user's zoom and pan.
 */
public class PageZoomController implements View.OnTouchListener, View.OnLayoutChangeListener, GestureListener {
    public final ImageView imageView;
    public final Matrix baseMatrix = new Matrix();
    public final Matrix suppMatrix = new Matrix();
    /**
     * Reused output of getDrawMatrix, overwritten on every call; getDisplayMatrix hands out a copy
     * instead.
     */
    public final Matrix drawMatrix = new Matrix();
    /**
     * Reused by getDisplayRect, so a returned rect changes on the next call.
     */
    public final RectF displayRect = new RectF();
    public final GestureDetector2 dragDetector;
    public final GestureDetector tapDetector;
    /**
     * The setters don't re-apply anything, so the current zoom may sit outside new bounds until
     * the next gesture clamps it.
     */
    public float minimumScale = 1f;
    public float mediumScale = 1.75f;
    public float maximumScale = 3f;
    public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    public ZoomListener tapListener;

    public PageZoomController(ImageView imageView) {
        this.imageView = imageView;
        // MATRIX is needed for setImageMatrix to take effect; the fit kind is kept separately in
        // scaleType.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        // Replaces any touch listener set on the view earlier.
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        dragDetector = GestureDetectorFactory2.create(imageView.getContext(), this);
        tapDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onTap(PageZoomController.this.imageView, e.getX(), e.getY());
                }
                // The tap is consumed only when a listener is set.
                return tapListener != null;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Steps minimum -> medium -> maximum -> minimum around the tapped point.
                float scale = getScale();
                // With the defaults 1, 1.75 and 3: scale 1 goes to 1.75, 1.75 goes to 3, and 3
                // goes back to 1. onScale multiplies, so the ratio is passed; from 1.75 it is
                // 3/1.75, about 1.714.
                float target = scale < mediumScale ? mediumScale : scale < maximumScale ? maximumScale : minimumScale;
                onScale(target / scale, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setOnTapListener(ZoomListener listener) {
        tapListener = listener;
    }

    public void setMinimumScale(float scale) {
        minimumScale = scale;
    }

    public void setMediumScale(float scale) {
        mediumScale = scale;
    }

    public void setMaximumScale(float scale) {
        maximumScale = scale;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        // MATRIX is refused because the controller owns the matrix. An unchanged type skips the
        // refit, so the user's zoom survives.
        if (scaleType != ImageView.ScaleType.MATRIX && scaleType != this.scaleType) {
            this.scaleType = scaleType;
            update();
        }
    }

    /** The user's zoom on top of the fitted page. */
    public float getScale() {
        // Only the X scale is read; onScale posts equal X and Y factors, so X stands for both.
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Fits the image again and drops the user's zoom; call after the image or the view size changes. */
    public void update() {
        Drawable d = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        // Both matrices are reset first, so a missing drawable or an unmeasured view shows the
        // image untransformed.
        suppMatrix.reset();
        // Skips the fit when the drawable has no intrinsic size (a colour drawable reports -1) or
        // when layout hasn't sized the view yet.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // Only the three FIT_ types map to their own ScaleToFit; every other type, CENTER_CROP
            // included, falls back to CENTER.
            Matrix.ScaleToFit fit = scaleType == ImageView.ScaleType.FIT_START ? Matrix.ScaleToFit.START
                    : scaleType == ImageView.ScaleType.FIT_END ? Matrix.ScaleToFit.END
                    : scaleType == ImageView.ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL : Matrix.ScaleToFit.CENTER;
            baseMatrix.setRectToRect(src, dst, fit);
        }
        // apply then centres the freshly fitted image and pushes the matrix to the view.
        apply();
    }

    public Matrix getDrawMatrix() {
        // supp is posted after base, so the user's zoom and pan act in view coordinates on the
        // already fitted image.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    public Matrix getDisplayMatrix() {
        // A copy that the caller can keep while the shared drawMatrix keeps changing.
        return new Matrix(getDrawMatrix());
    }

    public Matrix getSuppMatrix() {
        return suppMatrix;
    }

    /** The image's rectangle in view coordinates, as drawn now; null without an image. */
    public RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Mapped through base and supp, so the rect includes the user's zoom and pan, unlike
        // fittedRect.
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    private RectF fittedRect() {
        Drawable d = imageView.getDrawable();
        // Base matrix only: where the page sits at scale 1 whatever the user's zoom. Without a
        // drawable the rect is empty. A new RectF is made on each call.
        RectF rect = new RectF(0, 0, d != null ? d.getIntrinsicWidth() : 0, d != null ? d.getIntrinsicHeight() : 0);
        baseMatrix.mapRect(rect);
        return rect;
    }

    /** Left edge of the fitted page in the view. */
    public float getPageLeft() {
        return fittedRect().left;
    }

    public float getPageTop() {
        return fittedRect().top;
    }

    /** Fitted page width less the view width: negative when bars show left and right. */
    public float getMarginLeft() {
        // Example: a page fitted 600 wide in a 720-wide view gives -120, which centring splits
        // into 60 on each side.
        return fittedRect().width() - imageView.getWidth();
    }

    public float getMarginTop() {
        return fittedRect().height() - imageView.getHeight();
    }

    public float getLeftOffset() {
        return getPageLeft();
    }

    public float getTopOffset() {
        return getPageTop();
    }

    public float getWidthDelta() {
        return getMarginLeft();
    }

    public float getHeightDelta() {
        return getMarginTop();
    }

    @Override
    public void onDrag(float dx, float dy) {
        // Drags reported while dragDetector says a gesture is in progress are dropped.
        if (dragDetector.isInProgress()) {
            return;
        }
        // Posted after the zoom, so dx and dy move the image in screen pixels; apply may take part
        // of the move back to keep the page over the view.
        suppMatrix.postTranslate(dx, dy);
        apply();
        // A parent pager may take the gesture over once the zoomed page's edge is reached.
        ViewParent parent = imageView.getParent();
        if (parent != null) {
            RectF rect = getDisplayRect();
            // The parent may intercept at the fitted scale, or when dragging right with the left
            // edge already at 0 or past it, or dragging left with the right edge at the view's
            // width. After apply has clamped a zoomed page to the edge, the next drag in that
            // direction hands over.
            boolean atEdge = rect == null || getScale() <= minimumScale
                    || (dx > 0 && rect.left >= 0) || (dx < 0 && rect.right <= imageView.getWidth());
            // Interception stays barred only while the image can still pan in the drag's
            // direction.
            parent.requestDisallowInterceptTouchEvent(!atEdge);
        }
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        // The product is clamped first, then the factor that actually reaches it is derived. At
        // scale 2.5 with a maximum of 3 and scaleFactor 1.5, the target is 3 and the factor is
        // 1.2.
        float target = Math.max(minimumScale, Math.min(maximumScale, getScale() * scaleFactor));
        float factor = target / getScale();
        // Scaling about the focus point keeps the content under the fingers or the tap in place.
        suppMatrix.postScale(factor, factor, focusX, focusY);
        apply();
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        // A fling leaves the page where the drag put it.
    }

    /** Keeps the zoomed page over the view (or centred when smaller) and shows it. */
    public void apply() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            int width = imageView.getWidth(), height = imageView.getHeight();
            // An image narrower than the view is centred: in a 720 view, a rect 600 wide at left
            // 100 gives dx = 60 - 100 = -40. A wider image with a gap on the left moves left by
            // that gap, one with a gap on the right moves right, and otherwise it stays put. The
            // dy line does the same vertically.
            float dx = rect.width() <= width ? (width - rect.width()) / 2 - rect.left
                    : rect.left > 0 ? -rect.left : rect.right < width ? width - rect.right : 0;
            float dy = rect.height() <= height ? (height - rect.height()) / 2 - rect.top
                    : rect.top > 0 ? -rect.top : rect.bottom < height ? height - rect.bottom : 0;
            // Posted into suppMatrix, so the correction persists and the next gesture starts from
            // the clamped position.
            suppMatrix.postTranslate(dx, dy);
        }
        imageView.setImageMatrix(getDrawMatrix());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
            // At touch-down the parent is barred from intercepting only while zoomed in, so at the
            // fitted scale a pager gets swipes at once; onDrag then adjusts this per move.
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > minimumScale);
        }
        // Both detectors see every event. The tap result is kept before the drag detector runs, so
        // the || never skips the drag detector.
        boolean tapped = tapDetector.onTouchEvent(event);
        return dragDetector.onTouchEvent(event) || tapped;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Refits only when the size changes, not on a move, so a relayout at the same size keeps
        // the user's zoom.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            update();
        }
    }
}
