/*
 * WebView for article content, with JavaScript, file access and content access enabled and a white
 * background. A text-zoom factor stored in shared preferences is common to all article views. Each
 * new view registers itself in a static set, and a size change is applied to the calling view at
 * once and to the others 100 ms later.
 */
package com.evdarix.lib.pdfreader.ui.articles;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import app.util2.WeakSet;

@SuppressWarnings("WeakerAccess")
public class ArticleWebView extends WebView {

    // Members
    public final static String FONT_SIZE_FACTOR = "fontSizeFactor";
    /**
     * Every constructed view is added here and removed again in destroy; the delayed font update
     * walks this set.
     */
    private static WeakSet<ArticleWebView> sArticleWebViews = new WeakSet<>();

    // Constructor

    public ArticleWebView(Context context) {

        super(context);
        this.setBackgroundColor(0xffffffff);
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setAllowContentAccess(true);
        this.getSettings().setAllowFileAccess(true);

        // Add:
        getArticleWebViews().add(this);

        // Apply font size if needed:
        if (getFontSizeFactor() != 1) {
            applyFontSizeFactor();
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static WeakSet<ArticleWebView> getArticleWebViews() {
        return sArticleWebViews;
    }

    /** Font Size */

    private void applyFontSizeFactor() {
        // A factor of 1.25 becomes text zoom 125; the cast truncates, so 1.5625 gives 156.
        this.getSettings().setTextZoom(((int) (getFontSizeFactor() * 100)));
    }

    // Public methods

    public void applyFontSizeFactorOnSelfAndOthersDelayed() {

        applyFontSizeFactor();

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override

            public void run() {
                for(ArticleWebView w : sArticleWebViews) {
                    if (w != ArticleWebView.this) {
                        w.applyFontSizeFactor();
                    }
                }
            }
        }, 100);
    }

    public void decreaseFontSize() {

        // Steps down by the same ratio that increase uses, so one decrease undoes one increase
        // unless a bound was hit: 1.0 becomes 0.8, but 0.4 becomes 0.32 and is stored as 0.33.
        setFontSizeFactor(getFontSizeFactor() / 1.25f);
        applyFontSizeFactorOnSelfAndOthersDelayed();
    }

    @Override

    public void destroy() {

        getArticleWebViews().remove(this);
        super.destroy();
    }

    public float getFontSizeFactor() {

        // Defaults to 1.0 when nothing is stored, which the constructor treats as no zoom to
        // apply.
        return getContext().getSharedPreferences("prefs_pdf_reader", Context.MODE_PRIVATE).getFloat(FONT_SIZE_FACTOR, 1.0f);
    }

    public void increaseFontSize() {

        setFontSizeFactor(getFontSizeFactor() * 1.25f);
        applyFontSizeFactorOnSelfAndOthersDelayed();
    }

    public void setFontSizeFactor(float factor) {

        // Clamped to the range 0.33 to 3, that is 33% to 300% text zoom. apply writes to disk
        // asynchronously, but the in-memory value read by getFontSizeFactor updates at once.
        if (factor < 0.33f) factor = 0.33f;
        else if (factor > 3) factor = 3;

        SharedPreferences.Editor editor = getContext().getSharedPreferences("prefs_pdf_reader", Context.MODE_PRIVATE).edit();
        editor.putFloat(FONT_SIZE_FACTOR, factor);
        editor.apply();
    }
}
