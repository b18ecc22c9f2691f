/*
 * Decodes the pointer index packed into a MotionEvent action code.
 */
package compat;

import android.view.MotionEvent;

public final class Compat {
    /**
     * Index of the pointer that a pointer-down or pointer-up action is about.
     */
    public static int getPointerIndex(int action) {
        // Example: action 0x0105 gives (0x0105 & 0xFF00) >> 8 = 1.
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
