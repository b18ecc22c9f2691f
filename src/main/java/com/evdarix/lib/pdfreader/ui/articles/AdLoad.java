/*
 * Contract for views that carry an ad: optional preloading that reports through AdLoadedListener,
 * then loading and unloading the ad.
 */
package com.evdarix.lib.pdfreader.ui.articles;

public interface AdLoad {
    void preLoadAd(AdLoadedListener mAdLoadedListener);

    void loadAd();

    void unloadAd();

    interface AdLoadedListener {
        void onAdLoaded();
    }
}
