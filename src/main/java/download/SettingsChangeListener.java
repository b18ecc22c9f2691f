/*
 * Forwards every shared-preference change, whatever its key, to a weakly held PreferenceCallback's
 * onDone; nothing happens before setListener is called or after the callback is collected.
 */
package download;

import android.content.SharedPreferences;

import app.prefs.PreferenceStore.PreferenceCallback;

import java.lang.ref.WeakReference;

public class SettingsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

   /**
    * Weak so the callback can be collected while this listener stays registered.
    */
   public WeakReference<PreferenceCallback> listenerRef;

   public void setListener(PreferenceCallback listenerRef) {
      this.listenerRef = new WeakReference<>(listenerRef);
   }

   @Override
   public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
      if (listenerRef != null) {
         if (listenerRef.get() != null) {
            listenerRef.get().onDone();
         }
      }
   }
}
