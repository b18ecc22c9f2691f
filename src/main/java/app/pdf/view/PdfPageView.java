/*
 * Stacks a page content frame inside a white frame and, when the reader is open at construction, a
 * navigation bar. On any size change, the outer onMeasure measures the bar first and shifts the
 * content vertically. The content's own onMeasure then creates its section views once and stacks
 * them below the bar's measured height. With a null or closed reader, both measures fall back to
 * plain FrameLayout behaviour.
 */
package app.pdf.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evdarix.lib.pdfreader.PdfReader;

import app.material.MaterialPage;
import app.pdf.navigation.NavigationBar;

/**
 * Holds the page content with its section strips, and a navigation bar on top while the reader is open.
 */
public class PdfPageView extends FrameLayout {

    public final PdfReader reader;

    public final PdfPageContent pageContent;
    /**
     * Fixed content height from the constructor; layoutSections and the vertical shift both
     * compute against it, not against the measured height.
     */
    public int pageHeight;

    /**
     * Last measured size, compared in onMeasure so the bar measurement and shift rerun only when
     * the size changes.
     */
    public int previousWidth, previousHeight;

    public class PdfPageContent extends FrameLayout {
        public PdfPageContent(final Context context) {
            super(context);
        }

        /**
         * Runs once, from onMeasure, while sectionBar is still null. The page strip is always
         * added. The section strip is added only when the reader exists, sections are enabled and
         * the summary has at least one title, so thumbnailStrip may stay null.
         */
        public final void addSections() {
            this.sectionBar = new PageStripView(getContext(),  PdfPageView.this.reader);
            this.sectionBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(this.sectionBar);

            if (
                reader != null &&
                reader.getConfiguration().areSectionsEnabled() &&
                reader.getSummary() != null &&
                reader.getSummary().getSectionTitles().size() > 0
            ) {
                thumbnailStrip = new SectionStrip(getContext(), reader);
                addView(thumbnailStrip);
            }
        }

        public PageStripView sectionBar;
        public SectionStrip thumbnailStrip;

        public void setPosition(final MaterialPage position) {
            if (sectionBar != null) sectionBar.scrollToPage(position);
            if (thumbnailStrip != null) thumbnailStrip.updateSelection();
        }

        /**
         * Stacks views downward from the bar's bottom, each one pixel below the running y, with a
         * one-pixel overlap. With a bar of 120 and itemHeight 144, the section strip sits at 121
         * and y becomes 263. The page strip then sits at 264 with height pageHeight - 264.
         */
        public final void layoutSections() {
            int y = 0;

            if (overlay != null) {
                y = overlay.getMeasuredHeight();
            }

            if (thumbnailStrip != null) {
                thumbnailStrip.setY(y + 1);
                thumbnailStrip.getLayoutParams().height = thumbnailStrip.itemHeight;
                y += thumbnailStrip.itemHeight - 1;
            }

            if (sectionBar != null) {
                sectionBar.setY(y + 1);
                sectionBar.getLayoutParams().height = pageHeight - y - 1;
            }
        }

        @Override
        public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
            if (reader == null || reader.isClosed()) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }

            final int myWidth = MeasureSpec.getSize(widthMeasureSpec);
            final int myHeight = MeasureSpec.getSize(heightMeasureSpec);

            if (myWidth > 0 && myHeight > 0) {
                if (sectionBar == null) {
                    addSections();
                }

                // Repeats on every measure with a real size, because the bar's measured height can
                // change after the sections exist.
                layoutSections();
            }

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * With pageHeight 1200 and a measured height of 900, the content moves to y = -300 * 0.333 ≈
     * -100. A taller measured height gives a positive y.
     */
    public void layoutChildren(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (overlay != null) {
            // Measured first because the bar is added after pageContent; otherwise FrameLayout
            // would measure the content, which reads the bar's height, before the bar has one.
            measureChild(overlay, widthMeasureSpec, heightMeasureSpec);
        }
        // Shift the content up by about a third of the height it does not get
        pageContent.setY(-(pageHeight - previousHeight) * 0.333f);
    }

    public final NavigationBar overlay;

    public PdfPageView(final Context context, final PdfReader reader, final int pageHeight) {
        super(context);
        this.reader = reader;
        this.pageHeight = pageHeight;

        this.pageContent = new PdfPageContent(context);
        this.pageContent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pageHeight));
        addView(pageContent);

        setBackgroundColor(0xFFFFFFFF);
        this.pageContent.setBackgroundColor(0x00000000);

        if (reader == null || reader.isClosed()) {
            overlay = null;
        } else {
            overlay = new NavigationBar(getContext(), reader);
            overlay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addView(overlay);
        }
    }

    /**
     * Has no effect on the strips until the first real measure has created them.
     */
    public void setPosition(final MaterialPage position) {
        pageContent.setPosition(position);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (reader == null || reader.isClosed()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        if (
            width != this.previousWidth ||
            height != this.previousHeight
        ) {
            this.previousWidth = width;
            this.previousHeight = height;

            layoutChildren(widthMeasureSpec, heightMeasureSpec);

        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
