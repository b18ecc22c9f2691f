/*
 * Renders PDF page tiles for a PdfPageView on top of the generic tile grid, showing either one
 * page or two pages side by side. When the grid asks for a tile, the tile is marked loading and
 * wrapped in a task on one static queue that every instance shares. When that task runs,
 * loadBitmap works out which page the tile falls on and where in that page it starts, then posts a
 * TileBitmapLoader to fill a pooled bitmap. Releasing a tile cancels its task and hands its bitmap
 * back to the static pool.
 */
package app.pdf.tiles;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import app.material.MaterialPage;
import app.pdf.EncryptedPdfRenderer;
import app.util2.SerialTaskQueue;
import bitmaps.BitmapPool;
import pdf.view.PdfPageView;
import zoom.ZoomView;

public class PdfTiledZoomRenderer extends TiledZoomRenderer {
    public static SerialTaskQueue sharedCache;
    public static BitmapPool bitmapPool;

    /** The view the tiles are drawn for. */
    public PdfPageView pdfView;

    public static PdfPageView pdfViewOf(PdfTiledZoomRenderer renderer) {
        return renderer.pdfView;
    }

    public static void recycleBitmapPool() {
        if (bitmapPool != null) { bitmapPool.clear(); bitmapPool = null; }
    }

    public static SerialTaskQueue sharedCache() {
        if (sharedCache == null) {
            sharedCache = new SerialTaskQueue();
        }
        return sharedCache;
    }

    public static BitmapPool bitmapPool() {
        if (bitmapPool == null) {
            // Every pooled bitmap is tileSize square in RGB_565, and tileSize stays -1 until
            // TiledZoomRenderer.draw sets it, so the pool must not be created before the first
            // draw.
            bitmapPool = new BitmapPool(tileSize, tileSize, Bitmap.Config.RGB_565);
        }
        return bitmapPool;
    }

    /**
     * Undoes what loadTile started: it cancels a queued task, detaches the bitmap and returns it
     * to the pool, and clears loading so a later draw can load the tile again.
     */
    @Override public void releaseTile(TileSlot tileSlot) {
        PdfTiledTile tile = (PdfTiledTile) tileSlot;
        SerialTaskQueue.Task2 task = tile.task;
        if (task != null) task.cancel();

        if (tile.drawable != null) {
            final Bitmap bitmap = ((BitmapDrawable) tile.drawable).getBitmap();
            // The drawable is cleared at once so draw stops painting it, while the bitmap returns
            // to the pool only when the posted runnable later runs on the handler.
            tile.drawable = null;
            if (pdfView != null) {
                EncryptedPdfRenderer.getInstance(pdfView.getContext())
                        .getBackgroundExecutor()
                        .getMainHandler()
                        .post(new Runnable() { @Override public void run() {
                    bitmapPool().release(bitmap);
                } });
            }
        }
        tileSlot.loading = false;
    }

    public static class PdfTiledTile extends TileSlot {
        /**
         * Pending render task for this tile, or null when none is queued or once it has completed
         * or been cancelled.
         */
        public SerialTaskQueue.Task2 task = null;
    }

    public PdfTiledZoomRenderer(int minLevel, int maxLevel, boolean init) {
        super(minLevel, maxLevel, init);
    }

    @Override
    public void loadTile(TileSlot tile) {
        // The loading flag keeps a tile from being queued twice while its render is pending, and
        // TileLoadCallback and releaseTile clear it.
        if (tile.loading) return;
        tile.loading = true;
        queueTileLoad((PdfTiledTile) tile);
    }

    @Override public TileSlot createTile() { return new PdfTiledTile(); }

    @Override
    public void initTiles(ZoomView zoomView) {
        if (!(zoomView instanceof PdfPageView)) throw new IllegalStateException(
                "PdfTiledZoomRenderer should only be used with PdfZoomView.");
        // Set before super.initTiles because building the grid calls minZoom, which reads pdfView.
        this.pdfView = (PdfPageView) zoomView;
        super.initTiles(zoomView);
    }

    /** With two pages side by side, the grid is aligned to where
     * the second page begins.
     */
    @Override public float minZoom() {
        // Both pages are brought to the larger height and then fitted into the view, and the first
        // page's scaled width is returned. For example, pages 600x800 and 500x1000 give mult 1.25,
        // so 750 sits beside 500. In a 1250x1000 view the scale is 1, so 750 is returned.
        if (pdfView != null && pdfView.hasSecondPage()) {
            float wpage = pdfView.getFirstPage().getWidth();
            float hpage = pdfView.getFirstPage().getHeight();
            assert pdfView.getSecondPage() != null;
            float wpage2 = pdfView.getSecondPage().getWidth();
            float hpage2 = pdfView.getSecondPage().getHeight();

            //Use the larger height
            if (hpage < hpage2) {
                float mult = (hpage2 / hpage);
                wpage *= mult; hpage *= mult;
            } else if (hpage > hpage2) {
                float mult = (hpage / hpage2);
                wpage2 *= mult;
            }

            float scale = Math.min(
                    viewWidth*1f  / (wpage + wpage2),
                    viewHeight*1f / (hpage));
            return wpage * scale;
        }
        return super.minZoom();
    }

    // Queues rendering of the tile
    public void queueTileLoad(final PdfTiledTile tile) {
        // cancel and complete clear tile.task before delegating, so after either one releaseTile
        // finds no task to cancel.
        tile.task = new SerialTaskQueue.Task2() {
            @Override public void cancel() {
                tile.task = null;
                super.cancel();
            }

            @Override public void complete() {
                tile.task = null;
                super.complete();
            }

            // complete runs only from the onDone runnable, after the render callback reports, not
            // when execute returns.
            @Override public void execute() {
                loadBitmap(tile, new Runnable() { @Override public void run() {
                    complete();
                } });
            }
        };
        sharedCache().enqueue(tile.task);
    }

    public void loadBitmap(final PdfTiledTile tile, final Runnable onDone) {
        // Nothing is queued when no view has been attached.
        if (pdfView == null) return;

        final MaterialPage page = pageFor(tile);

        // Where in the page does the tile begin
        int renderWidth, renderHeight;
        int bx, by;
        // Level 1 gives 1 and level 3 gives 4, so higher levels render the page larger.
        float sampleSize = sampleSizeFor(tile.level);
        if (pdfView.hasSecondPage()) { //Render proper page
            float wpage = pdfView.getFirstPage().getWidth();
            float hpage = pdfView.getFirstPage().getHeight();
            assert pdfView.getSecondPage() != null;
            float wpage2 = pdfView.getSecondPage().getWidth();
            float hpage2 = pdfView.getSecondPage().getHeight();

            //Use the larger height
            if (hpage < hpage2) {
                float mult = (hpage2 / hpage);
                wpage *= mult; hpage *= mult;
            } else if (hpage > hpage2) {
                float mult = (hpage / hpage2);
                wpage2 *= mult;
            }

            float scale = Math.min(
                    viewWidth*1f  / (wpage + wpage2),
                    viewHeight*1f / (hpage));
            float wpagescaled = (wpage * scale),
                    wpage2scaled = wpage2*scale;

            // The first page renders into what is left of the view after the second page's scaled
            // width. Second-page offsets are measured from that page's own left edge. For example,
            // with a view 1250 wide, pages of 750 and 500 scaled, no margin and sampleSize 2, the
            // first page renders 1500 wide. A second-page tile at pageLeft + 768 gets bx = (768 -
            // 750) * 2 = 36.
            if (page == pdfView.getFirstPage()) {
                renderWidth = Math.round((viewWidth - wpage2scaled + marginLeft) * sampleSize);
                renderHeight = Math.round((viewHeight + marginTop) * sampleSize);
                bx = Math.round((tile.bounds.left - pageLeft) * sampleSize);
                by = Math.round((tile.bounds.top - pageTop) * sampleSize);
            } else {
                renderWidth = Math.round((viewWidth - wpagescaled + marginLeft) * sampleSize);
                renderHeight = Math.round((viewHeight + marginTop) * sampleSize);
                bx = Math.round((tile.bounds.left - pageLeft - wpagescaled) * sampleSize);
                by = Math.round((tile.bounds.top - pageTop) * sampleSize);
            }
        } else {
            renderWidth = Math.round((viewWidth + marginLeft) * sampleSize);
            renderHeight = Math.round((viewHeight + marginTop) * sampleSize);
            bx = Math.round((tile.bounds.left - pageLeft) * sampleSize);
            by = Math.round((tile.bounds.top - pageTop) * sampleSize);
        }

        EncryptedPdfRenderer.getInstance(pdfView.getContext())
                .getBackgroundExecutor()
                .getMainHandler()
                .post(new TileBitmapLoader(
                this, tile, onDone, page, renderWidth, renderHeight, bx, by
        ));
    }

    /**
     * Picks the second page when two are shown and the tile's horizontal centre lies past pageLeft
     * plus the first page's scaled width. For example, with a width of 750, a tile spanning 700 to
     * 1084 has centre 892, so it maps to the second page. Returns null only when no view is
     * attached.
     */
    public MaterialPage pageFor(TileSlot tile) {
        MaterialPage page = null;
        if (pdfView != null) {
            page = pdfView.getFirstPage();
            if (pdfView.hasSecondPage()) {
                float wpage = pdfView.getFirstPage().getWidth();
                float hpage = pdfView.getFirstPage().getHeight();
                assert pdfView.getSecondPage() != null;
                float wpage2 = pdfView.getSecondPage().getWidth();
                float hpage2 = pdfView.getSecondPage().getHeight();

                //Use the larger height
                if (hpage < hpage2) {
                    float mult = (hpage2 / hpage);
                    wpage *= mult; hpage *= mult;
                } else if (hpage > hpage2) {
                    float mult = (hpage / hpage2);
                    wpage2 *= mult;
                }

                float scale = Math.min(
                        viewWidth*1f  / (wpage + wpage2),
                        viewHeight*1f / (hpage));
                float wpagescaled = (wpage * scale);

                if (0.5f*(tile.bounds.left + tile.bounds.right) >
                        wpagescaled + pageLeft)
                    page = pdfView.getSecondPage();
            }
        }
        return page;
    }
}
