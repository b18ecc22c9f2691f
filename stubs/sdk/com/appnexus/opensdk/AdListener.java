// Stand-in for the AppNexus ad listener (not served by the registry).
package com.appnexus.opensdk;

public interface AdListener {

    void onAdLoaded(AdView adView);

    void onAdLoaded(NativeAdResponse nativeAdResponse);

    void onAdRequestFailed(AdView adView, ResultCode resultCode);

    void onAdExpanded(AdView adView);

    void onAdCollapsed(AdView adView);

    void onAdClicked(AdView adView);

    void onAdClicked(AdView adView, String clickUrl);

    void onLazyAdLoaded(AdView adView);

    void onAdImpression(AdView adView);
}
