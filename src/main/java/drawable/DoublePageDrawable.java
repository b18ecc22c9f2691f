/*
 * The constructor fixes a common height and scales each page's width to it; draw maps that layout
 * onto the bounds using their height. Alpha and colour filter go to the single paint used for both
 * pages.
 */
package drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Two pages side by side at the height of the taller one, the shorter one scaled up to it.
 */
public class DoublePageDrawable extends Drawable {
    public final Bitmap first;
    public final Bitmap second;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final int height;
    public final int firstWidth;
    public final int secondWidth;

    public DoublePageDrawable(Bitmap first, Bitmap second) {
        this.first = first;
        this.second = second;
        height = Math.max(first.getHeight(), second.getHeight());
        // With pages of 800x1200 and 600x1000: height is 1200, firstWidth is 800, and secondWidth
        // is round(600 x 1.2) = 720, giving an intrinsic width of 1520.
        firstWidth = Math.round(first.getWidth() * (float) height / first.getHeight());
        secondWidth = Math.round(second.getWidth() * (float) height / second.getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // Only the bounds height sets the scale. At height 600 the scale is 0.5, so the first page
        // ends at left + 400 and the second at left + 760, whatever the bounds width.
        float scale = b.height() / (float) height;
        float split = b.left + firstWidth * scale;
        // A null source rect draws the whole bitmap, stretched into the target rect.
        canvas.drawBitmap(first, null, new RectF(b.left, b.top, split, b.bottom), paint);
        canvas.drawBitmap(second, null, new RectF(split, b.top, split + secondWidth * scale, b.bottom), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return firstWidth + secondWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
