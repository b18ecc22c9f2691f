/*
 * Shows the reader's section titles as a horizontal, one-row RecyclerView and highlights the
 * section of the article at the current first page. The list is created lazily on the first
 * measure that sees a new size. Each created holder is kept in holders, so later selection changes
 * can recolour items without rebinding. Tapping an item jumps to the lowest first page among that
 * section's articles.
 */
package app.pdf.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.lib.pdfreader.PdfReader;

import java.util.List;

import app.contents.Article;
import app.contents.TableOfContents;
import app.util2.DisplayUtils;
import app.util2.WeakSet;

public class SectionStrip extends FrameLayout {

    public final PdfReader reader;

    public RecyclerView list;

    public final int itemHeight = computeItemHeight();

    /**
     * 48 dp in pixels, computed once per strip: a density of 2.0 gives 96, and 3.0 gives 144.
     */
    public static int computeItemHeight() {
        final DisplayMetrics dm = DisplayUtils.getDisplayMetrics();
        return Math.round(48 * dm.density);
    }

    public SectionStrip(final Context context, final PdfReader reader) {
        super(context);
        this.reader = reader;
    }

    /**
     * Filled only in onCreateViewHolder; updateSelection and rebindAll walk it to refresh the
     * highlights of the items it still holds.
     */
    public final WeakSet<SectionViewHolder> holders = new WeakSet<>();

    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public final SectionItem item;

        public SectionViewHolder(final SectionItem itemView) {
            super(itemView);
            this.item = itemView;
        }
    }

    public class SectionItem extends FrameLayout implements OnClickListener {

        public TextView label;
        public String title;
        /**
         * Holds the adapter position passed to bind, which onClick and updateHighlight use as a
         * section index rather than as a page.
         */
        public int pageNumber;

        public SectionItem(final Context context) {
            super(context);

            final DisplayMetrics dm = DisplayUtils.getDisplayMetrics();

            final int leftOffset = Math.round(10 * dm.density);

            this.setPadding(leftOffset, 0, 0, 0);

            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

            label = new TextView(context);
            label.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            label.setGravity(Gravity.CENTER);
            label.setTextAlignment(TEXT_ALIGNMENT_CENTER);
            label.setText("");
            label.setTextSize(16);
            label.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            // Starts in the deselected colour until bind or a measure runs updateHighlight.
            label.setTextColor(reader.getConfiguration().getDeselectedSectionTextColor(getContext()));
            label.setPadding(leftOffset, 0, leftOffset, 0);

            addView(label);

            setOnClickListener(this);
        }

        /**
         * Compares this item's index with the summary's section index for the article chosen at
         * the current first page. A match gets the configured selected colours; anything else gets
         * a transparent background. If the activity, page view or summary is missing, it returns
         * early and keeps the previous colours.
         */
        public void updateHighlight() {
            if (
                reader.getActivity() == null ||
                reader.getActivity().getPageView() == null ||
                reader.getSummary() == null
            ) {
                return;
            }

            final Article centered = reader.getActivity().getPageView().getBestArticleForCurrentFirstPage();
            if (reader.getSummary().indexOfSection(centered) == pageNumber) {
                label.setBackgroundColor(reader.getConfiguration().getSelectedSectionBackgroundColor());
                label.setTextColor(reader.getConfiguration().getSelectedSectionTextColor());
            } else {
                label.setBackgroundColor(0);
                label.setTextColor(reader.getConfiguration().getDeselectedSectionTextColor(getContext()));
            }
        }

        public void bind(final String title, final int pageNumber) {
            this.title = title;
            // toUpperCase without arguments uses the default locale.
            this.label.setText(title.toUpperCase());
            this.pageNumber = pageNumber;
            updateHighlight();
        }

        @Override
        public void onClick(final View v) {
            final TableOfContents summary = reader.getSummary();

            if (summary == null) return;

            // Use the minimum page number of the matching section
            int minPageNumber = -1;
            // Scans every article of the section: first pages 7, 4 and 9 give 4, and an empty
            // section leaves -1.
            final List<Article> sectionArticles = summary.getSections().get(pageNumber);
            for (final Article sectionArticle : sectionArticles) {
                final int currentSectionPage = sectionArticle.getFirstPage();
                if (minPageNumber == -1 || currentSectionPage < minPageNumber) {
                    minPageNumber = currentSectionPage;
                }
            }

            // First pages are 1-based. The check rejects -1, zero and anything past the page
            // array, so page 4 opens array index 3.
            if (
                reader.getMaterial() == null ||
                reader.getActivity() == null ||
                minPageNumber <= 0 ||
                minPageNumber > reader.getMaterial().getPageArray().length
            ) {
                return;
            }

            reader.getActivity().showPage(
                reader.getMaterial().getPage(minPageNumber - 1),
                true
            );
        }

        /**
         * Recomputes the highlight on every measure with a real size, which is how the
         * requestLayout in updateSelection recolours the item.
         */
        @Override
        public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
            if (reader.isClosed()) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            final int myWidth = MeasureSpec.getSize(widthMeasureSpec);
            final int myHeight = MeasureSpec.getSize(heightMeasureSpec);

            if (myWidth > 0 && myHeight > 0) {
                updateHighlight();
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public int viewWidth, viewHeight;

    /**
     * The adapter captures the summary once, so a null summary gives an empty list for this list's
     * lifetime. The bounds check in onBindViewHolder skips positions past the title count.
     */
    public final void buildList() {
        final TableOfContents summary = reader.getSummary();

        list = new RecyclerView(getContext());

        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        addView(list);

        list.setAdapter(new RecyclerView.Adapter() {
            @Override
            public int getItemCount() {
                return summary != null ? summary.getSectionTitles().size() : 0;
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
                if (summary != null && summary.getSectionTitles().size() > position) {
                    ((SectionViewHolder) holder).item.bind(summary.getSectionTitles().get(position), position);
                }
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
                final SectionViewHolder holder = new SectionViewHolder(new SectionItem(getContext()));
                holders.add(holder);
                return holder;
            }
        });
    }

    /**
     * Refreshes each held item and requests its layout, then scrolls to the centred section. An
     * index of -1 means no section matched, so the scroll position is left alone.
     */
    public void updateSelection() {
        for (final SectionViewHolder holder : holders) {
            holder.item.updateHighlight();
            holder.item.requestLayout();
        }

        if (
            reader.getActivity() != null &&
            reader.getActivity().getPageView() != null &&
            reader.getSummary() != null
        ) {
            final Article centered = reader.getActivity().getPageView().getBestArticleForCurrentFirstPage();
            final int index = reader.getSummary().indexOfSection(centered);
            if (list != null && index != -1) {
                list.smoothScrollToPosition(index);
            }
        }
    }

    public final void rebindAll() {
        for (final SectionViewHolder holder : holders) {
            holder.item.updateHighlight();
        }

        updateSelection();
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Once the reader is closed, the adapter is detached so no further binds run.
        if (list != null && reader.isClosed()) {
            list.setAdapter(null);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        // Only a size change builds the list or refreshes the highlights; measures at an unchanged
        // size skip both.
        if (
            width != viewWidth ||
            height != viewHeight
        ) {
            viewWidth = width;
            viewHeight = height;

            if (list == null) {
                buildList();
            }

            rebindAll();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the height FrameLayout chose with itemHeight, so the strip stays one row tall
        // whatever the parent offers.
        setMeasuredDimension(width, itemHeight);
    }
}
