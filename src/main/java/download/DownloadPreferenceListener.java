/*
 * Watches one shared-preference key and forwards its changes to a weakly held PreferenceCallback.
 * setListener and setKey have to be called first; until then changes to a named key are ignored. A
 * write to the key runs onIssueReady and clears a notification, a removal runs onStart.
 */
package download;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import app.prefs.PreferenceStore.PreferenceCallback;
import android.app.NotificationChannel;
import com.welrenia.android.app.BaseApplication;

import java.lang.ref.WeakReference;

public class DownloadPreferenceListener implements
      SharedPreferences.OnSharedPreferenceChangeListener {

   /**
    * Held weakly so this listener does not keep the callback alive; once it is collected, events
    * are dropped.
    */
   public WeakReference<PreferenceCallback> listenerRef;
   /**
    * Only changes whose key equals this one are forwarded.
    */
   public String key;

   public void setListener(PreferenceCallback listenerRef) {
      this.listenerRef = new WeakReference<>(listenerRef);
   }

   public void setKey(String key) {
      this.key = key;
   }

   @Override
   public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key1) {
      if (listenerRef != null) {
         // TextUtils.equals is null-safe and treats two nulls as equal, so a null key matches only
         // a null changed key.
         if (listenerRef.get() != null && TextUtils.equals(key1, key)) {
            if (listenerRef != null) {
               // contains tells a write apart from a removal, because both arrive through this
               // same callback.
               boolean result = sharedPreferences.contains(key1);
               // A key still present means onIssueReady and notification 323 is cancelled; a removed
               // key means onStart.
               if (result) {
                  listenerRef.get().onIssueReady(key);
                  NotificationManager manager = (NotificationManager) BaseApplication
                        .getAppContext().getSystemService(
                              Context.NOTIFICATION_SERVICE);
                  // createNotificationChannel exists only from API 26, hence the guard.
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                     // Creating a channel whose id already exists reuses it, so calling this on
                     // every change is harmless.
                     manager.createNotificationChannel(new NotificationChannel(
                           "channel_dwonload_investir_id", "DL", NotificationManager.IMPORTANCE_HIGH));
                  }
                  int id = 323;
                  // cancel without a tag only removes a notification that was posted with a null
                  // tag under this id.
                  manager.cancel(id);
               } else {
                  listenerRef.get().onStart();
               }
            }
         }
      }
   }
}
