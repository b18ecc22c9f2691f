/*
 * A horizontal strip of PDF page thumbnails. One page is kept as a fixed pinned thumbnail, and the
 * other pages scroll in a RecyclerView beside it. The child views are built the first time a
 * measure pass changes the strip's size. layoutPages then sizes the list to the width the pinned
 * page leaves free, putting the pinned page on the right in reverse order and on the left
 * otherwise. Each PageThumbnail loads its bitmap through Glide and sizes itself from the strip
 * height and the page's aspect ratio. It draws a highlight border when it shows the activity's
 * current page or that page's double-page partner, and tapping it asks the activity to go to its
 * page.
 */
package app.pdf.view;

import com.bumptech.glide.request.target.SimpleTarget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import drawable.PlaceholderDrawable;
import app.material.MaterialPage;
import app.material.MaterialParser;
import app.util2.DisplayUtils;
import app.util2.WeakSet;

import com.bumptech.glide.Glide;
import com.evdarix.lib.pdfreader.PdfReader;

public class PageStripView extends FrameLayout {
    public final PdfReader reader;
    /**
     * Gap of 2dp, rounded to whole pixels. It is used between the list and the pinned page and as
     * padding around thumbnail images.
     */
    public final int spacing = Math.round(2 * DisplayUtils.getDisplayMetrics().density);
    /**
     * Each PageHolder the adapter creates is added here, so layoutPages and scrollToPage can
     * refresh every thumbnail, not only the visible ones.
     */
    public final WeakSet<PageHolder> holders = new WeakSet<>();

    /**
     * Last measured size of the strip, set in onMeasure before layoutPages runs; every thumbnail
     * reads viewHeight to size itself.
     */
    public int viewWidth;
    public int viewHeight;

    public RecyclerView pageList;
    public PageThumbnail pinnedPage;

    public PageStripView(Context context, PdfReader reader) {
        super(context);
        this.reader = reader;
    }

    /**
     * Returns without building anything when there is no reader or material, which leaves pageList
     * null, so onMeasure tries again on the next size change.
     */
    public final void initViews() {
        if (reader == null) {
            return;
        }

        final MaterialParser material = reader.getMaterial();

        if (material == null) {
            return;
        }

        pinnedPage = new PageThumbnail(getContext());
        // The pinned page is the last page in reverse order and page 0 otherwise, so it sits at
        // the strip's reading start.
        pinnedPage.setPage(material.getPage(material.isReverseOrder() ? material.getPageArray().length - 1 : 0));

        pageList = new RecyclerView(getContext());
        pageList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        pageList.setAdapter(new RecyclerView.Adapter() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                final PageHolder holder = new PageHolder(new PageThumbnail(getContext()));
                holders.add(holder);
                return holder;
            }

            // Shifts positions past the pinned page. With 5 pages in normal order, positions 0 to
            // 3 show pages 1 to 4; in reverse order they show pages 0 to 3, because page 4 is
            // pinned.
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The pinned page is not part of the list, so skip it when mapping positions
                ((PageHolder) holder).getThumbnail().setPage(material.getPage(position + (material.isReverseOrder() ? 0 : 1)));
            }

            @Override
            public int getItemCount() {
                // One fewer than the page count because the pinned page is not in the list; a
                // single-page document gives an empty list.
                return material.getPageArray().length - 1;
            }
        });

        // The pinned page is added last, so it is drawn above the list where the two overlap.
        addView(pageList);
        addView(pinnedPage);
    }

    public final void layoutPages(int widthMeasureSpec, int heightMeasureSpec) {
        if (pinnedPage != null) {
            measureChild(pinnedPage, widthMeasureSpec, heightMeasureSpec);
        }

        if (pageList != null) {
            pageList.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

            if (pinnedPage != null && reader != null) {
                final MaterialParser material = reader.getMaterial();

                if (material != null && material.isReverseOrder()) {
                    // Reverse order: the list starts at x 0 and takes the width left after the
                    // pinned page and one gap, and the pinned page sits right after it.
                    pageList.getLayoutParams().width = viewWidth - pinnedPage.getLayoutParams().width - spacing;
                    pageList.setX(0);
                    pinnedPage.setX(pageList.getLayoutParams().width);
                } else {
                    // The width uses the list's x from before the next line moves it. Example:
                    // with viewWidth 1000, pinned width 120 and spacing 2, the first pass gives
                    // width 1000 and x 118, and a second pass gives width 882.
                    pageList.getLayoutParams().width = viewWidth - Math.round(pageList.getX());
                    pageList.setX(pinnedPage.getLayoutParams().width - spacing);
                }
            }
        }

        // Thumbnails depend on viewHeight, so each created thumbnail is laid out again after a
        // size change.
        for (PageHolder holder : holders) {
            holder.getThumbnail().updateLayout();
        }

        // Brings the activity's current page back into view after the relayout.
        if (reader != null && reader.getActivity() != null) {
            MaterialPage currentPage = reader.getActivity().getCurrentPage();

            if (currentPage != null) {
                scrollToPage(currentPage);
            }
        }
    }

    public void scrollToPage(MaterialPage page) {
        if (pageList == null || pageList.getAdapter() == null) {
            return;
        }

        if (pinnedPage == null || reader == null || reader.getMaterial() == null) {
            return;
        }

        int position = page.getIndex();

        // Borders depend on the current page, so the pinned thumbnail and every created thumbnail
        // recompute their highlight before the list scrolls.
        pinnedPage.updateBorder();
        pinnedPage.requestLayout();

        for (PageHolder holder : holders) {
            holder.getThumbnail().updateBorder();
            holder.getThumbnail().requestLayout();
        }

        // Convert the page index into a list position, keeping double-page spreads together
        position = !reader.getConfiguration().isDoublePage()
                ? (position > 0 ? position - 1 : 0)
                : (position > 1 ? (position == reader.getMaterial().getPageArray().length - 1 ? position - 1 : (position % 2 == 1 ? position - 1 : position - 2)) : 0);

        // Worked conversion for 10 pages. In single-page mode index 4 becomes position 3. In
        // double-page mode index 5 and index 6 both become position 4, index 9 (the last) becomes
        // 8, and index 1 becomes 0. When the first fully visible item lies before the target, the
        // scroll aims one item further, capped by the page count, so the target does not stop at
        // the edge.
        if (((LinearLayoutManager) pageList.getLayoutManager()).findFirstCompletelyVisibleItemPosition() < position) {
            pageList.smoothScrollToPosition(Math.min(reader.getMaterial().getPageArray().length - 1, position + 1));
        } else {
            pageList.smoothScrollToPosition(position);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Once the reader is closed or gone, the adapter is detached so no more thumbnails are
        // bound, and only the plain FrameLayout measure runs.
        if (pageList != null && (reader == null || reader.isClosed())) {
            pageList.setAdapter(null);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        // Layout work happens only when the size really changes; repeated measures at the same
        // size skip it.
        if (width != viewWidth || height != viewHeight) {
            viewWidth = width;
            viewHeight = height;

            // On first build layoutPages runs twice in a row. The second pass sees the list x set
            // by the first, so the normal-order list width comes out right.
            if (pageList == null) {
                initViews();
                layoutPages(widthMeasureSpec, heightMeasureSpec);
            }

            layoutPages(widthMeasureSpec, heightMeasureSpec);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Holder that keeps the thumbnail typed, so callers need no cast from itemView.
     */
    public static class PageHolder extends RecyclerView.ViewHolder {
        public final PageThumbnail thumbnail;

        public PageHolder(PageThumbnail itemView) {
            super(itemView);
            this.thumbnail = itemView;
        }

        public PageThumbnail getThumbnail() {
            return thumbnail;
        }
    }

    /**
     * Inner class, so it reads the strip's reader, viewHeight and spacing directly.
     */
    public class PageThumbnail extends FrameLayout implements View.OnClickListener {
        public final View border;
        public final ImageView image;
        public final TextView label;
        public final int padding = Math.round(8 * DisplayUtils.getDisplayMetrics().density);
        public final int labelHeight = Math.round(24 * DisplayUtils.getDisplayMetrics().density);

        /**
         * Starting at -1 makes the first measure always run updateLayout.
         */
        public int lastWidth = -1;
        public int lastHeight = -1;

        public MaterialPage page;
        /**
         * Reset to 3 for each new page and used up by onLoadFailed.
         */
        public int retriesLeft = 3;
        /**
         * Replaced whenever the page changes; retries load into the same target.
         */
        public SimpleTarget<Bitmap> target;

        public PageThumbnail(Context context) {
            super(context);

            setBackgroundColor(Color.TRANSPARENT);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Added before the image, so it is drawn underneath it and shows only where
            // updateBorder makes it stick out around the bitmap.
            border = new View(getContext());
            border.setBackgroundColor(0xFFDDDDDD);
            border.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(border);

            image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setBackgroundColor(Color.TRANSPARENT);
            addView(image);

            label = new TextView(getContext());
            label.setTextColor(Color.BLACK);
            label.setTypeface(Typeface.SANS_SERIF);
            label.setTextSize(10);
            label.setTextAlignment(TEXT_ALIGNMENT_CENTER);
            addView(label);

            setOnClickListener(this);
        }

        /**
         * Does nothing until a page is set; callers such as layoutPages and onMeasure may run
         * earlier.
         */
        public void updateLayout() {
            if (page == null) {
                return;
            }

            final int railwayPadding = Math.round(6 * DisplayUtils.getDisplayMetrics().density);
            final int spacing = PageStripView.this.spacing;
            // Example at density 1: viewHeight 200 gives 200 - 4 - 24 - 8 = 164 px of height. A
            // 600 by 800 page then gets a width of round(164 * 600 / 800) = 123.
            final int thumbnailMaxHeight = viewHeight - 2 * spacing - labelHeight - padding;
            final int thumbnailMaxWidth = Math.round((1 * thumbnailMaxHeight * page.getWidth()) / (1F * page.getHeight()));

            image.setY(padding);
            image.getLayoutParams().height = thumbnailMaxHeight + 2 * spacing;

            // Page 0 stands alone, so it gets padding on all four sides.
            if (page.getIndex() == 0) {
                getLayoutParams().width = railwayPadding + thumbnailMaxWidth + 2 * spacing;
                image.getLayoutParams().width = thumbnailMaxWidth + 2 * spacing;
                image.setX(railwayPadding);
                image.setPadding(spacing, spacing, spacing, spacing);
            } else {
                int offsetX = 0;

                // Page 1 and the last page get extra left offset to set them apart from their
                // neighbours; page 1's offset also absorbs one gap minus a pixel.
                if (page.getIndex() == 1 || (reader != null && reader.getMaterial() != null && page.getIndex() == reader.getMaterial().getPageArray().length - 1)) {
                    offsetX = page.getIndex() == 1 ? spacing - 1 + railwayPadding : railwayPadding;
                }

                // The last page also stands alone and is padded on every side, plus the offset
                // above.
                if (reader != null && reader.getMaterial() != null && page.getIndex() == reader.getMaterial().getPageArray().length - 1) {
                    getLayoutParams().width = offsetX + railwayPadding + thumbnailMaxWidth + 2 * spacing;
                    image.getLayoutParams().width = thumbnailMaxWidth + 2 * spacing;
                    image.setX(railwayPadding);
                    image.setPadding(spacing, spacing, spacing, spacing);
                } else {
                    getLayoutParams().width = offsetX + railwayPadding + thumbnailMaxWidth + spacing;
                    image.getLayoutParams().width = thumbnailMaxWidth + spacing;

                    // In double-page mode odd pages drop their right padding and even pages sit at
                    // x 0 with no left padding, so a spread's two images touch.
                    if (!reader.getConfiguration().isDoublePage()) {
                        image.setX(offsetX + railwayPadding);
                        image.setPadding(spacing, spacing, spacing, spacing);
                    } else if (page.getIndex() % 2 == 1) {
                        image.setX(offsetX + railwayPadding);
                        image.setPadding(spacing, spacing, 0, spacing);
                    } else {
                        image.setX(0);
                        image.setPadding(0, spacing, spacing, spacing);
                    }
                }
            }

            if (reader != null) {
                // The label is built by the configuration from the page's original label and its
                // 1-based number.
                label.setText(reader.getConfiguration().getRailwayPageLabelForOriginalLabel(page.getLabel(), page.getIndex() + 1));
            }

            // The label sits under the image, starting at the image's x and taking the same width.
            label.setX(image.getX());
            label.setY(padding + thumbnailMaxHeight + Math.round(8 * DisplayUtils.getDisplayMetrics().density));
            label.getLayoutParams().width = image.getLayoutParams().width;
            label.getLayoutParams().height = labelHeight - padding;

            updateBorder();
        }

        public void setPage(final MaterialPage page) {
            // Rebinding the same page returns early, so no reload happens and retriesLeft is not
            // reset.
            if (page == this.page) {
                return;
            }

            retriesLeft = 3;

            this.page = page;

            if (page != null) {
                target = new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        // A recycled thumbnail may already show another page, so late results for
                        // an old page are dropped.
                        if (PageThumbnail.this.page == page) {
                            image.setImageDrawable(new BitmapDrawable(PageThumbnail.this.getResources(), resource));
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);

                        // Retry a limited number of times after freeing memory
                        if (PageThumbnail.this.page != page || retriesLeft-- <= 0) {
                            // The post-decrement allows retries while the count is 3, 2 and 1; the
                            // fourth failure stops.
                            return;
                        }

                        if (reader != null) {
                            reader.freeMemoryIfPossible();
                        }

                        // Retries after one second on the main thread, and only while this
                        // thumbnail still shows the same page and the activity is alive.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (PageThumbnail.this.page == page && target != null && reader != null && reader.getActivity() != null && !reader.getActivity().isDestroyed()) {
                                    Glide.with(PageThumbnail.this.getContext()).asBitmap().load(PageThumbnail.this.page.getThumbnailUri()).into(target);
                                }
                            }
                        }, 1000);
                    }
                };

                // While Glide loads, a white placeholder with the page's size keeps the aspect
                // ratio stable.
                image.setImageDrawable(new PlaceholderDrawable(Color.WHITE, Math.round(this.page.getWidth()), Math.round(this.page.getHeight())));
                Glide.with(getContext()).asBitmap().load(this.page.getThumbnailUri()).into(target);

                updateLayout();
            }
        }

        /**
         * Changes nothing when there is no current page. A thumbnail is highlighted for its own
         * page or its spread partner: an odd page pairs with the next even page and an even page
         * with the previous odd one. For example, with the current page at 6, thumbnail 5 is odd
         * and 6 equals 5 + 1, so it lights up.
         */
        public void updateBorder() {
            if (reader != null && page != null && reader.getActivity() != null && reader.getActivity().getCurrentPage() != null) {
                int currentIndex = reader.getActivity().getCurrentPage().getIndex();
                if (currentIndex == page.getIndex() || (reader.getConfiguration().isDoublePage() && (page.getIndex() % 2 == 1 && currentIndex == page.getIndex() + 1 || page.getIndex() % 2 == 0 && currentIndex == page.getIndex() - 1))) {
                    border.setBackgroundColor(reader.getConfiguration().getSelectedPageBorderColor(getContext()));
                    // The selected border covers the whole image box, padding included, so the
                    // padding area shows the selection colour.
                    border.setX(image.getX());
                    border.setY(image.getY());
                    border.getLayoutParams().width = image.getLayoutParams().width;
                    border.getLayoutParams().height = image.getLayoutParams().height;
                } else {
                    border.setBackgroundColor(0xFFCCCCCC);
                    // Unselected, the grey frame reaches one pixel past the bitmap on each padded
                    // side. A side with zero padding gets no extension, so spread halves stay
                    // joined.
                    border.setX(image.getX() + (image.getPaddingLeft() != 0 ? image.getPaddingLeft() - 1 : 0));
                    border.setY(image.getY() + image.getPaddingTop() - 1);
                    border.getLayoutParams().width = image.getLayoutParams().width - (image.getPaddingLeft() != 0 ? image.getPaddingLeft() - 1 : 0) - (image.getPaddingRight() != 0 ? image.getPaddingRight() - 1 : 0);
                    border.getLayoutParams().height = image.getLayoutParams().height - image.getPaddingTop() - image.getPaddingBottom() + 2;
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Clicks both the pinned thumbnail and list thumbnails through this one handler; the
            // activity does the navigation.
            if (reader != null && reader.getActivity() != null) {
                reader.getActivity().goToPage(page, true);
            }
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // A closed or missing reader skips the layout work, because updateLayout reads reader
            // state.
            if (reader == null || reader.isClosed()) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            final int width = MeasureSpec.getSize(widthMeasureSpec);
            final int height = MeasureSpec.getSize(heightMeasureSpec);

            // Geometry is recomputed only when this thumbnail's measured size changes.
            if (width != lastWidth || height != lastHeight) {
                lastWidth = width;
                lastHeight = height;
                updateLayout();
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
