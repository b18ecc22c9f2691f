/*
 * Zoomable view that shows one PDF page, or two pages side by side, as bitmaps loaded through
 * Glide. Setup is deferred until the first measure pass with a real size while this view's reader
 * is the current one. That pass records the size and runs initPages, which shows a white
 * placeholder at the combined page size and then starts the bitmap loads. When the needed bitmaps
 * arrive, the drawable is replaced and a tiled zoom renderer, a black matte and a link highlight
 * overlay are added. hitTest maps touch points back to a page and a relative position on it, and
 * recycle tears everything down and blocks late callbacks through the destroyed flag.
 */
package pdf.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.material.MaterialPage;
import app.pdf.tiles.PdfTiledZoomRenderer;
import app.pdf.tiles.TiledZoomRenderer;
import app.util2.DisplayUtils;
import app.util2.Recyclable;
import box.BoxElement;
import com.bumptech.glide.Glide;
import com.evdarix.lib.pdfreader.PdfReader;
import drawable.DoublePageDrawable;
import drawable.PlaceholderDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import widget.photo.RenderingPhotoView;
import widget.photo.overlay.HighlightOverlay;
import widget.photo.overlay.HighlightOverlay.HighlightItem;
import widget.photo.overlay.MatteLayer;

import java.util.ArrayList;
import java.util.List;

public class PdfPageView extends RenderingPhotoView implements Recyclable {
    public static final String logTag = "a";

    public final PdfReader reader;
    /**
     * Either page may be null. Every branch below handles first-only, second-only and both; when
     * both are null, initPages shows nothing.
     */
    public final MaterialPage firstPage;
    public final MaterialPage secondPage;
    /**
     * Each bitmap is stored only when two pages are shown. refreshOverlays builds the combined
     * drawable once both are non-null.
     */
    public Bitmap firstBitmap;
    public Bitmap secondBitmap;
    public List<HighlightItem> firstPageLinks;
    public List<HighlightItem> secondPageLinks;
    /**
     * Glide targets kept so that recycle can clear them. Pending retries check them for null after
     * recycle has reset them.
     */
    public SimpleTarget<Bitmap> firstTarget;
    public SimpleTarget<Bitmap> secondTarget;
    /**
     * -1 means not yet measured. onMeasure replaces both with the first positive spec sizes, and
     * hitTest divides by them to fit the pages.
     */
    public int viewWidth = -1, viewHeight = -1;
    /**
     * Once set by recycle, every load callback and pending retry returns without touching the
     * view.
     */
    public boolean destroyed = false;
    /**
     * Shared by both pages' load targets, so together they get three retries, not three each. The
     * first page's check decrements even on a failed test, while the second page's check
     * decrements only when the count is positive.
     */
    public int retryCount = 3;

    public PdfPageView(Context context, PdfReader reader, MaterialPage page) {
        this(context, reader, page, null);
    }

    public PdfPageView(Context context, PdfReader reader, MaterialPage firstPage, MaterialPage secondPage) {
        super(context);
        this.reader = reader;
        this.firstPage = firstPage;
        this.secondPage = secondPage;
    }


    /**
     * Builds a HighlightItem for every box element of each present page. Each item's id is the
     * element's hashCode, and the lists stay null for absent pages.
     */
    private void loadPageLinks() {
        if (secondPage != null) {
            secondPageLinks = new ArrayList<>();
            BoxElement[] secondLinks = secondPage.getLoader().getBoxArray();
            for (BoxElement item : secondLinks) {
                HighlightItem highLightItem = new HighlightItem(getContext().getResources(), item.hashCode(), item.getBounds(),
                        item.getThumbnailPath(), item.getIconPath(), item.getIconType(), item.getIconRect());
                secondPageLinks.add(highLightItem);
            }
        }
        if (firstPage != null) {
            firstPageLinks = new ArrayList<>();
            BoxElement[] firstLinks = firstPage.getLoader().getBoxArray();
            for (BoxElement item: firstLinks) {
                HighlightItem highLightItem = new HighlightItem(getContext().getResources(), item.hashCode(), item.getBounds(),
                        item.getThumbnailPath(), item.getIconPath(), item.getIconType(), item.getIconRect());
                firstPageLinks.add(highLightItem);
            }
        }
    }

    /**
     * Runs only from onMeasure, after viewWidth and viewHeight are known. The scales are set
     * before the early return, so they apply even when no page exists.
     */
    private void initPages() {
        setMinimumScale(1.0f);
        setScaleType(ImageView.ScaleType.FIT_CENTER);
        setBackgroundColor(Color.BLACK);


        loadPageLinks();
        // Phones get the larger tiling level (5) and tablets 4. The medium scale sits halfway
        // between 1 and the maximum: a maximum of M gives (M - 1) / 2.
        if (DisplayUtils.isNotTablet(getContext())) {
            setMaximumScale(TiledZoomRenderer.sampleSizeFor(5));
            setMediumScale((TiledZoomRenderer.sampleSizeFor(5)-1)*0.5f);
        } else {
            setMaximumScale(TiledZoomRenderer.sampleSizeFor(4));
            setMediumScale((TiledZoomRenderer.sampleSizeFor(4)-1)*0.5f);
        }

        // With no pages, no placeholder, load or renderer is set up.
        if (firstPage == null && secondPage == null) {
            return;
        }

        if (firstPage != null && secondPage != null) {
            float currentWidth = firstPage.getWidth();
            float currentHeight = firstPage.getHeight();
            float nextWidth = secondPage.getWidth();
            float nextHeight = secondPage.getHeight();
            // Scales the shorter page up to the taller page's height, keeping its aspect ratio.
            // For example, first 100x200 and second 150x100 give the second a scale of 2, making
            // it 300x200.
            if (currentHeight < nextHeight) {
                float scale = nextHeight / currentHeight;
                currentWidth *= scale;
                currentHeight *= scale;
            } else if (currentHeight > nextHeight) {
                float scale = currentHeight / nextHeight;
                nextWidth *= scale;
                nextHeight *= scale;
            }

            // The placeholder spans both pages at the common height. In the example above it is
            // 400x200, so zoom limits and layout work before any bitmap arrives.
            setImageDrawable(new PlaceholderDrawable(
                Color.WHITE,
                Math.round(currentWidth + nextWidth),
                Math.round(currentHeight)
            ));
        } else if(firstPage == null){
            setImageDrawable(new PlaceholderDrawable(
                Color.WHITE,
                Math.round(secondPage.getWidth()),
                Math.round(secondPage.getHeight())
            ));
        } else {
            setImageDrawable(new PlaceholderDrawable(
                Color.WHITE,
                Math.round(firstPage.getWidth()),
                Math.round(firstPage.getHeight())
            ));
        }

        if (firstPage != null) {
            firstTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);

                    if (destroyed) {
                        return;
                    }

                    // Both failure handlers log the page's URI path, retry after one second on the
                    // main thread, and stop once the shared retry count is used up.
                    Log.e(logTag, "Failed to load bitmap at page " + firstPage.getLdUri().getPath());

                    // Retry while attempts remain
                    if (retryCount-- > 0) {
                        Log.i(logTag, "Try again...");
                        // Only the first page's retry asks the reader to free memory before
                        // loading again.
                        reader.freeMemoryIfPossible();

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // recycle may run during the one-second delay. The flag and the
                                // null target check keep a retry from loading into a torn-down
                                // view.
                                if (!destroyed && firstTarget != null) {
                                    // Any exception thrown while starting the retried load is
                                    // caught and ignored, so this page simply gets no further
                                    // attempt.
                                    try {
                                        Glide.with(getContext())
                                            .asBitmap()
                                            .load(firstPage.getLdUri())
                                            .into(firstTarget);
                                    } catch (Exception e) {

                                    }
                                }
                            }
                        }, 1000);
                    }
                }

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (destroyed) {
                        return;
                    }

                    // For a two-page spread this only stores the bitmap. Whichever page finishes
                    // last calls refreshOverlays, so the combined drawable is built exactly once
                    // both exist.
                    if (secondPage != null) {
                        firstBitmap = resource;
                        if (secondBitmap != null) {
                            refreshOverlays();
                        }
                    } else {
                        // For a single page, the bitmap replaces the placeholder and the renderer
                        // stack is added here directly. The order is tiles, then matte, then
                        // highlights.
                        setImageDrawable(new BitmapDrawable(getResources(), resource));
                        addRenderer(new PdfTiledZoomRenderer(1,
                                DisplayUtils.isNotTablet(getContext()) ? 5 : 4,
                                isCurrentPage()));
                        addRenderer(new MatteLayer(Color.BLACK));
                        if (firstPageLinks != null) {
                            // The overlay receives both link lists; the second one is null when
                            // there is no second page.
                            addRenderer(new HighlightOverlay(firstPageLinks, secondPageLinks));
                        }
                        invalidate();
                    }
                }
            };

            // The load starts right after the target is built. Its callback may run later, after
            // recycle, which is why the destroyed checks exist.
            Glide.with(getContext())
                    .asBitmap()
                    .load(firstPage.getLdUri())
                    .into(firstTarget);
        }

        if (secondPage != null) {
            secondTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);

                    if (destroyed) {
                        return;
                    }

                    Log.e(logTag, "Failed to load bitmap at page " + secondPage.getLdUri().getPath());

                    // Retry while attempts remain
                    if (retryCount > 0) {
                        Log.i(logTag, "Try again...");
                        // Unlike the first page's handler, this one decrements only after a
                        // successful check, so the count never goes below zero from here.
                        retryCount--;

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!destroyed && secondTarget != null) {
                                    try {
                                        Glide.with(getContext())
                                            .asBitmap()
                                            .load(secondPage.getLdUri())
                                            .into(secondTarget);
                                    } catch (Exception e) {

                                    }
                                }
                            }
                        }, 1000);
                    }
                }

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (destroyed) {
                        return;
                    }

                    // Stored first, so refreshOverlays can see both bitmaps if the first page has
                    // already arrived.
                    secondBitmap = resource;
                    // For a second-only view, the bitmap is shown as is. refreshOverlays then
                    // skips the combined drawable because the first bitmap is null, and only adds
                    // renderers.
                    if (firstPage == null) {
                        setImageDrawable(new BitmapDrawable(getResources(), resource));
                        refreshOverlays();
                    } else if (firstBitmap != null) {
                        refreshOverlays();
                    }
                }
            };

            Glide.with(getContext())
                    .asBitmap()
                    .load(secondPage.getLdUri())
                    .into(secondTarget);
        }
    }

    private void refreshOverlays() {
        if (firstBitmap != null && secondBitmap != null) {
            // Only when both bitmaps exist is the image replaced by a drawable that holds both
            // pages.
            setImageDrawable(new DoublePageDrawable(firstBitmap, secondBitmap));
        }

        // Each call adds a new set of renderers, in the same order the single-page path uses:
        // tiles, matte, highlights.
        addRenderer(new PdfTiledZoomRenderer(1, DisplayUtils.isNotTablet(getContext()) ? 5 : 4, isCurrentPage()));
        addRenderer(new MatteLayer(Color.BLACK));
        if (firstPageLinks != null) {
            addRenderer(new HighlightOverlay(firstPageLinks, secondPageLinks));
        }
        invalidate();
    }

    @Override
    public void recycle() {
        // Makes recycle idempotent; a second call would otherwise clear Glide targets through a
        // context that may already be gone.
        if (destroyed) {
            return;
        }

        destroyed = true;

        // Iterates over a copy because removeRenderer changes the live list. Recyclable renderers
        // are released before they are removed.
        for (RenderingPhotoView.Renderer r: new ArrayList<>(getRenderers())) {
            if (r instanceof Recyclable) {
                ((Recyclable) r).recycle();
            }
            removeRenderer(r);
        }

        setImageDrawable(null);
        // Clearing the targets cancels pending Glide loads. Nulling them makes a delayed retry
        // find a null target and skip its load.
        if (firstTarget != null) {
            Glide.with(getContext()).clear(firstTarget);
            firstTarget = null;
        }
        if (secondTarget != null) {
            Glide.with(getContext()).clear(secondTarget);
            secondTarget = null;
        }
        firstBitmap = null;
        secondBitmap = null;
    }

    // Maps a view point to the page under it and the relative position on that page.
    public HitResult hitTest(float x, float y) {
        // Undoes the display matrix's translation and scale to get content coordinates. The
        // horizontal scale is used for both axes, and any rotation or skew is ignored.
        Matrix current = getAttacher().getDisplayMatrix();
        float[] values = new float[9];
        current.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        float dx = values[Matrix.MTRANS_X];
        float dy = values[Matrix.MTRANS_Y];

        x = (x - dx) / scale;
        y = (y - dy) / scale;

        HitResult result = new HitResult();

        // The two-page layout mirrors initPages: equalize heights, fit to the view, center, then
        // split at the first page's width.
        if (hasSecondPage() && firstPage != null && secondPage != null) {
            float firstWidth = firstPage.getWidth();
            float firstHeight = firstPage.getHeight();
            float secondWidth = secondPage.getWidth();
            float secondHeight = secondPage.getHeight();

            if (firstHeight < secondHeight) {
                float ratio = secondHeight / firstHeight;
                firstWidth *= ratio;
                firstHeight *= ratio;
            } else if (firstHeight > secondHeight) {
                float ratio = firstHeight / secondHeight;
                secondWidth *= ratio;
                secondHeight *= ratio;
            }

            // Fits the combined spread inside the measured view. In the example, the spread is
            // 400x200 and the view 800x300, so the ratio is min(2, 1.5) = 1.5, giving pages of
            // 150x300 and 450x300.
            float fitRatio = Math.min(viewWidth / (firstWidth + secondWidth), viewHeight / firstHeight);
            firstWidth *= fitRatio;
            firstHeight *= fitRatio;
            secondWidth *= fitRatio;
            secondHeight *= fitRatio;

            // The spread is centered in the view. In the example, pageX = (800 - 600) / 2 = 100
            // and pageY = 0.
            float pageX = (viewWidth - (firstWidth + secondWidth)) / 2;
            float pageY = (viewHeight - firstHeight) / 2;

            // Points outside the spread give null. In the example, x = 200 falls in the first
            // page, with a relative x of (200 - 100) / 150 ≈ 0.67.
            if (x < pageX || x > pageX + firstWidth + secondWidth || y < pageY || y > pageY + firstHeight) {
                return null;
            } else if (x < pageX + firstWidth) {
                result.page = firstPage;
                result.point.x = (x - pageX) / firstWidth;
                result.point.y = (y - pageY) / firstHeight;
            } else {
                result.page = secondPage;
                result.point.x = (x - pageX - firstWidth) / secondWidth;
                result.point.y = (y - pageY) / secondHeight;
            }
        } else {
            // The defaults of 1 keep the division finite when neither page exists. In that case
            // the result has a null page.
            float width = 1, height = 1;
            if (firstPage != null) {
                width = firstPage.getWidth();
                height = firstPage.getHeight();
            } else if (secondPage != null) {
                width = secondPage.getWidth();
                height = secondPage.getHeight();
            }

            // Same fit-and-center as the spread, for one page. For example, a 100x200 page in an
            // 800x300 view has a ratio of 1.5, becomes 150x300, and starts at pageX 325.
            float fitRatio = Math.min(viewWidth / width, viewHeight / height);
            width *= fitRatio;
            height *= fitRatio;

            float pageX = (viewWidth - width) / 2;
            float pageY = (viewHeight - height) / 2;

            // Returns null outside the page. Otherwise it returns coordinates from 0 to 1 relative
            // to the page's top-left corner.
            if (x < pageX || x > pageX + width || y < pageY || y > pageY + height) {
                return null;
            } else {
                if (firstPage != null) {
                    result.page = firstPage;
                } else {
                    result.page = secondPage;
                }
                result.point.x = (x - pageX) / width;
                result.point.y = (y - pageY) / height;
            }
        }

        return result;
    }

    /**
     * The point holds fractions of the page's width and height, not pixels. toString prints the
     * page label, or "null" when there is none.
     */
    public static class HitResult {
        public MaterialPage page = null;
        public PointF point = new PointF(0, 0);
        @Override
        public String toString() {
            return "x=" + point.x + " y=" + point.y + " page=" +  (page != null ? page.getLabel() : "null");
        }
    }

    public MaterialPage getFirstPage() {
        return firstPage;
    }

    public MaterialPage getSecondPage() {
        return secondPage;
    }

    /**
     * A spread counts as current when either of its pages has the given index.
     */
    public void refreshRenderers(int currentPageIndex) {
        boolean currentPage = (firstPage != null && firstPage.getIndex() == currentPageIndex)
            || (secondPage != null && secondPage.getIndex() == currentPageIndex);
        // Touches only tiled zoom renderers, passing the current-page result to setPaused. It
        // iterates over a copy of the renderer list.
        for (RenderingPhotoView.Renderer r: new ArrayList<>(getRenderers())) {
            if (r instanceof PdfTiledZoomRenderer) {
                ((PdfTiledZoomRenderer) r).setPaused(currentPage);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only the view belonging to the current reader draws anything beyond the base image.
        if (PdfReader.getCurrentReader() != reader) {
            return;
        }

        // On the current page, the reader view's z method is called with this canvas after the
        // base drawing.
        if (isCurrentPage() && reader.getReaderView() != null) {
            reader.getReaderView().z(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Views of a reader that is not current measure normally and never run initPages.
        if (PdfReader.getCurrentReader() != reader) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int specWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        // initPages runs once, on the first pass where both spec sizes are positive. A zero size,
        // such as during early layout, defers setup to a later pass.
        if ((viewWidth == -1 || viewHeight == -1) && specWidth > 0 && specHeight > 0) {
            viewWidth = specWidth;
            viewHeight = specHeight;

            initPages();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public boolean isCurrentPage() {
        try {
            // Without a reader view, no page counts as current. This also keeps the renderers from
            // being built in their current-page state.
            if (reader.getReaderView() == null) {
                return false;
            }

            int currentPageIndex = reader.getReaderView().getCurrentPageIndex();
            // Check if firstPage or secondPage is a current page
            return (firstPage != null && firstPage.getIndex() == currentPageIndex)
                || (secondPage != null && secondPage.getIndex() == currentPageIndex);
        } catch (Throwable e) {
            // Any failure while reading the current index is logged and treated as not current.
            e.printStackTrace();
        }

        return false;
    }

    public boolean hasSecondPage() {
        return secondPage != null;
    }
}
