/*
 * Handles the render result for one tile: on error the bitmap goes back to the pool, and on
 * success it becomes the tile's drawable. In both cases loading is cleared and onDone completes
 * the queued task.
 */
package app.pdf.tiles;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import app.pdf.PdfRenderer;

public class TileLoadCallback implements PdfRenderer.RenderCallback {
    public final TileBitmapLoader loader;

    public TileLoadCallback(TileBitmapLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onError(Bitmap target) {
        PdfTiledZoomRenderer.bitmapPool().release(target);
        loader.tile.loading = false;
        loader.onDone.run();
    }

    @Override
    public void onSuccess(Bitmap target) {
        loader.tile.drawable = new BitmapDrawable(
                PdfTiledZoomRenderer.pdfViewOf(loader.renderer).getResources(),
                target);
        final TiledZoomRenderer.TileSlot tile = loader.tile;
        tile.loading = false;
        // The drawable is kept even when the tile is no longer visible, and the next draw releases
        // it if it is still off screen.
        if (tile.visible)
            loader.renderer.onTileLoaded(tile);
        loader.onDone.run();
    }
}
