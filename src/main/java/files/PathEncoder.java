/*
 * Encodes a path for a file URI, e.g. "my docs/a b.pdf" becomes "my%20docs/a%20b.pdf"; the private
 * constructor leaves only the static call.
 */
package files;

import android.net.Uri;

/**
 * Percent-encodes a file path for a file:// URI, keeping the '/' separators.
 */
public final class PathEncoder {
    private PathEncoder() {
    }

    public static String encode(String path) {
        return Uri.encode(path, "/");
    }
}
