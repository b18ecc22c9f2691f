/*
 * Contract for a touch-event consumer that reports drags, scales and flings to a GestureListener.
 */
package app.gesture;

import android.view.MotionEvent;

public interface GestureDetector2
{
    boolean onTouchEvent(MotionEvent event);
    boolean isInProgress();
    boolean isDragging();
    void setListener(GestureListener listener);
}
