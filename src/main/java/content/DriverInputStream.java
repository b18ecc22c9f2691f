/*
 * Streams bytes of one path through a native driver from CLayer. The constructor gets the
 * product's driver, which is created on first use and then reused, and opens a handle for the
 * path. close releases the handle once and purges the native driver cache. Each read variant maps
 * a native count of zero to end of stream.
 */
package content;

import com.evdarix.foundation.CLayer;

import java.io.InputStream;

public class DriverInputStream extends InputStream {
    /**
     * Static lock, so opening drivers and handles is serialized across all instances.
     */
    public static final Object lock = new Object();
    public boolean closed = false;
    public long driver;
    public long handle;

    public DriverInputStream(Product product, String path, String driverPath, byte[] keyBytes, byte[] secretBytes) {
        synchronized (lock) {
            driver = product.openDriver(driverPath, keyBytes, secretBytes);
            handle = CLayer.mlu_driver_open(driver, path);
        }
    }

    @Override
    public void close() {
        synchronized (this) {
            // The closed flag makes repeated close calls and the later finalize call do nothing.
            if (!closed) {
                closed = true;
                CLayer.mlu_driver_close(driver, handle);
                CLayer.mlu_purge_drivers_cache();
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        close();
        super.finalize();
    }

    @Override
    public int read() {
        byte[] b = new byte[1];
        if (CLayer.mlu_driver_read(driver, handle, b, 1) == 1) {
            // Masking keeps a byte value of 0xFF from reading as -1, which would mean end of
            // stream.
            return b[0] & 255;
        }
        return -1;
    }

    @Override
    public int read(byte[] b) {
        int count = (int) CLayer.mlu_driver_read(driver, handle, b, (long) b.length);
        // The native read reports end of data as zero, but InputStream requires -1.
        return count == 0 ? -1 : count;
    }

    @Override
    public int read(byte[] buf, int offset, int count) {
        // The native read fills a fresh temporary buffer, which is then copied into buf starting
        // at offset.
        byte[] tmp = new byte[count];
        int len = (int) CLayer.mlu_driver_read(driver, handle, tmp, (long) count);
        System.arraycopy(tmp, 0, buf, offset, count);
        return len == 0 ? -1 : len;
    }
}
