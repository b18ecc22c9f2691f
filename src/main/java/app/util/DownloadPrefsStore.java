/*
 * Keeps download bookkeeping in two private SharedPreferences files. downloading_prefs maps a key
 * to a start time stored as a long, and downloaded_prefs maps a key to a boolean flag. One
 * listener field serves both files. registerListeners attaches it to both,
 * registerDownloadedListener attaches it only to the downloaded file, and unregisterListeners
 * detaches whichever listener is currently held from both.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class DownloadPrefsStore {
    public final SharedPreferences downloadingPrefs;
    public final SharedPreferences downloadedPrefs;
    /**
     * This field keeps a strong reference, while SharedPreferences holds registered listeners only
     * weakly. Registering again replaces the field without detaching the earlier listener, so
     * unregisterListeners must run before a new listener is registered.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener listener;

    public DownloadPrefsStore(Context context) {
        this.downloadingPrefs = context.getSharedPreferences("downloading_prefs", 0);
        this.downloadedPrefs = context.getSharedPreferences("downloaded_prefs", 0);
    }

    public long getDownloadStart(String str) {
        // Returns -2 when no start time is stored for the key.
        return this.downloadingPrefs.getLong(str, -2L);
    }

    public void registerListeners(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        this.listener = onSharedPreferenceChangeListener;
        this.downloadingPrefs.registerOnSharedPreferenceChangeListener(this.listener);
        this.downloadedPrefs.registerOnSharedPreferenceChangeListener(this.listener);
    }

    public void registerDownloadedListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {
        this.listener = onSharedPreferenceChangeListener;
        this.downloadedPrefs.registerOnSharedPreferenceChangeListener(this.listener);
    }

    public void clearDownloaded() {
        SharedPreferences.Editor editor = this.downloadedPrefs.edit();
        for (Map.Entry<String, ?> entry : this.downloadedPrefs.getAll().entrySet()) {
            editor.remove(entry.getKey());
            // Each apply commits the removals queued so far on the same editor. After the loop,
            // every key present at the start is gone.
            editor.apply();
        }
    }

    public void removeDownloaded(String str) {
        if (this.downloadedPrefs.contains(str)) {
            SharedPreferences.Editor edit = this.downloadedPrefs.edit();
            edit.remove(str);
            edit.apply();
        }
    }

    public void removeDownloading(String str) {
        SharedPreferences.Editor edit = this.downloadingPrefs.edit();
        edit.remove(str);
        edit.apply();
    }

    public void setDownloaded(String key, Boolean downloaded) {
        SharedPreferences.Editor editor = this.downloadedPrefs.edit();
        // A null Boolean throws NullPointerException when it is unboxed for putBoolean.
        editor.putBoolean(key, downloaded);
        editor.apply();
    }

    public void setDownloadStart(String str, long j) {
        SharedPreferences.Editor edit = this.downloadingPrefs.edit();
        edit.putLong(str, j);
        edit.apply();
    }

    public void unregisterListeners() {
        this.downloadingPrefs.unregisterOnSharedPreferenceChangeListener(this.listener);
        this.downloadedPrefs.unregisterOnSharedPreferenceChangeListener(this.listener);
    }
}
