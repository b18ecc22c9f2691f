// Stand-in for the Google Mobile Ads mediation adapter type (not served by the registry).
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}
