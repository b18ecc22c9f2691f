// Stand-in for the Google Mobile Ads mediation network extras type (not served by the registry).
package com.google.android.gms.ads.mediation;

public interface NetworkExtras {
}
