/*
 * Keeps one process-wide instance, created on the first getInstance call from that call's context,
 * that empties the cache directory tree from CachePaths. delete works depth-first, so each
 * directory is emptied before its own delete, and the root is removed too.
 */
package cache;

import android.content.Context;

import java.io.File;

import files.CachePaths;

/**
 * Owns the reader's cache of plain page files; clear() empties it.
 */
public final class CacheManager {
    public static CacheManager instance;
    public final CachePaths paths;

    public CacheManager(Context context) {
        paths = CachePaths.getInstance(context);
    }

    public static CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    public void clear() {
        delete(paths.getRoot());
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
