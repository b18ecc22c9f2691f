// Stand-in for the Google Mobile Ads custom event adapter type (not served by the registry).
package com.google.android.gms.ads.mediation.customevent;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public interface CustomEvent extends MediationExtrasReceiver {
}
