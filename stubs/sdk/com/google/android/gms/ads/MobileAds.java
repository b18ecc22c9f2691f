// Stand-in for the Google Mobile Ads SDK entry point (not served by the registry): nothing to start, no ad server.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context) {
    }

    /** No ad plays here, so there is no volume to set. */
    public static void setAppVolume(float volume) {
    }
}
