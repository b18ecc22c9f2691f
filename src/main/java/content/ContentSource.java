/*
 * Pairs a content directory URI with the manifest parsed from it. Both constructors parse the
 * manifest immediately.
 */
package content;

import android.net.Uri;

public class ContentSource {
    public final ContentManifest manifest;
    public final Uri uri;

    public ContentSource(DriverKeys keys, Uri uri) {
        this.uri = uri;
        this.manifest = new ContentManifest(keys, uri);
    }

    /**
     * A bare filesystem path gets the file scheme, matching ArchiveReader.extractFromPath.
     */
    public ContentSource(DriverKeys keys, String path) {
        uri = Uri.parse("file://" + path);
        manifest = new ContentManifest(keys, uri);
    }

    public ContentManifest getManifest() {
        return manifest;
    }
}
