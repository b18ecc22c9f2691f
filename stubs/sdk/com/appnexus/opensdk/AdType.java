// Stand-in for the AppNexus ad kind (not served by the registry).
package com.appnexus.opensdk;

public enum AdType {
    BANNER, NATIVE, VIDEO
}
