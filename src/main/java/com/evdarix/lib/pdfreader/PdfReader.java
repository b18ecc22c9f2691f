/*
 * Manages one open reader document at a time through the static currentReader slot. A constructor
 * registers itself there unless an unclosed reader already holds it. loadMaterial then parses the
 * content on a background thread and, back on the main thread, sets ready and runs the callbacks
 * queued by addOnReadyRunnable. startReaderActivity launches PdfReaderActivity with the path, the
 * orientation flag and the target article and page as extras, and getOrCreateCurrentReader
 * attaches an activity to the registered reader. close frees the bitmap pool and cache, finishes
 * the activity, clears fields after delays and empties the slot, while reset reuses an instance
 * for another path.
 */
package com.evdarix.lib.pdfreader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.evdarix.lib.pdfreader.stats.StatsListener;
import com.evdarix.lib.pdfreader.ui.ErrorListener;
import com.evdarix.lib.pdfreader.ui.PageListener;
import com.evdarix.lib.pdfreader.ui.PdfReaderActivity;
import com.evdarix.lib.pdfreader.ui.ReaderView;
import com.evdarix.lib.pdfreader.ui.articles.ArticleWebView;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.contents.TableOfContents;
import app.material.MaterialParser;
import app.pdf.tiles.PdfTiledZoomRenderer;
import app.util2.ThreadDispatcher;

import content.ContentSource;
import content.DriverKeys;
import content.KeyFactory2;

import files.FileContents;

import cache.CacheManager;
import com.welrenia.android.R;

public class PdfReader {

    public static final String LOG_TAG = PdfReader.class.getSimpleName();
    public static final String PREFS_PDF_READER = "prefs_pdf_reader";
    /**
     * Single shared slot for the active reader: the constructor sets it, close clears it, and
     * startReaderActivity and getOrCreateCurrentReader check it.
     */
    public static PdfReader currentReader;
    /**
     * The page and error listeners are static, so they outlive any one reader and are shared by
     * all instances until the clean methods null them.
     */
    public static PageListener currentPageListener;
    public static ErrorListener currentErrorListener;

    public final Context context;
    public PdfReaderActivity activity;
    public String contentPath;
    public MaterialParser material;
    public Listener readerListener;
    public StatsListener statsListener;
    public TableOfContents summary;
    public Configuration configuration;
    /**
     * Becomes true only on the main thread once loadMaterial finishes; until then
     * addOnReadyRunnable queues callbacks in onReadyRunnables.
     */
    public boolean ready = false;
    /**
     * Set by close so that a second close returns at once; reset sets it back to false.
     */
    public boolean closed = false;
    public List<Runnable> onReadyRunnables = new ArrayList<>();
    /**
     * Epoch milliseconds of the last freeMemoryIfPossible pass that was not throttled; the
     * starting value of 0 lets the first call run.
     */
    public long lastFreeMemoryTime = 0L;
    /**
     * Page to open at, or Constants.TARGET_PAGE_UNSET (-1) when none was given.
     */
    public int targetPageIndex;
    public String targetArticleMid ;

    public PdfReader(final Context context, String contentPath) {
        this(context, contentPath, null, Constants.TARGET_PAGE_UNSET, null);
    }

    public PdfReader(final Context context, String contentPath, Configuration configuration) {
        this(context, contentPath, null, Constants.TARGET_PAGE_UNSET, configuration);
    }

    public PdfReader(final Context context, final String contentPath, String targetArticleMid, int targetPage) {
        this(context, contentPath, targetArticleMid, targetPage, null);
    }

    /**
     * The constructor every other constructor delegates to. context and configuration are stored
     * before the guard, so an instance refused because another unclosed reader exists still holds
     * them, but it is not registered and loads nothing.
     */
    public PdfReader(final Context context, final String contentPath, String targetArticleMid, int targetPage, Configuration configuration) {
        this.context = context;
        this.configuration = configuration != null ? configuration : new Configuration();

        // A previous reader that is already closed does not block; only one that is still open
        // does.
        if (currentReader != null && !currentReader.closed) {
            Log.e(LOG_TAG, "Cannot open this reader because another reader instance is running.");
            return;
        }

        // Registered and given its path before loadMaterial is called, because its background task
        // reads contentPath.
        currentReader = this;
        this.contentPath = contentPath;
        this.targetPageIndex = targetPage;
        this.targetArticleMid  = targetArticleMid;
        loadMaterial(context.getApplicationContext());
    }

    public static void cleanErrorListener() {
        PdfReader.currentErrorListener = null;
    }

    public static void cleanPageListener() {
        PdfReader.currentPageListener = null;
    }

    public static ErrorListener getCurrentErrorListener() {
        return PdfReader.currentErrorListener;
    }

    public static PageListener getCurrentPageListener() {
        return PdfReader.currentPageListener;
    }

    public static PdfReader getCurrentReader() {
        return currentReader;
    }

    public static PdfReader getOrCreateCurrentReader(PdfReaderActivity activity, String contentPath) {
        return getOrCreateCurrentReader(activity, contentPath, null, Constants.TARGET_PAGE_UNSET);
    }

    /**
     * Builds a fresh reader when none is registered, or when the registered one has a different
     * non-null path; a registered reader whose path is null is reused as it is. The result is read
     * back from currentReader, since the constructor assigns it there, and the activity is
     * attached to that reader.
     */
    public static PdfReader getOrCreateCurrentReader(PdfReaderActivity activity, String contentPath,  String targetArticleMid, int targetPage ) {
        if (currentReader == null ||
                (currentReader.getContentPath() != null && !currentReader.getContentPath().equals(contentPath))) {
            new PdfReader(activity.getApplicationContext(), contentPath, targetArticleMid, targetPage);
        }

        currentReader.activity = activity;
        return currentReader;
    }

    /**
     * Runs the callback at once on the calling thread if loading has finished; otherwise it is
     * queued and run in insertion order on the main thread when loadMaterial completes.
     */
    public void addOnReadyRunnable(final Runnable callback) {
        if (ready) {
            callback.run();
        } else {
            onReadyRunnables.add(callback);
        }
    }

    public void close() {
        if (closed) {
            return;
        }

        // Marked first, so any later call, including one from a listener notified below, stops at
        // the guard above.
        closed = true;

        PdfTiledZoomRenderer.recycleBitmapPool();
        CacheManager.getInstance(context).clear();
        if (activity != null) {
            // The view is captured now, so the delayed task still has it after finish() and after
            // activity has been nulled.
            final ReaderView readerView = activity.getContentView();
            // After 1000 ms the views are removed and the per-document fields are dropped; 1000 ms
            // after that the bitmap pool is recycled a second time, so the full cleanup takes
            // about 2 s.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (readerView != null) {
                        readerView.removeAllViews();
                    }
                    contentPath = null;
                    material = null;
                    summary = null;
                    activity = null;
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PdfTiledZoomRenderer.recycleBitmapPool();
                        }
                    }, 1000L);
                }
            }, 1000L);
            // finish runs immediately, ahead of the delayed cleanup, so the activity starts
            // closing while its views are still attached.
            activity.finish();
        }
        // The listener is notified whether or not an activity was attached, and is then dropped so
        // it is called at most once.
        if (readerListener != null) {
            readerListener.onFinishReading(this);
            readerListener = null;
        }
        // Frees the slot so a new reader can be constructed, even though the delayed cleanup still
        // refers to this instance.
        currentReader = null;
    }

    /**
     * Throttled to one pass every 5 s. With lastFreeMemoryTime at 7000, a call at 10000 returns
     * (3000 < 5000), while a call at 12000 runs and stores 12000.
     */
    public void freeMemoryIfPossible() {
        long currentTime = new Date().getTime();
        if (currentTime - lastFreeMemoryTime < 5000) {
            return;
        } else {
            lastFreeMemoryTime = currentTime;
        }
        PdfTiledZoomRenderer.recycleBitmapPool();
        try {
            // System.gc is only a request, and the catch keeps any Throwable it raises from
            // reaching the caller.
            System.gc();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public PdfReaderActivity getActivity() {
        return activity;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public String getContentPath() {
        return contentPath;
    }

    public MaterialParser getMaterial() {
        return material;
    }

    public Listener getReaderListener() {
        return readerListener;
    }

    /**
     * Null until an activity is attached through getOrCreateCurrentReader, and null again after
     * close's delayed cleanup or after reset.
     */
    public ReaderView getReaderView() {
        if (activity != null) {
            return activity.getContentView();
        }

        return null;
    }

    public StatsListener getStatsListener() {
        return statsListener;
    }

    public TableOfContents getSummary() {
        return summary;
    }

    public String getTargetArticleMid() {
        return targetArticleMid;
    }

    public  int getTargetPageIndex() {
        return targetPageIndex;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Gives a new activity an empty bitmap pool and cache, the same release that close performs.
     */
    public void onReaderActivityCreate() {
        PdfTiledZoomRenderer.recycleBitmapPool();
        CacheManager.getInstance(context).clear();
    }

    /**
     * Reuses this instance for another document: per-document state returns to what a constructor
     * gives with no target article or page, callbacks queued earlier are discarded, and loading
     * restarts. Unlike the constructor, it stores configuration exactly as passed, and it neither
     * checks nor changes currentReader.
     */
    public void reset(Context context, Configuration configuration, String contentPath) {
        activity = null;
        this.contentPath = contentPath;
        this.configuration = configuration;
        material = null;
        summary = null;
        readerListener = null;
        closed = false;
        ready = false;
        onReadyRunnables.clear();
        lastFreeMemoryTime = 0L;
        targetArticleMid = null;
        targetPageIndex = Constants.TARGET_PAGE_UNSET;
        loadMaterial(context);
    }

    /**
     * An instance setter that writes the static field, so the new listener replaces the one for
     * every reader.
     */
    public void setErrorListener(ErrorListener currentErrorListener) {
        PdfReader.currentErrorListener = currentErrorListener;
    }

    public void setPageListener(PageListener currentPageListener) {
        PdfReader.currentPageListener = currentPageListener;
    }

    public void setReaderListener(Listener readerListener) {
        this.readerListener = readerListener;
    }

    public void setStatsListener(StatsListener statsListener) {
        this.statsListener = statsListener;
    }

    /**
     * Only the registered reader may launch. The result comes back to currentActivity with request
     * code Constants.READER_ACTIVITY_REQUEST_CODE (4242).
     */
    public void startReaderActivity(Activity currentActivity) {
        if (currentReader != this) {
            Log.e(LOG_TAG, "Cannot open this reader because it is not usable (another " +
                    "reader instance might be running).");
            return;
        }

        currentActivity.startActivityForResult(new Intent(currentActivity, PdfReaderActivity.class)
                .putExtra("content_path", contentPath)
                .putExtra("is_land_scape_only", configuration.isLandscapeOnly())
                .putExtra("target_article_mid", targetArticleMid)
                .putExtra("target_page", targetPageIndex),
                Constants.READER_ACTIVITY_REQUEST_CODE);
    }

    /**
     * Final, so a subclass cannot replace it while the constructor calls it. Parsing runs on the
     * shared pdf_reader_background dispatcher thread, and the results are handed to the main
     * thread.
     */
    public final void loadMaterial(final Context context) {
        ThreadDispatcher.getInstance("pdf_reader_background", false)
                .getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    //region Get local material file
                    DriverKeys keys = KeyFactory2.create(context.getApplicationContext());
                    ContentSource source = new ContentSource(keys, contentPath);
                    // Only the first material listed in the manifest is parsed; an empty array
                    // throws, and the catch below handles it.
                    material = new MaterialParser(source.getManifest().getMaterials()[0]);
                    //endregion

                    if (TableOfContents.hasSummary(material.getStorage())) {
                        // summary stays null when the storage has no table of contents, so callers
                        // must handle a missing summary.
                        summary = new TableOfContents(material.getStorage());
                    }

                    // ready and the queue are changed only on the main thread, so a callback added
                    // there cannot fall between the ready check and the queue.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ready = true;
                            // A copy is iterated after the field is cleared, so a callback that
                            // calls reset, which clears the list, does not break the loop.
                            List<Runnable> onReadyRunnables = new ArrayList<>(PdfReader.this
                                    .onReadyRunnables);
                            PdfReader.this.onReadyRunnables.clear();
                            for (Runnable onReadyRunnable : onReadyRunnables) {
                                onReadyRunnable.run();
                            }
                        }
                    });
                } catch (Exception exception) {
                    // Any failure in the keys, the manifest or the parsing is reported before
                    // close, because close drops readerListener; close then also delivers
                    // onFinishReading to the same listener.
                    if (getReaderListener() != null) {
                        getReaderListener().onPdfLoadingError(exception);
                    }
                    close();
                }
            }
        });
    }

    /**
     * Callbacks for the end of reading and for a failed load: close calls onFinishReading, and the
     * loader calls onPdfLoadingError before it closes.
     */
    public interface Listener {

        void onFinishReading(PdfReader reader);

        void onPdfLoadingError(Exception exception);

    }

    /**
     * Plain article record whose text is read lazily from the file at uri.
     */
    public static class Article {

        public String mid;
        public String title;
        public String editionTitle = "";
        public String editionSubtitle;
        public Uri uri;
        
        /**
         * Holds the file text after the first successful read and stays null after a failed one.
         */
        public String cachedContent;

        /**
         * Reads the file at uri's path with the platform default charset on the first call. On
         * IOException it prints the trace and returns null, and a later call tries again because
         * nothing was cached.
         */
        public String getContent() {
            if (cachedContent == null) {
                try {
                    cachedContent = FileContents.readToString(new File(uri.getPath()),
                            Charset.defaultCharset());
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }

            return cachedContent;
        }

        /**
         * Returns a fixed value of 10 in this base class.
         */
        public int isSwipeAdsPdfInterval(){
            return 10;
        }

        @Override
        public String toString() {
            return title + " (" + uri + ")";
        }

    }

    /**
     * Default reader settings. Every method is public and non-final, so a subclass passed to a
     * PdfReader constructor changes behaviour by overriding. Of these, only isLandscapeOnly's
     * value is sent to the activity here.
     */
    public static class Configuration implements Serializable {

        public void init() {

        }

        public boolean areSectionsEnabled() {
            return true;
        }

        /**
         * Wraps the context in the ReaderStyleIds.resId theme, so the web view is built with the
         * reader style.
         */
        public ArticleWebView createArticleWebView(
                Context context, String htmlPageContent) {
            Context wrappedContext = new ContextThemeWrapper(context,
                    ReaderStyleIds.resId);
            ArticleWebView webView = new ArticleWebView(wrappedContext);

            return webView;
        }

        public boolean articleTTSEnabled() {
            return false;
        }

        public int getBackIcon() {
            return R.drawable.ms_ic_clear_white_24dp;
        }

        public int getArticlesIcon() {

            return  R.drawable.ms_ic_sky_article_list_icon;
        }

        public int getCloseIcon() {

            return R.drawable.ms_ic_close_toc;
        }

        public int getMenuIcon() {

            return R.drawable.ms_ic_arrow_back_white_24dp;
        }

        /**
         * Delegates to getNavigationTextColor, so overriding that method also changes the border
         * colour.
         */
        public int getSelectedPageBorderColor(Context context) {
            return getNavigationTextColor();
        }

        public int getCapitalIcon() {

            return R.drawable.ms_ic_capital_logo;
        }

        /**
         * Builds a new formatter on each call, using the full date style in the default locale at
         * the time of the call.
         */
        public DateFormat getNavigationSubTitleDateFormatter() {
            return DateFormat.getDateInstance(DateFormat.FULL,
                    Locale.getDefault());
        }

        public int getNavigationTextColor() {
            return Color.BLACK;
        }

        public int getNavigationTintColor(Context context) {
            return Color.WHITE;
        }

        public int getSelectedSectionBackgroundColor() {
            return Color.BLACK;
        }


        public int getSelectedSectionTextColor() {
            return Color.WHITE;
        }

        public int getDeselectedSectionTextColor(Context context) {
            return Color.BLACK;
        }

        public boolean isArticlesModeEnabled() {
            return true;
        }

        public boolean isArticlesSharingEnabled() {
            return false;
        }

        public void shareArticleContent(Article article, Activity activity) {

        }

        public int getShareArticleIcon() {

            return R.drawable.ms_ic_share_24dp;
        }

        public boolean isDoublePage() {
            return true;
        }

        /**
         * Its value reaches PdfReaderActivity as the is_land_scape_only extra.
         */
        public boolean isLandscapeOnly() {
            return false;
        }

        public boolean usePageNumbersAsArticleSections() {
            return true;
        }

        public String getNavigationTitleForDocument() {
            return null;
        }

        /**
         * Returns the label unchanged and does not use the page index.
         */
        public String getRailwayPageLabelForOriginalLabel (String originalDocumentLabel, int documentPageIndex){

            return originalDocumentLabel;
        }

        public int getExpandIcon() {

            return R.drawable.ms_ic_expand_more_24dp;
        }  public int getArrowDownIcon() {

            return R.drawable.ms_ic_arrow_down;
        }

        public int getCollapseIcon() {

            return R.drawable.ms_ic_expand_less_24dp;
        }

        public int getPlayArticleTextButton() {
            return R.drawable.sky_ic_play_circle_outline_white_24dp;
        }

        public int getPauseTTSArticleButton() {
            return R.drawable.sky_ic_pause_circle_outline_white_24dp;
        }

    }

}
