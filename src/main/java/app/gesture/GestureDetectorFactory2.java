/*
 * Builds a ScalingGestureDetector for the given context, attaches the listener, and returns it
 * through the GestureDetector2 interface.
 */
package app.gesture;

import android.content.Context;

public final class GestureDetectorFactory2
{
    public static GestureDetector2 create(Context context, GestureListener listener) {
        GestureDetector2 detector = new ScalingGestureDetector(context);
        detector.setListener(listener);
        return detector;
    }
}
