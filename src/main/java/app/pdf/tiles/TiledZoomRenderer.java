/*
 * Lays a grid of square tiles over the view for each level from minLevel to maxLevel. On screen, a
 * tile's side is tileSize divided by its level's sample size. Each draw paints the visible tiles
 * of the target level and the level below it, and asks loadTile for any visible tile that has no
 * drawable. Tiles that leave the screen or belong to other levels go to releaseTile. The first
 * draw sets the static tileSize and builds the grid, and subclasses call onTileLoaded to get a
 * redraw.
 */
package app.pdf.tiles;

import zoom.ZoomView;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import app.util2.Recyclable;

import java.util.ArrayList;
import java.util.List;

/** Tile renderer that splits the view into square tiles per resolution level
 * and draws the visible ones.
 *
 * Tiles that are no longer drawn are handed to releaseTile.
 */
public abstract class TiledZoomRenderer implements ZoomView.DrawListener, Recyclable {
    /** Level  to Tile getter */
    public final SparseArray<TileSlot[]> tilesByLevel = new SparseArray<>();
    /**
     * Bitmap side length in pixels. It is -1 until the first draw calls onPdfViewSet, and being
     * static it is shared by every instance.
     */
    public static int tileSize = -1;
    /* The view to refresh */
    public ZoomView view;
    /**
     * Created by initTiles and refreshed on each draw, then tested against tile bounds to decide
     * what is on screen.
     */
    public RectF visibleRect;
    public int pageLeft = 0;
    public int pageTop = 0;
    /**
     * viewWidth and viewHeight stay -1 until initTiles copies the view's size.
     */
    public int viewWidth = -1;
    public int viewHeight = -1;
    public int marginLeft = 0;
    public int marginTop = 0;
    /**
     * When false, draw still builds the grid but loads and paints nothing.
     */
    public boolean enabled = false;
    public int minLevel;
    public int maxLevel;

    public static class TileSlot {
        public RectF bounds;
        public int level;
        public boolean visible = false;
        public boolean loading = false;
        public Drawable drawable = null;
        public String toString() { return level + "/" + bounds.toString(); }
    }

    /**
     * @return x position the tile grid is aligned to
     */
    public float minZoom() { return 0; }

    /**
     * Doubles once per level above 1: level 2 gives 2 and level 4 gives 8, while level 1 or less
     * gives 1.
     */
    public static int sampleSizeFor(int level) {
        int sampleSize = 1;
        while (level-- > 1) sampleSize *= 2;
        return sampleSize;
    }

    /** @return The level to draw for the zoom {@code zoom} */
    public static int maxSampleLevel(int zoom) {
        // Counts halvings: zoom 1 gives 1, zoom 4 gives 3 (4, 2, 1), zoom 5 gives 3 (5, 2, 1), and
        // zoom 0 or less gives 1.
        int maxsample = 1;
        while (zoom > 1) { ++maxsample; zoom /= 2; }
        return maxsample;
    }

    /**
     * Starts loading the drawable of the tile.
     *
     * @param artifact the tile to load
     */
    public abstract void loadTile(TileSlot artifact);
    public abstract TileSlot createTile();
    public abstract void releaseTile(TileSlot artifact);

    public TiledZoomRenderer(int minLevel, int maxLevel, boolean init) {
        this.minLevel = minLevel;
        this.maxLevel = maxLevel;
        this.enabled = init;
    }

    @Override
    public void recycle() {
        setPaused(false);
    }

    public void setPaused(boolean paused) {
        // The argument is stored in enabled as is: true redraws the view, false releases every
        // tile, and a repeated value does nothing.
        if (enabled == paused) return;
        enabled = paused;
        if (enabled)
            invalidateView();
        else recycleTiles();
    }

    public void recycleTiles() {
        // A null view means initTiles has not run and no tile arrays exist yet.
        if (view == null) return;
        for (int level = minLevel; level <= maxLevel; ++ level) {
            for (TileSlot tile : tilesByLevel.get(level)) {
                if (tile.drawable != null || tile.loading) releaseTile(tile);
                tile.visible = false;
            }
        }
        invalidateView();
    }

    public void invalidateView() {
        if (view != null)
            view.invalidate();
    }

    @Override
    public void draw(ZoomView view, Canvas canvas) {
        // tileSize must be set before initTiles divides it into tile sizes and before a subclass
        // creates its bitmap pool.
        if (tileSize <= 0) onPdfViewSet(view);
        // The grid is built once, on the first draw, from the view's size at that moment.
        if (this.view == null) initTiles(view);

        if (!enabled) return;
        float[] mValuesBuffer = new float[9];
        Matrix m = view.getAttacher().getDrawMatrix();
        m.getValues(mValuesBuffer);
        float scale = mValuesBuffer[Matrix.MSCALE_X];
        float translateX = mValuesBuffer[Matrix.MTRANS_X];
        float translateY = mValuesBuffer[Matrix.MTRANS_Y];

        // The zoom is boosted by 1.33 before choosing a level. For example, scale 3 gives
        // round(3.99) = 4, so level 3 is the target and levels 3 and 2 are drawn.
        int targetlevel = maxSampleLevel(Math.round(scale * 1.33f));
        if (visibleRect != null) {
            // Undoes the translation and scale to get the part of the unscaled grid that is on
            // screen.
            visibleRect.set(
                    -translateX * viewWidth * 1f / (scale * canvas.getWidth()),
                    -translateY * viewHeight * 1f / (scale * canvas.getHeight()),
                    viewWidth * 1f / scale + -translateX * viewWidth * 1f / (scale * canvas.getWidth()),
                    viewHeight * 1f / scale + -translateY * viewHeight * 1f / (scale * canvas.getHeight())
            );
        }

        // Only the target level and the one below it are drawn; tiles of other levels are released.
        for (int level = minLevel;
                level <= maxLevel; ++level) {
            // Levels other than the target and the one below it reach this branch and are
            // released.
            if (level != targetlevel && level != targetlevel - 1) {
                for (TileSlot tile : tilesByLevel.get(level)) {
                    if (tile.drawable != null || tile.loading) releaseTile(tile);
                    tile.visible = false;
                }
                continue;
            }

            // Levels run in ascending order, so the lower level is painted first and the target
            // level's tiles cover it.
            for (TileSlot tile : tilesByLevel.get(level)) {
                if (RectF.intersects(tile.bounds, visibleRect)) {
                    // loadTile is called on every draw while the drawable is missing, and the
                    // subclass's loading flag keeps this from queueing duplicates.
                    if (tile.drawable == null) loadTile(tile);
                    tile.visible = true;
                    if (tile.drawable != null) {
                        tile.drawable.setBounds(
                                Math.round(translateX + (tile.bounds.left * scale / 1)),
                                Math.round(translateY + (tile.bounds.top * scale / 1)),
                                Math.round(translateX + (tile.bounds.right * scale / 1)),
                                Math.round(translateY + (tile.bounds.bottom * scale / 1))
                        );
                        tile.drawable.draw(canvas);
                    }
                } else {
                    if (tile.drawable != null || tile.loading) releaseTile(tile);
                    tile.visible = false;
                }
            }
        }
    }

    public void onPdfViewSet(ZoomView pdf) {
        // Sets 768 whatever view is passed in.
        tileSize = 768;
    }

    /**
     * Builds the tile grid of every level for the given view.
     */
    public void initTiles(ZoomView view) {
        this.view = view;
        visibleRect = new RectF();

        // The size must be read before the level loop because minZoom in a subclass uses viewWidth
        // and viewHeight.
        viewWidth = view.getWidth();
        viewHeight = view.getHeight();
        pageLeft = Math.round(view.getAttacher().getPageLeft());
        pageTop = Math.round(view.getAttacher().getPageTop());

        marginLeft = Math.round(view.getAttacher().getMarginLeft());
        marginTop = Math.round(view.getAttacher().getMarginTop());

        int regionRight = marginLeft + viewWidth;
        int regionBot = marginTop + viewHeight;

        for (int level = minLevel; level <= maxLevel; ++level) {
            List<TileSlot> tileList = new ArrayList<>();

            // The start x moves left in whole tileSize steps until it is zero or less, so every
            // level keeps a column edge at minZoom. For example, minZoom 1000 with tileSize 768
            // gives 232, then -536.
            float mintilex = Math.round(minZoom());
            while (mintilex > 0) mintilex -= tileSize;

            int sample = sampleSizeFor(level);
            // At level 2 with tileSize 768 this is 384, so a 1080-wide view starting at 0 gets
            // columns at 0, 384 and 768.
            float iTileSize = tileSize * 1f / sample;

            for (float y = 0; y < regionBot; y += iTileSize) {
                for (float x = mintilex; x < regionRight; x += iTileSize) {
                    TileSlot tile = createTile();
                    tile.level = level;

                    tile.bounds = new RectF(
                            (pageLeft + x) * 1f,
                            (pageTop + y) * 1f,
                            (pageLeft + x + iTileSize) * 1f,
                            (pageTop + y + iTileSize) * 1f
                    );

                    tileList.add(tile);
                }
            }

            tilesByLevel.put(
                    level,
                    tileList.toArray(new TileSlot[tileList.size()])
            );
        }
    }

    public void onTileLoaded(TileSlot slot) {
        invalidateView();
    }
}
