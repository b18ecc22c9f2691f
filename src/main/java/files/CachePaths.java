/*
 * Maps stored file paths onto copies under the app cache folder "pdf_cache". getInstance builds
 * one shared instance from the application context, so the instance never holds an activity.
 * resolve joins a relative path onto that root, e.g. "a/b.pdf" gives the absolute path of
 * pdf_cache/a/b.pdf, without touching the disk.
 */
package files;

import android.content.Context;

import java.io.File;

/**
 * Where the reader keeps plain copies of stored files: the app cache folder "pdf_cache", mirroring
 * the stored path.
 */
public final class CachePaths {
    public static CachePaths instance;
    public final File root;

    public CachePaths(Context context) {
        root = new File(context.getCacheDir(), "pdf_cache");
    }

    public static CachePaths getInstance(Context context) {
        if (instance == null) {
            instance = new CachePaths(context.getApplicationContext());
        }
        return instance;
    }

    public File getRoot() {
        return root;
    }

    public String resolve(String path) {
        return new File(root, path).getAbsolutePath();
    }
}
