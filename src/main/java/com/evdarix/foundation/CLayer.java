/*
 * Loads the native library mlclayer when the class initializes and declares static native entry
 * points, which callers drive by passing session handles and driver ids as long values.
 */
package com.evdarix.foundation;

public class CLayer {
    static {
        System.loadLibrary("mlclayer");
    }

    public static native long mlu_get_or_create_driver(
            String host, byte[] signature, byte[] hashSignature);

    public static native void mlu_purge_drivers_cache();

    public static native void mlu_driver_close(long session, long driver);

    public static native long mlu_driver_open(long session, String filename);

    public static native long mlu_driver_read(
            long session, long driverId, byte[] destination, long length);
}
