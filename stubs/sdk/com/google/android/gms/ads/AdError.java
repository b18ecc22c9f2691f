// Stand-in for the Google Mobile Ads error (not served by the registry): code and message.
package com.google.android.gms.ads;

public class AdError {

    private final int code;
    private final String message;

    /**
     * Drops the domain, which the SDK keeps.
     */
    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
