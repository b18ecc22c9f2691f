/*
 * Full-screen activity that shows a PDF reader. It obtains the shared PdfReader from the intent's
 * content path, target article and target page, installs a ReaderView as its whole content, and
 * forwards page and article navigation to that view. When the view reports it is ready,
 * onViewReady jumps to the target article or page. The licence is checked in onCreate; on failure
 * a non-cancelable dialog is shown and the current reader is closed either when it is confirmed or
 * after thirty seconds. Nearly every public method does nothing while contentView is null, as it
 * is before onCreate builds it.
 */
package com.evdarix.lib.pdfreader.ui;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.evdarix.lib.pdfreader.PdfReader;
import com.evdarix.lib.pdfreader.internal.licence.LicenceChecker;

import app.base.AlertItemBody;
import app.contents.Article;
import app.material.MaterialPage;
import app.pdf.EncryptedPdfRenderer;
import app.util2.DisplayUtils;

public class PdfReaderActivity extends AlertItemBody implements ReaderView.ViewCallback {

    public PdfReader reader;
    public ReaderView contentView;

    /**
     * The target page defaults to -1 when the extra is missing, and onViewReady treats only values
     * above zero as a page to open. Called from both onCreate and onResume, so the reader is
     * looked up again each time the activity resumes.
     */
    private void loadReaderFromIntent() {
        reader = PdfReader.getOrCreateCurrentReader(this,
                getIntent().getStringExtra("content_path"),
                getIntent().getStringExtra("target_article_mid"),
                getIntent().getIntExtra("target_page", -1));
    }

    private void notifyReaderCreated() {
        if (reader != null) reader.onReaderActivityCreate();
    }

    // Public method

    public Article getCurrentArticle2() {
        return contentView != null ? contentView.getCurrentArticle() : null;
    }

    public MaterialPage getCurrentPage() {
        return contentView != null ? contentView.getCurrentPage() : null;
    }

    public ReaderView getContentView() {
        return contentView;
    }

    /** The view holding the pages; it knows the best article of the current page. */
    public ReaderView getPageView() {
        return contentView;
    }

    /**
     * Navigation goes by the page's index, so the page must belong to the document shown; a null
     * page is ignored.
     */
    public void showPage(MaterialPage page, boolean animated) {
        if (contentView != null && page != null) contentView.setCurrentPageIndex(page.getIndex(), animated);
    }

    public void goToPage(MaterialPage page, boolean animated) {
        showPage(page, animated);
    }

    public void openArticle(Article article, boolean animated) {
        if (contentView != null) contentView.openArticleAnimated(true, article, animated);
    }

    /** The article shown in article mode. */
    public Article N() {
        return getCurrentArticle2();
    }

    /** Tablet articles button: article mode beside the table of contents. */
    public void T() {
        if (contentView != null) {
            contentView.setExpanded(false);
            contentView.openArticle(true, null);
        }
    }

    /** Phone articles button, tablet expand button: the articles over the whole screen. */
    public void l() {
        if (contentView != null) {
            contentView.openArticle(true, null);
            contentView.setExpanded(true);
        }
    }

    /** Phone menu button: shows or hides the table of contents; tablet: leaves the expanded mode. */
    public void U() {
        if (contentView == null) return;
        if (DisplayUtils.isNotTablet(this)) {
            contentView.setTocShown(!contentView.tocShown);
        } else {
            contentView.setExpanded(false);
        }
    }

    /** Whether the articles cover the whole screen. */
    public boolean Q() {
        return contentView != null && contentView.isExpanded();
    }

    /** Article toolbar close button. */
    public void e() {
        if (contentView != null) contentView.openArticle(false, null);
    }

    public boolean isContentReady() {
        return contentView != null && contentView.isArticleOpen();
    }

    public boolean isArticleModeOn() {
        return contentView != null && contentView.isArticleModeOn();
    }

    /**
     * Goes through openArticle(Article), so the view's current open or closed state is kept and
     * only the article becomes null.
     */
    public void resetArticle() {
        openArticle(null);
    }

    public void hideContent() {
        if (contentView != null) {
            contentView.openArticle(false, null);
        }
    }

    @Override
    public void onViewReady() {
        // Article takes priority over page: when a target article id is set and a summary exists,
        // the page target is ignored even if the article is not found. For example, with no id and
        // target page 3 the view moves to index 3, while target page 0 or the default -1 leaves it
        // where it is.
        if (reader != null) {
            // Select:
            if (!TextUtils.isEmpty(reader.getTargetArticleMid()) && reader.getSummary() != null) {
                // Opening by article:
                Article article = reader.getSummary().findArticle(reader.getTargetArticleMid());
                if (article != null) {
                    // Moves to the article's first page before opening the article, without
                    // animation, so the article opens over its own page.
                    contentView.setCurrentPageIndex(article.getFirstPage());
                    contentView.openArticleAnimated(true, article, false);
                }
            } else if (reader.getTargetPageIndex() > 0) {
                // Opening by page:
                contentView.setCurrentPageIndex(reader.getTargetPageIndex());
            }
        }
    }

    public void goBack() {
        if (contentView != null) {
            contentView.navigateBack();
        }
    }

    public void showContent() {
        if (contentView != null) {
            contentView.openArticle(true, null);
        }
    }

    public void highlightPage(MaterialPage targetPage, boolean highlight) {
        if (contentView != null) contentView.highlightPage(targetPage, highlight);
    }

    public void openArticle(Article article) {
        // Keeps whatever open or closed state the view already has and only swaps the article.
        if (contentView != null) contentView.openArticle(contentView.isArticleOpen(), article);
    }

    public void selectArticle(Article article, boolean animateToCurrentArticle) {
        if (contentView != null) contentView.selectArticle(article, animateToCurrentArticle);
    }

    // Lifecycle

    @Override
    public void onBackPressed() {

        // The view consumes back first; otherwise article mode steps back, and only when neither
        // applies is a ready reader closed. super.onBackPressed is never called, and nothing
        // happens while contentView is null.
        if (contentView != null) {

            if (contentView.handleBackPress()) {

            } else if (isArticleModeOn()) {
                goBack();
            } else if (reader != null && reader.isReady()) {
                reader.close();
            }
        }
    }

    @SuppressWarnings({"ConstantConditions", "NullableProblems"})
    @Override

    public void onCreate(Bundle savedInstanceState) {

        // The reader is obtained and notified of creation before super.onCreate runs.
        loadReaderFromIntent();
        notifyReaderCreated();

        // Called for its side effect only; the returned instance is not kept.
        EncryptedPdfRenderer.getInstance(this);

        // Start:
        super.onCreate(savedInstanceState);

        // Hide complete Action Bar:
        ActionBar actionBar = getActionBar();
        if (actionBar != null) actionBar.hide();

        // Hide Status Bar:
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Orientation
        if (getIntent().getBooleanExtra("is_land_scape_only", false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // ReaderView component:
        contentView = new ReaderView(this);
        setContentView(contentView);
        // Only a fresh start gets the callback, so the intent's target article or page is applied
        // on first launch and not when the activity is recreated from saved state.
        if (savedInstanceState == null) {
            contentView.viewCallback = this;
        }

        // Licence
        try {
            LicenceChecker.verifyLicence(this);
        } catch (LicenceChecker.LicenceException e) {
            // The thirty-second timer closes the current reader even if the dialog is never
            // answered. Both paths look the reader up again through getCurrentReader rather than
            // using the field.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PdfReader reader = PdfReader.getCurrentReader();
                    if (reader != null) {
                        reader.close();
                    }
                }
            }, 30000);
            new AlertDialog.Builder(this)
                    .setTitle("Folio PDFReader SDK")
                    .setMessage(e.getMessage())
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            PdfReader reader = PdfReader.getCurrentReader();
                            if (reader != null) {
                                reader.close();
                            }
                        }
                    })
                    .setCancelable(false)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .show();
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override

    public void onDestroy() {

        // Static listeners are cleared first. Then the callback is detached so the view no longer
        // calls into this activity, and the reader is closed before the base teardown.
        PdfReader.cleanPageListener();
        PdfReader.cleanErrorListener();

        if (contentView.viewCallback != null) {
            contentView.viewCallback = null;
        }

        if (reader != null) {
            reader.close();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Any slideshow is hidden whenever the activity leaves the foreground.
        contentView.hideSlideshow();
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void onResume() {

        loadReaderFromIntent();

        // Start:
        super.onResume();
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Passes the same trim level to Glide so its image caches shrink along with the system's
        // memory pressure.
        Glide.get(this).trimMemory(level);
    }
}
