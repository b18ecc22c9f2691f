// Stand-in for the Google Mobile Ads load error (not served by the registry).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    /** The code of a request that the ad server answered with no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
