/*
 * Extends the drag detector to follow one active pointer while several fingers touch. Before
 * delegating each event to the parent, it updates the active pointer id from the masked action. It
 * then converts that id to the event's pointer index, which getCurrentX and getCurrentY read.
 */
package app.gesture;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

import compat.Compat;

@TargetApi(5)
public class MultiTouchGestureDetector extends DragGestureDetector
{
    /**
     * -1 means no pointer is active.
     */
    public int activePointerId = -1;
    public int activePointerIndex = 0;

    public MultiTouchGestureDetector(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = Compat.getPointerIndex(event.getAction());
                final int pointerId = event.getPointerId(pointerIndex);
                // Another pointer is chosen only when the tracked one lifts. lastX and lastY move
                // to the new pointer, so the next move reports a delta from there instead of a
                // jump. Example: if index 0 lifts, index 1 becomes active.
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newPointerIndex);
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                }
                break;
        }
        // With no active pointer, pointer id 0 is looked up. An id missing from the event gives
        // index -1; getX(-1) then throws, and the catch below falls back to the first pointer's
        // coordinate.
        activePointerIndex = event.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
        return super.onTouchEvent(event);
    }

    @Override
    public float getCurrentX(MotionEvent e) {
        try {
            return e.getX(activePointerIndex);
        } catch (final Exception ex) {
            return e.getX();
        }
    }

    @Override
    public float getCurrentY(MotionEvent e) {
        try {
            return e.getY(activePointerIndex);
        } catch (final Exception ex) {
            return e.getY();
        }
    }
}
