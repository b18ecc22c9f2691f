// Stand-in for the AppNexus native ad request (not served by the registry): no ad is served, so its keywords are not kept.
package com.appnexus.opensdk;

public class NativeAdRequest {

    public void addCustomKeywords(String key, String value) {
    }
}
