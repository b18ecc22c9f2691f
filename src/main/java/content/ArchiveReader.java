/*
 * Unpacks a gzip-compressed tar stream from a held FileInputStream into the directory of a URI,
 * then returns a ContentSource built over that directory, which parses its manifest right away.
 * Each entry path goes through resolveEntry, which rejects any entry whose canonical path falls
 * outside the target directory. Any I/O failure, including such a rejected entry, is logged and
 * makes extract return null. The whole extraction runs while holding the instance's monitor.
 */
package content;

import android.net.Uri;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import org.kamranzafar.jtar.TarEntry;
import org.kamranzafar.jtar.TarInputStream;

public class ArchiveReader {
    public FileInputStream input;
    public DriverKeys keys;

    public ArchiveReader(DriverKeys keys, File file) throws FileNotFoundException {
        this(keys, new FileInputStream(file));
    }

    public ArchiveReader(DriverKeys keys, FileInputStream input) {
        this.keys = keys;
        this.input = input;
    }

    public final void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    // Unpacks the gzipped tar archive into the directory of the given URI.
    public ContentSource extract(Uri uri) {
        // A reader built without a stream has nothing to unpack, so callers get null, the same
        // result as a failed extraction.
        synchronized (this) {
            if (input == null) {
                return null;
            }
            TarInputStream tarInput = null;
            BufferedOutputStream out = null;
            ContentSource result = null;
            try {
                // The file bytes are buffered, then gunzipped, then split into tar entries, in
                // that order.
                tarInput = new TarInputStream(new GZIPInputStream(new BufferedInputStream(input)));
                File dir = new File(uri.getPath());
                dir.mkdirs();
                while (true) {
                    TarEntry entry = tarInput.getNextEntry();
                    if (entry == null) {
                        break;
                    }
                    if (entry.isDirectory()) {
                        resolveEntry(dir, entry.getName()).mkdirs();
                        continue;
                    }
                    // Embedded "/./" segments are collapsed before resolving, so "a/./b.txt" is
                    // written as "a/b.txt".
                    out = new BufferedOutputStream(new FileOutputStream(resolveEntry(dir, entry.getName().replace("/./", "/"))));
                    // The buffer is capped at 2048 bytes and is smaller for small entries; a
                    // 500-byte entry gets a 500-byte buffer, and a 10000-byte entry is copied in
                    // 2048-byte chunks.
                    byte[] buf = new byte[(entry.getSize() < 2048 ? ((int) entry.getSize()) : 2048)];
                    while (true) {
                        int len = tarInput.read(buf);
                        if (len == -1) {
                            break;
                        }
                        out.write(buf, 0, len);
                    }
                    closeQuietly(out);
                }
                // The ContentSource is built only after every entry has been written, so any
                // exception above leaves result null.
                result = new ContentSource(keys, uri);
            } catch (FileNotFoundException e) {
                Log.d("MLFoundation", e.getMessage());
            } catch (IOException e) {
                Log.d("MLFoundation", e.getMessage());
            }
            // These closes run on both the success and the failure path.
            closeQuietly(tarInput);
            closeQuietly(out);
            return result;
        }
    }

    /**
     * Canonical paths resolve ".." and links before the comparison. With dir /data/x, the name
     * "../y" resolves to /data/y and is rejected. The separator is appended so that a sibling such
     * as /data/xy does not pass a plain prefix check against /data/x.
     */
    private File resolveEntry(File dir, String name) throws IOException {
        File target = new File(dir, name);
        String base = dir.getCanonicalPath();
        String path = target.getCanonicalPath();
        if (!path.equals(base) && !path.startsWith(base.endsWith(File.separator) ? base : base + File.separator)) {
            throw new IOException("Archive entry outside target directory: " + name);
        }
        return target;
    }

    /**
     * The bare filesystem path is turned into a file URI before extraction.
     */
    public ContentSource extractFromPath(String path) {
        return extract(Uri.parse("file://" + path));
    }
}
