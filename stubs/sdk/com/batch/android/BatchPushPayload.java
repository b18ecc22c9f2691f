// Stand-in for the Batch push payload (not served by the registry).
package com.batch.android;

public class BatchPushPayload {

    private final String deeplink;

    public BatchPushPayload(String deeplink) {
        this.deeplink = deeplink;
    }

    public String getDeeplink() {
        return deeplink;
    }
}
