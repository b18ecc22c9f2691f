/*
 * All methods synchronize on the pool, so threads can share it. release checks neither size nor
 * config, so only bitmaps from this pool should be returned to it.
 */
package bitmaps;

import android.graphics.Bitmap;

import java.util.ArrayDeque;

/**
 * Bitmaps of one size and config, reused: acquire takes a free one or makes a new one, release
 * gives it back.
 */
public final class BitmapPool {
    public final int width;
    public final int height;
    public final Bitmap.Config config;
    public final ArrayDeque<Bitmap> free = new ArrayDeque<>();

    public BitmapPool(int width, int height, Bitmap.Config config) {
        this.width = width;
        this.height = height;
        this.config = config;
    }

    public synchronized Bitmap acquire() {
        Bitmap bitmap = free.poll();
        // An empty pool allocates a new bitmap; the pool never caps how many it creates or keeps.
        return bitmap != null ? bitmap : Bitmap.createBitmap(width, height, config);
    }

    public synchronized void release(Bitmap bitmap) {
        // Null and already recycled bitmaps are dropped. push puts a bitmap at the head, so the
        // next acquire reuses the last one released.
        if (bitmap != null && !bitmap.isRecycled()) {
            free.push(bitmap);
        }
    }

    public synchronized void clear() {
        for (Bitmap bitmap : free) {
            // Only free bitmaps are recycled; ones still out with callers stay valid.
            bitmap.recycle();
        }
        free.clear();
    }
}
