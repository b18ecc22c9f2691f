/*
 * Draws only the inherited colour over its bounds, but reports the given size so that layout
 * reserves the page's space.
 */
package drawable;

import android.graphics.drawable.ColorDrawable;

/**
 * A plain colour with a size, so an image view lays it out like the page it stands for.
 */
public class PlaceholderDrawable extends ColorDrawable {
    public final int width;
    public final int height;

    public PlaceholderDrawable(int color, int width, int height) {
        super(color);
        this.width = width;
        this.height = height;
    }

    /**
     * ColorDrawable on its own reports -1, meaning no intrinsic size.
     */
    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }
}
