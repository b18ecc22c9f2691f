// Stand-in for the AppNexus native ad response type (not served by the registry).
package com.appnexus.opensdk;

public interface NativeAdResponse {
}
