/*
 * Feeds every touch event to a platform ScaleGestureDetector before the parent's drag handling.
 * Each finite scale step becomes an onScale call on the inherited listener, with the pinch focus
 * point.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Adds pinch zoom to the drag detector: scale steps go to the listener's onScale.
 */
public class ScalingGestureDetector extends MultiTouchGestureDetector {
    public final ScaleGestureDetector scaleDetector;

    public ScalingGestureDetector(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // A non-finite factor never reaches the listener; returning false tells
                // ScaleGestureDetector the step was not consumed, so it keeps measuring from the
                // earlier span.
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                listener.onScale(factor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public boolean isInProgress() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale result is ignored, and the parent still sees every event.
        scaleDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
