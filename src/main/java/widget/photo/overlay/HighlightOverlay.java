/*
 * Draws a set of highlightable regions over a photo, with each region's rectangles stored as
 * fractions of the displayed image rectangle. Each frame, draw maps every item's fractions onto
 * the current display rectangle and paints any decoded bitmaps, then a dark veil on highlighted
 * items that have no bitmaps, and last a fill in the item's own color and alpha. Items decode
 * their bitmaps lazily on first draw and cache them until recycle. setHighlighted, clearHighlights
 * and updateItems change item state that the next draw reads.
 */
package widget.photo.overlay;

import androidx.core.content.res.ResourcesCompat;

import widget.photo.IndicatorState;

import app.util2.Recyclable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class HighlightOverlay implements IndicatorState.OverlayDrawer, Recyclable {

    /**
     * Either the caller's list1 itself when no second list is given, so later changes to that list
     * show up here, or a new list of rescaled copies.
     */
    private final List<HighlightItem> items;

    /**
     * Shared by every rectangle and bitmap drawn, so draw allocates nothing per frame; color and
     * alpha are set again before each use.
     */
    private final Paint paint = new Paint();
    private final RectF tempRect = new RectF(0, 0, 0, 0);

    /**
     * list1 is iterated whenever list2 is given, and by every method afterwards, so it must not be
     * null.
     */
    public HighlightOverlay(List<HighlightItem> list1, List<HighlightItem> list2) {

        // With a second list, both lists are squeezed side by side: list1 on the left half, list2 on the right half
        if (list2 != null) {
            // Left half: a fraction x becomes x / 2, e.g. left 0.4 → 0.2 and right 1 → 0.5; top
            // and bottom stay unchanged.
            items = new ArrayList<>(list1.size() + list2.size());
            for (HighlightItem item : list1) {
                RectF rect = item.getSourceRect();
                RectF destRect = item.getDestRect();
                // Copies keep id, resources, paths and resource id, but highlight state, color and
                // alpha restart at false, 0 and 0, and no decoded bitmaps are carried over.
                items.add(new HighlightItem(item.getResources(), item.getId(),
                        new RectF(rect.left / 2, rect.top, rect.right / 2 , rect.bottom), item.getFallbackPath(), item.getFilePath(), item.getResId(), new RectF(destRect.left / 2 , destRect.top, destRect.right / 2, destRect.bottom)));
            }

            for (HighlightItem item : list2) {
                RectF rect = item.getSourceRect();
                RectF destRect = item.getDestRect();
                // Right half: a fraction x becomes (x + 1) / 2, e.g. left 0.4 → 0.7 and right 1 →
                // 1, so 0..1 maps to 0.5..1.
                items.add(new HighlightItem(item.getResources(), item.getId(),
                        new RectF( (rect.left + 1) / 2 , rect.top, (rect.right + 1) / 2, rect.bottom), item.getFallbackPath(), item.getFilePath(), item.getResId(), new RectF((destRect.left + 1) / 2 , destRect.top, (destRect.right + 1) / 2, destRect.bottom)));
            }
        } else {
            items = list1;
        }
    }

    @Override
    public void recycle() {
        // Frees the cached bitmaps of every held item. When the constructor made copies, only the
        // copies' caches are recycled, not those of the caller's original items.
        for (HighlightItem item : items) {
            item.recycleBitmaps();
        }
    }

    @Override
    public void draw(IndicatorState indicatorState, Canvas canvas) {
        // Item fractions are scaled by this rectangle's size: on a display rect from x=100 to
        // x=500, a left of 0.25 lands at 100 + 0.25 × 400 = 200.
        final RectF displayRect = indicatorState.getDisplayRect();
        float displayRectWidth = (displayRect.right - displayRect.left);
        float displayRectHeight = (displayRect.bottom - displayRect.top);

        for (HighlightItem item : items) {
            // The fallback-path bitmap fills sourceRect first; a failed decode stays null and is
            // tried again on every frame.
            if (item.getFileBitmap() != null) {
                drawBitmapRect(displayRect, item.getSourceRect(), item.isHighlighted(),  item.getFileBitmap(), canvas);
            }
            // The second bitmap fills destRect rather than sourceRect and is drawn on top of the
            // first.
            if (item.getBitmap() != null) {
                drawBitmapRect(displayRect, item.getDestRect(), item.isHighlighted(), item.getBitmap(), canvas);
            }
            // Only items with neither bitmap get the black veil at alpha 60 of 255 when
            // highlighted; it is painted under the colored fill.
            if (item.isHighlighted() && item.getFileBitmap() == null && item.getBitmap() == null) {
                final RectF rect = item.getSourceRect();
                paint.setColor(Color.BLACK);
                paint.setAlpha(60);
                tempRect.set(displayRect.left + rect.left * displayRectWidth, displayRect.top + rect.top * displayRectHeight, displayRect.left + rect.right * displayRectWidth, displayRect.top + rect.bottom * displayRectHeight);
                canvas.drawRect(tempRect, paint);
            }
            // Every item gets a sourceRect fill in its own color and alpha. With the defaults of
            // color 0 and alpha 0 this fill is invisible until updateItems sets them.
            final RectF rect = item.getSourceRect();
            tempRect.set(displayRect.left + rect.left * displayRectWidth, displayRect.top + rect.top * displayRectHeight, displayRect.left + rect.right * displayRectWidth, displayRect.top + rect.bottom * displayRectHeight);
            paint.setColor(item.getColor());
            paint.setAlpha(item.getAlpha());
            canvas.drawRect(tempRect, paint);
        }
    }

    /**
     * Only the first item with a matching id changes; later items with the same id keep their
     * state, and an unknown id changes nothing.
     */
    public void setHighlighted(int id, boolean highlighted) {
        for (HighlightItem item : items) {
            if (item.getId() == id) {
                item.setHighlighted(highlighted);
                break;
            }
        }
    }

    /**
     * Maps destRect fractions onto displayRect and stretches the bitmap to fill that area.
     * setAlpha runs after setColor, so the paint's final alpha is 60 when highlighted and 255
     * otherwise; drawBitmap uses that alpha, so a highlighted bitmap is faded to 60/255 while
     * others draw fully opaque.
     */
    public final void drawBitmapRect(RectF displayRect, RectF destRect, boolean highlighted, Bitmap bitmap, Canvas canvas) {
        final float displayRectWidth = (displayRect.right - displayRect.left);
        final float displayRectHeight = (displayRect.bottom - displayRect.top);
        tempRect.set(displayRect.left + destRect.left * displayRectWidth, displayRect.top + destRect.top * displayRectHeight, displayRect.left + destRect.right * displayRectWidth, displayRect.top + destRect.bottom * displayRectHeight);
        if (highlighted) {
            paint.setColor(Color.BLACK);
            paint.setAlpha(60);
        }
        else {
            paint.setColor(Color.TRANSPARENT);
            paint.setAlpha(255);
        }
        canvas.drawBitmap(bitmap, null, tempRect, paint);
    }

    /**
     * Updates the color of a set of items (if present).
     * @param itemsIds The ids of the items to update.
     * @param color The new color.
     * @param alpha The new level of alpha.
     */
    public void updateItems(int[] itemsIds, int color, int alpha) {
        // Every item whose id appears anywhere in itemsIds is updated, even if the id is listed
        // twice. Ids with no matching item are ignored, and an empty array changes nothing.
        for (HighlightItem item : items) {
            for (int itemId : itemsIds) {
                if (itemId == item.getId()) {
                    item.setColor(color);
                    item.setAlpha(alpha);
                }
            }
        }
    }

    /**
     * Resets only highlight state; colors and alphas set by updateItems stay.
     */
    public void clearHighlights() {
        for (HighlightItem item : items) {
            item.setHighlighted(false);
        }
    }

    /**
     * One region: sourceRect and destRect as fractions of the display rectangle, two optional
     * image sources decoded on demand, and the mutable highlight state, color and alpha that draw
     * reads.
     */
    public static final class HighlightItem {

        private static final String TAG = "b$a";
        private final int resId;
        private final Resources resources;
        private final int id;
        private final RectF sourceRect;
        private final RectF destRect;
        private final String filePath;
        private final String fallbackPath;
        private boolean highlighted = false;
        private int color = 0;
        private int alpha = 0;
        /**
         * Lazily decoded caches, filled by getBitmap and getFileBitmap and released by
         * recycleBitmaps.
         */
        private Bitmap bitmap;
        private Bitmap fileBitmap;

        public HighlightItem(Resources resources, int id, RectF sourceRect, String fallbackPath, String filePath, int resId, RectF destRect) {
            this.resources = resources;
            this.id = id;
            this.sourceRect = sourceRect;
            this.filePath = filePath;
            this.resId = resId;
            this.fallbackPath = fallbackPath;
            this.destRect = destRect;
        }

        public int getId() {
            return id;
        }

        public void setAlpha(int alpha) {
            this.alpha = alpha;
        }

        public boolean isHighlighted() {
            return highlighted;
        }

        public void setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
        }

        public RectF getSourceRect() {
            return sourceRect;
        }

        public void setColor(int color) {
            this.color = color;
        }

        /**
         * Resolves the bitmap on first use. A non-null filePath takes precedence; otherwise resId
         * is used, where 0 means no image and yields null. A successful result is cached, while a
         * failed decode leaves the field null and is retried on the next call.
         */
        public Bitmap getBitmap() {
            if (null == bitmap) {
                if (null == filePath) {
                    if (0 != resId) {
                        bitmap = BitmapFactory.decodeResource(resources, resId);
                        if (null == bitmap) {
                            // Not a bitmap resource (e.g. a vector): render the drawable into a bitmap
                            final Drawable buttonDrawable = ResourcesCompat.getDrawable(resources, resId, null);
                            if (null == buttonDrawable) {
                                Log.e(TAG, "Error during drawable embedded resource decoding...");
                                return null;
                            }
                            // Drawables without a positive intrinsic size get a 1-pixel dimension,
                            // since createBitmap rejects zero or negative sizes; e.g. a drawable
                            // reporting 24 × -1 becomes a 24 × 1 bitmap.
                            final Bitmap drawableBitmap = Bitmap.createBitmap(buttonDrawable.getIntrinsicWidth() > 0 ? buttonDrawable.getIntrinsicWidth() : 1, buttonDrawable.getIntrinsicHeight() > 0 ? buttonDrawable.getIntrinsicHeight() : 1, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(drawableBitmap);
                            // The bounds cover the whole bitmap, so the drawable is stretched to
                            // fill it.
                            buttonDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                            buttonDrawable.draw(canvas);

                            bitmap = drawableBitmap;
                        }
                    } else {
                        return null;
                    }
                } else {
                    bitmap = BitmapFactory.decodeFile(filePath);
                }
            }
            return bitmap;
        }

        public String getFilePath() {
            return filePath;
        }

        public RectF getDestRect() {
            return destRect;
        }

        public int getResId() {
            return resId;
        }

        public int getAlpha() {
            return alpha;
        }

        public int getColor() {
            return color;
        }

        public Resources getResources() {
            return resources;
        }

        /**
         * Decodes fallbackPath on each call until a decode succeeds, then returns the cached
         * bitmap.
         */
        public Bitmap getFileBitmap() {
            if (fileBitmap == null) {
                fileBitmap = BitmapFactory.decodeFile(fallbackPath);
            }
            return fileBitmap;
        }

        public String getFallbackPath() {
            return fallbackPath;
        }

        /**
         * The fields still reference the recycled bitmaps afterwards, so the getters return them
         * rather than decoding again; no draw should follow this call.
         */
        public void recycleBitmaps() {
            if (bitmap != null) {
                bitmap.recycle();
            }
            if (fileBitmap != null) {
                fileBitmap.recycle();
            }
        }
    }
}
