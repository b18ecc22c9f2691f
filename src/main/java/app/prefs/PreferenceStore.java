/*
 * Declares a key-value preference store with writes, flag reads, removal, commit and clearing. It
 * also registers SharedPreferences change listeners and has a nested callback for start, done and
 * issue-ready events.
 */
package app.prefs;

import android.content.SharedPreferences;

public interface PreferenceStore {
    void putString(String key, String value, String alternative);

    boolean getFlag(String key);

    void remove(String key);

    void commit();

    boolean contains(String key);

    void clearAll();

    interface PreferenceCallback {
        void onStart();
        void onDone();
        void onIssueReady(String issueId);
    }

    void registerListener(SharedPreferences.OnSharedPreferenceChangeListener l);

    void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener l);
}
