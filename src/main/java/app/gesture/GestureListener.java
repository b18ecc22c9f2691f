/*
 * Receives drag deltas, scale changes around a focus point, and fling start points with
 * velocities.
 */
package app.gesture;

public interface GestureListener
{
    void onDrag(float dx, float dy);
    void onScale(float scaleFactor, float focusX, float focusY);
    void onFling(float startX, float startY, float velocityX, float velocityY);
}
