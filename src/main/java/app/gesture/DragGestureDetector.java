/*
 * Turns a touch stream into drag and fling callbacks on a GestureListener. A down records the
 * start point and opens a VelocityTracker. A move becomes a drag only once it has travelled at
 * least the touch slop; after that, each move reports its delta from the previous one. An up that
 * ends a drag reports a fling when the velocity is high enough. Coordinates come from getCurrentX
 * and getCurrentY, which MultiTouchGestureDetector overrides.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class DragGestureDetector implements GestureDetector2
{
    /**
     * Last point passed to onDrag, or the down point while no drag has started, so the slop test
     * measures total travel from the down.
     */
    public float lastX;
    public float lastY;
    public boolean dragging;
    public final float touchSlop;
    public final float minFlingVelocity;
    public GestureListener listener;
    public VelocityTracker velocityTracker;

    public DragGestureDetector(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public void setListener(GestureListener listener)
    {
        this.listener = listener;
    }

    @Override
    public boolean isDragging()
    {
        return dragging;
    }

    @Override
    public boolean isInProgress()
    {
        throw null;
    }

    public float getCurrentX(MotionEvent e)
    {
        throw null;
    }

    public float getCurrentY(MotionEvent e)
    {
        throw null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The raw action is compared, so actions that carry a pointer index match no case and are
        // ignored here.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN: {
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(event);
                }
                lastX = getCurrentX(event);
                lastY = getCurrentY(event);
                dragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float x = getCurrentX(event), y = getCurrentY(event);
                final float dx = x - lastX, dy = y - lastY;
                if (!dragging) {
                    // Once set, dragging stays true until the next down. Example: with a slop of
                    // 8, dx 6 and dy 6 give a distance of about 8.49, which starts the drag.
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (dragging) {
                    // The listener must be set before a drag starts, since it is called without a
                    // null check.
                    listener.onDrag(dx, dy);
                    lastX = x;
                    lastY = y;

                    // The tracker only sees the down and the moves after the drag has begun. The
                    // null checks cover events that arrive without a preceding down or after a
                    // cancel.
                    if (null != velocityTracker) {
                        velocityTracker.addMovement(event);
                    }
                }

                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (dragging && null != velocityTracker) {
                    lastX = getCurrentX(event);
                    lastY = getCurrentY(event);
                    velocityTracker.addMovement(event);
                    // Velocity is in pixels per second. Example: vX -1200 and vY 300 compare 1200
                    // with the minimum, and onFling receives the negated values 1200 and -300.
                    velocityTracker.computeCurrentVelocity(1000);
                    final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                        listener.onFling(lastX, lastY, -vX, -vY);
                    }
                }
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
        }
        return true;
    }
}
