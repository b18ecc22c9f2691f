/*
 * Describes one manifest product: its href, type, reader, encryption flag, key file name and
 * titles, with a URI resolved against the manifest base. openStream builds the entry path and key
 * file path and returns a DriverInputStream, or null if anything throws. The native driver handle
 * is created on first open and cached on the product.
 */
package content;

import android.net.Uri;
import android.util.Log;

import com.evdarix.foundation.CLayer;

import java.io.InputStream;

public class Product {
    public String key;
    public ContentManifest manifest;
    public String type;
    public String driverPath;
    /**
     * -1 means no driver has been created yet.
     */
    public long driverHandle = -1;
    public String href;
    public Uri uri;
    public String readerName;
    public String readerVersion;
    public boolean encrypted;
    public DriverKeys keys;
    public String title;
    public String subtitle;

    public Product(ContentManifest manifest, String href, String readerName, String readerVersion, String type, Boolean encrypted, String key, DriverKeys keys, String title, String subtitle) {
        this.manifest = manifest;
        this.href = href;
        uri = Uri.withAppendedPath(manifest.getBaseUri(), this.href);
        this.readerName = readerName;
        this.readerVersion = readerVersion;
        this.type = type;
        this.encrypted = encrypted;
        this.key = key;
        driverPath = null;
        this.keys = keys;
        this.title = title;
        this.subtitle = subtitle;
    }

    public long openDriver(String driverPath, byte[] keyBytes, byte[] secretBytes) {
        // Only the first call reaches the native layer. Later calls return the cached handle, even
        // if they pass different arguments.
        if (driverHandle == -1) {
            driverHandle = CLayer.mlu_get_or_create_driver(driverPath, keyBytes, secretBytes);
        }
        return driverHandle;
    }

    public String getHref() {
        return href;
    }

    public Uri getUri() {
        return uri;
    }

    public InputStream openStream(String href) {
        InputStream stream = null;
        try {
            String path = uri.getPath() + "/" + href;
            String mdp = driverPath;
            // Without a driver path, the key file is resolved relative to the manifest.
            if (mdp == null && key != null) {
                mdp = manifest.getBaseUri().getPath() + "/" + key;
            }
            byte[] keyBytes = keys.getKey();
            byte[] secretBytes = keys.getSecret();
            stream = new DriverInputStream(this, path, mdp, keyBytes, secretBytes);
        } catch (Exception ex) {
            Log.e("MLFoundation", ex.toString(), ex);
        }
        return stream;
    }
}
