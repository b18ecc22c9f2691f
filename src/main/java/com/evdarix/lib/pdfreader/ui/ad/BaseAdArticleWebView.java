/*
 * Base article web view for ads that implements AdLoad and leaves loadAd and unloadAd to
 * subclasses. Each resume records the view in a static field as the most recently resumed ad view,
 * then posts a task to run 300 ms later on its handler.
 */
package com.evdarix.lib.pdfreader.ui.ad;

import android.content.Context;
import android.os.Handler;

import com.evdarix.lib.pdfreader.ui.articles.AdLoad;
import com.evdarix.lib.pdfreader.ui.articles.ArticleWebView;

abstract public class BaseAdArticleWebView extends ArticleWebView implements AdLoad {
    final String TAG = BaseAdArticleWebView.class.getSimpleName();

    /**
     * Set to true by AdScriptCallback once the script evaluation returns; nothing in this class
     * resets it.
     */
    boolean mIsAdJSInjected = false;
    /**
     * Shared by all instances, it holds a strong reference to the view that resumed last.
     */
    private static BaseAdArticleWebView sCurrentAdLoaded;

    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs the view.
     */
    private final Handler mLoadAdHandler = new Handler();

    public BaseAdArticleWebView(Context context) {
        super(context);
    }

    @Override
    public void preLoadAd(AdLoadedListener mAdLoadedListener) {

    }

    public void cancelLoadAd() {

    }

    @Override
    public void onResume() {
        super.onResume();

        if (sCurrentAdLoaded != null) {
            BaseAdArticleWebView previousAd = sCurrentAdLoaded;
        }

        // Mark as current
        sCurrentAdLoaded = BaseAdArticleWebView.this;
        mLoadAdHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseAdArticleWebView adView = BaseAdArticleWebView.this;
                new AdLoadedListener() {
                    @Override
                    public void onAdLoaded() {
                        BaseAdArticleWebView loadedView = BaseAdArticleWebView.this;
                    }
                };
            }
        }, 300);
    }
}
