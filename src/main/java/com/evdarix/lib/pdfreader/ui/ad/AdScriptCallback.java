/*
 * Receives the result of a JavaScript evaluation in an ad web view. It logs the returned value,
 * marks the view's ad script as injected, then tells the listener the ad has loaded.
 */
package com.evdarix.lib.pdfreader.ui.ad;

import android.util.Log;
import android.webkit.ValueCallback;

import com.evdarix.lib.pdfreader.ui.articles.AdLoad;

public class AdScriptCallback implements ValueCallback<String> {
    public final BaseAdArticleWebView view;
    public final AdLoad.AdLoadedListener listener;

    public AdScriptCallback(BaseAdArticleWebView view, AdLoad.AdLoadedListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onReceiveValue(String s) {
        Log.d(view.TAG, s);
        view.mIsAdJSInjected = true;
        listener.onAdLoaded();
    }
}
