/*
 * Builds the reader's whole screen in code once the current reader reports ready, and then keeps
 * its layers in step. Pages sit in a ViewPager whose positions are spreads, which spreadOfPage and
 * firstPageOfSpread map to page indexes. Every page change goes through onCurrentPageChanged,
 * which refreshes the page views, the menu and the shared page listener. Article mode is held in
 * three flags, articleOpen, tocShown and expanded; the open, toc and expand methods change them,
 * and each ends in applyArticleState. Children stack in the order they are added, so the menu
 * draws over the pages, the article pane over both, and a slideshow over everything.
 */
package com.evdarix.lib.pdfreader.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evdarix.lib.pdfreader.PdfReader;

import java.io.File;

import app.contents.Article;
import app.contents.TableOfContents;
import app.material.MaterialPage;
import app.material.MaterialParser;
import app.pdf.toc.ArticlePager;
import app.pdf.toc.ArticleToolbar;
import app.pdf.toc.TocView;
import app.pdf.view2.PdfReaderView;
import app.pdf.viewer.ViewerCallbackAdapter;
import app.util2.DisplayUtils;
import app.util2.Recyclable;
import box.BoxElement;
import pdf.view.PdfPageView;

/**
 * The reader's screen, built in code once the reader has parsed its material: the pages in a
 * pager (two facing pages per spread in landscape), the menu (navigation bar, sections and page
 * strip) toggled by a tap on a page, the article mode (toolbar, article pager and table of
 * contents) and the slideshow of a page box.
 */
public class ReaderView extends FrameLayout {

    /** Height of a table-of-contents header row, in pixels. */
    public static int ARTICLE_TAB_HEIGHT = 0;

    /** Closes the slideshow of a reader view; the slideshow's close button goes through it. */
    public static final SlideshowCloser s = new SlideshowCloser();

    public static final class SlideshowCloser {
        public void a(ReaderView readerView) {
            readerView.hideSlideshow();
        }
    }

    public interface ViewCallback {
        void onViewReady();
    }

    /**
     * Read once at the end of build, a posted task that runs after the reader is ready; a callback
     * set after that is never called for this view.
     */
    public ViewCallback viewCallback;
    /**
     * Null when no reader is current; then build is never scheduled and the view stays an empty
     * black frame.
     */
    public final PdfReader reader;
    public ViewPager pagesPager;
    public app.pdf.view.PdfPageView menu;
    public LinearLayout articlePane;
    public ArticleToolbar articleToolbar;
    public ArticlePager articlesPager;
    public TocView tocView;
    public PdfReaderView slideshow;
    /**
     * articleOpen shows the articles and tocShown the table of contents (an overlay on phones);
     * expanded hides the tablet's side table of contents. applyArticleState turns these flags into
     * visibilities.
     */
    public boolean articleOpen = false;
    public boolean tocShown = false;
    public boolean expanded = false;
    /**
     * The page that z dims, or null; it is compared with the current page by index.
     */
    public MaterialPage highlightedPage;
    public final Paint highlightPaint = new Paint();

    public ReaderView(Context context) {
        super(context);
        this.reader = PdfReader.getCurrentReader();
        // Recomputed on every construction as 48 dp in pixels, e.g. 96 at density 2; it stays 0
        // until the first ReaderView is created.
        ARTICLE_TAB_HEIGHT = Math.round(48 * context.getResources().getDisplayMetrics().density);
        // ARGB with alpha 0x33, about 20 percent black, drawn over the highlighted page by z.
        highlightPaint.setColor(0x33000000);
        setBackgroundColor(Color.BLACK);
        if (reader != null) {
            // Built on a later main-thread turn, so the activity can set viewCallback first.
            reader.addOnReadyRunnable(new Runnable() {
                @Override
                public void run() {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            build();
                        }
                    });
                }
            });
        }
    }

    /**
     * Returns without building when the reader has closed or has no material by the time the
     * posted task runs; nothing here schedules it again, so the view then stays empty.
     */
    public final void build() {
        if (reader.isClosed() || reader.getMaterial() == null) {
            return;
        }
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;

        pagesPager = new ViewPager(context);
        // Keeps one spread alive on each side, so at most three PdfPageView children exist for
        // onCurrentPageChanged to refresh.
        pagesPager.setOffscreenPageLimit(1);
        pagesPager.setAdapter(new PagesAdapter());
        // Swipes reach onCurrentPageChanged through this listener; setCurrentPageIndex calls it
        // directly for jumps made in code.
        pagesPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onCurrentPageChanged();
            }
        });
        addView(pagesPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 64 + 48 + 120 = 232 dp, e.g. 696 px at density 3. The menu sits at the top of the frame
        // and stays hidden until a tap toggles it.
        int menuHeight = Math.round(density * (64 + 48 + 120));
        menu = new app.pdf.view.PdfPageView(context, reader, menuHeight);
        menu.setVisibility(GONE);
        addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, menuHeight));

        // Article mode exists only when the configuration enables it and the summary has articles.
        // Otherwise articlePane and articlesPager stay null, and the article methods return early
        // or have no visible effect.
        if (reader.getConfiguration().isArticlesModeEnabled() && reader.getSummary() != null && reader.getSummary().hasArticles()) {
            LinearLayout articleColumn = new LinearLayout(context);
            articleColumn.setOrientation(LinearLayout.VERTICAL);
            articleToolbar = new ArticleToolbar(context, reader);
            // The toolbar is fixed at 56 dp; below it, the article pager takes the remaining
            // height through weight 1 and zero height.
            articleColumn.addView(articleToolbar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Math.round(density * 56)));
            articlesPager = new ArticlePager(context, reader);
            // Keeps the toolbar state and the table of contents scroll in step with swipes between
            // articles.
            articlesPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    Article article = getCurrentArticle();
                    if (article != null) {
                        articlesPager.onArticleSelected(article);
                        if (tocView != null) {
                            tocView.smoothScrollToEntry(article);
                        }
                    }
                }
            });
            articleColumn.addView(articlesPager, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            tocView = new TocView(context, reader, reader.getConfiguration().usePageNumbersAsArticleSections());

            articlePane = new LinearLayout(context);
            articlePane.setOrientation(LinearLayout.HORIZONTAL);
            if (DisplayUtils.isNotTablet(context)) {
                // Phones: the table of contents covers the article when the menu button asks.
                FrameLayout stack = new FrameLayout(context);
                stack.addView(articleColumn, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                stack.addView(tocView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                articlePane.addView(stack, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            } else {
                // Tablets: the table of contents stands left of the article unless expanded.
                articlePane.addView(tocView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                // Weights 1 and 2 give the table of contents a third of the width and the article
                // two thirds.
                articlePane.addView(articleColumn, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 2));
            }
            // Hidden here; applyArticleState then shows the pane only while an article or the
            // table of contents is open, and sets the table of contents' visibility for the device
            // type.
            articlePane.setVisibility(GONE);
            addView(articlePane, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            applyArticleState();
        }

        // Runs once for the first spread, so the menu position and the page listener are in step
        // before the callback fires.
        onCurrentPageChanged();
        if (viewCallback != null) {
            viewCallback.onViewReady();
        }
    }

    // ---- pages ----

    public final boolean isSpreadMode() {
        // Read on every call, so the answer follows the current orientation.
        return reader.getConfiguration().isDoublePage()
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public final int getPageCount() {
        MaterialParser material = reader.getMaterial();
        // Zero when no material is loaded, which leaves the pager empty.
        return material != null ? material.getPageArray().length : 0;
    }

    /** Spreads: the first page alone, then pairs (1, 2), (3, 4), ...; one page each otherwise. */
    public final int spreadOfPage(int pageIndex) {
        // In spread mode, page 0 gives spread 0, pages 1 and 2 give spread 1, and page 3 gives
        // spread 2.
        return isSpreadMode() ? (pageIndex + 1) / 2 : pageIndex;
    }

    public final int firstPageOfSpread(int spread) {
        // Gives the first page of a spread: spread 0 gives page 0 and spread 2 gives page 3; max
        // keeps spread 0 from giving -1.
        return isSpreadMode() ? Math.max(0, spread * 2 - 1) : spread;
    }

    public final int spreadCount() {
        int count = getPageCount();
        // In spread mode, the single first page plus the pairs: 5 pages give 5 / 2 + 1 = 3
        // spreads, [0], [1, 2] and [3, 4]; zero pages give zero spreads.
        return isSpreadMode() ? (count == 0 ? 0 : count / 2 + 1) : count;
    }

    public class PagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return spreadCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so a match is by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MaterialParser material = reader.getMaterial();
            int first = firstPageOfSpread(position);
            // In spread mode the first spread shows page 0 alone, and every later spread adds the
            // page after its first.
            MaterialPage firstPage = material.getPage(first);
            MaterialPage secondPage = isSpreadMode() && first > 0 ? material.getPage(first + 1) : null;
            final PdfPageView pageView = new PdfPageView(getContext(), reader, firstPage, secondPage);
            // Taps come from the view's zoom attacher and go to onPageTapped together with this
            // page view, which maps them to a point on a page.
            pageView.getAttacher().setOnTapListener(new app.zoom.ZoomListener() {
                @Override
                public void onTap(android.widget.ImageView imageView, float x, float y) {
                    onPageTapped(pageView, x, y);
                }
            });
            container.addView(pageView);
            return pageView;
        }

        /**
         * The page view is recycled before it is removed from the pager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((Recyclable) object).recycle();
            container.removeView((View) object);
        }
    }

    public int getCurrentPageIndex() {
        // Before build there is no pager, so page 0 is reported; in spread mode the first page of
        // the spread is reported, e.g. spread 2 gives page 3.
        return pagesPager != null ? firstPageOfSpread(pagesPager.getCurrentItem()) : 0;
    }

    public void setCurrentPageIndex(int pageIndex) {
        setCurrentPageIndex(pageIndex, false);
    }

    public void setCurrentPageIndex(int pageIndex, boolean animated) {
        // Indexes out of range, and calls made before build, are ignored. onCurrentPageChanged is
        // called directly because the pager reports no selection when the target spread is already
        // current, e.g. when moving from page 1 to page 2 in landscape.
        if (pagesPager != null && pageIndex >= 0 && pageIndex < getPageCount()) {
            pagesPager.setCurrentItem(spreadOfPage(pageIndex), animated);
            onCurrentPageChanged();
        }
    }

    public MaterialPage getCurrentPage() {
        return reader.getMaterial() != null ? reader.getMaterial().getPage(getCurrentPageIndex()) : null;
    }

    public final void onCurrentPageChanged() {
        if (pagesPager == null) {
            return;
        }
        int index = getCurrentPageIndex();
        // Every attached page view, current or offscreen, gets the new index and is redrawn; this
        // also redraws the dimming drawn through z.
        for (int i = 0; i < pagesPager.getChildCount(); i++) {
            View child = pagesPager.getChildAt(i);
            if (child instanceof PdfPageView) {
                ((PdfPageView) child).refreshRenderers(index);
                child.invalidate();
            }
        }
        MaterialPage page = getCurrentPage();
        if (menu != null && page != null) {
            menu.setPosition(page);
        }
        // The listener is read from PdfReader at each change, and a null one is skipped.
        if (PdfReader.getCurrentPageListener() != null) {
            PdfReader.getCurrentPageListener().onPageChanged(index);
        }
    }

    /** The first article starting on the current page, or null. */
    public Article getBestArticleForCurrentFirstPage() {
        TableOfContents summary = reader.getSummary();
        MaterialPage page = getCurrentPage();
        if (summary == null || page == null) {
            return null;
        }
        Article[] articles = summary.getArticlesForPage(page);
        return articles.length > 0 ? articles[0] : null;
    }

    /**
     * Only one page is highlighted at a time. Highlighting replaces the previous page, and turning
     * the highlight off clears it whatever page is passed. All page views are invalidated, so the
     * change shows at once.
     */
    public void highlightPage(MaterialPage page, boolean highlight) {
        highlightedPage = highlight ? page : null;
        if (pagesPager != null) {
            for (int i = 0; i < pagesPager.getChildCount(); i++) {
                pagesPager.getChildAt(i).invalidate();
            }
        }
    }

    /** Drawn by the current page view over its page: the highlighted page is dimmed. */
    public void z(Canvas canvas) {
        // Only the current page is dimmed, and the dimming covers the whole canvas of the view
        // drawing it.
        if (highlightedPage != null && highlightedPage.getIndex() == getCurrentPageIndex()) {
            canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), highlightPaint);
        }
    }

    /**
     * A tap on a box follows it (article, link, media or slideshow); a tap elsewhere shows or hides
     * the menu.
     */
    public final void onPageTapped(PdfPageView pageView, float x, float y) {
        // Maps the tap to a page of the spread and a point on that page; a miss gives no hit and
        // counts as a tap outside any box.
        PdfPageView.HitResult hit = pageView.hitTest(x, y);
        BoxElement box = hit != null ? hit.page.getLoader().findBox(hit.point.x, hit.point.y, null) : null;
        if (box == null) {
            F0();
            return;
        }
        TableOfContents summary = reader.getSummary();
        // An article link wins over the box's own type, so a box that points at an article opens
        // the article mode, animated, even when it is a slideshow.
        Article article = summary != null ? summary.findArticleForLink(box) : null;
        if (article != null) {
            openArticleAnimated(true, article, true);
        } else if ("slideshow".equals(box.getType())) {
            // The box's URI path is split into its folder and file name, e.g. /x/y/config gives
            // directory /x/y and configuration config.
            File config = new File(box.getUri().getPath());
            showSlideshow(config.getParent(), config.getName());
        } else if (box.getContentUrl() != null) {
            try {
                // Any other box with a content URL is opened by whichever app handles ACTION_VIEW;
                // when no app does, the exception is only logged and the tap does nothing.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(box.getContentUrl())));
            } catch (android.content.ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /** Shows or hides the menu over the pages. */
    public void F0() {
        if (menu != null) {
            // Toggles between VISIBLE and GONE; when the menu becomes visible, it is also
            // positioned on the current page.
            menu.setVisibility(menu.getVisibility() == VISIBLE ? GONE : VISIBLE);
            if (menu.getVisibility() == VISIBLE && getCurrentPage() != null) {
                menu.setPosition(getCurrentPage());
            }
        }
    }

    // ---- slideshow ----

    public void showSlideshow(String directory, String configurationPath) {
        // Only one slideshow exists at a time, so any open one is removed first; added last, the
        // new one covers the pages, the menu and the article pane.
        hideSlideshow();
        slideshow = new PdfReaderView(getContext());
        slideshow.setCloseButtonClickListener(new ViewerCallbackAdapter(this));
        slideshow.loadDocument(directory, configurationPath);
        addView(slideshow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Clearing the field makes handleBackPress find no slideshow afterwards.
     */
    public void hideSlideshow() {
        if (slideshow != null) {
            removeView(slideshow);
            slideshow = null;
        }
    }

    // ---- articles ----

    public ArticlePager getArticlesViewPager() {
        return articlesPager;
    }

    public Article getCurrentArticle() {
        TableOfContents summary = reader.getSummary();
        if (summary == null || articlesPager == null) {
            return null;
        }
        Article[] articles = summary.getAllArticles();
        int index = articlesPager.getCurrentItem();
        // The article pager's position indexes the summary's full article list; a position outside
        // that list gives null.
        return index >= 0 && index < articles.length ? articles[index] : null;
    }

    public boolean isArticleOpen() {
        return articleOpen;
    }

    public boolean isArticleModeOn() {
        return articleOpen || tocShown;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void selectArticle(Article article, boolean animateToCurrentArticle) {
        if (article == null || articlesPager == null) {
            return;
        }
        int index = articlesPager.getArticleIndex(article);
        // For an article the pager does not know (-1), the pager stays where it is, but the table
        // of contents still scrolls to it.
        if (index != -1) {
            articlesPager.setCurrentItem(index, animateToCurrentArticle);
            articlesPager.onArticleSelected(article);
        }
        if (tocView != null) {
            tocView.scrollToEntry(article, animateToCurrentArticle);
        }
    }

    /**
     * Shows (or closes) the article mode; with an article, that article is selected. Without one,
     * opening keeps the article shown, or selects the best article of the current page.
     */
    public void openArticle(boolean open, Article article) {
        openArticleAnimated(open, article, false);
    }

    /**
     * Opening with an article also hides the phone's table of contents. Opening without one while
     * already open keeps the current article. Closing resets tocShown and expanded, so the next
     * open starts with the table of contents hidden and the tablet layout not expanded. Without an
     * article pane nothing changes.
     */
    public void openArticleAnimated(boolean open, Article article, boolean animated) {
        if (articlePane == null) {
            return;
        }
        if (open) {
            if (article != null) {
                selectArticle(article, animated);
                tocShown = false;
            } else if (!articleOpen) {
                // When the current page starts no article, selectArticle ignores the null and the
                // pager keeps its position.
                selectArticle(getBestArticleForCurrentFirstPage(), animated);
            }
        } else {
            tocShown = false;
            expanded = false;
        }
        articleOpen = open;
        applyArticleState();
    }

    public void setTocShown(boolean shown) {
        // On a phone this can open the pane on the table of contents alone, since the pane shows
        // when either flag is set.
        tocShown = shown;
        applyArticleState();
    }

    public void setExpanded(boolean expanded) {
        // Only tablets use expanded, where it hides the side table of contents; phones ignore it.
        this.expanded = expanded;
        applyArticleState();
    }

    public final void applyArticleState() {
        if (articlePane == null) {
            return;
        }
        articlePane.setVisibility(articleOpen || tocShown ? VISIBLE : GONE);
        boolean phone = DisplayUtils.isNotTablet(getContext());
        // On a phone, the overlay shows only while tocShown is set. On a tablet, the table of
        // contents sits beside the article unless expanded, so it stays visible even when tocShown
        // is false.
        tocView.setVisibility(phone ? (tocShown ? VISIBLE : GONE) : (expanded ? GONE : VISIBLE));
    }

    /** Steps back out of the article mode: the phone's table of contents first, then the articles. */
    public void navigateBack() {
        // With both shown, only the overlay goes; any other state, such as the table of contents
        // alone or the article alone, closes the article mode entirely.
        if (tocShown && articleOpen) {
            setTocShown(false);
        } else {
            openArticle(false, null);
        }
    }

    /** True when the back press closed the slideshow or the menu. */
    public boolean handleBackPress() {
        // A slideshow closes first, then the menu, but the menu is left alone while article mode
        // is on; false leaves the press to the caller.
        if (slideshow != null) {
            hideSlideshow();
            return true;
        }
        if (menu != null && menu.getVisibility() == VISIBLE && !isArticleModeOn()) {
            menu.setVisibility(GONE);
            return true;
        }
        return false;
    }
}
