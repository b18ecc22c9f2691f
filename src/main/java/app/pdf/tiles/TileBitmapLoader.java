/*
 * Renders one tile: it takes a bitmap from the shared pool and asks the PDF renderer to draw the
 * page region given by the size and offset fields into it, reporting through TileLoadCallback.
 */
package app.pdf.tiles;

import android.graphics.Bitmap;

import app.material.MaterialPage;
import app.pdf.EncryptedPdfRenderer;

public class TileBitmapLoader implements Runnable {
    public final PdfTiledZoomRenderer renderer;
    public final PdfTiledZoomRenderer.PdfTiledTile tile;
    public final Runnable onDone;
    public final MaterialPage page;
    public final int renderWidth;
    public final int renderHeight;
    public final int bx;
    public final int by;

    public TileBitmapLoader(PdfTiledZoomRenderer renderer, PdfTiledZoomRenderer.PdfTiledTile tile, Runnable onDone, MaterialPage page, int renderWidth, int renderHeight, int bx, int by) {
        this.renderer = renderer;
        this.tile = tile;
        this.onDone = onDone;
        this.page = page;
        this.renderWidth = renderWidth;
        this.renderHeight = renderHeight;
        this.bx = bx;
        this.by = by;
    }

    @Override
    public void run() {
        Bitmap bitmap;
        //Allocate a bitmap
        try {
            // On out-of-memory, the pool is cleared, a collection is requested and the whole load
            // is retried after 1000 ms through TileRetryTask, which recomputes the geometry.
            // onDone is not run here; it is carried into the retry.
            bitmap = PdfTiledZoomRenderer.bitmapPool().acquire();
        } catch (OutOfMemoryError err) {
            PdfTiledZoomRenderer.bitmapPool().clear();
            System.gc();
            //Retry after a second.
            EncryptedPdfRenderer.getInstance(PdfTiledZoomRenderer.pdfViewOf(renderer).getContext())
                    .getBackgroundExecutor()
                    .getMainHandler()
                    .postDelayed(new TileRetryTask(this), 1000);
            return;
        }

        if (page != null)
            EncryptedPdfRenderer.getInstance(PdfTiledZoomRenderer.pdfViewOf(renderer).getContext())
                .renderPage(page,
                        renderWidth, renderHeight,
                        bx, by, bitmap, new TileLoadCallback(this));
    }
}
